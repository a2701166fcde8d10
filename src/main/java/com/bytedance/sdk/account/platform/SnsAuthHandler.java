/*
 * Performs the server request that follows a third-party authorization for whichever owner it was
 * built with: a LoginPlatform, an AbstractPlatformBinder or a ProfilePlatform. onCreate logs in,
 * onSaveState binds and onRestoreState fetches a profile. Each acts only when its own owner field
 * is set, parses the token Bundle through readTokenBundle and passes the owner's appId,
 * platformName, extraParams and a fresh inner callback to the owner's apiClient. onStart,
 * onDestroy and onResume undo those three in the same order by cancelling the stored callback and
 * dropping the owner. AuthHandlerFactory picks the constructor matching the owner type.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.bytedance.sdk.account.utils.ParseUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SnsAuthHandler extends PlatformBindingHandler {

    public static ChangeQuickRedirect patchRedirect16 = null;
    private String openId;
    private String accessToken;
    private String expiresIn; // 授权凭证有效期
    /**
     * Holds the parsed expires_in value itself, not that value added to the current time.
     */
    private long expiresAt;
    /**
     * Each callback field keeps the in-flight request's callback so the matching teardown method
     * can cancel it.
     */
    private AbstractPlatformBinder.BindCallback bindCallback;
    private LoginPlatform.LoginCallback loginCallback;
    private ProfilePlatform.ProfileCallback2 profileCallback;

    SnsAuthHandler(LoginPlatform callbackHandler) {
        super(callbackHandler);
    }

    SnsAuthHandler(AbstractPlatformBinder platformBinder) {
        super(platformBinder);
    }

    SnsAuthHandler(ProfilePlatform profilePlatform) {
        super(profilePlatform);
    }

    /**
     * 授权数据的解析
     *
     * @param data 授权信息
     */
    private void readTokenBundle(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect16, false, "cbb7942992c4cfaceadf3e556d055afb") != null) {
            return;
        }
        // Bundle.getString returns null for a missing key, so an absent access_token is sent on as
        // null; a null Bundle throws NullPointerException.
        this.openId = data.getString("openid");
        this.accessToken = data.getString("access_token");
        this.expiresIn = data.getString("expires_in");
        // ParseUtils.parseLong is given 0 as its fallback argument.
        this.expiresAt = ParseUtils.parseLong(this.expiresIn, 0l);
    }

    @Override
    void onCreate(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect16, false, "81cf1b7c7a10c4a9a13f876381c73cba") != null) {
            return;
        }
        // Skipped unless built for a LoginPlatform and not yet torn down by onStart, which nulls
        // callbackHandler.
        if (callbackHandler != null) {
            readTokenBundle(data);
            // Stored so onStart can cancel this request; a second onCreate overwrites it without
            // cancelling the first.
            loginCallback = callbackHandler.new LoginCallback();
            // Login, bind and profile all send the owner's platformName.
            callbackHandler.apiClient.loginWithAccessToken(callbackHandler.appId, callbackHandler.platformName, accessToken,
                    expiresAt, callbackHandler.extraParams, loginCallback);
        }
    }

    @Override
    void onSaveState(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect16, false, "19b58df2767123ae94083470b9a6687d") != null) {
            return;
        }
        // Same sequence as onCreate but for binding, guarded by platformBinder, which onDestroy
        // clears.
        if (platformBinder != null) {
            readTokenBundle(data);
            bindCallback = platformBinder.new BindCallback();
            platformBinder.apiClient.bindWithAccessToken(platformBinder.appId, platformBinder.platformName, accessToken,
                    expiresAt, platformBinder.extraParams, bindCallback);
        }
    }

    @Override
    void onRestoreState(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect16, false, "d2844e470d8e73f24b4e9079022554a6") != null) {
            return;
        }
        // Profile counterpart, guarded by serviceHandler, which onResume clears.
        if (serviceHandler != null) {
            readTokenBundle(data);
            profileCallback = serviceHandler.new ProfileCallback2();
            serviceHandler.apiClient.fetchProfileWithAccessToken(serviceHandler.appId, serviceHandler.platformName, accessToken,
                    expiresAt, serviceHandler.extraParams, profileCallback);
        }
    }

    @Override
    void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect16, false, "286fceca45f947b5a5a9142b5220f095") != null) {
            return;
        }
        // Reached from LoginPlatform.cancel; nulling callbackHandler afterwards makes a later
        // onCreate skip the request.
        if (loginCallback != null) {
            loginCallback.cancel();
            loginCallback = null;
        }
        callbackHandler = null;
    }

    @Override
    void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect16, false, "3d35cf0cfefdbfe7cc219c04336beba5") != null) {
            return;
        }
        // Bind teardown; once platformBinder is null, onSaveState does nothing.
        if (bindCallback != null) {
            bindCallback.cancel();
            bindCallback = null;
        }
        platformBinder = null;
    }

    @Override
    void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect16, false, "f8134088b21a520865955d6cf9108df6") != null) {
            return;
        }
        // Profile teardown; once serviceHandler is null, onRestoreState does nothing.
        if (profileCallback != null) {
            profileCallback.cancel();
            profileCallback = null;
        }
        serviceHandler = null;
    }

    /**
     * Overloads are chosen by the argument's static type, so startLogin and startProfile, which
     * pass this, reach the matching constructor; a non-null patch result is returned instead, cast
     * to PlatformBindingHandler.
     */
    public static class AuthHandlerFactory implements PlatformHandlerFactory {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public PlatformBindingHandler create(AbstractPlatformBinder binder) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{binder}, this, patchRedirect, false,
                    "0a563d02444b5dd6ed1c755fffbbe27d");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new SnsAuthHandler(binder);
        }

        @Override
        public PlatformBindingHandler create(LoginPlatform loginPlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{loginPlatform}, this, patchRedirect, false,
                    "b4f6bd0f872dd199aac1f03ba0ac59d0");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new SnsAuthHandler(loginPlatform);
        }

        @Override
        public PlatformBindingHandler create(ProfilePlatform profilePlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{profilePlatform}, this, patchRedirect, false,
                    "ad3988cb898a767fbc482d97dd253108");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new SnsAuthHandler(profilePlatform);
        }
    }

}
