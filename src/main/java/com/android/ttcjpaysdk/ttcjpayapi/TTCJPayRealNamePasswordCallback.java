package com.android.ttcjpaysdk.ttcjpayapi;

/** Hears whether the pay password was set on the real-name page. */
public interface TTCJPayRealNamePasswordCallback {
    enum PasswordResult {
        SET_PASSWORD_SUCCESS, SET_PASSWORD_CANCEL
    }

    void onSetPasswordResult(PasswordResult result);
}
