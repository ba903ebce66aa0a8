/*
 * Acts as a trampoline that never shows itself. On creation it starts MajikaStory with the main
 * action and launcher category in a new task, resetting that task if needed. It then finishes at
 * once, so it leaves nothing on the back stack.
 */
package com.branevan.majika.story.mizuho;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
* MajikaStoryをLauncherCategoryのIntentで起動し、自身はfinish()するアクティビティクラス
*/
public class ConversionActivity extends Activity {
	
	private static final String TAG = "conversion";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate()");
		
		// LauncherCategoryのIntentを発信
		Intent intent = new Intent(this, MajikaStory.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setAction(Intent.ACTION_MAIN);
		// 新しいタスクで起動し、必要ならタスクをリセット
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(intent);
		// Finishing right after startActivity means this activity is never seen; onDestroy only
		// logs.
		finish();
	}
	
	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy()");
		super.onDestroy();
	}
}
