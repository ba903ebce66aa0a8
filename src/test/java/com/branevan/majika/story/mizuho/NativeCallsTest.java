/*
 * Drives the static methods the native code calls, each test on a game freshly resumed by
 * LaunchTest.start. Web views live in the static map mWebViews, keyed by the caller's tag, and are
 * added under mWebViewRoot. The tests read both directly, so the removal and reuse of a tag can be
 * checked against the map and the layout separately.
 */
package com.branevan.majika.story.mizuho;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout.LayoutParams;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** The static methods the game's native code calls, on a started MajikaStory. */
@RunWith(RobolectricTestRunner.class)
public class NativeCallsTest {

	@Before
	public void startGame() {
		LaunchTest.start();
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static LayoutParams params(int tag) {
		return (LayoutParams) MajikaStory.mWebViews.get(tag).getLayoutParams();
	}

	@Test
	@Config(qualifiers = "w640dp-h960dp")
	public void webViewsArePlacedLookedUpAndRemovedByTag() throws Exception {
		MajikaStory.ServiceRequestLocalLeft("menu", 10, 30, 100, 50, 1);
		MajikaStory.ServiceRequestLocalCenter("news", 0, 20, 150, 40, 2);
		WebView left = MajikaStory.mWebViews.get(1);
		assertEquals("file:///android_asset/menu.html", shadowOf(left).getLastLoadedUrl());
		// Scale 640/320 = 2: Left keeps its top; Center starts at mid-screen and adds 10 units to left.
		LayoutParams lp = params(1);
		// Traced: width 100×2 = 200, height 50×2 = 100, left 10×2 = 20, and the top stays 30.
		assertArrayEquals(new int[] {200, 100, 20, 30}, new int[] {lp.width, lp.height, lp.leftMargin, lp.topMargin});
		lp = params(2);
		// Traced: width 150×2 = 300, height 40×2 = 80, left (0+10)×2 = 20, top 960/2 + 20×2 = 520.
		assertArrayEquals(new int[] {300, 80, 20, 520}, new int[] {lp.width, lp.height, lp.leftMargin, lp.topMargin});
		// ServiceExist answers with an int: 1 for a tag in the map and 0 otherwise.
		assertEquals(1, MajikaStory.ServiceExist(2));
		assertEquals(0, MajikaStory.ServiceExist(3));

		// A native link opens the browser over http; any other link loads in the view.
		assertTrue(shadowOf(left).getWebViewClient().shouldOverrideUrlLoading(left, "native://example.com/shop"));
		// Only the scheme changes; the host and path are kept.
		assertEquals("http://example.com/shop", nextStarted().getDataString());
		assertFalse(shadowOf(left).getWebViewClient().shouldOverrideUrlLoading(left, "https://example.com/news"));

		MajikaStory.ServiceRemove(2);
		// Removing a tag that was never added does not throw.
		MajikaStory.ServiceRemove(3);
		assertEquals(0, MajikaStory.ServiceExist(2));
		assertEquals(1, MajikaStory.mWebViewRoot.getChildCount());

		// A reused tag replaces the map entry only; the first view stays in the layout.
		MajikaStory.ServiceRequestLocalLeft("menu2", 0, 0, 10, 10, 1);
		// There are two children now: the earlier tag-1 view, no longer reachable through the map,
		// and the new one.
		assertEquals(2, MajikaStory.mWebViewRoot.getChildCount());
		assertEquals("file:///android_asset/menu2.html", shadowOf(MajikaStory.mWebViews.get(1)).getLastLoadedUrl());
	}

	@Test
	public void tabletFromSmallestWidth600dp() {
		assertFalse(MajikaStory.isTablet());
		// The + form adds the qualifier to the current configuration, and isTablet reads that
		// configuration at call time.
		RuntimeEnvironment.setQualifiers("+sw600dp");
		assertTrue(MajikaStory.isTablet());
	}

	@Test
	public void urlsOpenTheBrowser() {
		MajikaStory.goURL("https://example.com/a", 0);
		Intent first = nextStarted();
		assertEquals(Intent.ACTION_VIEW, first.getAction());
		assertEquals("https://example.com/a", first.getDataString());
		MajikaStory.launchUrl("market://details?id=x");
		assertEquals("market://details?id=x", nextStarted().getDataString());
	}

	@Test
	public void savedStillsLandInTheirFilesAndAreScanned() throws Exception {
		String dir = FileUtil.getExternalStorageDirectory() + "/majika";
		FileUtil.mkdirs(dir);
		byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
		MajikaStory.saveStill(png, dir + "/a.png");
		// The parent directory of b.png was never created; the call returns without throwing and
		// writes nothing.
		MajikaStory.saveStill(new byte[] {1, 2}, dir + "/missing/b.png");
		assertArrayEquals(png, Files.readAllBytes(new File(dir, "a.png").toPath()));
		assertFalse(new File(dir, "missing/b.png").exists());
		FileUtil.updateGallery(dir + "/a.png");
		// Only the explicit updateGallery path is recorded, so the two saves submitted nothing to
		// the scanner.
		assertEquals(List.of(dir + "/a.png"), List.copyOf(ShadowMediaScannerConnection.getSavedPaths()));
	}
}
