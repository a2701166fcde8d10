/*
 * Tracks one authorization at a time in static state: authorize stores the caller's callback
 * behind a SoftReference, builds an AuthEvents.AuthListener from the Request and starts the open
 * API, and handleResponse later turns the result into onSuccess or, through notifyError, onError.
 * listenerRef and isIdle are shared by all callers, and every delivered result clears the
 * callback, so each callback fires at most once. Because the reference is soft, the callback can
 * be collected before the result arrives, in which case nothing is delivered.
 */
package com.bytedance.sdk.account.platform.toutiao;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.open.tt.api.TtOpenApi;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.bytedance.sdk.account.platform.base.LoginTracker;
import com.bytedance.sdk.account.platform.base.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.SoftReference;
import java.util.Set;

import org.json.JSONObject;

import tt.com.bytedance.sdk.account.common.model.AuthEvents;

/**
 * Dispatches Toutiao authorization results to the registered callback.
 */
public class TtAuthDispatcher {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Null when no callback is pending; cleared after every handled result, every failed start,
     * and by clearListener.
     */
    private static SoftReference<AuthCallback> listenerRef;
    /**
     * Set to false at the start of every authorize call, including calls that fail, and back to
     * true only in handleResponse; TtPlatform.onActivityResult reads it to spot an unfinished
     * authorization.
     */
    public static boolean isIdle = true;

    public static final String NULL_RESPONSE = "response null";
    public static final String INVALID_RESPONSE = "invalid_response";

    private static final String PLATFORM_NAME = "toutiao";

    /**
     * Returns false when openApi is null or any step throws; a null request fails on
     * request.scopes inside the try and so also yields false. Otherwise the result is whatever
     * startAuthorize returns.
     */
    public static boolean authorize(Activity activity, TtOpenApi openApi, Request request, AuthCallback listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, openApi, request, listener}, null, redirectTarget, true, "e99d429556723c9e02a37534cb554402");
        if (result != null) {
            return (Boolean) result.result;
        }
        isIdle = false;
        try {
            if (openApi == null) {
                listenerRef = null;
                return false;
            }
            listenerRef = new SoftReference<AuthCallback>(listener);
            AuthEvents.AuthListener authListener = new AuthEvents.AuthListener();
            // Each scope set becomes one comma-joined string; a null or empty result leaves the
            // matching listener field at its default.
            String scopes = joinScopes(request.scopes);
            String optional = joinScopes(request.optionalScopes);
            String additional = joinScopes(request.additionalScopes);
            String redirectScheme = request.redirectScheme;
            String extra = request.extra;
            if (!TextUtils.isEmpty(scopes)) {
                authListener.scope = scopes;
            }
            if (!TextUtils.isEmpty(optional)) {
                authListener.optionalScope = optional;
            }
            if (!TextUtils.isEmpty(additional)) {
                authListener.additionalScope = additional;
            }
            if (!TextUtils.isEmpty(extra)) {
                authListener.extra = extra;
            }
            if (!TextUtils.isEmpty(redirectScheme)) {
                authListener.redirectScheme = redirectScheme;
            }
            // Copied even when null, unlike the string fields above.
            authListener.extras = request.extras;
            return openApi.startAuthorize(activity, authListener);
        } catch (Exception ex) {
            ex.printStackTrace();
            listenerRef = null;
            return false;
        }
    }

    /**
     * Returns null for a null or empty set, skips null or empty entries, and joins the rest with
     * commas in the set's iteration order, so {"a", "", "b"} gives "a,b" and a set holding only ""
     * gives "".
     */
    private static String joinScopes(Set<String> scopes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scopes}, null, redirectTarget, true, "c240357ffb83ddd91ebcea3011227f29");
        if (result != null) {
            return (String) result.result;
        }
        if (scopes == null || scopes.isEmpty()) {
            return null;
        }
        StringBuilder strings = new StringBuilder();
        for (String scope: scopes) {
            if (TextUtils.isEmpty(scope)) {
                continue;
            }
            strings.append(scope);
            strings.append(",");
        }
        // Drops the trailing comma the loop always appends: "a,b," becomes "a,b".
        return strings.length() > 0 ? strings.substring(0, strings.length() - 1) : "";
    }

    /**
     * Marks the dispatcher idle, then picks one outcome: errorCode 0 with a non-empty authCode
     * calls onSuccess with a Bundle of auth_code, state, grantedPermissions and extras; errorCode
     * 0 without a code reports INVALID_RESPONSE; any other code is passed through with errorMsg.
     */
    public static void handleResponse(AuthEvents.Response response) {
        if (PatchProxy.proxy(new Object[]{response}, null, redirectTarget, true, "9cbf25de6ab8fa5d62b23924867733a9") != null) {
            return;
        }
        isIdle = true;
        if (response == null) {
            notifyError(Integer.MAX_VALUE, NULL_RESPONSE, null);
            return;
        }
        int err = response.errorCode;
        if (err == 0) {
            String code = response.authCode;
            String state = response.state;
            String permission = response.grantedPermissions;
            try {
                if (!(code == null || TextUtils.isEmpty(code))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("auth_code", code);
                    bundle.putString("state", state);
                    bundle.putString("grantedPermissions", permission);
                    bundle.putBundle("extras", response.extras);
                    AuthCallback callback = listenerRef != null ? listenerRef.get() : null;
                    // Cleared before onSuccess runs, so the same callback cannot be notified
                    // twice.
                    listenerRef = null;
                    // If the callback was already collected, the success is dropped with no
                    // tracking and no error.
                    if (callback != null) {
                        LoginTracker.trackResult(PLATFORM_NAME, 1, null, null, false, null);
                        callback.onSuccess(bundle);
                    }
                    return;
                }
            } catch (Exception ex) {
                // If onSuccess throws, the callback is already cleared, so no onError follows.
                ex.printStackTrace();
            }
            // Reached when errorCode is 0 but authCode is null or empty, or after an exception in
            // the success branch.
            notifyError(Integer.MAX_VALUE, INVALID_RESPONSE, response.extras);
        } else {
            notifyError(err, response.errorMsg, response.extras);
        }
    }

    /**
     * Delivers nothing when the callback is absent or collected, yet always clears listenerRef at
     * the end. The Bundle's entries are copied into a JSONObject for LoginTracker, while the
     * Bundle itself goes on the AuthError.
     */
    private static void notifyError(int error, String subError, Bundle extra) {
        if (PatchProxy.proxy(new Object[]{error, subError, extra}, null, redirectTarget, true, "3a7cf354661cf22524e8748a77bf1c81") != null) {
            return;
        }
        if (listenerRef != null && listenerRef.get() != null) {
            AuthError authError = new AuthError(error, subError);
            // -2 marks a cancelled authorization
            if (error == -2) {
                authError.isCancel = true;
            }
            JSONObject extraMap = new JSONObject();
            if (extra != null) {
                authError.extras = extra;
                try {
                    // A failure partway leaves extraMap with the keys copied so far; tracking and
                    // onError still go ahead.
                    for (String key: extra.keySet()) {
                        extraMap.put(key, extra.get(key));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            LoginTracker.trackResult(PLATFORM_NAME, 0, authError.errorCode, authError.errorMsg, authError.isCancel, extraMap);
            listenerRef.get().onError(authError);
        }
        listenerRef = null;
    }

    /**
     * Drops the pending callback without changing isIdle.
     */
    public static void clearListener() {
        listenerRef = null;
    }
}
