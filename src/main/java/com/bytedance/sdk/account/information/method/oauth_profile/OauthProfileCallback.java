package com.bytedance.sdk.account.information.method.oauth_profile;

import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.bytedance.sdk.account.api.call.ApiCallback;

/**
 * The answer to a third-party profile fetch; the call is an OauthProfileMethod.
 */
public abstract class OauthProfileCallback extends ApiCallback<AccountApiCall> {
}
