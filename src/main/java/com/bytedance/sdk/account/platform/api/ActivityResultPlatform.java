/*
 * Contract for platforms whose authorization result arrives through the Activity's
 * onActivityResult, with readiness, login-state and release calls and the key names used in
 * results.
 */
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.Request;

/**
 * 基于 Activity 来进行回调的处理方式；
 */
public interface ActivityResultPlatform extends PlatformApi {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean authorize(Activity context, Request request, AuthCallback callback);

    boolean isReady();

    boolean isLoggedIn();

    void release();

    interface UserInfoKey {
        String userInfo = "user_info";
    }

    interface ActivityAuthKeys {
        /**
         * These keys match AuthPlatform.AuthResultKeys except grantedPermissions, which is camel
         * case here.
         */
        String authCode = "auth_code";
        String grantedPermissions = "grantedPermissions";
        String state = "state";
        String extras = "extras";
    }
}
