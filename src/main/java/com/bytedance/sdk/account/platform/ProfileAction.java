package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileMethod;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;

/**
 * Fetching a third-party profile with an authorization: startProfile, or onProfileError when the
 * authorization failed; the answer ends as handleProfileResult or handleProfileError.
 */
public interface ProfileAction extends AuthCallback {

    void startProfile(Bundle bundle);

    void onProfileError(AuthError error);

    void handleProfileResult(OauthProfileMethod result);

    void handleProfileError(OauthProfileMethod result);

    @Override
    default void onSuccess(Bundle data) {
        startProfile(data == null ? new Bundle() : data);
    }

    @Override
    default void onError(AuthError error) {
        onProfileError(error == null ? new AuthError() : error);
    }
}
