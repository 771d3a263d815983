/*
 * Checks the opposite order of the two waits. With mStartTime set to 0, the dialog closes as soon
 * as loading reaches 100, while its health-tip timer has not yet ended. Login still completes
 * later with the nickname fs_100001.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import launch.Pump;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class SplashTimerTest extends GameBase {

	@Test
	public void loginStartsWhenHealthTimerEndsAfterTheSplashClosed() throws Exception {
		SplashDialog splash = MainActivity.mSplashDialog;
		assertTrue(Pump.until(FunsionSdkUtils::isSdkInitSucc, 10000));
		// loaded long ago: the splash closes at once, before its 3 s health-tip timer
		ReflectionHelpers.setField(splash, "mStartTime", 0L);
		JSBridge.loading(100);
		ShadowLooper.idleMainLooper();
		assertFalse(splash.isShowing());
		assertFalse(ReflectionHelpers.<Boolean>getField(splash, "healthTipsOver"));
		assertEquals("fs_100001", awaitJs("login", 1).getString("nickName"));
	}
}
