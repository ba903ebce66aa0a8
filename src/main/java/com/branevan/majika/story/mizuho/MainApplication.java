/*
 * Runs once per process, before any activity. It builds a NotificationsCallback on this
 * application and hands it to the Konect notifications SDK, initializing the SDK before setting
 * notifications up.
 */
package com.branevan.majika.story.mizuho;

import android.app.Application;
import android.util.Log;

import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;
import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

public class MainApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.w("------", "MainApplication::onCreate()");
		IKonectNotificationsCallback KonectCallback = new NotificationsCallback(this);
	    KonectNotificationsAPI.initialize(this, KonectCallback);
	    KonectNotificationsAPI.setupNotifications();
	}
}
