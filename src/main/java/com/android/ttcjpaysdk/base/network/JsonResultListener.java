/*
 * Receives a request's outcome as a JSONObject, split into success and failure.
 */
package com.android.ttcjpaysdk.base.network;

import org.json.JSONObject;

public interface JsonResultListener {
    void onSuccess(JSONObject json);
    void onFailure(JSONObject json);
}
