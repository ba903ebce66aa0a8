/*
 * Receives launch events from the Konect notification SDK. A launch from a push notification is
 * only logged. A launch from an in-app message is rebroadcast locally as an intent whose action is
 * MajikaStory.onLaunchFromMessage, with the message id in the "id" extra.
 */
package com.branevan.majika.story.mizuho;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;

import org.json.JSONObject;

public class NotificationsCallback implements IKonectNotificationsCallback {

	//	コンストラクタ
	public NotificationsCallback(Context context) {
		// The stored context is used only to get the LocalBroadcastManager instance.
		this.context = context;
	}
	
	private Context context;

	
    public void onLaunchFromNotification(String id, String message, JSONObject extra) {
    	Log.d("KonectNotificationCallback", "プッシュ通知から起動しました");
		if (extra != null) Log.d("KonectNotificationCallback", "extra = " + extra.toString());
	}
	
	public void onLaunchFromMessage(String id, String message, JSONObject extra) {
    	Log.d("KonectNotificationCallback", "お知らせから起動しました");
		if (extra != null) Log.d("KonectNotificationCallback", "extra = " + extra.toString());
		
		Intent intent = new Intent(MajikaStory.onLaunchFromMessage);
		intent.putExtra("id", id);
		// A local broadcast stays inside this app and reaches only receivers registered for that
		// action.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
}
