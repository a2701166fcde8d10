package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayAlipayAuthCallback;

/**
 * Alipay authorization with the page's auth info.
 */
public interface ICJPayAlipayAuthService extends ICJPayService {
    void authAlipay(Activity activity, String authInfo, boolean showLoading, TTCJPayAlipayAuthCallback callback);
}
