/*
 * Calls MajikaStory's static ad methods on a game that LaunchTest.start has brought to resumed. It
 * reads their effects back through Robolectric shadows: the started-activity queue for the wall,
 * and the latest shown dialog for the popup and the offer wall.
 */
package com.branevan.majika.story.mizuho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The AMoAd and GameFeat walls, called as the native game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Before
	public void startGame() {
		LaunchTest.start();
	}

	@Test
	public void promotionWallStartsAMoAdWallWithAppKey() {
		MajikaStory.showAppliPromotionWall();
		// getNextStartedActivity pops the queue, and LaunchTest.start already took the launch
		// intent from ConversionActivity, so the next entry is the wall.
		Intent wall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AMoAdSdkWallActivity.class.getName(), wall.getComponent().getClassName());
		assertEquals("YOUR_AMOAD_APP_KEY", wall.getStringExtra("appKey"));
	}

	@Test
	public void popupIsFirstOnTodayOnlyUntilShown() {
		assertTrue(MajikaStory.isFirstShowAppliPromotionWallOnToday());
		// Asking twice before the popup shows proves that the query alone records nothing.
		assertTrue(MajikaStory.isFirstShowAppliPromotionWallOnToday());
		MajikaStory.showAppliPromotionWallPopup();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Once the popup has shown it counts for today, and further queries keep returning false.
		assertFalse(MajikaStory.isFirstShowAppliPromotionWallOnToday());
		assertFalse(MajikaStory.isFirstShowAppliPromotionWallOnToday());
	}

	@Test
	public void gameFeatShowsOfferWall() {
		MajikaStory.showGameFeatJNI();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
