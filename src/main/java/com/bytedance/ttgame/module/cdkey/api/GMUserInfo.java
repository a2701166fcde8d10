package com.bytedance.ttgame.module.cdkey.api;

/**
 * Who asks for a linked-activity gift: the activity and process ids from the launch, whether the
 * launch came from a web page, and optionally the role, server and source.
 */
public class GMUserInfo {
    private String activityId;
    private String processId;
    private boolean fromH5;
    private String roleID;
    private String serverId;
    private String fromSource;

    public GMUserInfo(String activityId, String processId, boolean fromH5) {
        this.activityId = activityId;
        this.processId = processId;
        this.fromH5 = fromH5;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getProcessId() {
        return processId;
    }

    public boolean isFromH5() {
        return fromH5;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }
}
