/*
 * Logs a user in with an access token read from a Bundle, on behalf of one of three host kinds:
 * DynamicWindowManager, DynamicWindowPresenter or DynamicActivityWindow. The nested factory builds
 * an instance around one host. onCreate, onSaveState and onRestoreState each read the token fields
 * and start loginWithAccessToken through their own host's recorder, keeping that host's
 * LoginCallback. onStart, onDestroy and onResume are the matching teardowns: each cancels that
 * callback and clears the host reference, after which the paired start method does nothing. Each
 * lifecycle method and factory overload first calls PatchProxy.proxy and returns early when it
 * yields a result.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccessTokenPlatform extends AuthPlatform {
    /**
     * Shared by all instances and passed into every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect redirector;
    private String accessToken;
    /**
     * Boxed, but readTokenFields fills it from Bundle.getLong, so after a read it is never null; a
     * missing expires_in gives 0.
     */
    private Long expiresIn;
    private String uid;
    private String refreshToken;
    /**
     * Pending login callbacks, one per host kind; each is set by its start method and cancelled
     * and cleared by its teardown.
     */
    private DynamicWindowManager.LoginCallback firstStep;
    private DynamicWindowPresenter.LoginCallback secondStep;
    private DynamicActivityWindow.LoginCallback thirdStep;

    /**
     * Picks the constructor by host type; a non-null PatchProxy result is cast and returned
     * instead of a new instance.
     */
    public static class AccessTokenPlatformFactory implements AuthPlatform.Factory {
        public static ChangeQuickRedirect redirector;

        @Override
        public AuthPlatform create(final DynamicWindowManager manager) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { manager }, this, redirector, false, "f99b29693371d8ffe35d657025bba595");
            if (proxy != null) {
                return (AuthPlatform) proxy.result;
            }
            // 返回token平台
            return new AccessTokenPlatform(manager);
        }

        @Override
        public AuthPlatform create(final DynamicWindowPresenter presenter) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { presenter }, this, redirector, false, "06003d31463fbd0b8aeadd25722373ff");
            if (proxy != null) {
                return (AuthPlatform) proxy.result;
            }
            return new AccessTokenPlatform(presenter);
        }

        @Override
        public AuthPlatform create(final DynamicActivityWindow activity) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { activity }, this, redirector, false, "bdad9d578a8d001ee057f8d4efbffdc8");
            if (proxy != null) {
                return (AuthPlatform) proxy.result;
            }
            return new AccessTokenPlatform(activity);
        }
    }

    /**
     * Each constructor hands its host to the AuthPlatform constructor of the same type.
     */
    AccessTokenPlatform(final DynamicWindowPresenter platformBinder) {
        super(platformBinder);
    }

    AccessTokenPlatform(DynamicWindowManager manager) {
        super(manager);
    }

    AccessTokenPlatform(final DynamicActivityWindow serviceHandler) {
        super(serviceHandler);
    }

    /**
     * Overwrites all four token fields from the bundle; missing string keys become null and a
     * missing expires_in becomes 0. A null bundle throws NullPointerException.
     */
    private void readTokenFields(final Bundle extra) {
        Object[] args = { extra };
        if (PatchProxy.proxy(args, this, redirector, false, "5be69d0757669f913a4ad1f1e9757547") != null) {
            return;
        }
        // 获取accessToken
        this.accessToken = extra.getString("access_token");
        // 获取过期时间
        this.expiresIn = extra.getLong("expires_in");
        // 获取uid
        this.uid = extra.getString("uid");
        // 获取refreshToken
        this.refreshToken = extra.getString("refresh_token");
    }

    @Override
    void onCreate(final Bundle extra) {
        Object[] args = { extra };
        if (PatchProxy.proxy(args, this, redirector, false, "e01420c1fc0caa527f95d5e3f0f4838e") != null) {
            return;
        }
        // Skips the login once onStart has cleared callbackHandler.
        if (this.callbackHandler != null) {
            // 获取字段
            this.readTokenFields(extra);
            // The callback is an inner instance of this host, stored so onStart can cancel it
            // later.
            this.firstStep = this.callbackHandler.new LoginCallback();
            this.callbackHandler.recorder.loginWithAccessToken(this.callbackHandler.appId, this.callbackHandler.platformName,
                    this.accessToken, this.expiresIn, this.callbackHandler.extraParams, this.firstStep);
        }
    }

    @Override
    void onSaveState(Bundle bundle) {
        Object[] args = { bundle };
        if (PatchProxy.proxy(args, this, redirector, false, "390a5949ce66fc9ab98bf3e531c0be7b") != null) {
            return;
        }
        // Runs only while platformBinder is set; onDestroy clears it.
        if (this.platformBinder != null) {
            // 读取字段
            this.readTokenFields(bundle);
            this.secondStep = this.platformBinder.new LoginCallback();
            this.platformBinder.recorder.loginWithAccessToken(this.platformBinder.appId, this.platformBinder.platformName,
                    this.accessToken, this.expiresIn, this.platformBinder.extraParams, this.secondStep);
        }
    }

    @Override
    void onRestoreState(Bundle bundle) {
        Object[] args = { bundle };
        if (PatchProxy.proxy(args, this, redirector, false, "a232adb785ffb55d88cf6bbbf2ec9cfd") != null) {
            return;
        }
        // Runs only while serviceHandler is set; onResume clears it.
        if (this.serviceHandler != null) {
            // 读取字段
            this.readTokenFields(bundle);
            this.thirdStep = this.serviceHandler.new LoginCallback();
            this.serviceHandler.recorder.loginWithAccessToken(this.serviceHandler.appId, this.serviceHandler.platformName,
                    this.accessToken, this.expiresIn, this.serviceHandler.extraParams, this.thirdStep);
        }
    }

    @Override
    void onStart() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, "390bca005ddd738f786e38362c88ab57") != null) {
            return;
        }
        // Cancels the callback from onCreate, if any, then drops callbackHandler so a later
        // onCreate skips its login.
        if (this.firstStep != null) {
            this.firstStep.cancel();
            this.firstStep = null;
        }
        this.callbackHandler = null;
    }

    @Override
    void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, "bbfda71c876dab759217255634bf8abc") != null) {
            return;
        }
        // Same teardown for the onSaveState login: cancel secondStep, then release platformBinder.
        if (this.secondStep != null) {
            this.secondStep.cancel();
            this.secondStep = null;
        }
        this.platformBinder = null;
    }

    @Override
    void onResume() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, "3f365fca88bf7cb82b8f06ee33bd1a89") != null) {
            return;
        }
        // Same teardown for the onRestoreState login: cancel thirdStep, then release
        // serviceHandler.
        if (this.thirdStep != null) {
            this.thirdStep.cancel();
            this.thirdStep = null;
        }
        this.serviceHandler = null;
    }
}
