package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Card and ID-card scanning; the result comes back as a type and the image bytes.
 */
public interface ICJPayOCRService extends ICJPayService {
    void startOCR(Activity activity, String merchantId, String appId, String rule, String trackBaseParam,
                  String riskInfo, JSONObject hostInfo, ICJPayServiceRetCallBack callback);

    void startOCRForIdCard(Activity activity, String merchantId, String appId, int compressSize, String trackBaseParam,
                           JSONObject extra, String riskInfo, JSONObject hostInfo, ICJPayServiceRetCallBack callback);
}
