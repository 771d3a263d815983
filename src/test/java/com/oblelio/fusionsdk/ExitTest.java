/*
 * Calls FusionSDK.exit after init, checks the confirmation dialog's message, and expects the
 * positive button to reach onExitSuccess.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExitTest extends FsTestBase {

	@Test
	public void exitDialogConfirmExits() {
		init();
		FusionSDK.getInstance().exit(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("exit");
	}
}
