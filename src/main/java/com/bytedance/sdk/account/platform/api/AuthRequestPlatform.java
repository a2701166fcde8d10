/*
 * Contract for starting authorization from an Activity with a Request; unlike
 * AuthPlatform.authorize it returns nothing, so outcomes arrive only through the AuthCallback.
 */
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.Request;

/**
 * 授权请求
 */
public interface AuthRequestPlatform extends PlatformApi {

    void authorize(Activity activity, Request request, AuthCallback callback);


    interface AuthParamKeys {
        String authCode = "auth_code";
        String state = "state";
        String grantedPermission = "granted_permission";
        String authMethod = "auth_method";//授权方法

        /**
         * The key here is singular extra, while other interfaces use extras.
         */
        String extra = "extra";
    }


    interface ProfileScopeKeys {
        String userInfo = "user_info";
        String mobile = "mobile";
    }
}
