// Stand-in for the GameFeat ad SDK's controller. The offers come from GameFeat's server, which is
// not here, so the offer wall is a plain dialog.
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class GameFeatAppController {

	public void activateGF(Activity activity, boolean b1, boolean b2, boolean b3) {
		Log.d("GameFeat", "activateGF: " + activity.getLocalClassName());
	}

	public void show(Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("GameFeat")
				.setMessage("GameFeat offers")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
