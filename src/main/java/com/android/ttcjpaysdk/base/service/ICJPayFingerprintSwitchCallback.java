package com.android.ttcjpaysdk.base.service;


/**
 * Hears whether turning fingerprint pay on or off succeeded, the new state and a message.
 */
public interface ICJPayFingerprintSwitchCallback {
    void onResult(boolean success, boolean state, String msg, int style);
}
