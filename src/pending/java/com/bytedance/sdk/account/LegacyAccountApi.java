/*
 * Declares a second set of account operations built around mobile numbers, verification codes,
 * captchas, tickets and sessions. Every method returns void and delivers its result through its
 * last argument. That argument is either a dedicated callback type or an AccountCallback typed to
 * the response class. Several operations have an overload that adds a Map of extra parameters, and
 * some of those Maps are raw rather than Map<String, String>.
 */
package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.call.ApiCall;
import com.bytedance.sdk.account.api.call.ApiCallback;
import com.bytedance.sdk.account.api.call.CallResult;
import com.bytedance.sdk.account.api.call.LoginApiCall;
import com.bytedance.sdk.account.api.callback.AccountActionCallback;
import com.bytedance.sdk.account.api.callback.AccountStatusCallback;
import com.bytedance.sdk.account.api.callback.CredentialCallback;
import com.bytedance.sdk.account.api.callback.SessionCallback;
import com.bytedance.sdk.account.api.callback.SmsCodeCallback;
import com.bytedance.sdk.account.api.callback.VerifyCallback;
import com.bytedance.sdk.account.api.response.AccountDetailResponse;
import com.bytedance.sdk.account.api.response.AccountInfoListResponse;
import com.bytedance.sdk.account.api.response.UserInfoResponse2;
import com.bytedance.sdk.account.mobile.thread.call.AccountRequestCallback;
import com.bytedance.sdk.account.mobile.thread.call.MobileBindCallback;
import com.bytedance.sdk.account.mobile.thread.call.MobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.MobileCodeCallback;
import com.bytedance.sdk.account.mobile.thread.call.MobileLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.MobileQueryCallback;

import java.util.Map;

public interface LegacyAccountApi {
    /**
     * type and account are passed as given; the overload below adds a Map<String, String> of extra
     * parameters.
     */
    void checkAccountStatus(int type, String account, AccountStatusCallback accountStatusCallback);

    void checkAccountStatus(int type, String account, Map<String, String> map, AccountStatusCallback accountStatusCallback);

    /**
     * Takes no input besides its callback, which is typed to CallResult.
     */
    void requestResult(ApiCallback<CallResult> apiCallback);

    void requestSession(String token, SessionCallback sessionCallback);

    void performAccountAction(String value, AccountActionCallback accountActionCallback);

    /**
     * requestUserInfo and requestLogin take the same mobile, code, type, scene and Map arguments.
     * They differ only in the AccountCallback's type: UserInfoResponse2 here, LoginApiCall for
     * requestLogin.
     */
    void requestUserInfo(String mobile, String code, int type, int scene, Map<String, String> map, AccountCallback<UserInfoResponse2> accountCallback);

    /**
     * sendSmsCode, sendMobileCode and resendMobileCode have identical argument lists apart from
     * the callback type. Their Map is raw, so the compiler checks neither key nor value types on
     * it.
     */
    void sendSmsCode(String mobile, String captcha, int type, Map map, String ticket, SmsCodeCallback smsCodeCallback);

    void sendMobileCode(String mobile, String captcha, int type, Map map, String ticket, MobileCodeCallback mobileCodeCallback);

    void verifyCredentials(String mobile, String code, CredentialCallback credentialCallback);

    void requestAccount(String mobile, String code, AccountRequestCallback accountRequestCallback);

    /**
     * The two mobileLogin overloads order their arguments differently. This one has scene before
     * ticket and a typed Map. The other has no scene, a raw Map after ticket and a trailing extra
     * string, so check positions when switching between them.
     */
    void mobileLogin(String mobile, String code, String captcha, int type, int scene, String ticket, Map<String, String> map, MobileLoginCallback mobileLoginCallback);

    void mobileLogin(String mobile, String code, String captcha, int type, String ticket, Map map, String extra, MobileLoginCallback mobileLoginCallback);

    void updateMobile(String mobile, String code, String captcha, MobileCallback mobileCallback);

    /**
     * bindMobileAccount and requestAccountDetail take mobile, code, password and captcha in the
     * same order. The Map overload of bindMobileAccount keeps that order and adds the Map before
     * the callback.
     */
    void bindMobileAccount(String mobile, String code, String password, String captcha, MobileBindCallback mobileBindCallback);

    void requestAccountDetail(String mobile, String code, String password, String captcha, Map<String, String> map, AccountCallback<AccountDetailResponse> accountCallback);

    void bindMobileAccount(String mobile, String code, String password, String captcha, Map<String, String> map, MobileBindCallback mobileBindCallback);

    /**
     * Delivers LoginApiCall, the same result type as requestLogin, but takes captcha where
     * requestLogin takes type and scene.
     */
    void login(String mobile, String code, String captcha, Map<String, String> map, AccountCallback<LoginApiCall> accountCallback);

    void requestAccount(String mobile, String code, Map<String, String> map, AccountRequestCallback accountRequestCallback);

    /**
     * Like the code-sending methods, this takes a raw Map followed by a ticket string.
     */
    void requestVerification(String mobile, String code, Map map, String ticket, VerifyCallback verifyCallback);

    /**
     * Same signature as renewSession below; only the method chosen tells the two requests apart.
     */
    void requestSession(String token, Map<String, String> map, SessionCallback sessionCallback);

    void queryMobile(String mobile, Map map, String ticket, MobileQueryCallback mobileQueryCallback);

    /**
     * requestApiCall and requestAccountInfoList take only a Map and an AccountCallback typed to
     * their response.
     */
    void requestApiCall(Map<String, String> map, AccountCallback<ApiCall> accountCallback);

    void requestLogin(String mobile, String code, int type, int scene, Map<String, String> map, AccountCallback<LoginApiCall> accountCallback);

    void resendMobileCode(String mobile, String captcha, int type, Map map, String ticket, MobileCodeCallback mobileCodeCallback);

    void changeMobile(String mobile, String code, String captcha, Map<String, String> map, MobileCallback mobileCallback);

    void renewSession(String token, Map<String, String> map, SessionCallback sessionCallback);

    void requestAccountInfoList(Map<String, String> map, AccountCallback<AccountInfoListResponse> accountCallback);
}
