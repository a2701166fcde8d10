/*
 * Signs in with an auth token and secret read from a Bundle, for login, binding or profile
 * callers. Each start method reads the Bundle, builds the caller's callback and calls
 * authWithTokenAndSecret: onCreate for login, onSaveState for binding and onRestoreState for
 * profile. Each pairs with a method that cancels that callback and then clears the caller:
 * onStart, onDestroy and onResume. After the clear, the matching start method does nothing.
 * PatchProxy may take over any call.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TokenSecretPlatform extends PlatformBindingHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    TokenSecretPlatform(AbstractPlatformBinder bindPlatform) {
        super(bindPlatform);
    }

    TokenSecretPlatform(LoginPlatform loginPlatform) {
        super(loginPlatform);
    }

    TokenSecretPlatform(ProfilePlatform profilePlatform) {
        super(profilePlatform);
    }

    private String authToken;
    private String userId;
    private String userName;
    private String secret;

    /**
     * userId is read as a String from the key "id". Of the four values, only authToken and secret
     * are sent; any missing key leaves its field null.
     */
    private void readParams(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a6cbc04fe85df5b439642551ca3fd596") != null) {
            return;
        }
        authToken = data.getString("auth_token");
        userId = data.getString("id");
        userName = data.getString("user_name");
        secret = data.getString("secret");
    }

    /**
     * 登录用
     */
    private LoginPlatform.LoginCallback requestListener;

    @Override
    void onCreate(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "456f1446525440e79e11a53d1e8f2307") != null) {
            return;
        }
        // Login path: runs only while callbackHandler is set, and sends token and secret with 0L
        // and the caller's extras.
        if (callbackHandler != null) {
            readParams(data);
            requestListener = callbackHandler.new LoginCallback();
            callbackHandler.apiClient.authWithTokenAndSecret(callbackHandler.appId, callbackHandler.platformName,
                    authToken, secret, 0L, callbackHandler.extraParams, requestListener);
        }
    }

    @Override
    void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4eee36d8c0b8726a1462f389cb7a245c") != null) {
            return;
        }
        // Cancel then null, so a repeated onStart does nothing more than clear the caller.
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
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "e99b956ddcdd9ed60a28badfb22492f6") != null) {
            return;
        }
        // Binding path: the same exchange, with results sent to the binder's BindCallback.
        if (platformBinder != null) {
            readParams(data);
            webListener = platformBinder.new BindCallback();
            platformBinder.apiClient.authWithTokenAndSecret(platformBinder.appId, platformBinder.platformName,
                    authToken, secret, 0L, platformBinder.extraParams, webListener);
        }
    }

    @Override
    void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8404d53b5ae69e8cd281b10c9452b558") != null) {
            return;
        }
        // Stops the bind request and drops the binder, so onSaveState cannot start another one.
        if (webListener != null) {
            webListener.cancel();
            webListener = null;
        }
        platformBinder = null;
    }

    private ProfilePlatform.ProfileCallback2 ssoListener;

    @Override
    void onRestoreState(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "7f2490a74552d92a0f5eb0856e52fbe5") != null) {
            return;
        }
        // Profile path: the same exchange, answered through ProfileCallback2.
        if (serviceHandler != null) {
            readParams(data);
            ssoListener = serviceHandler.new ProfileCallback2();
            serviceHandler.apiClient.authWithTokenAndSecret(serviceHandler.appId, serviceHandler.platformName,
                    authToken, secret, 0L, serviceHandler.extraParams, ssoListener);
        }
    }

    @Override
    void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f9cd73f96d4e8b8396c75f0851a02b9c") != null) {
            return;
        }
        // Cancels the profile listener and clears serviceHandler so onRestoreState starts nothing
        // further.
        if (ssoListener != null) {
            ssoListener.cancel();
            ssoListener = null;
        }
        serviceHandler = null;
    }

    /**
     * Each create returns a fresh handler tied to its caller unless a patch supplies the result.
     */
    static class TokenSecretPlatformFactory implements PlatformBindingHandler.PlatformHandlerFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PlatformBindingHandler create(LoginPlatform loginPlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{loginPlatform}, this, changeQuickRedirect, false,
                    "bfee369f38d262f540746b1948f28c9f");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new TokenSecretPlatform(loginPlatform);
        }

        @Override
        public PlatformBindingHandler create(AbstractPlatformBinder bindPlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bindPlatform}, this, changeQuickRedirect, false,
                    "c74d864966cd527a18245cb03aafa7fb");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new TokenSecretPlatform(bindPlatform);
        }

        @Override
        public PlatformBindingHandler create(ProfilePlatform profilePlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{profilePlatform}, this, changeQuickRedirect, false,
                    "e9a85d4efc97d82ec5e8158b32b95416");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new TokenSecretPlatform(profilePlatform);
        }
    }
}
