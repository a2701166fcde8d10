/*
 * Links a third-party account to the current one once the platform's auth step reports back.
 * onSuccess reports to AuthMonitor and checks that the bundle carries an auth_code or
 * access_token, then calls bindWithAuth. onError reports the failure and forwards a built error
 * result. Responses go through the AuthCallbackHandler methods: a 1030 error with a conflict token
 * first goes through authorizeWithParams with a confirm callback, whose onConfirm resends the
 * request through confirmAuth. Other errors go to authorize, and successful calls go to revoke.
 * The chained setters must be called before onSuccess, which reads them when sending.
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.BaseAccountCallback;
import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.bytedance.sdk.account.api.call.AccountCallbackHandler;
import com.bytedance.sdk.account.monitor.AuthMonitor;
import com.bytedance.sdk.account.platform.base.AuthError;

import java.util.Map;

/**
 * 第三方绑定使用的平台类
 */
public abstract class BindPlatform extends BasePlatform implements AuthCallbackHandler {

    private boolean needConfirm;
    private boolean showDialog;
    /**
     * Sent only with the confirmAuth retry; the first bind request uses the inherited extraParams
     * instead.
     */
    private Map<String, String> extraParams2;
    /**
     * Holds only the first bind request so that cancelPending can cancel it. The callback of the
     * confirm retry is not stored and cannot be cancelled this way.
     */
    private BindCallback bindCallback;

    public BindPlatform(Context context, String appId, String platformName) {
        super(context, appId, platformName);
    }

    public BindPlatform setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
        return this;
    }

    public BindPlatform setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public BindPlatform setExtraParams2(Map<String, String> extraParams) {
        this.extraParams2 = extraParams;
        return this;
    }

    public void cancelPending() {
        if (bindCallback != null) {
            bindCallback.cancel();
            bindCallback = null;
        }
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // The success report is sent before the bundle is checked, so a null or empty bundle is
        // still reported as a successful auth step.
        AuthMonitor.report(platformName, "bind", 1, null, null, false, null);
        if (bundle == null) {
            authorize(buildParseError());
            return;
        }
        String authCode = bundle.getString("auth_code");
        String accessToken = bundle.getString("access_token");
        // Either value is enough. Both are passed on, and a missing one goes through as null.
        if (TextUtils.isEmpty(authCode) && TextUtils.isEmpty(accessToken)) {
            authorize(buildParseError());
            return;
        }
        bindCallback = new BindCallback();
        apiClient.bindWithAuth(platformName, appId, authCode, accessToken,
                needConfirm, showDialog, extraParams, bindCallback);
    }

    private AccountCallbackHandler buildParseError() {
        // Parse failures use code 70004 and error -1007, which keeps them apart from
        // buildErrorResult's 10047.
        AccountCallbackHandler resp = new AccountCallbackHandler(false, 70004);
        resp.error = -1007;
        resp.errorMsg = "fail to parse data auth_code or access_token";
        return resp;
    }

    @Override
    public void onError(AuthError error) {
        AuthMonitor.report(platformName, "bind", 0, error.errorCode, error.errorMessage, error.isCancel, null);
        authorize(buildErrorResult(error));
    }

    private class BindCallback extends BaseAccountCallback {
        @Override
        public void onSuccess(AccountApiCall apiCall) {
            // A successful bind response is passed to revoke by way of handleError.
            handleError((AccountCallbackHandler) apiCall);
        }

        public void handleError(AccountCallbackHandler resp) {
            revoke(resp);
        }

        @Override
        public void onError(AccountApiCall apiCall, int messageWhat) {
            handleResponse((AccountCallbackHandler) apiCall, messageWhat);
        }

        public void handleResponse(AccountCallbackHandler resp, int what) {
            // 1030 时先让用户确认，再用返回的 token 重新请求
            if (resp.error == 1030
                    && !TextUtils.isEmpty(resp.conflictToken)) {
                authorizeWithParams(resp, resp.conflictTitle, resp.conflictDescription, resp.conflictToken,
                        new ConfirmHandler.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The retry sends the conflict token with extraParams2 and 0 or null for
                        // the rest. If it fails, even with another 1030, this inner handleResponse
                        // passes the result straight to authorize, so the confirm step runs at
                        // most once per bind.
                        apiClient.confirmAuth(appId, platformName, resp.conflictToken, 0L,
                                null, extraParams2, new BaseAccountCallback() {
                                    @Override
                                    public void onError(AccountApiCall apiCall, int messageWhat) {
                                        handleResponse((AccountCallbackHandler) apiCall, messageWhat);
                                    }

                                    @Override
                                    public void onSuccess(AccountApiCall apiCall) {
                                        handleError((AccountCallbackHandler) apiCall);
                                    }

                                    public void handleError(AccountCallbackHandler resp) {
                                        revoke(resp);
                                    }

                                    public void handleResponse(AccountCallbackHandler resp, int what) {
                                        authorize(resp);
                                    }
                                });
                    }
                });
            } else {
                authorize(resp);
            }
        }
    }
}
