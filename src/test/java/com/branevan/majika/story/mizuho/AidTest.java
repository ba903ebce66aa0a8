/*
 * Checks two things about the exit dialog opened by showAdWall: showAidExit does not stack a
 * second one on it while it shows, and its quit button dismisses it and finishes the game
 * activity.
 */
package com.branevan.majika.story.mizuho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The AID exit dialog. Its controller is built on the first MajikaStory of the process, so this class runs alone. */
@RunWith(RobolectricTestRunner.class)
public class AidTest {

	@Test
	public void exitDialogShowsOnceForAidExitAndItsQuitButtonFinishesTheGame() {
		ActivityController<MajikaStory> game = LaunchTest.start();
		MajikaStory.showAdWall();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		MajikaStory.showAidExit();
		// showAidExit added no dialog while the first one was showing, but calling showAdWall
		// again does add a second.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		MajikaStory.showAdWall();
		assertEquals(2, ShadowDialog.getShownDialogs().size());

		// Clicks the first dialog's quit button; afterwards a log line under the MajikaStory:: tag
		// shows the click reached dialogQuitButtonWasClicked.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(game.get().isFinishing());
		assertTrue(ShadowLog.getLogsForTag("MajikaStory::").stream()
				.anyMatch(log -> log.msg.equals("dialogQuitButtonWasClicked()")));
	}
}
