/*
 * With the phone-state check on, init requests the storage and phone-state permissions. A denial
 * shows the no-permission toast and init does not succeed; a grant on a second init lets it
 * succeed.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.oblelio.jyfusion2sdk.R;

import launch.Pump;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class PermissionTest extends FsTestBase {

	private static final String[] MUST = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE };

	/** Answers the permission request the way the host activity forwards it. */
	private void answer(int result) {
		// Takes the last request from the shadow activity and passes its code back with the same
		// result for both permissions, as a host's onRequestPermissionsResult would.
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(MUST, request.requestedPermissions);
		FusionSDK.getInstance().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { result, result });
	}

	@Test
	public void refusedBlocksInitGrantedInits() {
		params.isCheckPhoneStatePermission = true;
		startInit();
		answer(PackageManager.PERMISSION_DENIED);
		awaitToast(str(R.string.no_permission_to_play_game));
		// Runs 500 more so that a late init success would be seen.
		Pump.run(500);
		assertFalse(has("initSuccess"));

		startInit();
		answer(PackageManager.PERMISSION_GRANTED);
		await("initSuccess");
	}
}
