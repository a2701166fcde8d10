package com.android.ttcjpaysdk.base.paymentbasis.common;

/**
 * A wallet payment's parameters are missing; resId names the message to show (0 for none).
 */
public class ParamsEmptyException extends Exception {
    private final int resId;

    public ParamsEmptyException(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
