// Stand-in for the AMoAd ad SDK. The real initAdsInfo and sendUUID report to AMoAd's server;
// there is none here. The popup is a plain dialog, and the day it was last shown is kept in the
// app's SharedPreferences.
package com.amoad.amoadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AMoAdSdk {
	private static final String TAG = "AMoAdSdk";
	private static final String PREFS = "amoad";
	private static final String POPUP_DAY = "popup_day";

	public static void initAdsInfo(Activity activity) {
		Log.d(TAG, "initAdsInfo: no ad server here");
	}

	public static void sendUUID(Activity activity) {
		Log.d(TAG, "sendUUID: no ad server here");
	}

	public static void startPopup(Activity activity, String appKey, String triggerKey) {
		new AlertDialog.Builder(activity)
				.setTitle("AMoAd " + appKey)
				.setMessage(triggerKey)
				.setPositiveButton(android.R.string.ok, null)
				.show();
		prefs(activity).edit().putString(POPUP_DAY, today()).apply();
	}

	public static boolean isFirstOnToday(Activity activity) {
		return !today().equals(prefs(activity).getString(POPUP_DAY, null));
	}

	private static SharedPreferences prefs(Activity activity) {
		return activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}
}
