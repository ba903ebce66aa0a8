// Stand-in for the Konect push SDK, whose push service cannot be had here. setupNotifications
// registers nothing, as there is no push service. An intent that opened the app from a push
// carries these extras:
//   EXTRA_KIND     "notification" or "message"
//   EXTRA_ID       the push's id
//   EXTRA_MESSAGE  the push's text
//   EXTRA_DATA     the push's extra data as JSON text (absent when it has none)
package com.unicon_ltd.konect.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KonectNotificationsAPI {
	public static final String EXTRA_KIND = "konect.kind";
	public static final String EXTRA_ID = "konect.id";
	public static final String EXTRA_MESSAGE = "konect.message";
	public static final String EXTRA_DATA = "konect.data";
	public static final String KIND_NOTIFICATION = "notification";
	public static final String KIND_MESSAGE = "message";

	private static final String TAG = "KonectNotificationsAPI";
	private static Context context;
	private static IKonectNotificationsCallback callback;

	public static void initialize(Context appContext, IKonectNotificationsCallback notificationsCallback) {
		context = appContext;
		callback = notificationsCallback;
	}

	public static void setupNotifications() {
		Log.i(TAG, "setupNotifications: no push service here, nothing registered for " + context.getPackageName());
	}

	public static void processIntent(Intent intent) {
		String kind = intent == null ? null : intent.getStringExtra(EXTRA_KIND);
		if (kind == null || callback == null) {
			return;
		}
		String id = intent.getStringExtra(EXTRA_ID);
		String message = intent.getStringExtra(EXTRA_MESSAGE);
		String data = intent.getStringExtra(EXTRA_DATA);
		JSONObject extra = null;
		if (data != null) {
			try {
				extra = new JSONObject(data);
			} catch (JSONException e) {
				Log.w(TAG, "extra data is not JSON: " + data);
			}
		}
		// Delivered once: the next onResume sees the intent without the push.
		intent.removeExtra(EXTRA_KIND);
		intent.removeExtra(EXTRA_ID);
		intent.removeExtra(EXTRA_MESSAGE);
		intent.removeExtra(EXTRA_DATA);
		if (KIND_MESSAGE.equals(kind)) {
			callback.onLaunchFromMessage(id, message, extra);
		} else if (KIND_NOTIFICATION.equals(kind)) {
			callback.onLaunchFromNotification(id, message, extra);
		}
	}
}
