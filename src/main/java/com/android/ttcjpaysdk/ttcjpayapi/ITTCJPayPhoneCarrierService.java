package com.android.ttcjpaysdk.ttcjpayapi;

/**
 * The host's carrier one-key service: the SIM's carrier, its masked number and an auth token for
 * the number.
 */
public interface ITTCJPayPhoneCarrierService {
    String getCurrentPhoneCarrier();

    void getMaskedPhoneInfo(OnTTCJPayMaskedPhoneResult callback);

    void getAuthToken(OnTTCJPayAuthTokenResult callback);
}
