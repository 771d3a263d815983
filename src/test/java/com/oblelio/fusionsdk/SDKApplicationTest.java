/*
 * Checks under Robolectric that the running application object is SDKApplication and that
 * FusionConfigHelper has already loaded the shipped SDK name and the fs_sdk_url parameter by the
 * time a test runs.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKApplicationTest {

	@Test
	public void applicationStartsWithShippedSettings() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof SDKApplication);
		assertEquals("xiaoman", FusionConfigHelper.getInstance().getSdkName());
		assertEquals("http://127.0.0.1:18601/", FusionConfigHelper.getInstance().getSdkParam("fs_sdk_url"));
	}
}
