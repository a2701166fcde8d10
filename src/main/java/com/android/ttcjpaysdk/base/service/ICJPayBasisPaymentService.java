package com.android.ttcjpaysdk.base.service;

import android.content.Context;

import org.json.JSONObject;

/**
 * The wallet payment layer's callbacks: the order status for each outcome (0 paid, 102 failed,
 * 104 cancelled), messages to show, tracking events, and the raw result.
 */
public interface ICJPayBasisPaymentService {

    interface OnPayResultCallback {
        void onSuccess(int orderStatus);

        void onFailure(int orderStatus);

        void onCancel(int orderStatus);

        void onShowErrorInfo(Context context, String msg);

        void onDisplayCMBEnterToast(Context context, String toastText);

        void onEvent(String eventName, String jsonStr);
    }

    interface OnResultCallback {
        void onResult(JSONObject result);
    }
}
