package com.android.ttcjpaysdk.ttcjpayapi;

import android.content.Context;

import com.android.ttcjpaysdk.base.AppContextHolder;

/**
 * The host's general pay entry (the page's ttcjpay.ttpay): pays with the page's sdk info through
 * the given service and answers code, message and data.
 */
public interface IGeneralPay {
    void pay(Context context, String sdkInfo, int service, String subWay, String referer, String ext,
             String source, AppContextHolder hostInfo, IGeneralPayCallback callback);

    interface IGeneralPayCallback {
        void onResult(int code, String msg, String data);
    }
}
