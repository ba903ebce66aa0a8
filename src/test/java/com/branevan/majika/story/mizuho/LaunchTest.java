package com.branevan.majika.story.mizuho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** The start as Android does it: the application from the manifest, ConversionActivity, then MajikaStory. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Starts the app as Android does and brings MajikaStory to resumed; the other tests start from here. */
	static ActivityController<MajikaStory> start() {
		ActivityController<ConversionActivity> conversion = Robolectric.buildActivity(ConversionActivity.class).setup();
		assertTrue(conversion.get().isFinishing());
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(MajikaStory.class, launch).setup();
	}

	@Test
	public void startsMajikaStoryThroughConversionActivity() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		ActivityController<MajikaStory> game = start();
		Intent launch = game.getIntent();
		assertEquals(Intent.ACTION_MAIN, launch.getAction());
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		ViewGroup content = game.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// onResume started the AID preload, with the media code from the manifest's meta-data.
		assertTrue(ShadowLog.getLogsForTag("AdController").stream()
				.anyMatch(log -> log.msg.equals("startPreloading: YOUR_AID_MEDIA_CODE (no ad server here)")));

		game.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
