package com.bytedance.ttgame.rocketapi.pay;

/**
 * Whose goods to query: the user's open id, the game server and the role.
 */
public class QueryGoodsParams {
    private String sdkOpenId;
    private String serverId;
    private String roleId;

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
