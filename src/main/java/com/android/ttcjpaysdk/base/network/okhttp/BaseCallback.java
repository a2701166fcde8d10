/*
 * Adapts OkHttp's Callback to this package's request wrappers. A response body is read fully as a
 * string and handed to onSuccess along with the wrapper found in the request tag, while a
 * transport failure is printed and handed to onError. createErrorJson gives subclasses a shared
 * error object.
 */
package com.android.ttcjpaysdk.base.network.okhttp;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.network.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCallback implements Callback {

    public static final int HTTP_ERROR_CODE = -99;
    public static final String NETWORK_ERROR_MESSAGE = "Weak connection, please check";

    protected abstract void onSuccess(String result, OkHttpRequestWrapper request, Response response);

    protected abstract void onError(OkHttpRequestWrapper request);

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Reads the whole body into memory. An IOException while reading is thrown out of
        // onResponse, and OkHttpManager's synchronous path then turns it into onFailure.
        onSuccess(response.body().string(), extractRequest(response.request()), response);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        onError(extractRequest(call.request()));
    }

    /**
     * Returns the wrapper only when it is the request's tag, as the form and JSON builders of
     * OkHttpRequest set it; otherwise it returns null, so onSuccess and onError must accept a null
     * request.
     */
    protected OkHttpRequestWrapper extractRequest(Request req) {
        OkHttpRequestWrapper request = null;
        if (req != null) {
            Object tag = req.tag();
            if (tag instanceof OkHttpRequestWrapper) {
                request = (OkHttpRequestWrapper) tag;
            }
        }
        return request;
    }

    protected JSONObject createErrorJson() {
        JSONObject errJson = new JSONObject();
        try {
            errJson.put("error_code", HTTP_ERROR_CODE);
            // Uses the localized resource text when AppContextHolder holds a context, and the
            // English fallback otherwise.
            errJson.put("error_msg", AppContextHolder.context != null ? AppContextHolder.context.getResources().getString(R.string.cj_pay_network_exception) : NETWORK_ERROR_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errJson;
    }

}
