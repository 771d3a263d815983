package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.jyfusion2sdk.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

public class InitTest extends FsTestBase {

	@Test
	public void initGoesThroughDjAndCheckSdk() throws Exception {
		init();
		assertTrue(events.toString(), has("check_privacy true"));
		assertEquals(1, dj.requests("/channel/vivo/getOnlineVersion").size());
		assertEquals("xiaoman", fusion.requests("check_sdk").get(0).getString("sdk_name"));
		assertTrue(FusionSDK.getInstance().isSdkInitSucc());
	}

	@Test
	public void checkSdkRefusalFailsInit() {
		fusion.setCode("check_sdk", 7, "app closed");
		startInit();
		await("initFailed 2 7 app closed");
	}

	@Test
	public void debugSettingShowsWarning() {
		FusionConfigHelper.getInstance().setSdkParam("is_debug", "true");
		try {
			init();
			ShadowAlertDialog warning = Shadow.extract(awaitDialog(str(R.string.warning)));
			assertEquals(str(R.string.now_is_debug_mode), warning.getMessage());
		} finally {
			FusionConfigHelper.getInstance().setSdkParam("is_debug", "false");
		}
	}
}
