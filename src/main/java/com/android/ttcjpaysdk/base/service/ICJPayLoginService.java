/*
 * Two entry points for that sign-in, each run against an Activity and reporting through a
 * CJPayLoginCallback; senselessLogin also takes a tagAid, a login mode and extra login data that
 * senselessCheckAndLogin does not.
 */
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import com.android.ttcjpaysdk.network.CJPayLoginCallback;

/**
 * Signs the user in to the cashier without a screen (senseless login).
 */
public interface ICJPayLoginService extends ICJPayService {
    void senselessLogin(Activity activity, String merchantId, String appId, String deviceId, String aid, String tagAid,
                        String loginMode, String loginExt, String page, String source, String tag, CJPayLoginCallback callback);

    void senselessCheckAndLogin(Activity activity, String merchantId, String appId, String deviceId, String aid, String page,
                                String source, String tag, CJPayLoginCallback callback);
}
