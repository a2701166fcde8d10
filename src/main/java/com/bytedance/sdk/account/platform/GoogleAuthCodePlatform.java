/*
 * Sends a Google authorization code from a result Bundle to authWithCode for a login, binding or
 * profile flow. Each constructor gives PlatformBindingHandler one holder. onCreate serves
 * callbackHandler, onSaveState serves platformBinder and onRestoreState serves serviceHandler, and
 * each runs only when its holder is non-null. A run reads auth_code, creates an inner callback of
 * the holder and sends the code with the holder's app id and extraParams. onStart, onDestroy and
 * onResume each cancel the matching callback and null the holder, so that entry point then does
 * nothing.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

/**
 * 实现Google授权码登录
 */
public class GoogleAuthCodePlatform extends PlatformBindingHandler {

    private LoginPlatform.LoginCallback loginCallback;
    private ProfilePlatform.ProfileCallback2 profileCallback;
    private AbstractPlatformBinder.BindCallback bindCallback;

    GoogleAuthCodePlatform(LoginPlatform loginPlatform) {
        super(loginPlatform);
    }

    GoogleAuthCodePlatform(AbstractPlatformBinder platformBinder) {
        super(platformBinder);
    }

    GoogleAuthCodePlatform(ProfilePlatform profilePlatform) {
        super(profilePlatform);
    }

    /**
     * Shared by all three flows and overwritten by each; a Bundle without auth_code makes it null,
     * and that null is sent as is.
     */
    private String authCode;

    private void readAuthCode(Bundle result) {
        authCode = result.getString("auth_code");
    }

    @Override
    void onCreate(Bundle extraBundle) {
        if (callbackHandler != null) {
            readAuthCode(extraBundle);
            loginCallback = callbackHandler.new LoginCallback();

            // Unlike the token handlers, this call passes no platform name, only the app id, the
            // code, 0 and the holder's extraParams.
            callbackHandler.apiClient.authWithCode(callbackHandler.appId, null, authCode, 0,
                    callbackHandler.extraParams, loginCallback);
        }
    }

    @Override
    void onSaveState(Bundle extraBundle) {
        if (platformBinder != null) {
            readAuthCode(extraBundle);
            bindCallback = platformBinder.new BindCallback();

            platformBinder.apiClient.authWithCode(platformBinder.appId, null, authCode,
                    0, platformBinder.extraParams, bindCallback);
        }
    }

    @Override
    void onRestoreState(Bundle extraBundle) {
        if (serviceHandler != null) {
            readAuthCode(extraBundle);
            profileCallback = serviceHandler.new ProfileCallback2();

            serviceHandler.apiClient.authWithCode(serviceHandler.appId, null, authCode,
                    0, serviceHandler.extraParams, profileCallback);
        }
    }


    @Override
    void onStart() {
        if (loginCallback != null) {
            loginCallback.cancel();
            loginCallback = null;
        }
        callbackHandler = null;
    }

    @Override
    void onDestroy() {
        if (bindCallback != null) {
            bindCallback.cancel();
            bindCallback = null;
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
     * Public, unlike the other handlers' factories; overload resolution on the argument type picks
     * the flow.
     */
    public static class GoogleAuthCodePlatformFactory implements PlatformHandlerFactory {
        @Override
        public PlatformBindingHandler create(LoginPlatform callbackHandler) {
            return new GoogleAuthCodePlatform(callbackHandler);
        }

        @Override
        public PlatformBindingHandler create(AbstractPlatformBinder platformBinder) {
            return new GoogleAuthCodePlatform(platformBinder);
        }

        @Override
        public PlatformBindingHandler create(ProfilePlatform profilePlatform) {
            return new GoogleAuthCodePlatform(profilePlatform);
        }
    }

}
