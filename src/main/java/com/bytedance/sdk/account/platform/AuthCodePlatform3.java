/*
 * Exchanges an auth code read from a bundle for a login, bind or profile request. It chooses among
 * several apiClient auth calls using flags copied from the owner at construction. For a login
 * owner, offline support is checked first, then the mobile flag (with an optional check_mobile
 * extra), and otherwise the plain auth call is used. A binder owner picks the detailed or the
 * plain call by its enabled flag, and a profile owner always uses the plain call. Each request
 * hook stores its callback so the paired teardown hook can cancel it and clear the owner.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.bytedance.sdk.account.api.call.ApiCallback;

import java.util.HashMap;

/**
 * 通过 auth_code 授权的平台
 */
public class AuthCodePlatform3 extends PlatformBindingHandler {

    private boolean isMobile;
    private boolean forceLogin;
    private boolean checkMobile;
    private boolean skipVerify;
    private String authCode;
    private LoginPlatform.LoginCallback authCallback;
    private AbstractPlatformBinder.BindCallback tokenCallback;
    private ProfilePlatform.ProfileCallback2 profileCallback;

    AuthCodePlatform3(AbstractPlatformBinder binder) {
        super(binder);
        // A binder supplies only isMobile; the other three flags keep their false default. A
        // profile owner leaves all four false.
        isMobile = binder.enabled;
    }

    AuthCodePlatform3(LoginPlatform login) {
        super(login);
        // The flags are copied once here, so later changes on the LoginPlatform do not reach this
        // handler.
        isMobile = login.useExtras;
        forceLogin = login.forceRefresh;
        checkMobile = login.skipAuth;
        skipVerify = login.forceNewSession;
    }

    AuthCodePlatform3(ProfilePlatform profile) {
        super(profile);
    }

    private void readAuthCode(Bundle bundle) {
        authCode = bundle.getString("auth_code");
    }

    @Override
    void onCreate(Bundle bundle) {
        if (callbackHandler != null) {
            readAuthCode(bundle);
            authCallback = callbackHandler.new LoginCallback();
            // Order matters: supportOffline wins even when isMobile is set, and checkMobile only
            // takes effect on the mobile path. For example, supportOffline false, useExtras true
            // and skipAuth true lead to authWithCodeAndFlags with check_mobile=1 in the extras.
            if (callbackHandler.supportOffline) {
                callbackHandler.apiClient.authWithCodeDirectly(authCode, callbackHandler.appId,
                        callbackHandler.platformName, callbackHandler.extraParams, authCallback);
            } else if (isMobile) {
                if (checkMobile) {
                    // The map is created on demand so the flag can be added. It is the owner's own
                    // map, so the entry stays there for the owner's later requests.
                    if (callbackHandler.extraParams == null) {
                        callbackHandler.extraParams = new HashMap<>();
                    }
                    callbackHandler.extraParams.put("check_mobile", "1");
                }
                callbackHandler.apiClient.authWithCodeAndFlags(callbackHandler.appId, callbackHandler.platformName,
                        authCode, (String) null, forceLogin, skipVerify, callbackHandler.extraParams,
                        (ApiCallback) authCallback);
            } else {
                callbackHandler.apiClient.authWithCode(callbackHandler.appId, callbackHandler.platformName,
                        authCode, 0L, callbackHandler.extraParams, authCallback);
            }
        }
    }

    @Override
    void onSaveState(Bundle bundle) {
        if (platformBinder != null) {
            readAuthCode(bundle);
            tokenCallback = platformBinder.new BindCallback();
            if (isMobile) {
                // Only the app id, platform name, code and extras are passed; every other argument
                // is null or 0.
                platformBinder.apiClient.authWithCodeDetailed(platformBinder.appId, platformBinder.platformName,
                        authCode, null, null, null,
                        null, 0L, null,
                        null, platformBinder.extraParams,
                        tokenCallback);
            } else {
                platformBinder.apiClient.authWithCode(platformBinder.appId, platformBinder.platformName,
                        authCode, 0L, platformBinder.extraParams,
                        tokenCallback);
            }
        }
    }

    @Override
    void onRestoreState(Bundle bundle) {
        if (serviceHandler != null) {
            readAuthCode(bundle);
            profileCallback = serviceHandler.new ProfileCallback2();
            // Profile requests ignore all the flags and always take the plain auth-code call.
            serviceHandler.apiClient.authWithCode(serviceHandler.appId,
                    serviceHandler.platformName, authCode, 0L,
                    serviceHandler.extraParams, profileCallback);
        }
    }

    @Override
    void onStart() {
        if (authCallback != null) {
            authCallback.cancel();
            authCallback = null;
        }
        // Dropping the owner after the cancel makes any later onCreate on this instance a no-op.
        callbackHandler = null;
    }

    @Override
    void onDestroy() {
        if (tokenCallback != null) {
            tokenCallback.cancel();
            tokenCallback = null;
        }
        platformBinder = null;
    }

    @Override
    void onResume() {
        if (profileCallback != null) {
            profileCallback.cancel();
            profileCallback = null;
        }
        serviceHandler = null;
    }

    /**
     * Public, unlike the access-token factory, so it can be referenced from outside this package.
     */
    public static class AuthCodePlatformFactory implements PlatformBindingHandler.PlatformHandlerFactory {

        @Override
        public PlatformBindingHandler create(LoginPlatform login) {
            return new AuthCodePlatform3(login);
        }

        @Override
        public PlatformBindingHandler create(AbstractPlatformBinder binder) {
            return new AuthCodePlatform3(binder);
        }

        @Override
        public PlatformBindingHandler create(ProfilePlatform profile) {
            return new AuthCodePlatform3(profile);
        }
    }
}
