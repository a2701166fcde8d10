/*
 * Authenticates with an access token taken from a Bundle. start() reads the token, network type
 * and carrier app id, then calls authByToken with clientKey, a fixed call type and the paramMap
 * inherited from PlatformResultConverter. The listener built in start() sends successes to
 * onAuthSuccess, and sends errors to onAuthError after converting them to PlatformErrorResult.
 * dispatchResult() passes errors raised outside the API call through normalizeError to the same
 * onAuthError. After cancel() runs, a volatile flag makes later start() and dispatchResult() calls
 * return early, and cancel() also cancels any listener already created.
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.api.AccountApi2;
import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.bytedance.sdk.account.api.call.AccountCallback;
import com.bytedance.sdk.account.impl.AccountApiFactory;
import com.bytedance.sdk.account.mobile.query.UserInfoQuery;
import com.bytedance.sdk.account.mobile.thread.call.CallThreadListener;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.bytedance.sdk.account.platform.base.PlatformErrorResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用参数中的 access token 调用接口获取授权信息的平台授权基类
 */
public abstract class AbstractPlatformAuth extends PlatformResultConverter implements PlatformAuthListener {
    public static ChangeQuickRedirect patchRedirect12;
    private Context context;
    /**
     * Obtained once from AccountApiFactory at construction and reused for every start().
     */
    protected AccountApi2 accountApi;

    private String accessToken;
    private String netType;
    private String carrierAppId;
    private String clientKey;

    private static final int CALL_TYPE = 1;

    private CallThreadListener callListener;

    /**
     * volatile, so a cancel() made on another thread is seen by later start() or dispatchResult()
     * calls.
     */
    private volatile boolean cancelled;


    public AbstractPlatformAuth(Context context, String clientKey) {
        this.context = context;
        accountApi = AccountApiFactory.getApi();
        cancelled = false;
        this.clientKey = clientKey;
    }


    @Override
    public void start(Bundle arguments) {
        if (PatchProxy.proxy(new Object[]{arguments}, this, patchRedirect12, false, "295a96b3bfce9f64019133e4526d9461") != null) {
            return;
        }
        // A cancelled instance builds no listener and sends no request.
        if (cancelled) {
            return;
        }
        // Must run first because the request below reads accessToken and netType, and the
        // listener's error path reads netType.
        readArguments(arguments);

        // Each start() replaces the stored listener, so cancel() reaches only the most recent one.
        callListener = new CallThreadListener<UserInfoQuery>() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onApiError(AccountApiCall accountApiCall, int callType) {
                if (PatchProxy.proxy(new Object[]{accountApiCall, new Integer(callType)}, this, patchRedirect, false, "6ec84db693d5cdb31726b0b6eb5a18a5") != null) {
                    return;
                }
                onError((AccountCallback) accountApiCall, callType);
            }

            @Override
            public void onApiSuccess(AccountApiCall accountApiCall) {
                if (PatchProxy.proxy(new Object[]{accountApiCall}, this, patchRedirect, false, "90e8be231f4cdec6b13e5f9897ea4eb0") != null) {
                    return;
                }
                onSuccess((AccountCallback) accountApiCall);
            }

            @Override
            public void onSuccess(AccountCallback<UserInfoQuery> accountCallback) {
                if (PatchProxy.proxy(new Object[]{accountCallback}, this, patchRedirect, false, "d44480e090f4fbc58a830617302c33b7") != null) {
                    return;
                }
                AbstractPlatformAuth.this.onAuthSuccess(accountCallback);
            }

            @Override
            public void onError(AccountCallback<UserInfoQuery> accountCallback, int callType) {
                if (PatchProxy.proxy(new Object[]{accountCallback, new Integer(callType)}, this, patchRedirect, false, "30289babee0259b36741f145f7a9bd77") != null) {
                    return;
                }
                PlatformErrorResult errorResult = convertUserInfo(accountCallback, netType);
                AbstractPlatformAuth.this.onAuthError(errorResult);
            }
        };

        // paramMap is whatever setParams last stored, and is null if setParams was never called.
        accountApi.authByToken(accessToken, netType, clientKey,
                CALL_TYPE, carrierAppId, paramMap, callListener);
    }

    @Override
    public void dispatchResult(AuthError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect12, false, "8085bacbf6914fa7aa72a2c825bb29cf") != null) {
            return;
        }
        // Once cancelled, errors are dropped and never reach onAuthError.
        if (cancelled) {
            return;
        }

        // Only a PlatformErrorResult has its codes rewritten; other AuthError instances reach
        // onAuthError unchanged.
        normalizeError(error);
        onAuthError(error);
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect12, false, "02714820a03bc2b44958cebff2272b98") != null) {
            return;
        }
        // The flag is set before the listener is cancelled, so a start() or dispatchResult() call
        // that comes afterwards already sees it.
        cancelled = true;
        if (callListener != null) {
            callListener.cancel();
        }
    }

    private void readArguments(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect12, false, "62da3207c51f650641103e923fb150b0") != null) {
            return;
        }
        // bundle must be non-null; a missing key leaves its field null, because Bundle.getString
        // returns null for an absent key.
        accessToken = bundle.getString("access_token");
        netType = bundle.getString("net_type");

        carrierAppId = bundle.getString(CARRIER_APP_ID_KEY);
    }


}
