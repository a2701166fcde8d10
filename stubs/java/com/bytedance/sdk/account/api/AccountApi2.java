// Stand-in for the passport SDK (outside code, not served): its mobile account API. Each call is
// answered by the sign-in host stand-in (SignInHost) and its callback runs on the main thread.
package com.bytedance.sdk.account.api;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.bytedance.sdk.account.api.call.AccountCallback;
import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.api.callback.PasswordStatusCallback;
import com.bytedance.sdk.account.api.response.PasswordStatusResponse;
import com.bytedance.sdk.account.mobile.query.CodeLoginQuery;
import com.bytedance.sdk.account.mobile.query.MobileQuery;
import com.bytedance.sdk.account.mobile.query.PasswordLoginQuery;
import com.bytedance.sdk.account.mobile.query.QuickLoginQuery;
import com.bytedance.sdk.account.mobile.query.SendCodeQuery;
import com.bytedance.sdk.account.mobile.thread.call.MobileCall;
import com.bytedance.sdk.account.platform.SignInHost;

import java.util.Map;

public class AccountApi2 {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void sendCode(String mobile, int type, Map<String, String> extra, MobileCall<SendCodeQuery> call) {
        answer(SignInHost.sendCode(mobile), new SendCodeQuery(mobile), call);
    }

    public void loginWithCode(String mobile, String code, String captcha, MobileCall<CodeLoginQuery> call) {
        answer(SignInHost.codeSignIn(mobile, code), new CodeLoginQuery(mobile), call);
    }

    public void loginWithPassword(String mobile, String password, String captcha, MobileCall<PasswordLoginQuery> call) {
        answer(SignInHost.passwordSignIn(mobile, password), new PasswordLoginQuery(mobile), call);
    }

    /** One-tap sign-in needs the carrier's token check, which this host does not have: refused. */
    public void quickLogin(String token, String userSource, String sdkIdentity, Map<String, String> extra,
                           MobileCall<QuickLoginQuery> call) {
        ApiResponse refused = new ApiResponse(false, 1003);
        refused.i = "one-tap sign-in unavailable";
        answer(refused, new QuickLoginQuery(null), call);
    }

    public void checkPasswordSet(String account, String type, PasswordStatusCallback callback) {
        PasswordStatusResponse response = new PasswordStatusResponse(true, 0);
        response.data = SignInHost.hasPassword(account);
        main.post(() -> callback.onSuccess(response));
    }

    private <T extends MobileQuery> void answer(ApiResponse host, T query, MobileCall<T> call) {
        query.userInfo = host.aY;
        query.rawResult = "{\"error_code\":" + host.g + ",\"description\":\"" + (host.i == null ? "" : host.i) + "\"}";
        AccountCallback<T> response = new AccountCallback<>(host.success, host.g, query);
        response.i = host.i;
        response.h = host.g;
        main.post(() -> {
            if (response.success) {
                call.onQuerySuccess(response);
            } else {
                call.onError(response, response.g);
            }
        });
    }
}
