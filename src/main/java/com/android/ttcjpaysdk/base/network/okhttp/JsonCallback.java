/*
 * Parses the response body as one JSON object and delivers every outcome through onJsonSuccess.
 * Empty bodies, unparsable text and transport failures all arrive there as the createErrorJson
 * object with error_code -99, so receivers must check that field.
 */
package com.android.ttcjpaysdk.base.network.okhttp;

import android.text.TextUtils;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback extends BaseCallback {

    public abstract void onJsonSuccess(OkHttpRequestWrapper request, JSONObject json);

    @Override
    protected void onSuccess(String result, OkHttpRequestWrapper request, Response response) {
        if (TextUtils.isEmpty(result)) {
            onError(request);
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException leaves json null, so malformed text takes the same route as a transport
        // failure.
        if (json == null) {
            onError(request);
        } else {
            onJsonSuccess(request, json);
        }
    }

    @Override
    protected void onError(OkHttpRequestWrapper request) {
        onJsonSuccess(request, createErrorJson());
    }
}
