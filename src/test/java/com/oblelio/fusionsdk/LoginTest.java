package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends FsTestBase {

	@Test
	public void loginGivesBackendAccountAndToken() throws Exception {
		init();
		login();
		JSONObject sent = fusion.requests("login_account").get(0);
		String userId = dj.requests("/user/login").get(0).get("ChannelUserId");
		assertEquals("openid_alice", userId);
		assertEquals("fs_" + sent.getString("account_name"), lastLogin.getLoginAccount());
		assertFalse(lastLogin.getToken().isEmpty());
		assertFalse(FsLocalSaveHelper.getInstance().getLoginUUID().isEmpty());
	}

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
