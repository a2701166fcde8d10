/*
 * Drives a third-party login: startLogin reports a start to AuthMonitor, creates the handler
 * registered for platformName and passes it the token Bundle. Server replies return through the
 * inner LoginCallback to handleLoginResult or handleLoginError on the enclosing platform.
 * onLoginError turns a client-side AuthError into a result on that same result path. The setters
 * only store flags, and cancel tears down the handler kept from the last startLogin.
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.AccountCallback;
import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.bytedance.sdk.account.api.call.AccountCallbackHandler;
import com.bytedance.sdk.account.monitor.AuthMonitor;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public abstract class LoginPlatform extends BasePlatform implements LoginAction {

    /**
     * When PatchProxy.proxy returns non-null for a call made with this field, the method returns
     * without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect14 = null;
    /**
     * Each startLogin replaces this without cancelling the previous handler, and cancel clears it.
     */
    private PlatformBindingHandler handler;
    boolean forceRefresh;
    /**
     * Off by default and turned on only by the forceRefresh/forceNewSession constructor or by
     * setUseExtras.
     */
    boolean useExtras = false;
    boolean forceNewSession;

    public LoginPlatform(Context context, String errorPrefix, String appId) {
        super(context, errorPrefix, appId);
    }

    /**
     * The inherited extraParams holds this map by reference, and SnsAuthHandler forwards it to
     * loginWithAccessToken.
     */
    public LoginPlatform(Context context, String errorPrefix, String appId, Map<String, String> extraParams) {
        this(context, errorPrefix, appId);
        this.extraParams = extraParams;
    }

    public LoginPlatform(Context context, String errorPrefix, String appId,
                         boolean forceRefresh, boolean forceNewSession) {
        super(context, errorPrefix, appId);
        this.useExtras = true;
        this.forceRefresh = forceRefresh;
        this.forceNewSession = forceNewSession;
    }

    @Override
    public void startLogin(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect14, false, "3b8d67b24469ba8ccd1fe87a54e2601c") != null) {
            return;
        }
        // Reported before the factory lookup, so a start event is logged even when no factory is
        // registered.
        AuthMonitor.report(platformName, "login", 1, null, null, false, null);
        PlatformBindingHandler.PlatformHandlerFactory factory = platformFactories.get(platformName);
        // Without a factory for platformName the call ends silently, with no handler, no callback
        // and no error result.
        if (factory != null) {
            this.handler = factory.create(this);
            // In SnsAuthHandler, onCreate parses openid, access_token and expires_in from this
            // Bundle and sends loginWithAccessToken.
            this.handler.onCreate(bundle);
        }
    }

    @Override
    public void onLoginError(AuthError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect14, false, "e9b1dff860b94b638a9f34e0c6fe2cc0") != null) {
            return;
        }
        // Reports status 0 with the error's code, message and cancel flag; a null error throws
        // here before any result is built.
        AuthMonitor.report(platformName, "login", 0, error.errorCode, error.errorMsg, error.isCancel, null);
        // 登录失败；
        handleLoginResult(buildErrorResult(error));
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect14, false, "5f3c7dba7798eb260081ff7aaccac5a3") != null) {
            return;
        }
        // In SnsAuthHandler, onStart cancels the pending LoginCallback and drops its owner;
        // nulling the field afterwards makes a repeated cancel a no-op.
        if (this.handler != null) {
            this.handler.onStart();
            this.handler = null;
        }
    }

    /**
     * Setters return this for chaining, e.g. setForceRefresh(true).setSkipAuth(true).
     */
    public LoginPlatform setUseExtras(boolean canUseExtras) {
        this.useExtras = canUseExtras;
        return this;
    }

    /**
     * 是否强制刷新
     */
    public LoginPlatform setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        return this;
    }

    boolean skipAuth;

    public LoginPlatform setSkipAuth(boolean skipAuth) {
        this.skipAuth = skipAuth;
        return this;
    }

    /**
     * 开启时同时设置 forceRefresh 与 skipAuth；
     */
    public LoginPlatform setForceLoginAll(boolean forceLoginAll) {
        // Passing false leaves both flags as they were instead of clearing them.
        if (forceLoginAll) {
            this.forceRefresh = true;
            this.skipAuth = true;
        }
        return this;
    }

    /**
     * 是否强制拉取新会话
     */
    public LoginPlatform setForceNewSession(boolean forceNewSession) {
        this.forceNewSession = forceNewSession;
        return this;
    }

    boolean supportOffline;

    /**
     * 是否支持离线登录
     */
    public LoginPlatform setSupportOffline(boolean supportOffline) {
        this.supportOffline = supportOffline;
        return this;
    }

    /**
     * Non-static, so SnsAuthHandler builds it as callbackHandler.new LoginCallback() and it
     * reports back to that platform.
     */
    protected class LoginCallback extends AccountCallback {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onResult(AccountApiCall accountApiCall, int errorCode) {
            if (PatchProxy.proxy(new Object[]{accountApiCall, new Integer(errorCode)}, this, patchRedirect, false, "592dbf16db96b025d0c6aa4b8ce60afd") != null) {
                return;
            }
            // A call that is not an AccountCallbackHandler throws ClassCastException here.
            dispatchResult((AccountCallbackHandler) accountApiCall, errorCode);
        }

        @Override
        public void onError(AccountApiCall accountApiCall) {
            if (PatchProxy.proxy(new Object[]{accountApiCall}, this, patchRedirect, false, "10ea3e5d90abb7973bbcc308f2f49982") != null) {
                return;
            }
            dispatchError((AccountCallbackHandler) accountApiCall);
        }

        public void dispatchError(AccountCallbackHandler apiCall) {
            if (PatchProxy.proxy(new Object[]{apiCall}, this, patchRedirect, false, "d9142733dff992e6f01da152a061d5dc") != null) {
                return;
            }
            LoginPlatform.this.handleLoginError(apiCall);
        }

        public void dispatchResult(AccountCallbackHandler apiCall, int errorCode) {
            if (PatchProxy.proxy(new Object[]{apiCall, new Integer(errorCode)}, this, patchRedirect, false, "f227208e5643cb6b3716e84c0afb027b") != null) {
                return;
            }
            LoginPlatform.this.handleLoginResult(apiCall);
        }
    }
}
