/*
 * Declares the account operations that callers use, each with a callback. Every method returns
 * void and reports its outcome only through the callback passed last. Many operations come in
 * pairs or triples: a short form, and a form that also takes a Map of extra string parameters.
 * SdkAccountImpl in this document runs the short forms by supplying null or 0 for the missing
 * arguments to the same job. The email, code-login and account-update groups mainly differ in
 * which identifier slot receives the account string.
 */
package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.callback.BindPhoneCallback;
import com.bytedance.sdk.account.api.callback.CaptchaCallback;
import com.bytedance.sdk.account.api.callback.CodeLoginCallback;
import com.bytedance.sdk.account.api.callback.EmailCallback;
import com.bytedance.sdk.account.api.callback.LogoutCallback;
import com.bytedance.sdk.account.api.callback.PasswordCallback;
import com.bytedance.sdk.account.api.callback.RegisterPhoneCallback;
import com.bytedance.sdk.account.api.callback.ResetPasswordCallback;
import com.bytedance.sdk.account.api.callback.SendCodeCallback;
import com.bytedance.sdk.account.api.callback.SmsLoginCallback;
import com.bytedance.sdk.account.api.callback.ThirdPartyLoginCallback;
import com.bytedance.sdk.account.api.callback.UserInfoCallback;
import com.bytedance.sdk.account.api.callback.VerifyTokenCallback;
import com.bytedance.sdk.account.api.response.AccountInfoResponse;
import com.bytedance.sdk.account.mobile.thread.call.MobileCallback;

import java.util.Map;

public interface AccountApi {
    public void getUserInfo(UserInfoCallback userInfoCallback);

    /**
     * There is no dedicated callback type here; the response comes back through the generic
     * AccountCallback, typed to AccountInfoResponse.
     */
    public void getAccountInfo(Map<String, String> map, AccountCallback<AccountInfoResponse> accountDetailApiCallback);

    /**
     * In SdkAccountImpl, verifyToken goes into the first ResetPasswordJob argument with a null
     * Map. The Map overload further down puts a username into that same position.
     */
    public void resetPassword(String verifyToken, ResetPasswordCallback resetPasswordCallback);

    /**
     * SdkAccountImpl serves this call with SendCodeJob, passing the token as its only value
     * argument.
     */
    public void verifyToken(String token, VerifyTokenCallback verifyTokenCallback);

    /**
     * All three passwordLogin overloads start PasswordLoginJob. This one passes a null
     * extendParams, the next passes the Map, and the url form uses a create method that takes url
     * as an extra argument.
     */
    public void passwordLogin(String mobile, String password, String code, PasswordCallback loginByPasswordCallback);

    public void passwordLogin(String mobile, String password, String code, Map<String, String> extendParams, PasswordCallback loginByPasswordCallback);

    /**
     * Takes the same arguments as passwordLogin plus sid, but runs BindThirdPartyJob. The result
     * still arrives through a PasswordCallback.
     */
    public void bindThirdParty(String mobile, String password, String code, String sid, Map<String, String> extendParams, PasswordCallback loginByPasswordCallback);

    public void passwordLogin(String mobile, String password, String code, String url, Map<String, String> extendParams, PasswordCallback loginByPasswordCallback);

    /**
     * The three emailRequestBy methods pass the account to EmailJob in its first, second or third
     * identifier slot, with null in the other two. Password and code follow unchanged.
     */
    public void emailRequestByMobile(String account,String password, String code, EmailCallback emailCallback);

    public void emailRequestByEmail(String account,String password, String code,EmailCallback emailCallback);

    public void emailRequestByUsername(String account, String password, String code, EmailCallback emailCallback);

    public void thirdPartyLogin(String mobile, String code, ThirdPartyLoginCallback thirdPartyLoginCallback);

    /**
     * Each updateAccountBy method first passes 5, 4 or 3 and the account to SaveService.save, then
     * starts AccountUpdateThread. All three report through MobileCallback.
     */
    public void updateAccountByUsername(String account, String password, String code, String sid,MobileCallback mobileCallback);

    public void updateAccountByEmail(String account,String password, String code,String sid,MobileCallback mobileCallback);

    public void updateAccountByMobile(String account, String password, String code, String sid,MobileCallback mobileCallback);

    /**
     * The callback-only form forwards to the Map form with null, so a call through it passes both
     * methods' PatchProxy checks.
     */
    public void logout(LogoutCallback logoutCallback);

    public void logout(Map<String, String> extendParams, LogoutCallback logoutCallback);

    public void smsLogin(String mobile, String code, SmsLoginCallback smsLoginCallback);

    public void sendCode(String mobile, SendCodeCallback sendCodeCallback);

    /**
     * The two-argument sendCode is the same as calling this one with autoRead 0 and null for
     * multiAccount and sendCodeParams.
     */
    public void sendCode(String mobile, int autoRead, String multiAccount, Map<String, String> sendCodeParams, SendCodeCallback sendCodeCallback);

    /**
     * Carried out by VerifyCaptchaJob; the short form forwards here with a null Map.
     */
    public void registerPhone(String mobile, String code, RegisterPhoneCallback registerPhoneCallback);

    /**
     * The three-argument bindPhone passes 0 for autoRead and null for multiAccount and
     * extendParams to the same BindPhoneJob.
     */
    public void bindPhone(String mobile, String code, int autoRead, String multiAccount,
                  Map<String, String> extendParams, BindPhoneCallback bindPhoneCallback);

    public void bindPhone(String mobile, String code, BindPhoneCallback bindPhoneCallback);

    public void thirdPartyLogin(String mobile, String code, Map<String, String> extendParams, ThirdPartyLoginCallback thirdPartyLoginCallback);

    /**
     * Both requestCaptcha forms end in CaptchaJob; this one forwards with a null Map.
     */
    public void requestCaptcha(String mobile, String code, CaptchaCallback captchaCallback);

    public void requestCaptcha(String mobile, String code, Map<String, String> extendParams, CaptchaCallback captchaCallback);

    public void registerPhone(String mobile, String code, Map<String, String> extendParams, RegisterPhoneCallback registerPhoneCallback);

    /**
     * Both resetPassword overloads take a String first. Overload resolution on the Map argument,
     * not the parameter name, decides whether that String is treated as a token or a username.
     */
    public void resetPassword(String username, Map<String, String> extandParams, ResetPasswordCallback resetPasswordCallback);

    /**
     * Runs ProfileJob, yet it reports through the same ResetPasswordCallback type that
     * resetPassword uses.
     */
    public void updateProfile(String username, Map<String, String> extandParams, ResetPasswordCallback resetPasswordCallback);

    /**
     * Each codeLoginBy short form forwards with a null Map to its long form. The long form puts
     * the account into CodeLoginJob's first, second or third identifier slot.
     */
    public void codeLoginByMobile(String account, String password, String code, CodeLoginCallback smsLoginCallback);

    public void codeLoginByMobile(String account, String password, String code, Map<String, String> extendParams, CodeLoginCallback smsLoginCallback);

    public void codeLoginByEmail(String account, String password, String code, CodeLoginCallback smsLoginCallback);

    public void codeLoginByEmail(String account, String password, String code, Map<String, String> extendParams, CodeLoginCallback smsLoginCallback);

    public void codeLoginByUsername(String account, String password, String code, Map<String, String> extendParams, CodeLoginCallback smsLoginCallback);

    public void codeLoginByUsername(String account, String password, String code, CodeLoginCallback smsLoginCallback);
}
