/*
 * Login fails with type 2 and the backend's code when login_account refuses it. Once the fusion
 * backend is stopped, the user cancels the network-failure dialog and login fails with type 3 code
 * 3.
 */
package com.oblelio.fusionsdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;

public class LoginTest extends FsTestBase {

	@Test
	public void backendRefusalAndOutageFailLogin() {
		init();
		fusion.setCode("login_account", 9, "banned");
		FusionSDK.getInstance().login(activity, "xiaoman");
		await("loginFailed xiaoman 2 9 banned");

		fusion.stop();
		FusionSDK.getInstance().login(activity, "xiaoman");
		AlertDialog dialog = awaitDialog("网络连接失败");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await("loginFailed xiaoman 3 3 network error cancel");
	}
}
