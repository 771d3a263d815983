/*
 * Holds the role data the game reports, built by DJ_GameProxy.setRoleData from a string map and
 * handed to the channel manager. Each field keeps the game's string as given, except the report
 * type, which is one static int shared by all instances.
 */
package com.dj.tools.manager;

public class DJ_GameRoleInfo {
	/** 上报类型：0 进入游戏，1 创建角色，2 升级 */
	public static int typeId;

	private String roleId;
	private String roleName;
	private String roleLevel;
	private String zoneId;
	private String zoneName;
	private String balance;
	private String vip;
	private String partyId;
	private String partyName;
	private String createTime;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	/**
	 * Balance, vip, party and create time have setters only, and only toString reads them.
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		// The typeId printed is the static value at print time, which a later setRoleData may
		// already have changed.
		return "DJ_GameRoleInfo{typeId=" + typeId + ", roleId=" + roleId + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", zoneId=" + zoneId + ", zoneName=" + zoneName
				+ ", balance=" + balance + ", vip=" + vip + ", partyId=" + partyId
				+ ", partyName=" + partyName + ", createTime=" + createTime + "}";
	}
}
