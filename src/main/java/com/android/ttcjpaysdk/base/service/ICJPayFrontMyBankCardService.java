package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Opens the user's bank card list for the host info.
 */
public interface ICJPayFrontMyBankCardService extends ICJPayService {
    void startFrontMyBankCard(Activity activity, JSONObject hostInfo);
}
