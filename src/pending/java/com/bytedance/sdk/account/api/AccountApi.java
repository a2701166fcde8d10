/*
 * Declares the verification-code, mobile, email, password, token and device operations an
 * implementation must provide, from sending codes through login, binding, password changes, logout
 * and status checks. Every method returns void and takes its callback as the last parameter, so
 * results come back only through that callback. Most names are heavily overloaded, and the
 * compiler picks the overload from the argument count and the static types, so parameter order and
 * null literals decide which method runs. Several older overloads are marked @Deprecated.
 */
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.AccountCallback;
import com.bytedance.sdk.account.api.call.ApiCallback;
import com.bytedance.sdk.account.api.call.LoginApiCall;
import com.bytedance.sdk.account.api.call.UserInfoApiCall;
import com.bytedance.sdk.account.api.callback.AccountCancelCallback;
import com.bytedance.sdk.account.api.callback.AccountInfoCallback;
import com.bytedance.sdk.account.api.callback.BindEmailCallback;
import com.bytedance.sdk.account.api.callback.ChangeEmailCallback;
import com.bytedance.sdk.account.api.callback.CheckMobileCallback;
import com.bytedance.sdk.account.api.callback.CommonCallback;
import com.bytedance.sdk.account.api.callback.DeviceLoginCallback;
import com.bytedance.sdk.account.api.callback.EmailCodeLoginCallback;
import com.bytedance.sdk.account.api.callback.EmailPasswordCallback;
import com.bytedance.sdk.account.api.callback.LoginInfoCallback;
import com.bytedance.sdk.account.api.callback.LoginStatusCallback;
import com.bytedance.sdk.account.api.callback.LogoutApiCallback;
import com.bytedance.sdk.account.api.callback.QueryCallback;
import com.bytedance.sdk.account.api.callback.SafeVerifyCallback;
import com.bytedance.sdk.account.api.callback.SendEmailCodeCallback;
import com.bytedance.sdk.account.api.callback.SwitchAccountCallback;
import com.bytedance.sdk.account.api.callback.VerifyEmailCallback;
import com.bytedance.sdk.account.mobile.thread.call.AccountLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.BindLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.BindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.BindPlatformCallback;
import com.bytedance.sdk.account.mobile.thread.call.ChangeMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.ChangePasswordCallback;
import com.bytedance.sdk.account.mobile.thread.call.CheckCodeCallback;
import com.bytedance.sdk.account.mobile.thread.call.EmailLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.EmailRegisterCallback;
import com.bytedance.sdk.account.mobile.thread.call.LoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.MobileLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.PasswordLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.ResetPasswordCallback;
import com.bytedance.sdk.account.mobile.thread.call.SendCodeCallback;
import com.bytedance.sdk.account.mobile.thread.call.SetPasswordCallback;
import com.bytedance.sdk.account.mobile.thread.call.SmsCodeCallback;
import com.bytedance.sdk.account.mobile.thread.call.TicketLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.UnbindPlatformCallback;
import com.bytedance.sdk.account.mobile.thread.call.ValidateCodeCallback;

import java.util.Map;

public interface AccountApi {

    /**
     * ERROR_CODE_BASE equals ApiResultCode.CODE_1001; as an interface field it is implicitly
     * public static final and is inlined into callers at compile time.
     */
    int ERROR_CODE_BASE = 1001;

    /**
     * Also a compile-time constant, so callers that read it keep the old value until they are
     * recompiled.
     */
    int DEFAULT_RETRY_COUNT = 30;

    void safeVerify(int scene, String ticket, SafeVerifyCallback callback);

    /**
     * This is the only sendCode whose first parameter is an int scene, so passing an int first can
     * only select this overload.
     */
    void sendCode(int scene, String mobile, String captcha, int type, int unbindExist, String ticket,
            String shareTicket, String extra, SendCodeCallback callback);

    void getAccountInfo(AccountInfoCallback callback);

    void deviceLogin(DeviceLoginCallback callback);

    void getLoginInfo(LoginInfoCallback callback);

    void mobileLogin(MobileLoginCallback callback);

    /**
     * In these overloads type follows mobile directly, while the captcha overloads put a String
     * before type: sendCode(m, 1, cb) reaches sendCode(String, int, SendCodeCallback), but
     * sendCode(m, "c", 1, cb) reaches the deprecated sendCode(String, String, int,
     * SendCodeCallback).
     */
    void sendCode(String mobile, int type, int unbindExist, int checkRegister, SendCodeCallback callback);

    void sendCode(String mobile, int type, int unbindExist, SendCodeCallback callback);

    void sendCode(String mobile, int type, int unbindExist, String ticket, int autoRead, int checkRegister,
            SendCodeCallback callback);

    /**
     * From here on the overloads add shareTicket and extra, two adjacent Strings after
     * checkRegister, so swapping them still compiles.
     */
    void sendCode(String mobile, int type, int unbindExist, String ticket, int autoRead, int checkRegister,
            String shareTicket, String extra, SendCodeCallback callback);

    /**
     * Here extras is a raw Map, so any Map is accepted without a warning; the Map<String, String>
     * overloads give an unchecked warning when passed a raw Map.
     */
    void sendCode(String mobile, int type, int unbindExist, String ticket, int autoRead, int checkRegister,
            String shareTicket, String extra, Map extras, SendCodeCallback callback);

    void sendCode(String mobile, int type, SendCodeCallback callback);

    void commonRequest(String mobile, int type, Map extras, CommonCallback callback);

    void sendCode(String mobile, int type, Map<String, String> extras, SendCodeCallback callback);

    /**
     * sendSmsCode takes unbindExist as a boolean, while sendCode takes it as an int, so the same
     * flag changes type between the two method families.
     */
    void sendSmsCode(String mobile, int type, boolean unbindExist, int checkRegister, String ticket,
            SmsCodeCallback callback);

    void sendSmsCode(String mobile, int type, boolean unbindExist, int checkRegister, String ticket,
            Map<String, String> extras, SmsCodeCallback callback);

    void sendSmsCode(String mobile, int type, boolean unbindExist, SmsCodeCallback callback);

    void sendSmsCode(String mobile, int type, boolean unbindExist, Map<String, String> extras,
            SmsCodeCallback callback);

    void getUserInfo(String scene, ApiCallback<UserInfoApiCall> callback);

    void commonRequest(String ticket, CommonCallback callback);

    void query(String mobile, QueryCallback callback);

    void logout(String reason, LogoutApiCallback callback);

    void checkMobile(String mobile, CheckMobileCallback callback);

    void sendCode(String mobile, SendCodeCallback callback);

    @Deprecated
    void checkCode(String code, CheckCodeCallback callback);

    @Deprecated
    void sendCode(String mobile, String captcha, int type, int unbindExist, int checkRegister,
            SendCodeCallback callback);

    @Deprecated
    void sendCode(String mobile, String captcha, int type, int unbindExist, SendCodeCallback callback);

    @Deprecated
    void sendCode(String mobile, String captcha, int type, int unbindExist, String ticket, int autoRead,
            int checkRegister, SendCodeCallback callback);

    @Deprecated
    void sendCode(String mobile, String captcha, int type, int unbindExist, String ticket, int autoRead,
            int checkRegister, String shareTicket, String extra, SendCodeCallback callback);

    @Deprecated
    void sendCode(String mobile, String captcha, int type, int unbindExist, String ticket, int autoRead,
            int checkRegister, String shareTicket, String extra, Map extras, SendCodeCallback callback);

    /**
     * This non-deprecated captcha form has the same leading parameters as the deprecated (mobile,
     * captcha, type, unbindExist, callback) overload, and the added Map argument is what selects
     * it.
     */
    void sendCode(String mobile, String captcha, int type, int unbindExist, Map<String, String> extras,
            SendCodeCallback callback);

    void sendEmailCode(String email, String captcha, int type, SendEmailCodeCallback callback);

    @Deprecated
    void sendCode(String mobile, String captcha, int type, SendCodeCallback callback);

    void sendEmailCode(String email, String captcha, int type, Map extras, SendEmailCodeCallback callback);

    /**
     * Only this raw-Map validateCode takes an int type; validateCode(m, c, map, cb) goes to the
     * Map<String, String> form instead.
     */
    void validateCode(String mobile, String code, int type, Map extras, ValidateCodeCallback callback);

    void sendCode(String mobile, String captcha, int type, Map<String, String> extras, SendCodeCallback callback);

    /**
     * commonRequest(m, null, cb) does not compile: null fits both this String code and the Map
     * extras of commonRequest(String, Map, CommonCallback), and neither type is more specific.
     */
    void commonRequest(String mobile, String code, CommonCallback callback);

    void verifyEmail(String email, String code, VerifyEmailCallback callback);

    void bindEmail(String email, String code, BindEmailCallback callback);

    void changeEmail(String email, String code, ChangeEmailCallback callback);

    void cancelAccount(String mobile, String code, AccountCancelCallback callback);

    void validateCode(String mobile, String code, ValidateCodeCallback callback);

    void changeMobile(String mobile, String code, ChangeMobileCallback callback);

    /**
     * A null third argument is also ambiguous here, between this Integer type and the Map<String,
     * String> extras overload; a cast such as (Integer) null selects this one.
     */
    void commonRequest(String mobile, String code, Integer type, CommonCallback callback);

    /**
     * Here the Integer type comes before password, while the four-argument resetPassword(mobile,
     * code, password, callback) has no type at all.
     */
    void resetPassword(String mobile, String code, Integer type, String password, ResetPasswordCallback callback);

    void resetPassword(String mobile, String code, Integer type, String password, Map<String, String> extras,
            ResetPasswordCallback callback);

    /**
     * The position of type differs across the bindLogin overloads: (m, c, p, 2, cb) matches this
     * one, (m, c, p, "x", 2, cb) the captcha form, (m, c, p, 2, "t", cb) the ticket form, and (m,
     * c, p, "x", cb) the captcha form without a type.
     */
    void bindLogin(String mobile, String code, String password, int type, BindLoginCallback callback);

    void bindPlatform(String mobile, String code, String password, int type, BindPlatformCallback callback);

    /**
     * Here ticket comes before type, so sendCode(m, "c", "t", 1, cb) reaches this deprecated form,
     * while sendCode(m, "c", 1, 1, cb) reaches the (captcha, type, unbindExist) overload.
     */
    @Deprecated
    void sendCode(String mobile, String captcha, String ticket, int type, SendCodeCallback callback);

    @Deprecated
    void login(String mobile, String code, String captcha, int type, LoginCallback callback);

    void bindLogin(String mobile, String code, String password, int type, String ticket,
            BindLoginCallback callback);

    void bindLogin(String mobile, String code, String password, int type, String ticket, String profileKey,
            Map<String, String> extras, BindLoginCallback callback);

    void bindPlatform(String mobile, String code, String password, int type, String ticket,
            Map<String, String> extras, BindPlatformCallback callback);

    void unbindPlatform(String mobile, String code, String password, int type, Map<String, String> extras,
            UnbindPlatformCallback callback);

    void switchAccount(String mobile, String code, String ticket, SwitchAccountCallback callback);

    /**
     * With three Strings the second one is the password; the four-String overload below inserts
     * email in second place, which moves every later argument one place along.
     */
    void accountLogin(String account, String password, String captcha, AccountLoginCallback callback);

    void emailLogin(String email, String password, String captcha, EmailLoginCallback callback);

    void emailRegister(String email, String password, String captcha, EmailRegisterCallback callback);

    void changePassword(String mobile, String code, String password, ChangePasswordCallback callback);

    void resetPassword(String mobile, String code, String password, ResetPasswordCallback callback);

    void setPassword(String mobile, String code, String password, SetPasswordCallback callback);

    void bindLogin(String mobile, String code, String password, String captcha, int type,
            BindLoginCallback callback);

    void bindLogin(String mobile, String code, String password, String captcha, int type,
            Map<String, String> extras, BindLoginCallback callback);

    void emailCodeLogin(String email, String code, String password, String captcha,
            EmailCodeLoginCallback callback);

    void resetEmailPassword(String email, String code, String password, String captcha,
            EmailPasswordCallback callback);

    /**
     * mobile and email are both Strings, so passing them in swapped order still compiles.
     */
    void passwordLogin(String mobile, String email, String password, String captcha,
            PasswordLoginCallback callback);

    void bindLogin(String mobile, String code, String password, String captcha, BindLoginCallback callback);

    void accountLogin(String account, String email, String password, String captcha,
            AccountLoginCallback callback);

    void bindMobile(String mobile, String code, String password, String ticket, BindMobileCallback callback);

    /**
     * Only the longer ticketLogin overloads below take the retry flag; this one does not.
     */
    void ticketLogin(String mobile, String code, String ticket, String captcha, TicketLoginCallback callback);

    void emailCodeLogin(String email, String code, String password, String captcha, Map<String, String> extras,
            EmailCodeLoginCallback callback);

    void passwordLogin(String mobile, String email, String password, String captcha, Map extras,
            PasswordLoginCallback callback);

    void accountLogin(String account, String email, String password, String captcha, Map extras,
            AccountLoginCallback callback);

    void ticketLogin(String mobile, String code, String ticket, String captcha, boolean retry,
            TicketLoginCallback callback);

    void ticketLogin(String mobile, String code, String ticket, String captcha, boolean retry,
            Map<String, String> extras, TicketLoginCallback callback);

    void commonRequest(String mobile, String code, String ticket, Map<String, String> extras,
            CommonCallback callback);

    void emailLogin(String email, String password, String captcha, Map<String, String> extras,
            EmailLoginCallback callback);

    void emailRegister(String email, String password, String captcha, Map<String, String> extras,
            EmailRegisterCallback callback);

    void changePassword(String mobile, String code, String password, Map<String, String> extras,
            ChangePasswordCallback callback);

    void setPassword(String mobile, String code, String password, Map<String, String> extras,
            SetPasswordCallback callback);

    /**
     * This non-deprecated login takes an extras Map in the position where the deprecated login
     * takes an int type, and that Map is what selects it.
     */
    void login(String mobile, String code, String captcha, Map<String, String> extras, LoginCallback callback);

    /**
     * The tokenLogin overloads differ by callback type: this one takes an ApiCallback with a raw
     * Map, and the ones below take an AccountCallback with a typed Map. Among the AccountCallback
     * forms, a null second argument is ambiguous between String scene and String[] scopes unless
     * it is cast.
     */
    void tokenLogin(String token, String scene, Map extras, ApiCallback<LoginApiCall> callback);

    void commonRequest(String mobile, String code, Map<String, String> extras, CommonCallback callback);

    void bindEmail(String email, String code, Map<String, String> extras, BindEmailCallback callback);

    void changeEmail(String email, String code, Map<String, String> extras, ChangeEmailCallback callback);

    void tokenLogin(String token, String scene, Map<String, String> extras, AccountCallback<LoginApiCall> callback);

    void validateCode(String mobile, String code, Map<String, String> extras, ValidateCodeCallback callback);

    void changeMobile(String mobile, String code, Map<String, String> extras, ChangeMobileCallback callback);

    void commonRequest(String ticket, Map extras, CommonCallback callback);

    void logout(String reason, Map<String, String> extras, LogoutApiCallback callback);

    void checkMobile(String mobile, Map<String, String> extras, CheckMobileCallback callback);

    void tokenLogin(String token, Map<String, String> extras, AccountCallback<LoginApiCall> callback);

    /**
     * type and userId are boxed Integer and Long, so callers may pass null for them; retry is a
     * primitive boolean and cannot be null.
     */
    void deviceLogin(String token, boolean retry, String scene, Integer type, Long userId, String extra,
            DeviceLoginCallback callback);

    void mobileLogin(String token, boolean retry, String scene, Integer type, Long userId, String extra,
            MobileLoginCallback callback);

    void mobileLogin(String token, boolean retry, String scene, Integer type, Long userId, String extra,
            Map<String, String> extras, MobileLoginCallback callback);

    void tokenLogin(String token, String[] scopes, Map<String, String> extras, AccountCallback<LoginApiCall> callback);

    void mobileLogin(Map<String, String> extras, MobileLoginCallback callback);

    void checkLoginStatus(boolean force, LoginStatusCallback callback);

    void resendCode(String mobile, SendCodeCallback callback);

    void resendCode(String mobile, String captcha, int type, int unbindExist, SendCodeCallback callback);

    void resendCode(String mobile, String captcha, int type, SendCodeCallback callback);

    void loginWithCode(String mobile, String code, String captcha, LoginCallback callback);

    void bindWithToken(String token, String platform, String code, String captcha, Map<String, String> extras,
            AccountCallback<LoginApiCall> callback);

    void loginWithCode(String mobile, String code, String captcha, Map<String, String> extras,
            LoginCallback callback);

    void sendVoiceCode(String mobile, String captcha, int type, SendCodeCallback callback);

    void loginWithPassword(String mobile, String password, String captcha, LoginCallback callback);

    /**
     * Adds no members to BaseApiListener; as a member of an interface it is implicitly public and
     * static, and it is referred to as AccountApi.ApiListener.
     */
    interface ApiListener extends BaseApiListener {

    }
}
