/*
 * Signs in from an access token and secret read out of a Bundle, for login, binding or profile
 * callers. Each start method reads the Bundle, builds the caller's callback and calls
 * authWithTokenAndSecret: onCreate for login, onSaveState for binding and onRestoreState for
 * profile. Each pairs with a method that cancels that callback and clears the caller: onStart,
 * onDestroy and onResume. After the clear, the matching start method does nothing. The factory
 * builds one handler per caller, and PatchProxy may take over any call.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FullTokenPlatform extends PlatformBindingHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    FullTokenPlatform(AbstractPlatformBinder bindPlatform) {
        super(bindPlatform);
    }

    FullTokenPlatform(LoginPlatform loginPlatform) {
        super(loginPlatform);
    }

    FullTokenPlatform(ProfilePlatform profilePlatform) {
        super(profilePlatform);
    }

    /**
     * Bundle key names; readParams reads the same names as string literals.
     */
    String accessTokenKey = "access_token";
    String userIdKey = "user_id";
    String secretKey = "secret";
    String createdKey = "created";
    String emailKey = "email";
    String phoneKey = "phone";
    String phoneAccessKeyKey = "phone_access_key";

    private String accessToken;
    private int userId;
    private String secret;
    private long created;
    private String email;
    private String phone;
    private String phoneAccessKey;

    /**
     * Reads seven values, but only accessToken and secret reach the API calls below. getInt and
     * getLong return 0 for a missing key, so a Bundle without "user_id" gives userId 0 and one
     * without "created" gives 0L.
     */
    private void readParams(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "90741ca5ef8a62eae7601d886ee8256f") != null) {
            return;
        }
        accessToken = data.getString("access_token");
        userId = data.getInt("user_id");
        secret = data.getString("secret");
        created = data.getLong("created");
        email = data.getString("email");
        phone = data.getString("phone");
        phoneAccessKey = data.getString("phone_access_key");
    }

    private LoginPlatform.LoginCallback authCallback;

    @Override
    void onCreate(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "23e44eee0c69d486d55a88f308fc56df") != null) {
            return;
        }
        // Login path: runs only while callbackHandler is set, and sends token and secret with 0L
        // and the caller's extras.
        if (callbackHandler != null) {
            readParams(data);
            authCallback = callbackHandler.new LoginCallback();
            callbackHandler.apiClient.authWithTokenAndSecret(callbackHandler.appId,
                    callbackHandler.platformName, accessToken,
                    secret, 0L, callbackHandler.extraParams, authCallback);
        }
    }

    @Override
    void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5e46416fbf6ab422a7c456fdc98aa2d5") != null) {
            return;
        }
        // Cancelling before nulling stops any reply reaching the login caller. Clearing
        // callbackHandler keeps a later onCreate from starting again.
        if (authCallback != null) {
            authCallback.cancel();
            authCallback = null;
        }
        callbackHandler = null;
    }

    private AbstractPlatformBinder.BindCallback tokenCallback;

    @Override
    void onSaveState(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "b987e1829b372343b97b37536749431d") != null) {
            return;
        }
        // Binding path: the same exchange, with results sent to the binder's BindCallback.
        if (platformBinder != null) {
            readParams(data);
            tokenCallback = platformBinder.new BindCallback();
            platformBinder.apiClient.authWithTokenAndSecret(platformBinder.appId,
                    platformBinder.platformName, accessToken,
                    secret, 0L, platformBinder.extraParams, tokenCallback);
        }
    }

    @Override
    void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1c9ff993d4dddd647b2d5e406f225457") != null) {
            return;
        }
        // Stops the bind request and drops the binder; a repeated call only clears it again.
        if (tokenCallback != null) {
            tokenCallback.cancel();
            tokenCallback = null;
        }
        platformBinder = null;
    }

    private ProfilePlatform.ProfileCallback2 profileCallback;

    @Override
    void onRestoreState(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "8a11c58f1accfdeda06981e154587383") != null) {
            return;
        }
        // Profile path: the same token and secret exchange, answered through ProfileCallback2.
        if (serviceHandler != null) {
            readParams(data);
            profileCallback = serviceHandler.new ProfileCallback2();
            serviceHandler.apiClient.authWithTokenAndSecret(serviceHandler.appId,
                    serviceHandler.platformName, accessToken,
                    secret, 0L, serviceHandler.extraParams, profileCallback);
        }
    }

    @Override
    void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5de889235dbcd6be6b26e4033c0bfa9d") != null) {
            return;
        }
        // Cancels the profile request and clears serviceHandler so onRestoreState starts nothing
        // more.
        if (profileCallback != null) {
            profileCallback.cancel();
            profileCallback = null;
        }
        serviceHandler = null;
    }

    /**
     * Returns a new handler per call, bound to the given caller, unless a patch supplies the
     * result.
     */
    static class FullTokenPlatformFactory implements PlatformBindingHandler.PlatformHandlerFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PlatformBindingHandler create(LoginPlatform loginPlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{loginPlatform}, this, changeQuickRedirect, false,
                    "13f4fd52569143982efb0a1e67710531");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new FullTokenPlatform(loginPlatform);
        }

        @Override
        public PlatformBindingHandler create(AbstractPlatformBinder bindPlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bindPlatform}, this, changeQuickRedirect, false,
                    "916a57e9a22275c6c6fed14441577da8");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new FullTokenPlatform(bindPlatform);
        }

        @Override
        public PlatformBindingHandler create(ProfilePlatform profilePlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{profilePlatform}, this, changeQuickRedirect, false,
                    "b768ad9d8c8603d242f4ae55713543b6");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new FullTokenPlatform(profilePlatform);
        }
    }
}
