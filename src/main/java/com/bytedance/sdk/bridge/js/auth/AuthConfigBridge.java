/*
 * Answers the JavaScript "config" and "app.config" calls by telling the page which bridge calls,
 * info and events it may use. It first checks a client id from the params and the page URL. A URL
 * that WebAuthManager's store allows gets code 1, and an http URL is looked up through the
 * PrivilegeCache with its host and the client id. Anything else gets code 0. A looked-up entry is
 * answered at once when the cache returns it, otherwise AuthConfigCallback replies later.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeChecker;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeCache;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeMethod;
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext;
import com.bytedance.sdk.bridge.js.util.UrlUtils;
import com.bytedance.sdk.bridge.model.BridgeContext2;
import com.bytedance.sdk.bridge.model.BridgeResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthConfigBridge extends PrivilegeMethod<String, AuthPrivilegeConfig> {
    public static final String codeKey = "code";

    /**
     * Uses AuthConfigFetcher as the cache, so lookups go to the config service and update the
     * shared host map.
     */
    public AuthConfigBridge() {
        super(new AuthConfigFetcher());
    }

    public AuthConfigBridge(PrivilegeCache<String, AuthPrivilegeConfig> cache) {
        super(cache);
    }

    /**
     * Replies only when the responder is a JsBridgeContext; otherwise no callback is sent. A false
     * return from fillAuthResult skips the reply here because AuthConfigCallback sends it instead.
     * Any exception, such as a JSONException from put, becomes an error result carrying whatever
     * was filled so far.
     */
    @Override
    @BridgeMethod(value = "config", privilege = "public")
    public void config(@BridgeContext BridgeContext2 responder, @BridgeParam("__all_params__") JSONObject params) {
        JSONObject result = new JSONObject();
        if (responder != null && responder instanceof JsBridgeContext) {
            try {
                if (fillAuthResult((JsBridgeContext) responder, params, result)) {
                    responder.callback(BridgeResult.Companion.createSuccessResult(result, "success"));
                }
            } catch (Exception e) {
                responder.callback(BridgeResult.Companion.createErrorResult("error", result));
            }
        }
    }

    /**
     * Same as {@link AuthConfigBridge#config}, exposed under the name "app.config".
     */
    @BridgeMethod(value = "app.config", privilege = "public")
    public void appConfig(@BridgeContext BridgeContext2 responder, @BridgeParam("__all_params__") JSONObject params) {
        config(responder, params);
    }

    /**
     * Returns true when result is complete and config should reply now, and false when the reply
     * is left to AuthConfigCallback.
     */
    private boolean fillAuthResult(JsBridgeContext responder, JSONObject params, JSONObject result) throws Exception {
        String client_id;
        if (params != null) {
            // has() picks the key, so a present but empty "client_id" wins:
            // {"client_id":"","clientID":"abc"} yields "" and code 0.
            if (params.has("client_id")) {
                client_id = params.optString("client_id");
            } else {
                client_id = params.optString("clientID");
            }
        } else {
            client_id = null;
        }

        if (TextUtils.isEmpty(client_id)) {
            result.put(codeKey, 0);
            return true;
        }
        String url = responder.getUrl();
        if (TextUtils.isEmpty(url)) {
            result.put(codeKey, 0);
            return true;
        }
        String host = null;
        try {
            // The host is used only as the partner_domain request parameter; the allow checks
            // below use the full URL.
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            result.put(codeKey, 0);
            return true;
        }
        PrivilegeChecker<String, AuthPrivilegeConfig> authStore = WebAuthManager.INSTANCE.getAuthStore();
        // A URL the store already allows returns code 1 with no call, info or event lists.
        if (authStore != null && authStore.isAllowed(url)) {
            result.put(codeKey, 1);
            return true;
        } else if (UrlUtils.isHttpUrl(url) && cache != null) {
            Map<String, String> prams_CollectBridgeData = new HashMap<>(2);
            prams_CollectBridgeData.put("partner_domain", host);
            prams_CollectBridgeData.put("client_id", client_id);
            // The full URL is the cache key, and a callback is built for every lookup, whether or
            // not an entry comes back at once.
            AuthPrivilegeConfig privilegeInfo = cache.fetch(url, prams_CollectBridgeData, new AuthConfigCallback(responder));
            // The result will be delivered later through the callback.
            if (privilegeInfo == null && responder.getWebView() != null) {
                return false;
            } else if (privilegeInfo != null) {
                result.put("call", privilegeInfo.callList);
                result.put("info", privilegeInfo.infoList);
                result.put("event", privilegeInfo.eventList);
                result.put(codeKey, 1);
                return true;
            } else {
                // No entry and no WebView also returns false, so config sends nothing now.
                return false;
            }
        } else {
            result.put(codeKey, 0);
            return true;
        }
    }

    /**
     * Delivers the deferred answer to the responder captured when the lookup started.
     */
    private static class AuthConfigCallback extends PrivilegeCache.CacheCallback<String, AuthPrivilegeConfig> {

        private BridgeContext2 responder;

        public AuthConfigCallback(BridgeContext2 responder) {
            this.responder = responder;
        }

        @Override
        public void onResult(AuthPrivilegeConfig authPrivilegeConfig) {
            onPrivilegeResult(authPrivilegeConfig);
        }

        public void onPrivilegeResult(AuthPrivilegeConfig authPrivilegeConfig) {
            // The base class handling runs before the responder is answered.
            super.onResult(authPrivilegeConfig);
            if (responder != null) {
                // A null config, which the fetcher passes on every failed response, becomes an
                // error result with an empty object.
                if (authPrivilegeConfig == null) {
                    responder.callback(BridgeResult.Companion.createErrorResult("error", new JSONObject()));
                } else {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("call", authPrivilegeConfig.callList);
                        result.put("info", authPrivilegeConfig.infoList);
                        result.put("event", authPrivilegeConfig.eventList);
                        result.put(codeKey, 1);
                    } catch (JSONException e) {

                    }
                    // A failed put is swallowed above, so this success reply may carry a partial
                    // result.
                    responder.callback(BridgeResult.Companion.createSuccessResult(result, "success"));
                }
            }
        }
    }
}
