/*
 * Declares third-party and token based login, bind, rebind and verify operations, plus requests
 * that carry a grant type, a client key and tokens. Every method returns void and reports its
 * outcome through the callback in last position. Most names come in families that differ only by
 * callback interface, by raw versus typed extras Map, or by an inserted String or long parameter,
 * so the static argument types choose the overload at compile time.
 */
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.AccountCallback;
import com.bytedance.sdk.account.api.call.ApiCall;
import com.bytedance.sdk.account.api.call.ApiCallback;
import com.bytedance.sdk.account.api.call.AuthorizeApiCall;
import com.bytedance.sdk.account.api.call.LoginApiCall;
import com.bytedance.sdk.account.api.callback.LoginApiCallback;
import com.bytedance.sdk.account.api.response.AuthCodeResponse;
import com.bytedance.sdk.account.api.response.AuthTokenResponse;
import com.bytedance.sdk.account.api.response.ResponseCode70002;
import com.bytedance.sdk.account.api.response.ResponseCode70003;
import com.bytedance.sdk.account.api.response.SsoTokenResponse;
import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileCallback;
import com.ss.android.account.AuthorizeApiCallback;

import java.util.Map;

public interface AccountQueryApi {

    void requestLoginInfo(LoginApiCallback callback);

    /**
     * Of the three queryAccountInfo forms, only the extras form has three parameters, so
     * queryAccountInfo(p, null, cb) selects it.
     */
    void queryAccountInfo(String platform, int type, String scene, ApiCallback<ApiCall> apiCallback);

    void queryAccountInfo(String platform, ApiCallback<ApiCall> apiCallback);

    /**
     * In this family a String placed after expiresIn is the openId, while the code overloads put
     * their String before expiresIn: authLogin(id, p, tok, 3600L, "x", ...) passes "x" as openId,
     * but authLogin(id, p, tok, "x", 3600L, ...) passes it as code.
     */
    void authLogin(String platformAppId, String platform, String accessToken, long expiresIn, String openId,
           Map extras, ApiCallback<LoginApiCall> callback);

    void authLogin(String platformAppId, String platform, String accessToken, long expiresIn, String openId,
           Map extras, AuthorizeApiCallback callback);

    void authLogin(String platformAppId, String platform, String accessToken, long expiresIn, Map extras,
           ApiCallback<LoginApiCall> callback);

    /**
     * A raw Map and Map<String, String> have the same erasure, so two overloads cannot differ by
     * that alone, and the callback type is what keeps this one apart from its neighbours.
     */
    void authLogin(String platformAppId, String platform, String accessToken, long expiresIn,
           Map<String, String> extras, OauthProfileCallback callback);

    void authLogin(String platformAppId, String platform, String accessToken, long expiresIn, Map extras,
           AuthorizeApiCallback callback);

    void authLogin(String platformAppId, String platform, String accessToken, String code, long expiresIn,
           Map extras, ApiCallback<LoginApiCall> callback);

    void authLogin(String platformAppId, String platform, String accessToken, String code, long expiresIn,
           Map<String, String> extras, OauthProfileCallback callback);

    void authLogin(String platformAppId, String platform, String accessToken, String code, long expiresIn,
           Map extras, AuthorizeApiCallback callback);

    void authorize(String platformAppId, String platform, String accessToken, String code, String scope,
           long expiresIn, Map extras, ApiCallback<AuthorizeApiCall> callback);

    /**
     * In this widest form, code, scope, openId and unionId come before expiresIn and refreshToken
     * and profileKey come after it, all as Strings, so swapping neighbouring arguments still
     * compiles.
     */
    void authLogin(String platformAppId, String platform, String accessToken, String code, String scope,
           String openId, String unionId, long expiresIn, String refreshToken, String profileKey,
           Map<String, String> extras, AuthorizeApiCallback callback);

    /**
     * The long form takes clientSecret third and accessToken fourth; the short requestAuthInfo
     * below drops clientSecret, so there accessToken is third.
     */
    void requestAuthInfo(String grantType, String clientKey, String clientSecret, String accessToken,
           String refreshToken, String scope, Map<String, String> extras,
           AccountCallback<ResponseCode70003> callback);

    void requestOauthProfile(String grantType, String clientKey, String clientSecret, String accessToken,
           String refreshToken, String scope, Map<String, String> extras, OauthProfileCallback callback);

    /**
     * Takes the same parameters as the long requestAuthInfo, minus scope.
     */
    void requestAuthToken(String grantType, String clientKey, String clientSecret, String accessToken,
           String refreshToken, Map<String, String> extras, AccountCallback<AuthTokenResponse> callback);

    void authLogin(String platformAppId, String platform, String accessToken, String code,
           Map<String, String> extras, AuthorizeApiCallback callback);

    /**
     * isWeak and isManual are adjacent booleans, so swapping them still compiles.
     */
    void mobileAuthLogin(String loginType, String clientKey, String accessToken, String phone, boolean isWeak,
           boolean isManual, Map extras, ApiCallback<LoginApiCall> callback);

    void mobileAuthLogin(String loginType, String clientKey, String accessToken, String phone, boolean isWeak,
           boolean isManual, Map<String, String> extras, AccountCallback<LoginApiCall> callback);

    void tokenLogin(String platform, String accessToken, String ticket, Map<String, String> extras,
           ApiCallback<LoginApiCall> callback);

    void requestAuthInfo(String grantType, String clientKey, String accessToken, Map<String, String> extras,
           AccountCallback<ResponseCode70003> callback);

    void requestSsoToken(String clientKey, String scope, Map<String, String> extras,
           AccountCallback<SsoTokenResponse> callback);

    void queryAccountInfo(String platform, Map<String, String> extras, ApiCallback<ApiCall> apiCallback);

    void authLogin(String platform, Map extras, AuthorizeApiCallback callback);

    void requestAuthCode(Map<String, String> extras, AccountCallback<AuthCodeResponse> callback);

    /**
     * authBind repeats the parameter layouts of the authLogin overloads above, so the same rules
     * on argument order apply.
     */
    void authBind(String platformAppId, String platform, String accessToken, long expiresIn, String openId,
           Map extras, AuthorizeApiCallback callback);

    void authBind(String platformAppId, String platform, String accessToken, long expiresIn, Map extras,
           ApiCallback<LoginApiCall> callback);

    void authBind(String platformAppId, String platform, String accessToken, long expiresIn,
           Map<String, String> extras, OauthProfileCallback callback);

    void authBind(String platformAppId, String platform, String accessToken, long expiresIn, Map extras,
           AuthorizeApiCallback callback);

    void mobileAuthBind(String loginType, String clientKey, String accessToken, String phone, boolean isWeak,
           boolean isManual, Map<String, String> extras, AccountCallback<LoginApiCall> callback);

    /**
     * tokenBind takes a raw Map, while tokenLogin takes Map<String, String>; their other
     * parameters match.
     */
    void tokenBind(String platform, String accessToken, String ticket, Map extras,
           ApiCallback<LoginApiCall> callback);

    void requestAuthStatus(String grantType, String clientKey, String accessToken, Map<String, String> extras,
           AccountCallback<ResponseCode70002> callback);

    /**
     * authRebind and authSwitchBind each come in an ApiCallback<LoginApiCall> form and an
     * AuthorizeApiCallback form, while authVerify has only the ApiCallback form.
     */
    void authRebind(String platformAppId, String platform, String accessToken, long expiresIn, Map extras,
           ApiCallback<LoginApiCall> callback);

    void authRebind(String platformAppId, String platform, String accessToken, long expiresIn, Map extras,
           AuthorizeApiCallback callback);

    void authSwitchBind(String platformAppId, String platform, String accessToken, long expiresIn, Map extras,
           ApiCallback<LoginApiCall> callback);

    void authSwitchBind(String platformAppId, String platform, String accessToken, long expiresIn, Map extras,
           AuthorizeApiCallback callback);

    void authVerify(String platformAppId, String platform, String accessToken, long expiresIn, Map extras,
           ApiCallback<LoginApiCall> callback);
}
