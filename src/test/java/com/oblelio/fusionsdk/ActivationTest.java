/*
 * Checks that init with activation turned on sends exactly one activate request, named xiaoman, at
 * least 4000 ms after init starts. A second doInitSdk must not send another request during the
 * following Pump.run(6000).
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;

import launch.Pump;

import org.junit.Test;

public class ActivationTest extends FsTestBase {

	@Test
	public void activationSentOnceAboutFourSecondsAfterInit() throws Exception {
		FusionConfigHelper.getInstance().setSdkParam("fs_sdk_url", "");
		params.isSendActivation = true;
		long start = System.currentTimeMillis();
		init();
		assertTrue(Pump.until(() -> fusion.requests("activate").size() == 1, 10000));
		assertTrue(System.currentTimeMillis() - start >= 4000);
		assertEquals("xiaoman", fusion.requests("activate").get(0).getString("sdk_name"));

		FusionSDK.getInstance().doInitSdk(activity, params);
		Pump.run(6000);
		assertEquals(1, fusion.requests("activate").size());
	}
}
