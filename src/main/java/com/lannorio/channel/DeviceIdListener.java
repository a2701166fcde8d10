/*
 * Gives channel and device ids on success, or an error code and message.
 */
package com.lannorio.channel;

public interface DeviceIdListener {
    void onSuccess(String channelId, String deviceId);
    void onFailed(int code, String msg);
}
