/*
 * Start, success with a device id, and failure with a reason.
 */
package com.bytedance.push.interfaze;

public interface StatusListener {
    void onStart();

    void onSuccess(String deviceId);

    void onFailure(String reason);
}
