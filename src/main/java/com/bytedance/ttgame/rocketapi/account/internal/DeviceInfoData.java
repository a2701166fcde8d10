package com.bytedance.ttgame.rocketapi.account.internal;

/**
 * A device the account is logged in on.
 */
public class DeviceInfoData {
    public String name;
    public String appName;
    public int appId;
    public boolean is_current;
    public String location;
    public long login_time;
    public String device_id;
}
