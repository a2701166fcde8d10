package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.response.AccountResponse;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;

/**
 * 第三方授权获得用户资料回调
 */

public interface AccountResponseListener extends AuthCallback {
    /**
     * 授权成功后回调
     */
    void onResponse(AccountResponse accountResponse);

    /**
     * 授权失败后的反馈
     */
    void onError(AuthError authError);
}
