package com.android.ttcjpaysdk.base.service;


/**
 * Hears a service's answer: a result type and its data.
 */
public interface ICJPayServiceRetCallBack {
    void onResult(String result, byte[] data);
}
