package com.eldanex.gamesdk.entity.update;

import java.util.Objects;

/**
 * One deviceId a plugin version is limited to; equal to the plain deviceId string it names.
 */
public class DeviceId {
    public String deviceId;

    public DeviceId() {
    }

    public DeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof String) {
            return Objects.equals(deviceId, o);
        }
        return o instanceof DeviceId && Objects.equals(deviceId, ((DeviceId) o).deviceId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(deviceId);
    }
}
