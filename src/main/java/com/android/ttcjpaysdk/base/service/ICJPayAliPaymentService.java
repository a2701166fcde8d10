/*
 * The sign result comes back only through OnSignResultCallback.onResult as a code and message, and
 * the provider is found through the service registry.
 */
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

/**
 * Alipay's independent sign (the page's ttcjpay.signAlipay).
 */
public interface ICJPayAliPaymentService extends ICJPayService {
    void independentSign(Activity activity, String signParams, String appId, String merchantId, OnSignResultCallback callback);

    interface OnSignResultCallback {
        void onResult(int code, String msg);
    }
}
