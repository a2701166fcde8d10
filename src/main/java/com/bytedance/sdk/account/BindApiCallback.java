package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.bytedance.sdk.account.api.call.ApiCallback;

/**
 * The answer to a bind call: onApiSuccess, or onApiError with the error code.
 */
public abstract class BindApiCallback extends ApiCallback<AccountApiCall> {

    public abstract void onApiSuccess(AccountApiCall call);

    public abstract void onApiError(AccountApiCall call, int errorCode);

    @Override
    public void onResult(AccountApiCall call, int errorCode) {
        onApiSuccess(call);
    }

    @Override
    public void onError(AccountApiCall call) {
        onApiError(call, call.g);
    }
}
