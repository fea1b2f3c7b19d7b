/*
 * Holds the role and server details that a game reports through TMSDKSuper.submitExtendData. That
 * method drops the report when the role id is "0" or empty; otherwise it hands this object on for
 * upload. Every field starts with a non-null default, so unset getters return "" or 0. Setters
 * store values as given.
 */
package ong.sdksuper.api.open;

import java.util.HashMap;

import ong.sdksuper.api.common.StringUtil;

public class NiuSuperUpLoadData { 
	/**
	 * The values match TMSDKSuperSDKCode.UPLAODDATA, so the default 1 is ROLE_LOGIN.
	 */
	int uploadType = 1;  //上传类型
	String userId = "";  //用户id
	String serverId = "";	//区服信息关联的属性－服务器Id
	String serverName = "";	//区服信息关联的属性－服务器名
	int vipLevel = 0;	//区服信息关联的属性－VIP等级
	String partyName = "";	//区服信息关联的属性－所属帮派名称
	String roleId = "";		//角色Id
	String roleName = "";	//角色名
	String roleCTime = "";  //角色创建时间 
	int roleLevel = 0;		//角色等级
	String roleLevelMTime = "";  //角色等级变化时间
	String guildId = "0";	//工会id   无，则填0
	String guildName = "";	//工会名称
	int guildLevel = 0;	//工会等级
	String guildLeader = "";	//工会会长
	long power = 0; //角色战力
	boolean creatRole = true; //是否创建了角色信息
	int restCoinNum = 0;
	String attach = "";
	/**
	 * Stays null until setMap is called. The setter keeps the caller's map object itself, so later
	 * changes the caller makes to it show up through getMap.
	 */
	HashMap<String, String> map; //扩展字段
	public String getAttach() {
		return attach;
	}
	public String getGuildId() {
		return guildId;
	}
	public String getGuildLeader() {
		return guildLeader;
	}
	public int getGuildLevel() {
		return guildLevel;
	}
	public String getGuildName() {
		return guildName;
	}
	public HashMap<String, String> getMap() {
		return map;
	}
	/**
	 * Normalises the field in place. When StringUtil.isEmpty or StringUtil.isNullText accepts the
	 * stored name, the field is overwritten with "" before returning, so every later read also
	 * sees "". It is the only getter here that changes state.
	 */
	public String getPartyName() {
		if(StringUtil.isEmpty(partyName) || StringUtil.isNullText(partyName)) {
			partyName = "";
		}
		return partyName;
	}
	public long getPower() {
		return power;
	}
	public int getRestCoinNum() {
		return restCoinNum;
	}
	public String getRoleCTime() {
		return roleCTime;
	}
	/**
	 * submitExtendData calls equals and isEmpty on this value, so it must not be null there. A
	 * value of "0" or "" makes that method skip the report entirely.
	 */
	public String getRoleId() {
		return roleId;
	}
	public int getRoleLevel() {
		return roleLevel;
	}
	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getServerID() {
		return serverId;
	}
	public String getServerName() {
		return serverName;
	}
	public int getUploadType() {
		return uploadType;
	}
	public String getUserID() {
		return userId;
	}
	public int getVipLevel() {
		return vipLevel;
	}
	public boolean isCreatRole() {
		return creatRole;
	}
	public void setAttach(String attach) {
		this.attach = attach;
	}
	public void setCreatRole(boolean creatRole) {
		this.creatRole = creatRole;
	}
	public void setGuildId(String guildId) {
		this.guildId = guildId;
	}
	public void setGuildLeader(String guildLeader) {
		this.guildLeader = guildLeader;
	}
	public void setGuildLevel(int guildLevel) {
		this.guildLevel = guildLevel;
	}
	public void setGuildName(String guildName) {
		this.guildName = guildName;
	}
	public void setMap(HashMap<String, String> map) {
		this.map = map;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public void setPower(long power) {
		this.power = power;
	}
	public void setRestCoinNum(int restCoinNum) {
		this.restCoinNum = restCoinNum;
	}
	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setServerID(String serverId) {
		this.serverId = serverId;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public void setUploadType(int uploadType) {
		this.uploadType = uploadType;
	}
	public void setUserID(String userId) {
		this.userId = userId;
	}
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
 
	
}
