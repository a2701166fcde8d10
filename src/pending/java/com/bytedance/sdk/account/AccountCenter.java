/*
 * Sends each call of the legacy account API to a job or thread class that is built for that one
 * request and then started, all through a single lazily created instance. Each public method first
 * hands its arguments to PatchProxy.proxy. When that returns a result, the method returns at once
 * and does none of its own work. Otherwise it calls a factory such as SmsCodeJob.create or
 * MobileLoginThread.create and passes along the application context captured when the instance was
 * built, together with the caller's callback. Short overloads pass a null map to their WithParams
 * forms. Several login-related calls also record their first argument in SaveService before the
 * request starts.
 */
package com.bytedance.sdk.account;

import android.content.Context;

import com.bytedance.sdk.account.api.call.AccountListCall;
import com.bytedance.sdk.account.api.call.AccountStateCall;
import com.bytedance.sdk.account.api.call.ApiCallback;
import com.bytedance.sdk.account.api.call.LoginApiCall;
import com.bytedance.sdk.account.api.callback.AccountCallback;
import com.bytedance.sdk.account.api.callback.AccountDataCallback;
import com.bytedance.sdk.account.api.callback.AccountKeyCallback;
import com.bytedance.sdk.account.api.callback.AccountStatusCallback;
import com.bytedance.sdk.account.api.callback.SessionCallback;
import com.bytedance.sdk.account.api.callback.SmsCodeCallback;
import com.bytedance.sdk.account.api.response.AccountDetailResponse;
import com.bytedance.sdk.account.api.response.AccountInfoListResponse;
import com.bytedance.sdk.account.api.response.UserInfoResponse2;
import com.bytedance.sdk.account.job.AccountDataJob;
import com.bytedance.sdk.account.job.AccountDataQueryJob;
import com.bytedance.sdk.account.job.AccountDetailJob;
import com.bytedance.sdk.account.job.AccountInfoJob2;
import com.bytedance.sdk.account.job.AccountInfoListJob;
import com.bytedance.sdk.account.job.AccountKeyJob;
import com.bytedance.sdk.account.job.AccountListJob;
import com.bytedance.sdk.account.job.AccountStatusJob;
import com.bytedance.sdk.account.job.BindAccountJob;
import com.bytedance.sdk.account.job.SessionJob;
import com.bytedance.sdk.account.job.SmsCodeJob;
import com.bytedance.sdk.account.job.UserInfoJob2;
import com.bytedance.sdk.account.mobile.thread.AccountOpThread;
import com.bytedance.sdk.account.mobile.thread.AccountRequestThread;
import com.bytedance.sdk.account.mobile.thread.AccountStateThread;
import com.bytedance.sdk.account.mobile.thread.AccountUpdateThread;
import com.bytedance.sdk.account.mobile.thread.MobileLoginThread;
import com.bytedance.sdk.account.mobile.thread.ThirdPartyAuthThread;
import com.bytedance.sdk.account.mobile.thread.TicketLoginThread;
import com.bytedance.sdk.account.mobile.thread.call.AccountOpCallback;
import com.bytedance.sdk.account.mobile.thread.call.AccountRequestCallback;
import com.bytedance.sdk.account.mobile.thread.call.MobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.MobileLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.ThirdPartyAuthCallback;
import com.bytedance.sdk.account.mobile.thread.call.TicketLoginCallback;
import com.bytedance.sdk.account.save.SaveService;
import com.ss.android.account.AccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * Holds no state besides the context, so the one instance handed out by getInstance can be shared.
 * Every request method only forwards its arguments to a job or thread factory and starts the
 * result.
 */
public class AccountCenter implements LegacyAccountApi {
    /**
     * Static and public so that patch code can set it from outside the class. Every method passes
     * it to PatchProxy.proxy together with its own identifier string.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Marked volatile so that a thread which sees a non-null value in the unlocked check of
     * getInstance also sees a fully constructed object. Without it, the double-checked locking
     * below could hand out a partly built instance.
     */
    private static volatile LegacyAccountApi instance;
    /**
     * Set when the singleton is constructed, so AccountManager.getContext() must already return a
     * context before the first getInstance call, or construction throws NullPointerException.
     * Keeping the application context stops the long-lived singleton from holding on to an
     * Activity.
     */
    private Context context = AccountManager.getContext().getApplicationContext();

    /**
     * Private so that instances come only from getInstance.
     */
    private AccountCenter() {
    }

    /**
     * Uses double-checked locking. The unlocked check skips the lock once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from each building
     * one. The patch check passes null in place of this, with true where instance methods pass
     * false.
     */
    public static LegacyAccountApi getInstance() {
        // A non-null proxy result means a hot patch has taken over this call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "3c279d487f11db8c6b7d182720d3c086");
        if (proxy != null) {
            // The patched result is cast to the interface type, so a patch may supply any
            // LegacyAccountApi, not only an AccountCenter.
            return (LegacyAccountApi) proxy.result;
        }
        if (instance == null) {
            synchronized (AccountCenter.class) {
                if (instance == null) {
                    instance = new AccountCenter();
                }
            }
        }
        return instance;
    }

    @Override
    public void requestSmsCode(String str, String str2, int i, Map map, String str3, SmsCodeCallback smsCodeCallback) {
        // On a non-null result, SmsCodeJob is never created, and the callback is left to whatever
        // the patch does. The int is boxed because the arguments travel as an Object array.
        if (PatchProxy.proxy(new Object[]{str, str2, new Integer(i), map, str3, smsCodeCallback}, this, patchRedirect, false, "61006cd8968776ffb30252f32b9d704d") != null) {
            return;
        }
        // Nothing is returned here. The outcome reaches the caller only through the callback
        // handed to the job.
        SmsCodeJob.create(this.context, str, str2, i, map, str3, smsCodeCallback).start();
    }

    @Override
    public void bindAccount(String str, String str2, Map map, String str3, AccountCallback accountCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, map, str3, accountCallback}, this, patchRedirect, false, "de46dbae49b78605e40544c18f278b65") != null) {
            return;
        }
        BindAccountJob.create(this.context, str, str2, map, str3, accountCallback).start();
    }

    @Override
    public void loginMobile(String str, String str2, String str3, String str4, MobileLoginCallback loginCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, str4, loginCallback}, this, patchRedirect, false, "6a48214557f9e01742812aca75b4600e") != null) {
            return;
        }
        // Forwards with a null map, so both forms end in the same code. The WithParams method runs
        // its own patch check again, so a patch on that method also covers this overload.
        loginMobileWithParams(str, str2, str3, str4, null, loginCallback);
    }

    @Override
    public void loginMobileWithParams(String str, String str2, String str3, String str4, Map<String, String> map, MobileLoginCallback loginCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, str4, map, loginCallback}, this, patchRedirect, false, "9ac14e7bbbcc561a116f18b8f97e27eb") != null) {
            return;
        }
        // Records the first argument under 4 before the login thread is created and started. The
        // third-party login, the third-party bind and the account update make the same call.
        SaveService.setLoginParams(4, str);
        MobileLoginThread.create(this.context, str, str2, str3, str4, map, loginCallback).start();
    }

    @Override
    public void loginWithTicket(String str, String str2, String str3, int i, String str4, Map map, String str5, TicketLoginCallback ticketCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, new Integer(i), str4, map, str5, ticketCallback}, this, patchRedirect, false, "99eb9874389aad9dc5e8d7e7f005dd66") != null) {
            return;
        }
        // Uses create, which takes an extra String after the map. loginWithTicketAndType below
        // calls createWithType, which takes a second int instead.
        TicketLoginThread.create(this.context, str, str2, str3, i, str4, map, str5, ticketCallback).start();
    }

    @Override
    public void loginWithTicketAndType(String str, String str2, String str3, int i, int i2, String str4, Map<String, String> map, TicketLoginCallback ticketCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, new Integer(i), new Integer(i2), str4, map, ticketCallback}, this, patchRedirect, false, "2e9cced119c4eca989c83bd294169e0b") != null) {
            return;
        }
        TicketLoginThread.createWithType(this.context, str, str2, str3, i, i2, str4, map, ticketCallback).start();
    }

    @Override
    public void requestThirdPartyLogin(String str, String str2, int i, Map map, String str3, ThirdPartyAuthCallback authCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, new Integer(i), map, str3, authCallback}, this, patchRedirect, false, "394b8e062ae79eb32cd9bd39b6d7a699") != null) {
            return;
        }
        SaveService.setLoginParams(4, str);
        // Takes the same arguments as requestThirdPartyBind. Only the factory differs: createLogin
        // here and createBind there.
        ThirdPartyAuthThread.createLogin(this.context, str, str2, i, map, str3, authCallback).start();
    }

    @Override
    public void requestThirdPartyBind(String str, String str2, int i, Map map, String str3, ThirdPartyAuthCallback authCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, new Integer(i), map, str3, authCallback}, this, patchRedirect, false, "6b4d1bda46d9fb969a1714b62f213f85") != null) {
            return;
        }
        SaveService.setLoginParams(4, str);
        ThirdPartyAuthThread.createBind(this.context, str, str2, i, map, str3, authCallback).start();
    }

    @Override
    public void queryUserInfo(String str, String str2, int i, int i2, Map<String, String> map, ResponseCallback<UserInfoResponse2> responseCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, new Integer(i), new Integer(i2), map, responseCallback}, this, patchRedirect, false, "cb7d6606f641d7a29e55670fb600ba7f") != null) {
            return;
        }
        // queryUserInfo and queryAccountInfo take identical arguments. They differ only in the job
        // they build and the response type sent to the callback.
        UserInfoJob2.create(this.context, str, str2, i, i2, map, responseCallback).start();
    }

    @Override
    public void queryAccountInfo(String str, String str2, int i, int i2, Map<String, String> map, ResponseCallback<LoginApiCall> responseCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, new Integer(i), new Integer(i2), map, responseCallback}, this, patchRedirect, false, "bd490c46d991288343bead7547999e9f") != null) {
            return;
        }
        AccountInfoJob2.create(this.context, str, str2, i, i2, map, responseCallback).start();
    }

    @Override
    public void requestAccountOp(String str, Map map, String str2, AccountOpCallback opCallback) {
        if (PatchProxy.proxy(new Object[]{str, map, str2, opCallback}, this, patchRedirect, false, "4e3eebf40ecfd7c25302244618f1c612") != null) {
            return;
        }
        AccountOpThread.create(this.context, str, map, str2, opCallback).start();
    }

    @Override
    public void requestAccountAction(String str, String str2, String str3, Map<String, String> map, ResponseCallback<LoginApiCall> responseCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, map, responseCallback}, this, patchRedirect, false, "dc4491a7b0577a0422912290f9908bcf") != null) {
            return;
        }
        // Check the job chosen here: this action request goes to AccountDataJob, while
        // requestAccountData below uses AccountDataQueryJob.
        AccountDataJob.create(this.context, str, str2, str3, map, responseCallback).start();
    }

    @Override
    public void requestAccountData(String str, String str2, AccountDataCallback dataCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, dataCallback}, this, patchRedirect, false, "7913bf2af4d51c4be0eb9030b7f5dff8") != null) {
            return;
        }
        AccountDataQueryJob.create(this.context, str, str2, dataCallback).start();
    }

    @Override
    public void requestAccountStatus(int i, String str, AccountStatusCallback accountStatusCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, accountStatusCallback}, this, patchRedirect, false, "fc4f9e5394b486516c314a75992847fa") != null) {
            return;
        }
        // This form calls AccountStatusJob.create directly rather than forwarding to the
        // WithParams method. A patch on requestAccountStatusWithParams therefore does not cover
        // it.
        AccountStatusJob.create(this.context, i, str, accountStatusCallback).start();
    }

    @Override
    public void requestAccountStatusWithParams(int i, String str, Map<String, String> map, AccountStatusCallback accountStatusCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, map, accountStatusCallback}, this, patchRedirect, false, "21e0b6e2e33be68c3d944e3ac767f332") != null) {
            return;
        }
        // Calls createWithParams, the only path on which a map reaches AccountStatusJob.
        AccountStatusJob.createWithParams(this.context, i, str, map, accountStatusCallback).start();
    }

    @Override
    public void requestAccountDetail(String str, String str2, String str3, String str4, Map<String, String> map, ResponseCallback<AccountDetailResponse> responseCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, str4, map, responseCallback}, this, patchRedirect, false, "6206c8d9bfcc30e39b202de6b530a4bb") != null) {
            return;
        }
        // Passes the four strings and the map through in the order given, with
        // AccountDetailResponse as the callback's result type.
        AccountDetailJob.create(this.context, str, str2, str3, str4, map, responseCallback).start();
    }

    @Override
    public void sendAccountRequest(String str, String str2, AccountRequestCallback accountRequestCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, accountRequestCallback}, this, patchRedirect, false, "fd62ff5356f13324f542d271e62f4fb2") != null) {
            return;
        }
        // Forwards with a null map, so the SaveService call and the thread start happen only in
        // the WithParams form.
        sendAccountRequestWithParams(str, str2, null, accountRequestCallback);
    }

    @Override
    public void sendAccountRequestWithParams(String str, String str2, Map<String, String> map, AccountRequestCallback accountRequestCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, map, accountRequestCallback}, this, patchRedirect, false, "0a1aae6869a613959f3504c73f49bdfa") != null) {
            return;
        }
        // Recorded under 5, where the login, third-party and update calls use 4.
        SaveService.setLoginParams(5, str);
        AccountRequestThread.create(this.context, str, str2, map, accountRequestCallback).start();
    }

    @Override
    public void requestSession(String str, SessionCallback sessionCallback) {
        if (PatchProxy.proxy(new Object[]{str, sessionCallback}, this, patchRedirect, false, "7f9f41cdaa592409384575098d42273c") != null) {
            return;
        }
        // Forwards with a null map to the WithParams form, which repeats the patch check.
        requestSessionWithParams(str, null, sessionCallback);
    }

    @Override
    public void requestSessionWithParams(String str, Map<String, String> map, SessionCallback sessionCallback) {
        if (PatchProxy.proxy(new Object[]{str, map, sessionCallback}, this, patchRedirect, false, "2fcac9c0e2499ba855409702bba8f55a") != null) {
            return;
        }
        // Request and refresh build the same SessionJob class through different factories. Refresh
        // has no overload without a map.
        SessionJob.createRequest(this.context, str, map, sessionCallback).start();
    }

    @Override
    public void refreshSession(String str, Map<String, String> map, SessionCallback sessionCallback) {
        if (PatchProxy.proxy(new Object[]{str, map, sessionCallback}, this, patchRedirect, false, "3d5d8a3ea5f04bc8cc3bdd287b428e59") != null) {
            return;
        }
        SessionJob.createRefresh(this.context, str, map, sessionCallback).start();
    }

    @Override
    public void requestAccountCallback(ApiCallback<AccountStateCall> apiCallback) {
        if (PatchProxy.proxy(new Object[]{apiCallback}, this, patchRedirect, false, "f20b07b11d277d5d83498df0598d1770") != null) {
            return;
        }
        // Takes only the callback. Everything else the thread gets comes from the stored context.
        AccountStateThread.create(this.context, apiCallback).start();
    }

    @Override
    public void requestAccountByKey(String str, AccountKeyCallback keyCallback) {
        if (PatchProxy.proxy(new Object[]{str, keyCallback}, this, patchRedirect, false, "765740a58d12f9a2c6becf5d96fed3f6") != null) {
            return;
        }
        // Sends the single string and the callback to AccountKeyJob. No map and no SaveService
        // call are involved.
        AccountKeyJob.create(this.context, str, keyCallback).start();
    }

    @Override
    public void requestAccountList(Map<String, String> map, ResponseCallback<AccountListCall> responseCallback) {
        if (PatchProxy.proxy(new Object[]{map, responseCallback}, this, patchRedirect, false, "71577e82fcfcb893953a6c5487e71487") != null) {
            return;
        }
        // requestAccountList and requestAccountInfoList both take only a map and a callback. They
        // differ in the job they build and the response type.
        AccountListJob.create(this.context, map, responseCallback).start();
    }

    @Override
    public void requestAccountUpdate(String str, String str2, String str3, MobileCallback mobileCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, mobileCallback}, this, patchRedirect, false, "ccdcea7e5a8d9d3030dd3fa1275781c6") != null) {
            return;
        }
        // Forwards with a null map. The SaveService call and the thread start happen only in the
        // WithParams form.
        requestAccountUpdateWithParams(str, str2, str3, null, mobileCallback);
    }

    @Override
    public void requestAccountUpdateWithParams(String str, String str2, String str3, Map<String, String> map, MobileCallback mobileCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, map, mobileCallback}, this, patchRedirect, false, "a17dcfa6701615adce882ea16e0a3850") != null) {
            return;
        }
        SaveService.setLoginParams(4, str);
        // Only three of the caller's strings and the map reach AccountUpdateThread. Counting the
        // context as slot one, str goes in slot three, str2 in slot six and str3 in slot eight.
        // The other string slots get null and the int slot gets 0.
        AccountUpdateThread.create(this.context, null, str, null, null, str2, null, str3, 0, map, mobileCallback).start();
    }

    @Override
    public void requestAccountInfoList(Map<String, String> map, ResponseCallback<AccountInfoListResponse> responseCallback) {
        if (PatchProxy.proxy(new Object[]{map, responseCallback}, this, patchRedirect, false, "fc4498d1065e208e2664b6ceb4fd60d7") != null) {
            return;
        }
        // Builds a fresh AccountInfoListJob on each call, so overlapping calls each get their own
        // job and their own callback.
        AccountInfoListJob.create(this.context, map, responseCallback).start();
    }
}
