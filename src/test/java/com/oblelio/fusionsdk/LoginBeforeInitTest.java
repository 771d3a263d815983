/*
 * A login called while init is running is not lost. It shows the init-in-progress toast, runs once
 * init succeeds, and then shows the init-finished toast.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertFalse;

import com.oblelio.jyfusion2sdk.R;

import org.junit.Test;

public class LoginBeforeInitTest extends FsTestBase {

	@Test
	public void loginDuringInitRunsAfterInit() {
		startInit();
		FusionSDK.getInstance().login(activity, "xiaoman");
		assertFalse(has("initSuccess"));
		awaitToast(str(R.string.doing_init));
		await("initSuccess");
		await("loginSuccess xiaoman");
		awaitToast(str(R.string.init_finished_now_login));
	}
}
