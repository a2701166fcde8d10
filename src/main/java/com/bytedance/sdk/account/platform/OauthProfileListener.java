package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileMethod;
import com.bytedance.sdk.account.platform.base.AuthCallback;

/**
 * Oauth时的回调
 */

public interface OauthProfileListener extends AuthCallback {
    /**
     * 授权成功后回调
     */
    void onSuccess(OauthProfileMethod apiOauthResponse);

    /**
     * 授权失败后的反馈
     */
    void onFailure(OauthProfileMethod apiOauthResponse);
}
