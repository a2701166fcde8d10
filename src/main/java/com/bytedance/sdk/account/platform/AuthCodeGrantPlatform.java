/*
 * Finishes a third-party sign-in from an auth code carried in a Bundle, for three kinds of caller:
 * login, account binding and profile. Each caller has a start method that reads the Bundle and
 * sends the code through that caller's apiClient with a callback it builds: onCreate for login,
 * onSaveState for binding and onRestoreState for profile. Each start method is paired with a
 * method that cancels that callback and drops the caller reference: onStart, onDestroy and
 * onResume. The nested factory builds one handler per caller, and every method first offers the
 * call to PatchProxy and returns at once when a patch takes it.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AuthCodeGrantPlatform extends PlatformBindingHandler {

    /**
     * Patch slot read by every PatchProxy.proxy call in this class; the factory has its own slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    AuthCodeGrantPlatform(AbstractPlatformBinder bindPlatform) {
        super(bindPlatform);
    }

    AuthCodeGrantPlatform(LoginPlatform loginPlatform) {
        super(loginPlatform);
    }

    AuthCodeGrantPlatform(ProfilePlatform profilePlatform) {
        super(profilePlatform);
    }

    private String authCode;
    private String state;
    private String grantedPermissions;

    /**
     * Copies the code, state and permission strings out of the Bundle; a missing key leaves its
     * field null. Of the three, only authCode is passed on by the start methods below.
     */
    private void readParams(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "74e9852a2c8477ca94ea73f7919eb19d") != null) {
            return;
        }
        authCode = data.getString("auth_code");
        state = data.getString("state");
        // This key is "grantedPermissions", while AuthCodePlatform reads "granted_permission".
        grantedPermissions = data.getString("grantedPermissions");
    }

    private LoginPlatform.LoginCallback requestListener;

    @Override
    void onCreate(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "39d7c7b0c92c4dd5f27ab2087430888a") != null) {
            return;
        }
        // Starts nothing unless a login caller is held; after onStart has cleared callbackHandler,
        // later calls do nothing.
        if (callbackHandler != null) {
            readParams(data);
            requestListener = callbackHandler.new LoginCallback();
            // With supportOffline the code goes to authWithCodeDirectly, code first and with no 0L
            // argument; otherwise authWithCode gets the same code, appId, platform name and
            // extras.
            if (callbackHandler.supportOffline) {
                callbackHandler.apiClient.authWithCodeDirectly(authCode,
                        callbackHandler.appId, callbackHandler.platformName,
                        callbackHandler.extraParams, requestListener);
            } else {
                callbackHandler.apiClient.authWithCode(callbackHandler.appId,
                        callbackHandler.platformName, authCode, 0L,
                        callbackHandler.extraParams, requestListener);
            }
        }
    }

    @Override
    void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a9ffe273cba54d980b25ad4b38720050") != null) {
            return;
        }
        // The listener is cancelled and then nulled, so a second onStart finds nothing to cancel
        // and only clears the caller again.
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
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "7a81baff467e977bed80af8fad61ace2") != null) {
            return;
        }
        // Binding path: the same code exchange through authWithCode, with results sent to a
        // BindCallback of the binder. Unlike login, it has no offline branch.
        if (platformBinder != null) {
            readParams(data);
            webListener = platformBinder.new BindCallback();
            platformBinder.apiClient.authWithCode(platformBinder.appId,
                    platformBinder.platformName, authCode, 0L,
                    platformBinder.extraParams, webListener);
        }
    }

    @Override
    void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "91fc4895b86912336589021c057b8b27") != null) {
            return;
        }
        // Stops the pending bind request and drops the binder, so a later onSaveState starts
        // nothing.
        if (webListener != null) {
            webListener.cancel();
            webListener = null;
        }
        platformBinder = null;
    }

    private ProfilePlatform.ProfileCallback2 ssoListener;

    @Override
    void onRestoreState(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "08e2e7dfdc0e58302237657eac4b4bf7") != null) {
            return;
        }
        // Profile path: the same authWithCode exchange, with results sent to the profile caller's
        // ProfileCallback2.
        if (serviceHandler != null) {
            readParams(data);
            ssoListener = serviceHandler.new ProfileCallback2();
            serviceHandler.apiClient.authWithCode(serviceHandler.appId,
                    serviceHandler.platformName, authCode, 0L,
                    serviceHandler.extraParams, ssoListener);
        }
    }

    @Override
    void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d71dc45774a0a155e59d3175e7cd91fd") != null) {
            return;
        }
        // Cancels the profile request, then clears serviceHandler so that onRestoreState cannot
        // start another one.
        if (ssoListener != null) {
            ssoListener.cancel();
            ssoListener = null;
        }
        serviceHandler = null;
    }

    /**
     * Each create call returns a new handler bound to the given caller unless a patch supplies the
     * result, so two flows never share one handler's listener fields.
     */
    public static class AuthCodeGrantPlatformFactory implements PlatformBindingHandler.PlatformHandlerFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PlatformBindingHandler create(LoginPlatform loginPlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{loginPlatform}, this, changeQuickRedirect, false,
                    "1dfde5f4c78881fadba3c747c3f56238");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new AuthCodeGrantPlatform(loginPlatform);
        }

        @Override
        public PlatformBindingHandler create(AbstractPlatformBinder bindPlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bindPlatform}, this, changeQuickRedirect, false,
                    "3f2df13903a3638d815104a6ea1d4c77");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new AuthCodeGrantPlatform(bindPlatform);
        }

        @Override
        public PlatformBindingHandler create(ProfilePlatform profilePlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{profilePlatform}, this, changeQuickRedirect, false,
                    "00f117fb6022b69e32c3cd2e83564474");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new AuthCodeGrantPlatform(profilePlatform);
        }
    }
}
