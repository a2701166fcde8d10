package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.response.AccountResponse;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.bytedance.sdk.account.platform.base.UserInfoCallback;

/**
 * 第三方登录后，获取用户数据的回调
 */

public interface UserInfoResponseListener extends UserInfoCallback {

    /**
     * 获取到用户资料之后的回调
     */
    void onResponse(AccountResponse response);

    /**
     * 获取用户资料过程中的错误反馈
     */
    void onError(AuthError error);
}
