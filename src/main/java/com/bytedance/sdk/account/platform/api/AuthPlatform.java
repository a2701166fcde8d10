/*
 * Contract for Activity-based authorization with a boolean authorize, cancel and isInstalled, plus
 * nested interfaces naming the result, user-info and require_tel_num_bind keys.
 */
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.Request;

public interface AuthPlatform extends PlatformApi {

    interface AuthResultKeys {
        String authCode = "auth_code";
        String grantedPermission = "granted_permission";
        String state = "state";
        String extras = "extras";
    }

    /**
     * Deprecated; ActivityResultPlatform.UserInfoKey repeats the user_info key.
     */
    @Deprecated
    interface UserInfoKeys {
        String userInfo = "user_info";
        String mobile = "mobile";
        String mobileAlert = "mobile_alert";
    }

    boolean authorize(Activity context, Request request, AuthCallback callback);

    void cancel();

    boolean isInstalled(Activity context);

    interface TelBindKeys {
        String requireTelBind = "require_tel_num_bind";
    }
}
