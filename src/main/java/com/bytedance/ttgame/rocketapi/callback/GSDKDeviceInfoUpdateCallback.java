package com.bytedance.ttgame.rocketapi.callback;

/**
 * Told when the device id and install id are known, or why they could not be had.
 */
public interface GSDKDeviceInfoUpdateCallback {
    void onSuccess(String did, String iid);

    void onFail(int errorCode, String errorMsg);
}
