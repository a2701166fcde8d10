/*
 * Shared holder for this device's id, IP address and codec type, with accessors generated by
 * Lombok @Data.
 */
package com.elderex.p6cloudgame.model;

import lombok.Data;

/**
 * 记录本身设备信息
 */
@Data
public class DeviceModel {
    private static DeviceModel instance = new DeviceModel();

    public static DeviceModel getInstance() {
        return instance;
    }

    private String deviceId;
    private String ipAddress; // ip地址
    private int codecType;
}
