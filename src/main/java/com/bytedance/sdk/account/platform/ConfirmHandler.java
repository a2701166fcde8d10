/*
 * Declares the callbacks for a third-party binding that needs the user's approval: confirm carries
 * the mobile, platform and app id, and cancelConfirm declines.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.AccountCallbackHandler;
import com.bytedance.sdk.account.platform.base.AuthCallback;

/**
 * 第三方绑定的时候，当存在需要用户确认的操作，则会回调这个接口。
 */
public interface ConfirmHandler extends AuthCallback {
    /**
     * 三方登录的时候，如果存在需要用户确认自己是否要绑定的情况，就会回调该接口。
     */
    void requestConfirm(AccountCallbackHandler accountCallbackHandler);

    void confirm(AccountCallbackHandler accountCallbackHandler, String mobile, String platform,
                 String platform_app_id, ConfirmCallback confirmCallback);

    void cancelConfirm(AccountCallbackHandler accountCallbackHandler);

    /**
     * Handed to confirm; its one method takes no arguments.
     */
    interface ConfirmCallback {
        void onConfirm();
    }
}
