package com.bytedance.ttgame.rocketapi.privacy;

/**
 * Result of a runtime permission request.
 */
public interface IPermissionReqListener {
    void onPermissionRequest(boolean isAllGranted, String[] permissions, int[] grantResults);
}
