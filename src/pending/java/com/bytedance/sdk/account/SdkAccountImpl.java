/*
 * Implements the account operations as a lazily created, process-wide singleton that turns each
 * call into a job or thread object and starts it. All results go to the callback the caller passes
 * in. Every public method first calls PatchProxy.proxy with its arguments and the shared
 * patchRedirect. A non-null result ends the method without its own work. Otherwise the method
 * hands the stored application context and its arguments to a create factory and calls start on
 * the result. Short overloads supply null or 0, and the account-update and third-party login calls
 * also call SaveService.save first.
 */
package com.bytedance.sdk.account;

import android.content.Context;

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
import com.bytedance.sdk.account.job.AccountInfoJob;
import com.bytedance.sdk.account.job.BindPhoneJob;
import com.bytedance.sdk.account.job.BindThirdPartyJob;
import com.bytedance.sdk.account.job.CaptchaJob;
import com.bytedance.sdk.account.job.CodeLoginJob;
import com.bytedance.sdk.account.job.EmailJob;
import com.bytedance.sdk.account.job.LogoutJob;
import com.bytedance.sdk.account.job.PasswordLoginJob;
import com.bytedance.sdk.account.job.ProfileJob;
import com.bytedance.sdk.account.job.ResetPasswordJob;
import com.bytedance.sdk.account.job.SendCodeJob;
import com.bytedance.sdk.account.job.SendVerifyCodeJob;
import com.bytedance.sdk.account.job.SmsJob;
import com.bytedance.sdk.account.job.ThirdPartyLoginJob;
import com.bytedance.sdk.account.job.UserInfoJob;
import com.bytedance.sdk.account.job.VerifyCaptchaJob;
import com.bytedance.sdk.account.mobile.thread.AccountUpdateThread;
import com.bytedance.sdk.account.mobile.thread.call.MobileCallback;
import com.bytedance.sdk.account.save.SaveService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.account.AppContextHolder;

import java.util.Map;

/**
 * Keeps one application Context for the process. No per-call state is stored, so concurrent calls
 * share only that context and the two static fields.
 */
public class SdkAccountImpl implements AccountApi {
    /**
     * Passed to every PatchProxy.proxy call in this class. The void methods only test whether the
     * proxy result is null, while getInstance also returns that result.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Declared volatile so that a thread seeing a non-null instance outside the lock in
     * getInstance also sees a fully constructed object.
     */
    private static volatile AccountApi instance;
    /**
     * Set once in the constructor and passed as the first argument of every create call below.
     */
    private Context context;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private SdkAccountImpl() {
        // AppContextHolder must already hold a Context; if getContext() returns null, this throws
        // NullPointerException on first use. Keeping the application context rather than the one
        // returned avoids a static singleton holding a shorter-lived context such as an Activity.
        this.context = AppContextHolder.getContext().getApplicationContext();
    }

    /**
     * Returns the shared instance, creating it on first use with double-checked locking so callers
     * contend for the lock only until instance is set.
     */
    public static AccountApi getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "8b0d24f8affbff0b8748699a76edf38c");
        // A non-null patch result is cast to AccountApi and returned in place of the singleton. In
        // that case the singleton is neither created nor touched.
        if (proxy != null) {
            return (AccountApi) proxy.result;
        }
        // This unlocked check keeps every call after the first from synchronizing.
        if (instance == null) {
            synchronized (SdkAccountImpl.class) {
                // Checked again under the lock because another thread may have assigned instance
                // between the first check and entering the monitor. Without this second check two
                // instances could be built.
                if (instance == null) {
                    instance = new SdkAccountImpl();
                }
            }
        }
        return instance;
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void verifyToken(String token, VerifyTokenCallback verifyTokenCallback) {
        // Guard repeated in every method below: any non-null result from PatchProxy.proxy returns
        // here, and this method starts no job.
        if (PatchProxy.proxy(new Object[]{token, verifyTokenCallback}, this, patchRedirect, false, "1f33a4f938fe134dc36f1acecd689264") != null) {
            return;
        }
        // A new job is created for every call and started at once; verifyToken uses SendCodeJob
        // with the token as its only value argument.
        SendCodeJob.create(this.context, token, verifyTokenCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void smsLogin(String mobile, String code, SmsLoginCallback smsLoginCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, code, smsLoginCallback}, this, patchRedirect, false, "0ead0067fc351ea200124c4613921738") != null) {
            return;
        }
        SmsJob.create(this.context, mobile, code, smsLoginCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void sendCode(String mobile, SendCodeCallback sendCodeCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, sendCodeCallback}, this, patchRedirect, false, "46b66ff523bece8d010ef6d36d963ea6") != null) {
            return;
        }
        // Calls the factory directly instead of the long overload, so only this method's guard
        // runs. For example, sendCode("m", cb) starts SendVerifyCodeJob.create(context, "m", 0,
        // null, null, cb).
        SendVerifyCodeJob.create(this.context, mobile, 0, null, null, sendCodeCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void sendCode(String mobile, int autoRead, String multiAccount, Map<String, String> sendCodeParams, SendCodeCallback sendCodeCallback) {
        // autoRead is boxed with new Integer so the primitive can go into the Object[] argument
        // array.
        if (PatchProxy.proxy(new Object[]{mobile, new Integer(autoRead), multiAccount, sendCodeParams, sendCodeCallback}, this, patchRedirect, false, "1ab428dfd8b1c02a008f7c070d663d56") != null) {
            return;
        }
        SendVerifyCodeJob.create(this.context, mobile, autoRead, multiAccount, sendCodeParams, sendCodeCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void bindPhone(String mobile, String code, BindPhoneCallback bindPhoneCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, code, bindPhoneCallback}, this, patchRedirect, false, "12e543bd51de3f4ea369cb2bc580a218") != null) {
            return;
        }
        // Same defaults as the short sendCode: 0 for autoRead and null for multiAccount and
        // extendParams, passed straight to BindPhoneJob.
        BindPhoneJob.create(this.context, mobile, code, 0, null, null, bindPhoneCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void bindPhone(String mobile, String code, int autoRead, String multiAccount, Map<String, String> extendParams, BindPhoneCallback bindPhoneCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, code, new Integer(autoRead), multiAccount, extendParams, bindPhoneCallback}, this, patchRedirect, false, "af35b555a404a4a65c331b5afaf1a691") != null) {
            return;
        }
        BindPhoneJob.create(this.context, mobile, code, autoRead, multiAccount, extendParams, bindPhoneCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void resetPassword(String verifyToken, ResetPasswordCallback resetPasswordCallback) {
        if (PatchProxy.proxy(new Object[]{verifyToken, resetPasswordCallback}, this, patchRedirect, false, "dd708a08bcad785084d0ff357620eaa0") != null) {
            return;
        }
        // The token goes into the same ResetPasswordJob position that the overload below fills
        // with a username, with null for the Map.
        ResetPasswordJob.create(this.context, verifyToken, null, resetPasswordCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void resetPassword(String username, Map<String, String> extendParams, ResetPasswordCallback resetPasswordCallback) {
        if (PatchProxy.proxy(new Object[]{username, extendParams, resetPasswordCallback}, this, patchRedirect, false, "a81e3d3c1b725731de10d1d7d1770c52") != null) {
            return;
        }
        // extendParams is passed through unchanged and may be null.
        ResetPasswordJob.create(this.context, username, extendParams, resetPasswordCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void updateProfile(String username, Map<String, String> extendParams, ResetPasswordCallback resetPasswordCallback) {
        if (PatchProxy.proxy(new Object[]{username, extendParams, resetPasswordCallback}, this, patchRedirect, false, "b19073b8e21389dfa6d11859d4cf266c") != null) {
            return;
        }
        // ProfileJob takes the same argument shape as ResetPasswordJob and reports through a
        // ResetPasswordCallback.
        ProfileJob.create(this.context, username, extendParams, resetPasswordCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void passwordLogin(String mobile, String password, String code, PasswordCallback passwordCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, password, code, passwordCallback}, this, patchRedirect, false, "839f2b5df2d1a21b8b7d32dea3ea22ed") != null) {
            return;
        }
        // Passes null for extendParams to the five-value create method; the url overload uses a
        // separate create method.
        PasswordLoginJob.create(this.context, mobile, password, code, null, passwordCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void passwordLogin(String mobile, String password, String code, Map<String, String> extendParams, PasswordCallback passwordCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, password, code, extendParams, passwordCallback}, this, patchRedirect, false, "6789c52af128f4e50ca9b9c108bd7bc5") != null) {
            return;
        }
        PasswordLoginJob.create(this.context, mobile, password, code, extendParams, passwordCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void passwordLogin(String mobile, String password, String code, String url, Map<String, String> extendParams, PasswordCallback passwordCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, password, code, url, extendParams, passwordCallback}, this, patchRedirect, false, "73b9fb7e6c42cf2ca37a330edfb765aa") != null) {
            return;
        }
        // url sits between code and extendParams in this create call.
        PasswordLoginJob.create(this.context, mobile, password, code, url, extendParams, passwordCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void bindThirdParty(String mobile, String password, String code, String sid, Map<String, String> extendParams, PasswordCallback passwordCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, password, code, sid, extendParams, passwordCallback}, this, patchRedirect, false, "cc9f11e2c265e95eb52aaeef3fd8de20") != null) {
            return;
        }
        // sid is the only value added over passwordLogin; the outcome still goes to a
        // PasswordCallback.
        BindThirdPartyJob.create(this.context, mobile, password, code, sid, extendParams, passwordCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void emailRequestByMobile(String account, String password, String code, EmailCallback emailCallback) {
        if (PatchProxy.proxy(new Object[]{account, password, code, emailCallback}, this, patchRedirect, false, "35f9d21a148b6db792ce346f54560f0e") != null) {
            return;
        }
        // EmailJob has three identifier slots before password and code. The mobile form fills the
        // first, the email form the second and the username form the third, with null elsewhere.
        // For example, emailRequestByEmail("a", p, c, cb) creates EmailJob(context, null, "a",
        // null, p, c, cb).
        EmailJob.create(this.context, account, null, null, password, code, emailCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void emailRequestByEmail(String account, String password, String code, EmailCallback emailCallback) {
        if (PatchProxy.proxy(new Object[]{account, password, code, emailCallback}, this, patchRedirect, false, "805645e741ea82d95a43b4c6d34e2933") != null) {
            return;
        }
        EmailJob.create(this.context, null, account, null, password, code, emailCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void emailRequestByUsername(String account, String password, String code, EmailCallback emailCallback) {
        if (PatchProxy.proxy(new Object[]{account, password, code, emailCallback}, this, patchRedirect, false, "b0bf04c08202f70b240780fbb8f72292") != null) {
            return;
        }
        EmailJob.create(this.context, null, null, account, password, code, emailCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void logout(LogoutCallback logoutCallback) {
        if (PatchProxy.proxy(new Object[]{logoutCallback}, this, patchRedirect, false, "cb0b5bfd85a171e8688b74fd6ed16a71") != null) {
            return;
        }
        // Forwards with a null Map, so the Map overload's PatchProxy check runs as a second guard
        // before LogoutJob starts.
        logout(null, logoutCallback);
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void logout(Map<String, String> extendParams, LogoutCallback logoutCallback) {
        if (PatchProxy.proxy(new Object[]{extendParams, logoutCallback}, this, patchRedirect, false, "ae3094e11e7fc5eed50c17a9c1a84194") != null) {
            return;
        }
        // extendParams is null when reached through the callback-only logout.
        LogoutJob.create(this.context, extendParams, logoutCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void getUserInfo(UserInfoCallback userInfoCallback) {
        if (PatchProxy.proxy(new Object[]{userInfoCallback}, this, patchRedirect, false, "9ec68e739b4025e057dd698af3bce915") != null) {
            return;
        }
        // UserInfoJob needs only the context and the callback.
        UserInfoJob.create(this.context, userInfoCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void getAccountInfo(Map<String, String> map, AccountCallback<AccountInfoResponse> accountCallback) {
        if (PatchProxy.proxy(new Object[]{map, accountCallback}, this, patchRedirect, false, "1e8b8e8f77433f91b4120fc5465bf0da") != null) {
            return;
        }
        // The caller's map is handed to AccountInfoJob as given.
        AccountInfoJob.create(this.context, map, accountCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void updateAccountByUsername(String account, String password, String code, String sid, MobileCallback mobileCallback) {
        if (PatchProxy.proxy(new Object[]{account, password, code, sid, mobileCallback}, this, patchRedirect, false, "f8fcc90b00a32e3b756c85dd73dec068") != null) {
            return;
        }
        // The save call runs before the thread is created and does not depend on its result, so it
        // happens even if the update later fails through the callback.
        SaveService.save(5, account);
        // AccountUpdateThread receives the account in the third of its four identifier slots, null
        // in the others, and 0 for its int argument. The email and mobile forms below use the
        // second and first slots instead.
        AccountUpdateThread.create(this.context, null, null, account, null, password, code, sid, 0, mobileCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void updateAccountByEmail(String account, String password, String code, String sid, MobileCallback mobileCallback) {
        if (PatchProxy.proxy(new Object[]{account, password, code, sid, mobileCallback}, this, patchRedirect, false, "de8138aeeb08d63caaf5b038a5c5cc50") != null) {
            return;
        }
        // Same sequence as the username form, but passes 4 to SaveService.save and places the
        // account in the second slot.
        SaveService.save(4, account);
        AccountUpdateThread.create(this.context, null, account, null, null, password, code, sid, 0, mobileCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void updateAccountByMobile(String account, String password, String code, String sid, MobileCallback mobileCallback) {
        if (PatchProxy.proxy(new Object[]{account, password, code, sid, mobileCallback}, this, patchRedirect, false, "ad6e3633a276e18a727e18d10ce2beaf") != null) {
            return;
        }
        // Passes 3 to SaveService.save and places the account in the first slot.
        SaveService.save(3, account);
        AccountUpdateThread.create(this.context, account, null, null, null, password, code, sid, 0, mobileCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void codeLoginByMobile(String account, String password, String code, CodeLoginCallback codeLoginCallback) {
        if (PatchProxy.proxy(new Object[]{account, password, code, codeLoginCallback}, this, patchRedirect, false, "fa9cc5eed79b24794f56d46425e049aa") != null) {
            return;
        }
        // Forwards with a null Map, so the call passes two PatchProxy checks: this one and the
        // long overload's.
        codeLoginByMobile(account, password, code, null, codeLoginCallback);
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void codeLoginByMobile(String account, String password, String code, Map<String, String> extendParams, CodeLoginCallback codeLoginCallback) {
        if (PatchProxy.proxy(new Object[]{account, password, code, extendParams, codeLoginCallback}, this, patchRedirect, false, "85e53de801de8d1acd913d3904add2e8") != null) {
            return;
        }
        // The account fills the first of CodeLoginJob's three identifier slots; the email and
        // username forms use the second and third.
        CodeLoginJob.create(this.context, account, null, null, password, code, extendParams, codeLoginCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void codeLoginByEmail(String account, String password, String code, CodeLoginCallback codeLoginCallback) {
        if (PatchProxy.proxy(new Object[]{account, password, code, codeLoginCallback}, this, patchRedirect, false, "9e81f694d39a66e0af4b5756dd22eb38") != null) {
            return;
        }
        // Short form; delegates with a null extendParams.
        codeLoginByEmail(account, password, code, null, codeLoginCallback);
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void codeLoginByEmail(String account, String password, String code, Map<String, String> extendParams, CodeLoginCallback codeLoginCallback) {
        if (PatchProxy.proxy(new Object[]{account, password, code, extendParams, codeLoginCallback}, this, patchRedirect, false, "58b0e48aedf050e114e5fb0bdabdbc19") != null) {
            return;
        }
        CodeLoginJob.create(this.context, null, account, null, password, code, extendParams, codeLoginCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void codeLoginByUsername(String account, String password, String code, CodeLoginCallback codeLoginCallback) {
        if (PatchProxy.proxy(new Object[]{account, password, code, codeLoginCallback}, this, patchRedirect, false, "8f582ec1848a8633d4f1fa2a98a0e4e3") != null) {
            return;
        }
        // Short form; delegates with a null extendParams.
        codeLoginByUsername(account, password, code, null, codeLoginCallback);
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void codeLoginByUsername(String account, String password, String code, Map<String, String> extendParams, CodeLoginCallback codeLoginCallback) {
        if (PatchProxy.proxy(new Object[]{account, password, code, extendParams, codeLoginCallback}, this, patchRedirect, false, "257f0f6af79fc8c37dd64fe5319db922") != null) {
            return;
        }
        CodeLoginJob.create(this.context, null, null, account, password, code, extendParams, codeLoginCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void registerPhone(String mobile, String code, RegisterPhoneCallback registerPhoneCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, code, registerPhoneCallback}, this, patchRedirect, false, "80f39bc6f6cd10a474be95432387380e") != null) {
            return;
        }
        // Delegates with a null Map to the overload that starts VerifyCaptchaJob.
        registerPhone(mobile, code, null, registerPhoneCallback);
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void registerPhone(String mobile, String code, Map<String, String> extendParams, RegisterPhoneCallback registerPhoneCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, code, extendParams, registerPhoneCallback}, this, patchRedirect, false, "2145154e4d8bc5f4614d5d1fdff68c80") != null) {
            return;
        }
        // Registration is carried out by VerifyCaptchaJob, which takes mobile, code and the Map.
        VerifyCaptchaJob.create(this.context, mobile, code, extendParams, registerPhoneCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void thirdPartyLogin(String mobile, String code, ThirdPartyLoginCallback thirdPartyLoginCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, code, thirdPartyLoginCallback}, this, patchRedirect, false, "13dc7ad7256e569d24fcc065af555ee4") != null) {
            return;
        }
        // Forwards with a null Map; the SaveService call happens only in the long form.
        thirdPartyLogin(mobile, code, null, thirdPartyLoginCallback);
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void thirdPartyLogin(String mobile, String code, Map<String, String> extendParams, ThirdPartyLoginCallback thirdPartyLoginCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, code, extendParams, thirdPartyLoginCallback}, this, patchRedirect, false, "423808d8ec95d16cff534dc1e7767ebd") != null) {
            return;
        }
        // The code, not the mobile, is passed to SaveService.save with 2. This runs before the job
        // starts, whatever the job's outcome.
        SaveService.save(2, code);
        ThirdPartyLoginJob.create(this.context, mobile, code, extendParams, thirdPartyLoginCallback).start();
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void requestCaptcha(String mobile, String code, CaptchaCallback captchaCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, code, captchaCallback}, this, patchRedirect, false, "acbb9ae9dd8b569e77021688f4ef46db") != null) {
            return;
        }
        // Forwards with a null Map to the overload that starts CaptchaJob.
        requestCaptcha(mobile, code, null, captchaCallback);
    }

    @Override // com.bytedance.sdk.account.AccountApi
    public void requestCaptcha(String mobile, String code, Map<String, String> extendParams, CaptchaCallback captchaCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, code, extendParams, captchaCallback}, this, patchRedirect, false, "63124aa19a9ebdcd9816471909e54f93") != null) {
            return;
        }
        // Arguments go to CaptchaJob in the same order they arrive.
        CaptchaJob.create(this.context, mobile, code, extendParams, captchaCallback).start();
    }
}
