package com.bytedance.ttgame.rocketapi.account.internal;

import java.util.List;

/**
 * The devices the account is logged in on.
 */
public class DevicesInfoData {
    public List<DeviceInfoData> devices;
}
