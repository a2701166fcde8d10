/*
 * Logs a user in with an authorization code from a Bundle, also storing the state, url and openId
 * values read alongside it. The factory builds an instance around one of three hosts. onCreate,
 * onSaveState and onRestoreState read the fields and start loginWithAuthCode through their host's
 * recorder with a zero expiry, keeping a new host LoginCallback for later cancellation. onStart,
 * onDestroy and onResume each cancel one of those callbacks and null its host, so the paired start
 * method then skips. PatchProxy.proxy is checked first in each lifecycle method and factory
 * overload and ends it early when it returns a result.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeixinAuthPlatform extends AuthPlatform {
    public static ChangeQuickRedirect redirector;
    private DynamicWindowManager.LoginCallback firstStep;
    /**
     * Filled together by readWeixinFields; each is null when its key is absent from the bundle.
     */
    private String authCode;
    private String state;
    private String url;
    private String openId;
    private DynamicWindowPresenter.LoginCallback secondStep;
    private DynamicActivityWindow.LoginCallback thirdStep;

    /**
     * One overload per host type; a non-null PatchProxy result is returned in place of a new
     * WeixinAuthPlatform.
     */
    public static class WeixinAuthPlatformFactory implements AuthPlatform.Factory {
        public static ChangeQuickRedirect redirector;

        @Override
        public AuthPlatform create(final DynamicWindowManager manager) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { manager }, this, redirector, false, "18ff8fb7f39621ddbdc3da23ed51fe86");
            if (proxy != null) {
                return (AuthPlatform) proxy.result;
            }
            return new WeixinAuthPlatform(manager);
        }

        @Override
        public AuthPlatform create(final DynamicWindowPresenter presenter) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { presenter }, this, redirector, false, "3b566810abfe63a82386f555b338aa61");
            if (proxy != null) {
                return (AuthPlatform) proxy.result;
            }
            return new WeixinAuthPlatform(presenter);
        }

        @Override
        public AuthPlatform create(final DynamicActivityWindow activity) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { activity }, this, redirector, false, "d68555285de7796fcce0a9539fc0e98d");
            if (proxy != null) {
                return (AuthPlatform) proxy.result;
            }
            return new WeixinAuthPlatform(activity);
        }
    }

    WeixinAuthPlatform(DynamicWindowManager manager) {
        super(manager);
    }

    WeixinAuthPlatform(DynamicWindowPresenter presenter) {
        super(presenter);
    }

    WeixinAuthPlatform(DynamicActivityWindow serviceHandler) {
        super(serviceHandler);
    }

    /**
     * Reads four string keys, including the camel-case openId; a null bundle throws
     * NullPointerException and absent keys yield null.
     */
    private void readWeixinFields(final Bundle extra) {
        Object[] args = { extra };
        if (PatchProxy.proxy(args, this, redirector, false, "14bf1b9b32817a0752a5e8c7d8296d79") != null) {
            return;
        }
        // 获取相关字段
        this.authCode = extra.getString("auth_code");
        this.state = extra.getString("state");
        this.url = extra.getString("url");
        this.openId = extra.getString("openId");
    }

    @Override
    void onCreate(final Bundle extra) {
        Object[] args = { extra };
        if (PatchProxy.proxy(args, this, redirector, false, "9e94e981a1c33d72533fa78119ba71a2") != null) {
            return;
        }
        // Skips the login once onStart has cleared callbackHandler.
        if (this.callbackHandler != null) {
            // 获取相关字段
            this.readWeixinFields(extra);
            this.firstStep = this.callbackHandler.new LoginCallback();
            // The onCreate and onSaveState paths pass the fixed name weixin, while onRestoreState
            // passes the host's platformName.
            this.callbackHandler.recorder.loginWithAuthCode(this.callbackHandler.appId, "weixin", this.authCode,
                    0L, this.callbackHandler.extraParams, this.firstStep);
        }
    }

    @Override
    void onSaveState(Bundle bundle) {
        Object[] args = { bundle };
        if (PatchProxy.proxy(args, this, redirector, false, "196c9bb130c7cc88ef8a8edd02d53992") != null) {
            return;
        }
        // Guarded by platformBinder, which onDestroy clears.
        if (this.platformBinder != null) {
            // 读取相关字段
            this.readWeixinFields(bundle);
            this.secondStep = this.platformBinder.new LoginCallback();
            this.platformBinder.recorder.loginWithAuthCode(this.platformBinder.appId, "weixin", this.authCode,
                    0L, this.platformBinder.extraParams, this.secondStep);
        }
    }

    @Override
    void onRestoreState(Bundle bundle) {
        Object[] args = { bundle };
        if (PatchProxy.proxy(args, this, redirector, false, "68bb29c3ed962d55a3e3394f96734f11") != null) {
            return;
        }
        // Guarded by serviceHandler, which onResume clears.
        if (this.serviceHandler != null) {
            this.readWeixinFields(bundle);
            this.thirdStep = this.serviceHandler.new LoginCallback();
            this.serviceHandler.recorder.loginWithAuthCode(this.serviceHandler.appId, this.serviceHandler.platformName,
                    this.authCode, 0L, this.serviceHandler.extraParams, this.thirdStep);
        }
    }

    @Override
    void onStart() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, "9f07926a89e1ce69cc567f6dc3041cb1") != null) {
            return;
        }
        // Cancels the onCreate callback if one is pending, then drops callbackHandler so onCreate
        // no longer logs in.
        if (this.firstStep != null) {
            this.firstStep.cancel();
            this.firstStep = null;
        }
        this.callbackHandler = null;
    }

    @Override
    void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, "e5fd7a08f9df5dea1e3c91f6e7b3d766") != null) {
            return;
        }
        // Cancels the onSaveState callback and releases platformBinder, disabling onSaveState.
        if (this.secondStep != null) {
            this.secondStep.cancel();
            this.secondStep = null;
        }
        this.platformBinder = null;
    }

    @Override
    void onResume() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, "7dbd44655eae1f8302f7c735e440e9cd") != null) {
            return;
        }
        // Cancels the onRestoreState callback and releases serviceHandler, disabling
        // onRestoreState.
        if (this.thirdStep != null) {
            this.thirdStep.cancel();
            this.thirdStep = null;
        }
        this.serviceHandler = null;
    }
}
