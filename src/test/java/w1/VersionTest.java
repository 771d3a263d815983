/*
 * Checks that the version name is 1.0.0 and the code is 1, and that the device id is non-empty and
 * equal on a second call. It also checks that setForceUpdateDcc empties a stored last-update
 * version name.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;

public class VersionTest extends GameBase {

	@Test
	public void versionDeviceIdAndForcedUpdate() {
		assertEquals("1.0.0", FunsionSdkUtils.getAppVersionName(""));
		assertEquals("1", FunsionSdkUtils.getAppVersionCode(""));
		String id = FunsionSdkUtils.getDeviceId();
		assertFalse(id.isEmpty());
		assertEquals(id, FunsionSdkUtils.getDeviceId());

		SharedPreferences prefs = main.getSharedPreferences("jy_fs_shared_prefs", Context.MODE_PRIVATE);
		// commit writes at once, so the value is stored before setForceUpdateDcc reads the prefs.
		prefs.edit().putString("app_last_update_version_name", "0.9.0").commit();
		FunsionSdkUtils.setForceUpdateDcc("");
		assertEquals("", prefs.getString("app_last_update_version_name", null));
	}
}
