/*
 * Exchanges an auth code from a Bundle for a session, for login, binding or profile callers. Flags
 * taken at construction choose between the plain authWithCode call and richer variants. Each start
 * method pairs with a cancel method: onCreate with onStart for login, onSaveState with onDestroy
 * for binding, and onRestoreState with onResume for profile. The cancel method stops that path's
 * listener and clears its caller reference. Every method can be replaced through PatchProxy.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.bytedance.sdk.account.api.call.ApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * use auth code to complete authentication
 */
public class AuthCodePlatform extends PlatformBindingHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    AuthCodePlatform(AbstractPlatformBinder bindPlatform) {
        super(bindPlatform);
        // Binding takes its flag from bindPlatform.enabled. forceRefresh and silentMode stay
        // false, and the binding path never reads them.
        this.useExtendedParams = bindPlatform.enabled;
    }

    AuthCodePlatform(LoginPlatform loginPlatform) {
        super(loginPlatform);
        // Login copies all three flags; silentMode is taken from forceNewSession.
        this.useExtendedParams = loginPlatform.useExtras;
        this.forceRefresh = loginPlatform.forceRefresh;
        this.silentMode = loginPlatform.forceNewSession;
    }

    AuthCodePlatform(ProfilePlatform profilePlatform) {
        // The profile constructor leaves every flag false, and onRestoreState reads none of them
        // in any case.
        super(profilePlatform);
    }

    private String authCode;
    private String state;
    private String grantedPermission;
    private Bundle extras;
    private boolean useExtendedParams;
    private boolean forceRefresh;
    private boolean silentMode;
    /**
     * Reads the code, state, permission and a nested extras Bundle; each is null when its key is
     * missing. Only authCode is sent by the calls below.
     */
    private void readParams(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "73282d97d6a792aee3750e55a309dfc5") != null) {
            return;
        }
        authCode = bundle.getString("auth_code");
        state = bundle.getString("state");
        grantedPermission = bundle.getString("granted_permission");
        extras = bundle.getBundle("extras");
    }

    /**
     * 登录用
     */
    private LoginPlatform.LoginCallback requestListener;

    @Override
    void onCreate(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "db3ef516a360fb93088bbcc8aeb7bccc") != null) {
            return;
        }
        if (callbackHandler != null) {
            readParams(data);
            requestListener = callbackHandler.new LoginCallback();
            // With useExtendedParams the code goes to authWithCodeAndFlags with a null fourth
            // argument and both flags, and the listener is passed as an ApiCallback. Otherwise the
            // plain authWithCode call is made with 0L.
            if (useExtendedParams) {
                callbackHandler.apiClient.authWithCodeAndFlags(callbackHandler.appId, callbackHandler.platformName, authCode, (String) null,
                        forceRefresh, silentMode, callbackHandler.extraParams, (ApiCallback) requestListener);
            } else {
                callbackHandler.apiClient.authWithCode(callbackHandler.appId, callbackHandler.platformName, authCode, 0L,
                        callbackHandler.extraParams, requestListener);
            }
        }
    }

    @Override
    void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0848034d84ba7d4df6e56ea3257b5182") != null) {
            return;
        }
        // Cancel then null, so repeated calls are harmless; clearing callbackHandler keeps
        // onCreate from starting another login.
        if (requestListener != null) {
            requestListener.cancel();
            requestListener = null;
        }
        callbackHandler = null;
    }

    /**
     * 用户绑定用，绑定第三方平台
     */
    private AbstractPlatformBinder.BindCallback webListener;

    @Override
    void onSaveState(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a0beb34138cf6d5494b2e8cd4814d68b") != null) {
            return;
        }
        // Binding runs only while a binder is held; onDestroy clears it.
        if (platformBinder != null) {
            readParams(data);
            webListener = platformBinder.new BindCallback();
            // Binding reuses the same flag but calls authWithCodeDetailed, filling every slot
            // other than appId, platform name, code and extras with null or 0L.
            if (useExtendedParams) {
                platformBinder.apiClient.authWithCodeDetailed(platformBinder.appId, platformBinder.platformName, authCode, null,
                        null, null, null, 0L, null, null,
                        platformBinder.extraParams, webListener);
            } else {
                platformBinder.apiClient.authWithCode(platformBinder.appId, platformBinder.platformName, authCode, 0L,
                        platformBinder.extraParams, webListener);
            }
        }
    }

    @Override
    void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "22b3c2aa90d2216fa80711783a24dbfc") != null) {
            return;
        }
        // Stops the bind request and releases the binder.
        if (webListener != null) {
            webListener.cancel();
            webListener = null;
        }
        platformBinder = null;
    }

    private ProfilePlatform.ProfileCallback2 ssoListener;

    @Override
    void onRestoreState(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "07741a6f551f8cebbcaa2990e991a738") != null) {
            return;
        }
        // Profile always uses the plain authWithCode call, whatever the flags hold.
        if (serviceHandler != null) {
            readParams(data);
            ssoListener = serviceHandler.new ProfileCallback2();
            serviceHandler.apiClient.authWithCode(serviceHandler.appId, serviceHandler.platformName, authCode, 0L,
                    serviceHandler.extraParams, ssoListener);
        }
    }

    @Override
    void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a9fbbda85731b6307e4be1d12be8033") != null) {
            return;
        }
        // Cancels the profile listener and clears serviceHandler, so onRestoreState then does
        // nothing.
        if (ssoListener != null) {
            ssoListener.cancel();
            ssoListener = null;
        }
        serviceHandler = null;
    }

    /**
     * Builds a fresh AuthCodePlatform for each caller unless a patch returns a handler instead.
     */
    static class AuthCodePlatformFactory implements PlatformBindingHandler.PlatformHandlerFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PlatformBindingHandler create(LoginPlatform loginPlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{loginPlatform}, this, changeQuickRedirect, false,
                    "151de53580f7bd272cc66ef13a2fbbe4");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new AuthCodePlatform(loginPlatform);
        }

        @Override
        public PlatformBindingHandler create(AbstractPlatformBinder bindPlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bindPlatform}, this, changeQuickRedirect, false,
                    "5d21e5f33549ccaaf1528839ceeae732");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new AuthCodePlatform(bindPlatform);
        }

        @Override
        public PlatformBindingHandler create(ProfilePlatform profilePlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{profilePlatform}, this, changeQuickRedirect, false,
                    "a44b8fff60229ae09023dd243f97a39a");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new AuthCodePlatform(profilePlatform);
        }
    }
}
