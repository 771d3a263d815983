/*
 * An sdk_name with no matching adapter fails init with type 1, code -1 and the adapter-failure
 * text, which is also shown as a toast.
 */
package com.oblelio.fusionsdk;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.jyfusion2sdk.R;

import org.junit.Test;

public class NoAdapterTest extends FsTestBase {

	@Test
	public void sdkNameWithoutAdapterFailsInit() {
		FusionConfigHelper.getInstance().setSdkParam("sdk_name", "nosuch");
		startInit();
		String tip = str(R.string.init_sdk_adapter_failed);
		awaitToast(tip);
		await("initFailed 1 -1 " + tip);
	}
}
