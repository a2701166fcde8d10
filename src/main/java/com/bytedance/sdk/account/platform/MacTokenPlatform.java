/*
 * Signs in with an access token plus a MAC key from a Bundle, for login, binding or profile
 * callers. parseBundle fills the shared token fields and builds a params map from the MAC key, the
 * caller's extras and a version string. Each start method (onCreate, onSaveState, onRestoreState)
 * then passes that map to authWithAccessToken. Each start method pairs with a cancel method
 * (onStart, onDestroy, onResume) that stops its listener and clears the caller.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class MacTokenPlatform extends PlatformBindingHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    MacTokenPlatform(AbstractPlatformBinder bindPlatform) {
        super(bindPlatform);
    }

    MacTokenPlatform(LoginPlatform loginPlatform) {
        super(loginPlatform);
    }

    MacTokenPlatform(ProfilePlatform profilePlatform) {
        super(profilePlatform);
    }

    /**
     * Filled by parseBundle and read by whichever start method runs next; params is rebuilt on
     * every parse.
     */
    String accessToken;
    String macKey;
    String tapVersion;
    HashMap<String, String> params;

    /**
     * extraParams may be null, and then params holds only the MAC key and the version.
     */
    private void parseBundle(Bundle data, Map<String, String> extraParams) {
        if (PatchProxy.proxy(new Object[]{data, extraParams}, this, changeQuickRedirect, false, "d46b530711899e2e84695b7aaa6d79aa") != null) {
            return;
        }
        accessToken = data.getString("access_token");
        macKey = data.getString("mac_key");
        tapVersion = data.getString("taptap_version");
        // A missing or empty version falls back to "v2".
        if (TextUtils.isEmpty(tapVersion)) {
            tapVersion = "v2";
        }
        // The MAC key goes in first so an extra entry with the same key replaces it. The version
        // goes in last so it beats any extra entry. For example, extras {mac_key=k2, a=b} with no
        // version in the Bundle give {mac_key=k2, a=b, taptap_version=v2}.
        params = new HashMap<>();
        params.put("mac_key", macKey);
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        params.put("taptap_version", tapVersion);
    }

    /**
     * 登录用
     */
    private LoginPlatform.LoginCallback requestListener;

    @Override
    void onCreate(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "1c41168bcc79aedb347d681dedb7cef1") != null) {
            return;
        }
        if (callbackHandler != null) {
            parseBundle(data, callbackHandler.extraParams);
            requestListener = callbackHandler.new LoginCallback();
            // The platform name is passed as null; the MAC key and version reach the server only
            // through params.
            callbackHandler.apiClient.authWithAccessToken(callbackHandler.appId, null, accessToken, 0L, params, requestListener);
        }
    }

    @Override
    void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "61732011166232b515fb80d14da545ff") != null) {
            return;
        }
        // Cancel and null the listener, then drop the caller so a later onCreate starts nothing.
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
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a78d04941a6cff1034caa957083c9927") != null) {
            return;
        }
        if (platformBinder != null) {
            // Binding parses with the binder's extras, so its params can differ from the login
            // path's.
            parseBundle(data, platformBinder.extraParams);
            webListener = platformBinder.new BindCallback();
            platformBinder.apiClient.authWithAccessToken(platformBinder.appId, null, accessToken, 0L, params, webListener);
        }
    }

    @Override
    void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "16c6112adb955f3548fcc1ed21faeee4") != null) {
            return;
        }
        // Stops the bind request and releases the binder.
        if (webListener != null) {
            webListener.cancel();
            webListener = null;
        }
        platformBinder = null;
    }

    private ProfilePlatform.ProfileCallback2 ssoListener;

    @Override
    void onRestoreState(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "b73b1a85fc9c181f70782166f92eb73a") != null) {
            return;
        }
        if (serviceHandler != null) {
            // Profile path builds params from the profile caller's extras and answers through
            // ProfileCallback2.
            parseBundle(data, serviceHandler.extraParams);
            ssoListener = serviceHandler.new ProfileCallback2();
            serviceHandler.apiClient.authWithAccessToken(serviceHandler.appId, null, accessToken, 0L, params, ssoListener);
        }
    }

    @Override
    void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3b3977a14e87818cc7ae11a0ed38ad6b") != null) {
            return;
        }
        // Cancels the profile listener and clears serviceHandler, ending this path.
        if (ssoListener != null) {
            ssoListener.cancel();
            ssoListener = null;
        }
        serviceHandler = null;
    }

    /**
     * A new handler is made per call unless a patch returns one.
     */
    public static class MacTokenPlatformFactory implements PlatformBindingHandler.PlatformHandlerFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PlatformBindingHandler create(LoginPlatform loginPlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{loginPlatform}, this, changeQuickRedirect, false,
                    "1beaca48f13349ffa12223f17d45b5e7");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new MacTokenPlatform(loginPlatform);
        }

        @Override
        public PlatformBindingHandler create(AbstractPlatformBinder bindPlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bindPlatform}, this, changeQuickRedirect, false,
                    "cbe8898ee5ae58fa0a2369730a862386");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new MacTokenPlatform(bindPlatform);
        }

        @Override
        public PlatformBindingHandler create(ProfilePlatform profilePlatform) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{profilePlatform}, this, changeQuickRedirect, false,
                    "242a9661f0917c76bcd05278a8ebc2d8");
            if (result != null) {
                return (PlatformBindingHandler) result.result;
            }
            return new MacTokenPlatform(profilePlatform);
        }
    }
}
