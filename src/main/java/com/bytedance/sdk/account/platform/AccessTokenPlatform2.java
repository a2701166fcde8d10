/*
 * Turns a bundle carrying an access token, user id and expiry into an accessTokenLogin request for
 * whichever owner this handler was built with: a login platform, a binder or a profile platform.
 * Each owner has its own entry hook (onCreate, onSaveState, onRestoreState) that reads the bundle,
 * creates that owner's inner callback and sends the request. A paired hook (onStart, onDestroy,
 * onResume) cancels that callback and drops the owner reference. The nested factory lets the
 * shared registry build one handler per owner type.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

/**
 * 通过 access_token 授权，用于 facebook
 */
public class AccessTokenPlatform2 extends PlatformBindingHandler {
    private String accessToken;
    private String userId;
    private long expiresIn;
    private LoginPlatform.LoginCallback authCallback;
    private AbstractPlatformBinder.BindCallback tokenCallback;
    private ProfilePlatform.ProfileCallback2 profileCallback;

    AccessTokenPlatform2(AbstractPlatformBinder binder) {
        super(binder);
    }

    AccessTokenPlatform2(LoginPlatform login) {
        super(login);
    }

    AccessTokenPlatform2(ProfilePlatform profile) {
        super(profile);
    }

    /**
     * Bundle defaults apply to missing keys: the token and id become null and the expiry becomes
     * 0.
     */
    private void readTokenBundle(Bundle bundle) {
        accessToken = bundle.getString("access_token");
        userId = bundle.getString("user_id");
        expiresIn = bundle.getLong("expires_in");
    }

    @Override
    void onCreate(Bundle bundle) {
        // Does nothing once onStart has cleared callbackHandler, so a handler that has been torn
        // down sends no further login request.
        if (callbackHandler != null) {
            readTokenBundle(bundle);
            // The callback is kept in a field so that onStart can cancel it while the request is
            // still in flight.
            authCallback = callbackHandler.new LoginCallback();
            callbackHandler.apiClient.accessTokenLogin(callbackHandler.appId, callbackHandler.platformName, accessToken,
                    expiresIn, callbackHandler.extraParams, authCallback
            );
        }
    }

    @Override
    void onSaveState(Bundle bundle) {
        if (platformBinder != null) {
            readTokenBundle(bundle);
            tokenCallback = platformBinder.new BindCallback();
            platformBinder.apiClient.accessTokenLogin(platformBinder.appId, platformBinder.platformName, accessToken,
                    expiresIn, platformBinder.extraParams, tokenCallback
            );
        }
    }

    @Override
    void onRestoreState(Bundle bundle) {
        if (serviceHandler != null) {
            readTokenBundle(bundle);
            profileCallback = serviceHandler.new ProfileCallback2();
            serviceHandler.apiClient.accessTokenLogin(serviceHandler.appId, serviceHandler.platformName, accessToken,
                    expiresIn, serviceHandler.extraParams, profileCallback
            );
        }
    }

    @Override
    void onStart() {
        if (authCallback != null) {
            authCallback.cancel();
            authCallback = null;
        }
        // The owner is cleared after the cancel, so a later onCreate on this same instance is a
        // no-op.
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
     * Each create overload picks the constructor that matches the owner's type, so the handler it
     * returns is tied to that owner.
     */
    static class AccessTokenPlatformFactory implements PlatformBindingHandler.PlatformHandlerFactory {

        @Override
        public PlatformBindingHandler create(LoginPlatform login) {
            return new AccessTokenPlatform2(login);
        }

        @Override
        public PlatformBindingHandler create(AbstractPlatformBinder binder) {
            return new AccessTokenPlatform2(binder);
        }

        @Override
        public PlatformBindingHandler create(ProfilePlatform profile) {
            return new AccessTokenPlatform2(profile);
        }
    }
}
