/*
 * Makes both asset reads of FusionConfigHelper return null, as when the config files are absent.
 * Init must then fail with type 1, code -1 and the not-found text, which is also shown as a toast.
 */
package com.oblelio.fusionsdk;

import android.content.Context;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.jyfusion2sdk.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadows only instrumented classes, so the helper's package must be listed for
 * NoSettingsAssets to replace FusionConfigHelper's methods.
 */
@Config(shadows = NoSettingsTest.NoSettingsAssets.class, instrumentedPackages = "com.oblelio.fusionsdk.helper")
public class NoSettingsTest extends FsTestBase {

	/** The app as built without fssdk_config3 and fssdk_config in its assets. */
	@Implements(FusionConfigHelper.class)
	public static class NoSettingsAssets {
		@Implementation
		public String getFromAssets(Context context, String fileName) {
			return null;
		}

		@Implementation
		public byte[] getBytesFromAssets(Context context, String fileName) {
			return null;
		}
	}

	@Test
	public void missingSettingsFailInit() {
		startInit();
		String tip = str(R.string.not_found_fssdk_config);
		awaitToast(tip);
		await("initFailed 1 -1 " + tip);
	}
}
