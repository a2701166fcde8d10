package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Fingerprint pay: turns it on or off for a user and tells its state.
 */
public interface ICJPayFingerprintService extends ICJPayService {
    void openFingerprint(Activity activity, String uid, ICJPayFingerprintSwitchCallback callback, JSONObject hostInfo,
                         String memberBizOrderNo, String verifyType, JSONObject verifyInfo, String source);

    void closeFingerprint(Activity activity, String uid, JSONObject hostInfo, ICJPayFingerprintSwitchCallback callback);

    void queryFingerprintState(Activity activity, String uid, ICJPayFingerprintStateCallback callback, JSONObject hostInfo);
}
