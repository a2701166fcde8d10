package com.bytedance.ttgame.module.cdkey.api;

/**
 * A gift code to redeem, with the role and server it is redeemed for.
 */
public class CDKeyInfo {
    private String cdKey;
    private String roleId;
    private String serverId;

    public CDKeyInfo(String cdKey, String roleId, String serverId) {
        this.cdKey = cdKey;
        this.roleId = roleId;
        this.serverId = serverId;
    }

    public String getCdKey() {
        return cdKey;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }
}
