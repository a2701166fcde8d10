/*
 * Each entry point packs the platform's authorization fields into a Bundle and hands it to send.
 * send adds the platform app id and extras, chooses the SignInHost call from the callback type and
 * mode, and wraps the ApiResponse. It then dispatches the result to the callback before returning.
 * One lazily created instance is shared, and it holds no per-call state.
 */
package com.bytedance.sdk.account.impl;

import android.os.Bundle;

import com.bytedance.sdk.account.BindApiCallback;
import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.bytedance.sdk.account.api.call.AccountCallbackHandler;
import com.bytedance.sdk.account.api.call.ApiCallback;
import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileCallback;
import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileMethod;
import com.bytedance.sdk.account.platform.SignInHost;
import com.ss.android.account.AccountBindCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The sign-in server's client for third-party platforms: hands a platform's authorization (auth
 * code, access token, token and secret) with the platform app id and extra parameters to the
 * server. What the server does follows the callback: a login callback signs in, a bind callback
 * binds the platform account to the signed-in user, a profile callback fetches the platform
 * account's profile.
 */
public class AccountApiImpl {
    /** What the server is asked: as the callback tells, a bind, or a bind that takes the account over. */
    private static final int BY_CALLBACK = 0;
    private static final int BIND = 1;
    /**
     * Only this mode passes true as the force flag to bindPlatform.
     */
    private static final int FORCED_BIND = 2;
    /**
     * volatile lets the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile AccountApiImpl instance;

    public static AccountApiImpl getInstance() {
        if (instance == null) {
            synchronized (AccountApiImpl.class) {
                // Checked again under the lock so two threads that both passed the first check
                // create only one instance.
                if (instance == null) {
                    instance = new AccountApiImpl();
                }
            }
        }
        return instance;
    }

    public void authWithCode(String appId, String platform, String authCode, long expiresIn,
                             Map<String, String> extras, ApiCallback callback) {
        // expiresIn of 0 or below leaves expires_in out of the request.
        send(appId, platform, auth("auth_code", authCode, null, null, expiresIn), extras, BY_CALLBACK, callback);
    }

    /** The offline form: the code goes to the server as it is, for a login that need not be online. */
    public void authWithCodeDirectly(String authCode, String appId, String platform, Map<String, String> extras,
                                     ApiCallback callback) {
        authWithCode(appId, platform, authCode, 0L, extras, callback);
    }

    public void authWithCodeAndFlags(String appId, String platform, String authCode, String accessToken,
                                     boolean forceRefresh, boolean forceNewSession,
                                     Map<String, String> extras, ApiCallback callback) {
        Bundle auth = auth("auth_code", authCode, "access_token", accessToken, 0);
        // The flags go as "1" or "0" strings, since auth holds only strings.
        auth.putString("force_refresh", forceRefresh ? "1" : "0");
        auth.putString("force_new_session", forceNewSession ? "1" : "0");
        send(appId, platform, auth, extras, BY_CALLBACK, callback);
    }

    public void authWithCodeDetailed(String appId, String platform, String authCode, String accessToken,
                                     String openId, String refreshToken, String scope, long expiresIn,
                                     String profileKey, String state, Map<String, String> extras,
                                     ApiCallback callback) {
        Bundle auth = auth("auth_code", authCode, "access_token", accessToken, expiresIn);
        auth.putString("open_id", openId);
        send(appId, platform, auth, extras, BY_CALLBACK, callback);
    }

    public void authWithCodeOrToken(String appId, String platform, String authCode, String token,
                                    long expiresIn, Map<String, String> extras, ApiCallback callback) {
        // Both keys are always put, even when one value is null.
        send(appId, platform, auth("auth_code", authCode, "access_token", token, expiresIn), extras, BY_CALLBACK,
                callback);
    }

    public void authWithAccessToken(String appId, String platform, String accessToken, long expiresIn,
                                    Map<String, String> extras, ApiCallback callback) {
        send(appId, platform, auth("access_token", accessToken, null, null, expiresIn), extras, BY_CALLBACK, callback);
    }

    public void accessTokenLogin(String appId, String platform, String accessToken, long expiresIn,
                                 Map<String, String> extras, ApiCallback callback) {
        // The same request as authWithAccessToken, like the three methods that follow.
        authWithAccessToken(appId, platform, accessToken, expiresIn, extras, callback);
    }

    public void loginWithAccessToken(String appId, String platform, String accessToken, long expiresIn,
                                     Map<String, String> extras, ApiCallback callback) {
        authWithAccessToken(appId, platform, accessToken, expiresIn, extras, callback);
    }

    public void bindWithAccessToken(String appId, String platform, String accessToken, long expiresIn,
                                    Map<String, String> extras, ApiCallback callback) {
        // What happens is chosen in send by the callback, not by this method's name. A
        // BindApiCallback binds, an OauthProfileCallback fetches a profile, and any other callback
        // signs in.
        authWithAccessToken(appId, platform, accessToken, expiresIn, extras, callback);
    }

    public void fetchProfileWithAccessToken(String appId, String platform, String accessToken, long expiresIn,
                                            Map<String, String> extras, ApiCallback callback) {
        authWithAccessToken(appId, platform, accessToken, expiresIn, extras, callback);
    }

    public void authWithTokenAndSecret(String appId, String platform, String accessToken, String secret,
                                       long expiresIn, Map<String, String> extras, ApiCallback callback) {
        // The secret travels as access_token_secret beside the token.
        send(appId, platform, auth("access_token", accessToken, "access_token_secret", secret, expiresIn),
                extras, BY_CALLBACK, callback);
    }

    /** Binds after a confirmed conflict (1030): the platform account moves to this user. */
    public void bindByToken(String appId, String platform, String accessToken, long expiresIn, String openId,
                            Map<String, String> headers, BindApiCallback callback) {
        // FORCED_BIND routes to bindPlatform with force true whatever the callback type; the
        // headers are merged in like extras.
        Bundle auth = auth("access_token", accessToken, "open_id", openId, expiresIn);
        send(appId, platform, auth, headers, FORCED_BIND, callback);
    }

    /** Rebinds after a confirmed conflict (1041): this user's account of the platform is replaced. */
    public void rebindByToken(String platform, String appId, String accessToken, String openId,
                              boolean forceRefresh, boolean showDialog, Map<String, String> extras,
                              BindApiCallback callback) {
        // This method takes platform before appId, the reverse of send, so the two are swapped
        // back here.
        send(appId, platform, auth("access_token", accessToken, "open_id", openId, 0), extras, FORCED_BIND, callback);
    }

    /** Binds the platform account of an auth code or access token to the signed-in user. */
    public void bindWithAuth(String platform, String appId, String authCode, String accessToken,
                             boolean needConfirm, boolean showDialog, Map<String, String> extras,
                             ApiCallback callback) {
        // BIND routes to bindPlatform without force, even for a plain ApiCallback.
        send(appId, platform, auth("auth_code", authCode, "access_token", accessToken, 0), extras, BIND, callback);
    }

    /** Confirms a bind the server refused for a conflict (1030), by the conflict's token. */
    public void confirmAuth(String appId, String platform, String conflictToken, long expiresIn, String openId,
                            Map<String, String> extras, ApiCallback callback) {
        if (callback != null) {
            // Only the conflict token reaches the server, and the request is made only when a
            // callback is given.
            callback.dispatch(handler(SignInHost.confirmBind(conflictToken)));
        }
    }

    /**
     * When key2 is null, only the first pair is put. For example, ("access_token", "t", null,
     * null, 3600) yields access_token=t and expires_in="3600".
     */
    private static Bundle auth(String key, String value, String key2, String value2, long expiresIn) {
        Bundle auth = new Bundle();
        auth.putString(key, value);
        if (key2 != null) {
            auth.putString(key2, value2);
        }
        if (expiresIn > 0) {
            auth.putString("expires_in", String.valueOf(expiresIn));
        }
        return auth;
    }

    @SuppressWarnings("unchecked")
    private void send(String appId, String platform, Bundle auth, Map<String, String> extras, int mode,
                      ApiCallback callback) {
        // Extras are put after the app id and auth fields, so an extra with the same key
        // overwrites them.
        auth.putString("platform_app_id", appId);
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                auth.putString(entry.getKey(), entry.getValue());
            }
        }
        AccountApiCall answer;
        // Checked first, so a profile callback wins even in BIND or FORCED_BIND mode.
        if (callback instanceof OauthProfileCallback) {
            answer = profile(SignInHost.platformProfile(platform, auth), auth);
        } else if (mode != BY_CALLBACK || callback instanceof AccountBindCallback
                || callback instanceof BindApiCallback) {
            // Reached for any non-zero mode or a bind callback type; force is true only for
            // FORCED_BIND.
            answer = handler(SignInHost.bindPlatform(platform, auth, mode == FORCED_BIND));
        } else {
            // Plain sign-in: mode BY_CALLBACK with any other callback type.
            answer = handler(SignInHost.signIn(platform, auth));
        }
        // With a null callback the request is still made and the answer is dropped.
        if (callback != null) {
            // dispatch does nothing once the callback is cancelled; otherwise it calls onResult or
            // onError by the call's success flag.
            callback.dispatch(answer);
        }
    }

    private static AccountCallbackHandler handler(ApiResponse answer) {
        // Every response field is copied across; the conflict fields are taken from the response's
        // extras.
        AccountCallbackHandler handler = new AccountCallbackHandler(answer.success, answer.g);
        handler.error = answer.error;
        handler.errorMsg = answer.errorMsg;
        handler.detailErrorMsg = answer.detailErrorMsg;
        handler.extras = answer.extras;
        handler.aY = answer.aY;
        handler.f = answer.f;
        handler.h = answer.h;
        handler.i = answer.i;
        handler.j = answer.j;
        // Without extras the three conflict fields stay unset.
        if (answer.extras != null) {
            handler.conflictToken = answer.extras.getString("conflict_token");
            handler.conflictTitle = answer.extras.getString("conflict_title");
            handler.conflictDescription = answer.extras.getString("conflict_description");
        }
        return handler;
    }

    /**
     * The profile is filled only on success. open_id comes from the response, and the access token
     * from the sent bundle, so it is null when only an auth code was sent.
     */
    private static OauthProfileMethod profile(ApiResponse answer, Bundle auth) {
        OauthProfileMethod method = new OauthProfileMethod(answer.success, answer.g);
        method.i = answer.errorMsg;
        if (answer.success) {
            method.openId = answer.extras.getString("open_id");
            method.accessToken = auth.getString("access_token");
            method.profile = new JSONObject();
            try {
                method.profile.put("open_id", method.openId);
                // user_id is added only when aY is present. A JSONException is printed and the
                // profile keeps the keys already put.
                if (answer.aY != null) {
                    method.profile.put("user_id", answer.aY.e());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return method;
    }
}
