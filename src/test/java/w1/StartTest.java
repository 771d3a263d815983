/*
 * Checks the state right after launch. The launcher showed an image, finished and started
 * w1.MainActivity, which is the stored activity instance and runs in landscape. The splash dialog
 * is showing and the engine is loaded with one content child. SDK init succeeds within 10 s.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.ImageView;

import launch.Pump;

import layaair.game.browser.ConchJNI;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends GameBase {

	@Test
	public void launcherStartsGameWithSplashSdkAndEngine() {
		// The launcher's first content child holds the shown image as its own first child.
		ViewGroup shown = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(((ImageView) shown.getChildAt(0)).getDrawable());
		assertTrue(splash.isFinishing());
		assertEquals("w1.MainActivity", started.getComponent().getClassName());
		assertSame(main, MainActivity.s_oActivityInstance);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
		assertTrue(ShadowDialog.getShownDialogs().contains(MainActivity.mSplashDialog));
		assertTrue(MainActivity.mSplashDialog.isShowing());
		assertTrue(ConchJNI.g_bInitialized);
		assertTrue(main.isEngineLoad);
		assertEquals(1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
		assertTrue(Pump.until(FunsionSdkUtils::isSdkInitSucc, 10000));
	}
}
