package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.bytedance.sdk.account.api.call.ApiCallback;

/**
 * The answer to an account call (login, token login).
 */
public abstract class AccountCallback<T extends AccountApiCall> extends ApiCallback<T> {
}
