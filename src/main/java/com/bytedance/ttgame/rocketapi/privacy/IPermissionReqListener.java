package com.bytedance.ttgame.rocketapi.privacy;

/**
 * Result of a runtime permission request.
 */
public interface IPermissionReqListener {
    void onPermissionRequest(boolean isAllGranted, String[] permissions, int[] grantResults);

    /** Whether the phone-state permission was asked for, and whether it was granted. */
    void onPrivacyResult(boolean isNeedVerify, boolean verifyResult);
}
