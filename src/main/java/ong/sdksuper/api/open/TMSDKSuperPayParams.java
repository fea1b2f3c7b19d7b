/*
 * Carries one purchase request into TMSDKSuper.pay. That method may fill the user and role fields,
 * caches payExpandData in UserSession, and passes the object to ReportRequest.requestPayOrder. The
 * class is Serializable with a fixed serialVersionUID, so these fields and their types define its
 * serialized form.
 */
package ong.sdksuper.api.open;

import java.io.Serializable;

import ong.sdksuper.api.core.UserSession;

public class TMSDKSuperPayParams implements Serializable {
	private static final long serialVersionUID = -762043517802661732L;

	String userId = "";
	String gameName = "";//游戏名称
	String roleId = "";//角色id
	String roleName = "";//角色名称
	String serverId = "";//区服信息关联的属性－服务器Id
	String serverName = "";//区服信息关联的属性－服务器名
	int roleLevel = 0;//角色等级
	int restCoinNum = 0;//角色余额
	int payAmount = 0;//支付金额
	String payCPOrder = ""; //订单号
	String currencyName = "";	//游戏虚拟货币名称
	String goodCode = ""; //商品ID
	String orderDesc = ""; //订单描述
	int goodCount = 0;
	String payExpandData = "";//支付附加数据
	String niuOrderId = "";
    /**
     * goodMultiple and goodType default to 1; the other int fields default to 0.
     */
    int goodMultiple = 1;
    int goodType = 1;
	
	public String getCurrencyName() {
		return currencyName;
	}
	public String getGameName() {
		return gameName;
	}
	public String getGoodCode() {
		return goodCode;
	}
	public int getGoodCount() {
		return goodCount;
	}
    public int getGoodMultiple() {
        return goodMultiple;
    }
    public int getGoodType() {
        return goodType;
    }
    public String getNiuOrderId() {
		return niuOrderId;
	}
	public String getOrderDesc() {
		return orderDesc;
	}
	public int getPayAmount() {
		return payAmount;
	}
	public String getPayCPOrder() {
		return payCPOrder;
	}
	public String getPayExpandData() {
		return payExpandData;
	}
	public int getRestCoinNum() {
		return restCoinNum;
	}
	/**
	 * This getter ignores its own field and returns the role id held in UserSession. getRoleName,
	 * getServerId, getServerName and getUserId do the same. A value passed to the matching setter
	 * is stored in the field but never returned by these getters.
	 */
	public String getRoleId() {
		return UserSession.getInstance().getRoleId();
	}
	public int getRoleLevel() {
		return roleLevel;
	}
	public String getRoleName() {
		return UserSession.getInstance().getRoleName();
	}
	public String getServerId() {
		return UserSession.getInstance().getServerId();
	}
	public String getServerName() {
		return UserSession.getInstance().getServerName();
	}
	/**
	 * The userId field is written by setUserId and by TMSDKSuper.pay, yet this getter returns
	 * UserSession's user id.
	 */
	public String getUserId() {
		return UserSession.getInstance().getUserId();
	}
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public void setGoodCode(String goodCode) {
		this.goodCode = goodCode;
	}
	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}
    public void setGoodMultiple(int goodMultiple) {
        this.goodMultiple = goodMultiple;
    }
    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public void setNiuOrderId(String niuOrderId) {
		this.niuOrderId = niuOrderId;
	}
	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}
	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
	public void setPayCPOrder(String payCPOrder) {
		this.payCPOrder = payCPOrder;
	}
	public void setPayExpandData(String payExpandData) {
		this.payExpandData = payExpandData;
	}
	public void setRestCoinNum(int restCoinNum) {
		this.restCoinNum = restCoinNum;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
