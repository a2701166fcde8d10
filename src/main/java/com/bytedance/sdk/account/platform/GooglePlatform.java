/*
 * Turns a Google sign-in result Bundle into an authWithCodeOrToken request for a login, binding or
 * profile flow. onCreate serves callbackHandler, onSaveState serves platformBinder and
 * onRestoreState serves serviceHandler, and each runs only when that holder is non-null. A run
 * reads the token fields, creates an inner callback of the holder, and adds any server auth code
 * to the holder's extraParams under "code". It then sends the id token and its expiry. onStart,
 * onDestroy and onResume cancel the matching callback and null the holder.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.api.IGoogleService;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;

import java.util.HashMap;

/**
 * 实现Google登录
 */
public class GooglePlatform extends PlatformBindingHandler {

    private String displayName;
    private String idToken;
    private String userId;
    private String serverAuthCode;
    private long expiresIn;
    private LoginPlatform.LoginCallback loginCallback;
    private ProfilePlatform.ProfileCallback2 profileCallback;
    private AbstractPlatformBinder.BindCallback bindCallback;

    GooglePlatform(LoginPlatform loginPlatform) {
        super(loginPlatform);
    }

    GooglePlatform(AbstractPlatformBinder platformBinder) {
        super(platformBinder);
    }

    GooglePlatform(ProfilePlatform profilePlatform) {
        super(profilePlatform);
    }

    /**
     * Reads the account-style keys; absent strings become null and a missing expire_in becomes 0.
     * Only this reader sets serverAuthCode, so on a new instance "code" is added only after it
     * runs.
     */
    private void readAccountBundle(Bundle result) {
        userId = result.getString("id");
        idToken = result.getString("idToken");
        expiresIn = result.getLong("expire_in", 0);
        displayName = result.getString("display_name");
        serverAuthCode = result.getString("server_auth_code");
    }

    /**
     * Uses different keys from the account reader (id_token, not idToken). getLong without a
     * default yields 0 when the key is absent. userId, displayName and serverAuthCode keep their
     * earlier values.
     */
    private void readIdToken(Bundle result) {
        idToken = result.getString("id_token");
        expiresIn = result.getLong("access_token_expiration_time");
    }

    /**
     * Picks the reader by authMode: 0 reads the account keys, 1 asks the registered
     * IGoogleService, and any other value reads the id-token keys. For example, authMode 1 with no
     * IGoogleService registered, or with isAccountLoginEnabled returning false, reads id_token and
     * access_token_expiration_time.
     */
    private void readResult(Bundle result, int authMode) {
        if (authMode == 0) {
            //使用google account登录
            readAccountBundle(result);
        } else if (authMode == 1) {
            //根据IGoogleService的配置选择使用google account或id_token登录
            IGoogleService service = ServiceRegistry.getService(IGoogleService.class);
            if (service == null || !service.isAccountLoginEnabled()) {
                readIdToken(result);
            } else {
                readAccountBundle(result);
            }
        } else {
            //默认使用id_token登录
            readIdToken(result);
        }
    }

    @Override
    void onCreate(Bundle extraBundle) {
        if (callbackHandler != null) {
            readResult(extraBundle, callbackHandler.authMode);
            loginCallback = callbackHandler.new LoginCallback();

            // Only a non-empty code is added. The map belongs to the holder and is created if
            // missing, so the "code" entry stays there for later requests through the same holder.
            if (!TextUtils.isEmpty(serverAuthCode)) {
                if (callbackHandler.extraParams == null) {
                    callbackHandler.extraParams = new HashMap<String, String>();
                }
                callbackHandler.extraParams.put("code", serverAuthCode);
            }

            callbackHandler.apiClient.authWithCodeOrToken(callbackHandler.appId, callbackHandler.platformName, null,
                    idToken, expiresIn, callbackHandler.extraParams, loginCallback);
        }
    }

    @Override
    void onSaveState(Bundle extraBundle) {
        if (platformBinder != null) {
            readResult(extraBundle, platformBinder.authMode);
            bindCallback = platformBinder.new BindCallback();

            if (!TextUtils.isEmpty(serverAuthCode)) {
                if (platformBinder.extraParams == null) {
                    platformBinder.extraParams = new HashMap<String, String>();
                }
                platformBinder.extraParams.put("code", serverAuthCode);
            }

            platformBinder.apiClient.authWithCodeOrToken(platformBinder.appId, platformBinder.platformName,
                    null, idToken, expiresIn, platformBinder.extraParams, bindCallback);
        }
    }

    @Override
    void onRestoreState(Bundle extraBundle) {
        if (serviceHandler != null) {
            // Unlike the login and binding flows, the profile flow ignores authMode and always
            // reads the account keys.
            readAccountBundle(extraBundle);
            profileCallback = serviceHandler.new ProfileCallback2();
            if (!TextUtils.isEmpty(serverAuthCode)) {
                if (serviceHandler.extraParams == null) {
                    serviceHandler.extraParams = new HashMap<String, String>();
                }
                serviceHandler.extraParams.put("code", serverAuthCode);
            }

            serviceHandler.apiClient.authWithCodeOrToken(serviceHandler.appId, serviceHandler.platformName, null,
                    idToken, expiresIn, serviceHandler.extraParams, profileCallback);
        }
    }


    /**
     * Cancels the login callback before dropping callbackHandler; once the holder is null,
     * onCreate skips its work.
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
     * The argument's static type picks the overload and so the holder the new handler serves.
     */
    static class GooglePlatformFactory implements PlatformHandlerFactory {
        @Override
        public PlatformBindingHandler create(LoginPlatform callbackHandler) {
            return new GooglePlatform(callbackHandler);
        }

        @Override
        public PlatformBindingHandler create(AbstractPlatformBinder platformBinder) {
            return new GooglePlatform(platformBinder);
        }

        @Override
        public PlatformBindingHandler create(ProfilePlatform profilePlatform) {
            return new GooglePlatform(profilePlatform);
        }
    }

}
