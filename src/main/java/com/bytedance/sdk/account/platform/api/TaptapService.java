package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

import com.bytedance.sdk.account.platform.base.AuthCallback;

/**
 * TapTap login as a platform API: start asks the TapTap app and answers the callback once;
 * logout signs the TapTap session out. The activity-platform calls hand on to start.
 */
public interface TaptapService extends ActivityPlatform {
    void start(Activity activity, AuthCallback callback);

    void logout(Activity activity);

    @Override
    default void start(Activity activity) {
    }

    @Override
    default void startWithListener(Activity activity, AuthCallback listener) {
        start(activity, listener);
    }
}
