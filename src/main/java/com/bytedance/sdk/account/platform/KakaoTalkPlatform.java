/*
 * Sends a KakaoTalk access token and its expiry from a result Bundle to authWithAccessToken for a
 * login, binding or profile flow. onCreate serves callbackHandler, onSaveState serves
 * platformBinder and onRestoreState serves serviceHandler. Each runs only when that holder is
 * non-null, reads the token into the shared fields, creates an inner callback of the holder and
 * passes the holder's app id, platform name and extraParams. onStart, onDestroy and onResume
 * cancel the matching callback and null the holder.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

/**
 * 实现KakaoTalk登录
 */
public class KakaoTalkPlatform extends PlatformBindingHandler {

    private String accessToken;
    private long expiresIn;
    private LoginPlatform.LoginCallback loginCallback;
    private ProfilePlatform.ProfileCallback2 profileCallback;
    private AbstractPlatformBinder.BindCallback bindCallback;

    KakaoTalkPlatform(LoginPlatform loginPlatform) {
        super(loginPlatform);
    }

    KakaoTalkPlatform(AbstractPlatformBinder platformBinder) {
        super(platformBinder);
    }

    KakaoTalkPlatform(ProfilePlatform profilePlatform) {
        super(profilePlatform);
    }

    /**
     * Missing keys give a null token and an expiry of 0, which are sent as they are; each flow
     * overwrites both fields before its request.
     */
    private void readAccessToken(Bundle result) {
        accessToken = result.getString("access_token");
        expiresIn = result.getLong("expire_in", 0);
    }

    @Override
    void onCreate(Bundle extraBundle) {
        if (callbackHandler != null) {
            readAccessToken(extraBundle);
            // Kept in a field so onStart can cancel it.
            loginCallback = callbackHandler.new LoginCallback();

            callbackHandler.apiClient.authWithAccessToken(callbackHandler.appId, callbackHandler.platformName,
                    accessToken, expiresIn, callbackHandler.extraParams, loginCallback);
        }
    }

    @Override
    void onSaveState(Bundle extraBundle) {
        if (platformBinder != null) {
            readAccessToken(extraBundle);
            bindCallback = platformBinder.new BindCallback();

            platformBinder.apiClient.authWithAccessToken(platformBinder.appId, platformBinder.platformName,
                    accessToken, expiresIn, platformBinder.extraParams, bindCallback);
        }
    }

    @Override
    void onRestoreState(Bundle extraBundle) {
        if (serviceHandler != null) {
            readAccessToken(extraBundle);
            profileCallback = serviceHandler.new ProfileCallback2();
            serviceHandler.apiClient.authWithAccessToken(serviceHandler.appId, serviceHandler.platformName,
                    accessToken, expiresIn, serviceHandler.extraParams, profileCallback);
        }
    }


    /**
     * The cancel comes first because the reference is lost once the field is nulled; clearing
     * callbackHandler then makes onCreate a no-op.
     */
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
     * Overload resolution on the argument type chooses which holder the new handler serves.
     */
    static class KakaoTalkPlatformFactory implements PlatformHandlerFactory {
        @Override
        public PlatformBindingHandler create(LoginPlatform callbackHandler) {
            return new KakaoTalkPlatform(callbackHandler);
        }

        @Override
        public PlatformBindingHandler create(AbstractPlatformBinder platformBinder) {
            return new KakaoTalkPlatform(platformBinder);
        }

        @Override
        public PlatformBindingHandler create(ProfilePlatform profilePlatform) {
            return new KakaoTalkPlatform(profilePlatform);
        }
    }
}
