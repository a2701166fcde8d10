package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Pays an order with a third-party wallet (the page's ttcjpay.pay).
 */
public interface ICJPayThirdPartyPaymentService extends ICJPayService {
    void executePay(Activity activity, String appId, JSONObject payParams,
                    ICJPayBasisPaymentService.OnPayResultCallback payResultCallback,
                    ICJPayBasisPaymentService.OnResultCallback resultCallback);
}
