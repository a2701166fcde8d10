package com.android.ttcjpaysdk.base.service;


/**
 * Hears whether fingerprint pay is on.
 */
public interface ICJPayFingerprintStateCallback {
    void onGetState(boolean isFingerprintOpen);
}
