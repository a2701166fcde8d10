/*
 * Receives ITTCJPayPhoneCarrierService.getAuthToken's answer: token, code, carrier and message.
 */
package com.android.ttcjpaysdk.ttcjpayapi;

public interface OnTTCJPayAuthTokenResult {
    void onResult(String authToken, String code, String carrier, String message);
}
