/*
 * Checks that FunsionSdkUtils.exitSDK and a back key press each show the channel's exit
 * confirmation dialog. It also checks that the dialog's negative button hides the dialog and
 * leaves the game activity running.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class ExitTest extends GameBase {

	@Test
	public void exitAndBackKeyShowChannelExitDialogAndCancelKeepsGame() {
		assertTrue(FunsionSdkUtils.exitSDK());
		ShadowLooper.idleMainLooper();
		AlertDialog exit = cancelExitDialog();

		// A down and an up event are sent, as a real key press would send them. The dialog that
		// follows must be a new instance, not the first one shown again, which assertNotSame
		// checks.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertNotSame(exit, cancelExitDialog());
	}

	/**
	 * Takes the latest alert dialog, checks it is showing with the exit message, clicks its
	 * negative button, idles the looper so the click takes effect, then checks it is hidden and
	 * main is not finishing.
	 */
	private AlertDialog cancelExitDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		return dialog;
	}
}
