/*
 * Contract for URL-based authorization: authorize takes a request URL, a redirect URL and an
 * AuthCallback, and nested interfaces name the result and scope keys.
 */
package com.bytedance.sdk.account.platform.api;

import com.bytedance.sdk.account.platform.base.AuthCallback;

public interface WebAuthPlatform extends PlatformApi {
    @Deprecated
    boolean isInstalled();

    boolean authorize(String requestUrl, String redirectUrl, AuthCallback callback);

    void cancel();

    String getName();

    interface WebAuthKeys {
        String authCode = "auth_code";
        String state = "state";
        String url = "url";
        String openId = "openId";
    }

    interface ScopeKeys {
        String snsapiUserInfo = "snsapi_userinfo";
        String snsapiBase = "snsapi_base";
    }
}
