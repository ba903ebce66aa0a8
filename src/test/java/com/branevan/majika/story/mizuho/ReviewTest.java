/*
 * Shows the AppRate review dialog through MajikaStory.showReviewPopup and reads ticket grants back
 * as log lines under the cocos2dcpp tag.
 */
package com.branevan.majika.story.mizuho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import hotchemi.android.rate.AppRate;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The review dialog: only "No, Thanks" grants a ticket, through the native library. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

	private static List<String> ticketLogs() {
		// Idles the main looper first, so that work posted by a click has run before the logs are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("cocos2dcpp").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void reviewDialogOnThirdLaunchAndNoThanksGrantsOneTicket() {
		ActivityController<MajikaStory> game = LaunchTest.start();
		MajikaStory.showReviewPopup();
		MajikaStory.showReviewPopup();
		// The first two calls show nothing; the third opens the dialog.
		assertNull(ShadowDialog.getLatestDialog());
		MajikaStory.showReviewPopup();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The neutral button grants no ticket.
		assertEquals(List.of(), ticketLogs());

		// Opens a new dialog directly through AppRate.
		AppRate.with(game.get()).showRateDialog(game.get());
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("No, Thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Exactly one grant, which brings the total from 0 to 1.
		assertEquals(List.of("addTicket: 1 granted, total 1"), ticketLogs());
	}
}
