package com.android.ttcjpaysdk.base.network;

import android.os.Handler;
import android.os.Looper;

import com.android.ttcjpaysdk.base.network.okhttp.BaseCallback;
import com.android.ttcjpaysdk.base.network.okhttp.JsonCallback;
import com.android.ttcjpaysdk.base.network.okhttp.OkHttpManager;
import com.android.ttcjpaysdk.base.network.okhttp.OkHttpRequestWrapper;
import com.android.ttcjpaysdk.base.network.okhttp.RequestFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the cashier's server requests through the okhttp layer. The listener hears the answer on
 * the main thread: onFailure for a network error, else onSuccess with the server's JSON.
 */
public class CJPayNetworkManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Cancellable postForm(String url, Map<String, String> params, Map<String, String> headers,
                                       final JsonResultListener listener) {
        final OkHttpRequestWrapper request = RequestFactory.newBuilder()
                .setUrl(url)
                .setFormParams(params)
                .setHeaders(headers)
                .setCallback(new JsonCallback() {
                    @Override
                    public void onJsonSuccess(OkHttpRequestWrapper request, final JSONObject json) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener == null) {
                                    return;
                                }
                                if (json.optInt("error_code") == BaseCallback.HTTP_ERROR_CODE) {
                                    listener.onFailure(json);
                                } else {
                                    listener.onSuccess(json);
                                }
                            }
                        });
                    }
                })
                .build();
        request.send(false);
        return new Cancellable() {
            @Override
            public void cancel() {
                OkHttpManager.getInstance().cancelByTag(request);
            }
        };
    }
}
