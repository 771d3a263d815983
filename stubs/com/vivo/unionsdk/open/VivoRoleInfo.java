// Stand-in for the vivo union SDK (com.vivo.unionsdk.open): role data reported to vivo.
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
	private final String roleId;
	private final String roleLevel;
	private final String roleName;
	private final String zoneId;
	private final String zoneName;

	public VivoRoleInfo(String roleId, String roleLevel, String roleName, String zoneId, String zoneName) {
		this.roleId = roleId;
		this.roleLevel = roleLevel;
		this.roleName = roleName;
		this.zoneId = zoneId;
		this.zoneName = zoneName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	@Override
	public String toString() {
		return "VivoRoleInfo{roleId=" + roleId + ", roleLevel=" + roleLevel + ", roleName=" + roleName
				+ ", zoneId=" + zoneId + ", zoneName=" + zoneName + "}";
	}
}
