package com.android.ttcjpaysdk.base.paymentbasis.common;

/**
 * One key=value pair of a wallet order's signed content.
 */
public class SignParam {
    private final String key;
    private final String value;

    public SignParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
