package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.AccountCallback;
import com.bytedance.sdk.account.mobile.query.UserInfoQuery;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;

/**
 * Platform Auth Listener（通过第三方授权获得用户资料回调)
 */

public interface PlatformAuthListener extends AuthCallback {
    /**
     * 授权成功后回调
     */
    void onUserInfo(AccountCallback<UserInfoQuery> accountCallback);

    /**
     * 授权失败后的反馈
     */
    void onError(AuthError authError);
}
