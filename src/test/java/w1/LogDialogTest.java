/*
 * Opens the log dialog through FunsionSdkUtils.showLogDialog and works its views, found by tag.
 * Each line added, whether at open or through JSBridge.appendLogDialog, is followed by a blank
 * line. Copy puts the full text on the clipboard and shows a toast, clear empties the text, and
 * close hides the dialog.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LogDialogTest extends GameBase {

	@Test
	public void logDialogShowsAddsCopiesClearsAndCloses() {
		FunsionSdkUtils.showLogDialog("first line");
		ShadowLooper.idleMainLooper();
		// LogDialog.mLogDialog is the dialog being shown. appendLogDialog writes into the same
		// TextView, which the second assertion confirms.
		LogDialog dialog = LogDialog.mLogDialog;
		assertTrue(dialog.isShowing());
		View root = dialog.getWindow().getDecorView();
		TextView text = root.findViewWithTag("textView");
		assertEquals("first line\n\n", text.getText().toString());
		JSBridge.appendLogDialog("second line");
		assertEquals("first line\n\nsecond line\n\n", text.getText().toString());

		root.findViewWithTag("btnCopy").performClick();
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("first line\n\nsecond line\n\n", clip.getText().toString());
		assertTrue(ShadowToast.showedToast("已复制到剪切板"));
		root.findViewWithTag("btnClear").performClick();
		assertEquals("", text.getText().toString());
		root.findViewWithTag("btnClose").performClick();
		assertFalse(dialog.isShowing());
	}
}
