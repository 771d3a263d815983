package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;

public class LogoutTest extends FsTestBase {

	@Test
	public void channelLogoutThenLoginAgain() {
		init();
		login();
		VivoUnionSDK.logoutForTest(0);
		await("logout");
		assertTrue(FsLocalSaveHelper.getInstance().isLogoutState());
		events.clear();
		login();
		assertEquals(2, fusion.requests("login_account").size());
		assertFalse(FsLocalSaveHelper.getInstance().isLogoutState());
	}
}
