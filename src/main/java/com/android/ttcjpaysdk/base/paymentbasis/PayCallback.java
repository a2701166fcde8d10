/*
 * Callback through which a payment session reports a result code and message.
 */
package com.android.ttcjpaysdk.base.paymentbasis;

public interface PayCallback {
    void onResult(int result, String msg);
}
