/*
 * Each send method builds an OkHttpRequestWrapper through RequestFactory, with the listener
 * wrapped by toMainThread. It sends the request and returns a Cancellable that cancels by that
 * wrapper. The wrapped callback posts every parsed JSON to the main-thread handler, and an
 * error_code equal to BaseCallback.HTTP_ERROR_CODE goes to onFailure there. downloadFileWithCache
 * skips the wrapper and uses the shared okhttp client directly. buildErrorResponse produces JSON
 * in that same error-code form.
 */
package com.android.ttcjpaysdk.base.network;

import android.os.Handler;
import android.os.Looper;

import com.android.ttcjpaysdk.base.network.okhttp.BaseCallback;
import com.android.ttcjpaysdk.base.network.okhttp.JsonCallback;
import com.android.ttcjpaysdk.base.network.okhttp.OkHttpManager;
import com.android.ttcjpaysdk.base.network.okhttp.OkHttpRequestWrapper;
import com.android.ttcjpaysdk.base.network.okhttp.RequestFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Sends the cashier's server requests through the okhttp layer. The listener hears the answer on
 * the main thread: onFailure for a network error, else onSuccess with the server's JSON.
 */
public class CJPayNetworkManager {
    /**
     * One handler serves every listener, so all answers are delivered in posting order on the main
     * looper.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Cancellable postForm(String url, Map<String, String> params, Map<String, String> headers,
                                       final JsonResultListener listener) {
        final OkHttpRequestWrapper request = RequestFactory.newBuilder()
                .setUrl(url)
                .setFormParams(params)
                .setHeaders(headers)
                .setCallback(toMainThread(listener))
                .build();
        request.send(false);
        return cancellable(request);
    }

    /** Posts body (a JSON object's text) to url, with the query params when given. */
    public static Cancellable postBody(String url, Map<String, String> queryParams, Map<String, String> headers,
                                       String body, final JsonResultListener listener) {
        // HttpUrl.parse gives null for anything that is not an http or https url. In that case the
        // query params are dropped and url is passed on unchanged.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed != null && queryParams != null) {
            HttpUrl.Builder builder = parsed.newBuilder();
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        JSONObject json;
        try {
            // A body that is null or not a JSON object is sent as an empty object {}, not
            // rejected.
            json = new JSONObject(body);
        } catch (Exception e) {
            json = new JSONObject();
        }
        final OkHttpRequestWrapper request = RequestFactory.newBuilder()
                .setUrl(url)
                .setJsonBody(json)
                .setHeaders(headers)
                .setCallback(toMainThread(listener))
                .build();
        request.send(false, true);
        return cancellable(request);
    }

    /** A GET of url with the headers; sync runs it on the calling thread. */
    public static Cancellable get(String url, Map<String, String> headers, final JsonResultListener listener,
                                  boolean sync) {
        final OkHttpRequestWrapper request = RequestFactory.newBuilder()
                .setUrl(url)
                .setHeaders(headers)
                .setCallback(toMainThread(listener))
                .buildGet();
        // The GET path builds and runs its own Call from the shared client instead of using send,
        // and stores the call on the wrapper first.
        Call call = OkHttpManager.getInstance().getClient().newCall(request.buildGetRequest());
        request.setCall(call);
        // With sync the calling thread blocks until the response arrives, but the listener still
        // hears it later on the main thread through the post.
        if (sync) {
            try {
                request.getCallback().onResponse(call, call.execute());
            } catch (IOException e) {
                request.getCallback().onFailure(call, e);
            }
        } else {
            call.enqueue(request.getCallback());
        }
        return cancellable(request);
    }

    /**
     * Downloads url and hands its body to the callback as a stream (null when it cannot be had);
     * without useCache the request asks for a fresh copy.
     */
    public static void downloadFileWithCache(String url, final StreamCallback callback, boolean useCache) {
        // okhttp's Request.Builder.url throws IllegalArgumentException for an invalid url, before
        // onStart is called.
        Request.Builder builder = new Request.Builder().url(url);
        if (!useCache) {
            builder.header("Cache-Control", "no-cache");
        }
        // onStart runs on the caller's thread, while onData runs on okhttp's callback thread, not
        // the main thread.
        if (callback != null) {
            callback.onStart();
        }
        OkHttpManager.getInstance().getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onData(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (callback != null) {
                        // A non-2xx response gives null. The stream is readable only inside
                        // onData, because the finally block closes the response as soon as onData
                        // returns.
                        callback.onData(response.isSuccessful() ? response.body().byteStream() : null);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private static JsonCallback toMainThread(final JsonResultListener listener) {
        return new JsonCallback() {
            @Override
            public void onJsonSuccess(OkHttpRequestWrapper request, final JSONObject json) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the post still happens, but nothing is called.
                        if (listener == null) {
                            return;
                        }
                        // optInt reads a missing error_code as 0, so a response without the field
                        // goes to onSuccess.
                        if (json.optInt("error_code") == BaseCallback.HTTP_ERROR_CODE) {
                            listener.onFailure(json);
                        } else {
                            listener.onSuccess(json);
                        }
                    }
                });
            }
        };
    }

    private static Cancellable cancellable(final OkHttpRequestWrapper request) {
        return new Cancellable() {
            @Override
            public void cancel() {
                OkHttpManager.getInstance().cancelByTag(request);
            }
        };
    }

    /** The answer a page gets for a request it may not make (a url that is no network address). */
    public static JSONObject buildErrorResponse(String url) {
        JSONObject json = new JSONObject();
        try {
            // This is the same code that toMainThread sends to onFailure, so this JSON has the
            // same shape as a failed request.
            json.put("error_code", BaseCallback.HTTP_ERROR_CODE);
            json.put("error_msg", "illegal url");
            json.put("url", url);
        } catch (Exception ignored) {
        }
        return json;
    }
}
