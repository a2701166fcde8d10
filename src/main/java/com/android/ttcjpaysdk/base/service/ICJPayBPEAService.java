package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import java.util.List;

/**
 * The host's privacy-compliant permission service: asks for runtime permissions under a policy
 * token and tells the caller when to ask the system itself or what was granted.
 */
public interface ICJPayBPEAService extends ICJPayService {
    void requestEzPermission(Activity activity, String[] permissions, String token, PermissionCallback callback);

    interface PermissionCallback {
        void onRequestPermissions();

        void onEzPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }
}
