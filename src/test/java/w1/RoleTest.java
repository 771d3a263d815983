/*
 * Checks which role submissions reach the vivo stub after login. A type 3 role and a later renamed
 * type 1 role are added to VivoUnionSDK.reportedRoles. A type 1 role named "主公" and a type 2
 * level-up are not added. The test also checks the value left in DJ_GameRoleInfo.typeId after each
 * submission.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dj.tools.manager.DJ_GameRoleInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class RoleTest extends GameBase {

	@Test
	public void createAndEnterReachVivoButLevelUpAndPlaceholderDoNot() {
		login();
		assertFalse(FunsionSdkUtils.isInTheGame);
		FunsionSdkUtils.submitGameRoleInfo("{\"type\":3,\"role_id\":\"r9\",\"role_name\":\"hero\",\"role_level\":12,"
				+ "\"server_id\":7,\"server_name\":\"s7\"}");
		// Every check follows idleMainLooper, which runs whatever the submission left queued on
		// the main looper.
		ShadowLooper.idleMainLooper();
		assertEquals(1, VivoUnionSDK.reportedRoles.size());
		VivoRoleInfo role = VivoUnionSDK.reportedRoles.get(0);
		assertEquals("r9", role.getRoleId());
		assertEquals("hero", role.getRoleName());
		// Numbers in the JSON arrive at vivo as text, so role_level 12 becomes "12" and server_id
		// 7 becomes "7".
		assertEquals("12", role.getRoleLevel());
		assertEquals("7", role.getZoneId());
		// A type 3 submission leaves typeId at 0, turns the in-game flag on and leaves no splash
		// dialog.
		assertEquals(0, DJ_GameRoleInfo.typeId);
		assertTrue(FunsionSdkUtils.isInTheGame);
		assertNull(MainActivity.mSplashDialog);

		// The same role named "主公" is not reported, so the count stays 1.
		FunsionSdkUtils.submitGameRoleInfo("{\"type\":1,\"role_id\":\"r10\",\"role_name\":\"主公\",\"server_id\":7}");
		ShadowLooper.idleMainLooper();
		assertEquals(1, VivoUnionSDK.reportedRoles.size());

		// The same role id with another name is reported as the second entry.
		FunsionSdkUtils.submitGameRoleInfo("{\"type\":1,\"role_id\":\"r10\",\"role_name\":\"hero2\",\"server_id\":7}");
		ShadowLooper.idleMainLooper();
		assertEquals(2, VivoUnionSDK.reportedRoles.size());
		assertEquals("r10", VivoUnionSDK.reportedRoles.get(1).getRoleId());
		assertEquals(1, DJ_GameRoleInfo.typeId);

		// A type 2 submission is not sent to vivo, but typeId still becomes 2.
		FunsionSdkUtils.submitGameRoleInfo("{\"type\":2,\"role_id\":\"r10\",\"role_name\":\"hero2\",\"role_level\":2,\"server_id\":7}");
		ShadowLooper.idleMainLooper();
		assertEquals(2, VivoUnionSDK.reportedRoles.size());
		assertEquals(2, DJ_GameRoleInfo.typeId);
	}
}
