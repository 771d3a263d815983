/*
 * Holds one role report from the game, passed to the adapter's submitGameRoleInfo. String fields
 * start as empty text, and numeric and time fields start at 0, so a field the game never sets is
 * sent as "" or 0 rather than null. A setter can still store null in a string field.
 */
package com.oblelio.fusionsdk.entity;

/**
 * Role data reported by the game. dataType: 1 create, 2 level-up, 3 enter game.
 */
public class GameRoleInfo {
	private int dataType;
	private String gameName = "";
	private String roleID = "";
	private String roleName = "";
	private int roleLevel;
	private int vipLevel;
	/**
	 * The server is an int id, while its name is separate text.
	 */
	private int serverID;
	private String serverName = "";
	private String familyName = "";
	private String coinNum = "";
	private String roleCategory = "";
	private String rolePower = "";
	/**
	 * Stays 0 until set, so a report without a creation time carries 0.
	 */
	private long createRoleTime;
	private long levelupTime;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	// The game never sends a family id.
	public String getFamilyId() {
		return "";
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public void setRoleCategory(String roleCategory) {
		this.roleCategory = roleCategory;
	}

	public void setRolePower(String rolePower) {
		this.rolePower = rolePower;
	}

	public long getCreateRoleTime() {
		return createRoleTime;
	}

	public void setCreateRoleTime(long createRoleTime) {
		this.createRoleTime = createRoleTime;
	}

	public void setLevelupTime(long levelupTime) {
		this.levelupTime = levelupTime;
	}
}
