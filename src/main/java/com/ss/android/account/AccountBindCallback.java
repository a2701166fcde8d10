package com.ss.android.account;

import android.os.Bundle;

import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.bytedance.sdk.account.api.call.AccountCallbackHandler;
import com.bytedance.sdk.account.api.call.ApiCallback;

/**
 * The answer to a platform bind: succeeded, failed, or a conflict (1030: the platform account is
 * bound to another user; 1041: this user has another account of the platform) that the user may
 * confirm, with the platform, its user id and the access token from the answer's extras.
 */
public abstract class AccountBindCallback extends ApiCallback<AccountApiCall> {

    public abstract void onBindSucceed(AccountCallbackHandler response);

    public abstract void onBindFail(AccountCallbackHandler response);

    public abstract void onBindConflict(AccountCallbackHandler response, String platformName,
                                        String platformUid, String accessToken);

    @Override
    public void onResult(AccountApiCall call, int errorCode) {
        onBindSucceed((AccountCallbackHandler) call);
    }

    @Override
    public void onError(AccountApiCall call) {
        AccountCallbackHandler response = (AccountCallbackHandler) call;
        if ((response.error == 1030 || response.error == 1041) && response.extras != null) {
            Bundle extras = response.extras;
            onBindConflict(response, extras.getString("platform"), extras.getString("platform_uid"),
                    extras.getString("access_token"));
        } else {
            onBindFail(response);
        }
    }
}
