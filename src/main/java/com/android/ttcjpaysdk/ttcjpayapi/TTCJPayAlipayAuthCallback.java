package com.android.ttcjpaysdk.ttcjpayapi;

import java.util.Map;

/** Hears the Alipay authorization's result fields. */
public interface TTCJPayAlipayAuthCallback {
    void onAuthResult(Map<String, String> authResult);
}
