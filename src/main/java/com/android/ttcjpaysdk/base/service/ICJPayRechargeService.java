package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Opens the balance recharge screen for the host info.
 */
public interface ICJPayRechargeService extends ICJPayService {
    void startCJPayRechargeActivity(Activity activity, JSONObject hostInfo);
}
