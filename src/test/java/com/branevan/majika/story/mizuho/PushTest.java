/*
 * Feeds push-carrying intents to MajikaStory and watches two outputs: local broadcasts on the
 * onLaunchFromMessage action, collected by id, and log lines under KonectNotificationCallback.
 * KonectNotificationsAPI.processIntent removes the push extras before it calls back, so each push
 * is handed on once, however often the activity resumes.
 */
package com.branevan.majika.story.mizuho;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The launch from a push: MainApplication registers the callback, MajikaStory.onResume hands the intent on. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Each test gets a fresh list, since JUnit builds a new instance for each test method.
	 */
	private final List<String> broadcastIds = new ArrayList<>();

	@Before
	public void listen() {
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcastIds.add(intent.getStringExtra("id"));
			}
		}, new IntentFilter(MajikaStory.onLaunchFromMessage));
	}

	/**
	 * Sets all four extras that processIntent reads; the data is JSON text, so it parses into the
	 * callback's extra object.
	 */
	private static Intent push(String kind, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MajikaStory.class);
		intent.putExtra(KonectNotificationsAPI.EXTRA_KIND, kind);
		intent.putExtra(KonectNotificationsAPI.EXTRA_ID, id);
		intent.putExtra(KonectNotificationsAPI.EXTRA_MESSAGE, "text of " + id);
		intent.putExtra(KonectNotificationsAPI.EXTRA_DATA, "{\"gift\":1}");
		return intent;
	}

	private static long callbackLogs() {
		return ShadowLog.getLogsForTag("KonectNotificationCallback").size();
	}

	@Test
	public void eachMessageSendsOneBroadcastWithItsId() {
		ActivityController<MajikaStory> game = Robolectric.buildActivity(MajikaStory.class, push("message", "m1")).setup();
		game.pause();
		// A new push arrives while the activity is paused. The next resume delivers m2, and the
		// following pause and resume find the extras gone.
		game.newIntent(push("message", "m2"));
		game.resume();
		game.pause().resume();
		// Runs any delivery queued on the main looper before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("m1", "m2"), broadcastIds);
	}

	@Test
	public void notificationOnlyLogsAndPlainLaunchCallsNothing() {
		LaunchTest.start();
		// A plain launch carries no kind extra, so processIntent returns before the callback and
		// nothing is logged.
		assertEquals(0, callbackLogs());

		Robolectric.buildActivity(MajikaStory.class, push("notification", "n1")).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, callbackLogs());
		assertEquals(List.of(), broadcastIds);
	}
}
