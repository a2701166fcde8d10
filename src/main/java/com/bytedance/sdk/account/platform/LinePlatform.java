/*
 * Sends a LINE access token from a result Bundle to authWithAccessToken for a login, binding or
 * profile flow. onCreate serves callbackHandler, onSaveState serves platformBinder and
 * onRestoreState serves serviceHandler. Each runs only when that holder is non-null, reads the
 * token, creates an inner callback of the holder and passes the holder's app id, platform name and
 * extraParams. onStart, onDestroy and onResume cancel the matching callback and null the holder,
 * after which the matching entry point does nothing.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

/**
 * 实现Line登录
 */
public class LinePlatform extends PlatformBindingHandler {

    private String accessToken;
    private LoginPlatform.LoginCallback loginCallback;
    private ProfilePlatform.ProfileCallback2 profileCallback;
    private AbstractPlatformBinder.BindCallback bindCallback;

    LinePlatform(LoginPlatform loginPlatform) {
        super(loginPlatform);
    }

    LinePlatform(AbstractPlatformBinder platformBinder) {
        super(platformBinder);
    }

    LinePlatform(ProfilePlatform profilePlatform) {
        super(profilePlatform);
    }

    /**
     * Only the token is read; a missing access_token key leaves it null, and that null is sent as
     * is.
     */
    private void readAccessToken(Bundle result) {
        accessToken = result.getString("access_token");
    }

    @Override
    void onCreate(Bundle extraBundle) {
        if (callbackHandler != null) {
            readAccessToken(extraBundle);
            loginCallback = callbackHandler.new LoginCallback();

            // Passes 0 in the argument where KakaoTalkPlatform passes the expiry it reads, since
            // no expiry is taken from the Bundle here.
            callbackHandler.apiClient.authWithAccessToken(callbackHandler.appId, callbackHandler.platformName,
                    accessToken, 0, callbackHandler.extraParams, loginCallback);
        }
    }

    @Override
    void onSaveState(Bundle extraBundle) {
        if (platformBinder != null) {
            readAccessToken(extraBundle);
            bindCallback = platformBinder.new BindCallback();

            platformBinder.apiClient.authWithAccessToken(platformBinder.appId, platformBinder.platformName,
                    accessToken, 0, platformBinder.extraParams, bindCallback);
        }
    }

    @Override
    void onRestoreState(Bundle extraBundle) {
        if (serviceHandler != null) {
            readAccessToken(extraBundle);
            profileCallback = serviceHandler.new ProfileCallback2();
            serviceHandler.apiClient.authWithAccessToken(serviceHandler.appId, serviceHandler.platformName,
                    accessToken, 0, serviceHandler.extraParams, profileCallback);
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

    /**
     * Cancels the profile callback before dropping serviceHandler; a repeated call finds both null
     * and changes nothing.
     */
    @Override
    void onResume() {
        if (profileCallback != null) {
            profileCallback.cancel();
            profileCallback = null;
        }
        serviceHandler = null;
    }


    /**
     * The argument's static type picks the overload and so the flow.
     */
    static class LinePlatformFactory implements PlatformHandlerFactory {
        @Override
        public PlatformBindingHandler create(LoginPlatform callbackHandler) {
            return new LinePlatform(callbackHandler);
        }

        @Override
        public PlatformBindingHandler create(AbstractPlatformBinder platformBinder) {
            return new LinePlatform(platformBinder);
        }

        @Override
        public PlatformBindingHandler create(ProfilePlatform profilePlatform) {
            return new LinePlatform(profilePlatform);
        }
    }
}
