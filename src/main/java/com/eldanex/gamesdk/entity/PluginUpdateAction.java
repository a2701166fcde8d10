package com.eldanex.gamesdk.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * One plugin update task as reported to the collect server: device, versions and the state of the
 * download (uploadState) and install (installState) steps.
 */
@Getter
@Setter
public class PluginUpdateAction {
    public String tenantId;
    public String userId;
    public String taskId;
    public String appPackName;
    public String appEnv;
    public String deviceId;
    public String equipment;
    public String model;
    public String hardware;
    public String androidVersion;
    public String oldVersion;
    public String version;
    public int type;
    public int uploadState;
    public int installState;
    public int backState;
    public String msg;
    public long nowTime;
    public boolean updateTaskInfo;
    public int bannerStatus;
    public int bannerDay;
    public int bannerNum;
    public String bannerMsg;

    public void resetAllState() {
        uploadState = 0;
        installState = 0;
        msg = null;
    }
}
