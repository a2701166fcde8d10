package com.bytedance.ttgame.rocketapi.privacy;

/**
 * Result of a runtime permission request.
 */
public interface IPermissionReqListener {
    void onPermissionRequest(boolean isAllGranted, String[] permissions, int[] grantResults);

    /** Whether READ_PHONE_STATE was among the requested permissions, and whether it was granted. */
    void onPrivacyResult(boolean privatePermissionFound, boolean privateStatus);
}
