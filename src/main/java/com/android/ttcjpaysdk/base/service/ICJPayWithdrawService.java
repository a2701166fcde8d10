package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Opens the balance withdraw screen for the host info.
 */
public interface ICJPayWithdrawService extends ICJPayService {
    void startCJPayWithdrawActivity(Activity activity, JSONObject hostInfo);
}
