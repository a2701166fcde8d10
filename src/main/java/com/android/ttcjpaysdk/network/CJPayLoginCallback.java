package com.android.ttcjpaysdk.network;

import org.json.JSONObject;

/** Hears the cashier login's answer. */
public interface CJPayLoginCallback {
    void onSuccess(JSONObject response);

    void onFailure(JSONObject response);
}
