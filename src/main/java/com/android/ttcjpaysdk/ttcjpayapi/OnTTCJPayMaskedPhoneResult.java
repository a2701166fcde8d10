/*
 * Receives ITTCJPayPhoneCarrierService.getMaskedPhoneInfo's answer: the masked number, its carrier
 * and extras.
 */
package com.android.ttcjpaysdk.ttcjpayapi;

public interface OnTTCJPayMaskedPhoneResult {
    void onResult(String maskedPhone, String carrier, String extras);
}
