// Stand-in for the AID ad SDK's controller. The real SDK preloads ads from its ad server; there
// is none here, so preloading only logs. The exit dialog is a plain dialog with a quit button.
package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

public class AdController {
	public enum DialogType { ON_EXIT }

	private static final String TAG = "AdController";
	private final String mediaCode;
	private final Activity activity;
	private Dialog dialog;

	public AdController(String mediaCode, Activity activity) {
		this.mediaCode = mediaCode;
		this.activity = activity;
	}

	public void startPreloading() {
		Log.d(TAG, "startPreloading: " + mediaCode + " (no ad server here)");
	}

	public void stopPreloading() {
		Log.d(TAG, "stopPreloading: " + mediaCode);
	}

	public void showDialog(DialogType type) {
		final AlertDialog exitDialog = new AlertDialog.Builder(activity)
				.setTitle(type.name())
				.setMessage("AID " + mediaCode)
				.setPositiveButton("Quit", null)
				.setNegativeButton("Back", null)
				.create();
		dialog = exitDialog;
		exitDialog.show();
		exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View caller) {
				dialogQuitButtonWasClicked(exitDialog, caller);
			}
		});
	}

	public boolean isDialogShown() {
		return dialog != null && dialog.isShowing();
	}

	protected void dialogQuitButtonWasClicked(Dialog dialog, View caller) {
		dialog.dismiss();
		activity.finish();
	}
}
