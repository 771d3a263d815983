package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;

import com.dj.tools.manager.DJ_GameRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import launch.Pump;

import org.junit.Test;

public class RoleTest extends FsTestBase {

	@Test
	public void createAndEnterReachVivoLevelUpStopsAtDj() {
		init();
		VivoUnionSDK.reportedRoles.clear();
		FusionSDK.getInstance().submitGameRoleInfo(activity, role(1));
		assertEquals(1, DJ_GameRoleInfo.typeId);
		FusionSDK.getInstance().submitGameRoleInfo(activity, role(3));
		assertEquals(0, DJ_GameRoleInfo.typeId);
		assertEquals(2, VivoUnionSDK.reportedRoles.size());
		assertEquals("Hero", VivoUnionSDK.reportedRoles.get(1).getRoleName());
		FusionSDK.getInstance().submitGameRoleInfo(activity, role(2));
		Pump.run(200);
		assertEquals(2, DJ_GameRoleInfo.typeId);
		assertEquals(2, VivoUnionSDK.reportedRoles.size());
	}
}
