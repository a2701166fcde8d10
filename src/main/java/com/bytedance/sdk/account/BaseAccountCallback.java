package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.bytedance.sdk.account.api.call.ApiCallback;

/**
 * The answer to an account call: onSuccess, or onError with the error code.
 */
public abstract class BaseAccountCallback extends ApiCallback<AccountApiCall> {

    public abstract void onSuccess(AccountApiCall call);

    public abstract void onError(AccountApiCall call, int errorCode);

    @Override
    public void onResult(AccountApiCall call, int errorCode) {
        onSuccess(call);
    }

    @Override
    public void onError(AccountApiCall call) {
        onError(call, call.g);
    }
}
