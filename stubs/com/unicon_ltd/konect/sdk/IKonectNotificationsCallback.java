// Stand-in for the Konect push SDK's callback interface: what the app is told when it was
// opened from a push notification or from a push message.
package com.unicon_ltd.konect.sdk;

import org.json.JSONObject;

public interface IKonectNotificationsCallback {

	void onLaunchFromNotification(String id, String message, JSONObject extra);

	void onLaunchFromMessage(String id, String message, JSONObject extra);
}
