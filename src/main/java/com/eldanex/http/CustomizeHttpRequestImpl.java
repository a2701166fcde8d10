/*
 * Supplies an OkHttpClient configured from a RequestParams object. The nested Builder fills that
 * object through chained setters, create hands it to a new request, and getOkHttpClient builds the
 * client from it on first use and caches it. Connect, read and write timeouts are applied in
 * seconds, and an event listener is attached only when one was given.
 */
package com.eldanex.http;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;

import app.util.LogBuilder;
import app.http.BaseHttpRequest;
import app.http.HttpUtils;
import app.http.RequestParams;
import app.http.RequestStub;

public class CustomizeHttpRequestImpl extends BaseHttpRequest {

    public final static String TAG = HttpUtils.wrapLogTag("CustomizeHttpRequest");

    public OkHttpClient client;
    /**
     * Holds the same RequestParams instance the Builder filled. Builder calls made after create
     * but before the first getOkHttpClient call still reach the client.
     */
    public RequestParams mRequestParams;


    public CustomizeHttpRequestImpl(RequestParams requestParams) {
        mRequestParams = requestParams;
    }

    // the stub argument is not used
    public CustomizeHttpRequestImpl(RequestParams requestParams, RequestStub stub) {
        mRequestParams = requestParams;
    }

    private OkHttpClient createOkHttpClient() {
        Log.d(TAG, LogBuilder.build("createOkHttpClient: ").append(mRequestParams).toString());

        OkHttpClient.Builder builder = createOkHttpBuilder("CustomizeHttpRequest");

        // OkHttp treats a timeout of 0 as no timeout, so zero in any of these three fields removes
        // that limit.
        builder
                .retryOnConnectionFailure(mRequestParams.retryOnConnectionFailure)
                .connectTimeout(mRequestParams.timeoutConnect, TimeUnit.SECONDS)
                .readTimeout(mRequestParams.timeoutRead, TimeUnit.SECONDS)
                .writeTimeout(mRequestParams.timeoutWrite, TimeUnit.SECONDS);

        if (mRequestParams.eventListener != null)
            builder.eventListener(mRequestParams.eventListener);

        return builder.build();
    }

    @Override
    public void setOkHttpClient(OkHttpClient okHttpClient) {
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // The client is built once; edits to mRequestParams after this point no longer change it.
        if (client == null) {
            client = createOkHttpClient();
        }

        return client;
    }


    public static class Builder {

        public RequestParams mRequestParams;

        public Builder() {
            mRequestParams = new RequestParams();
        }

        public Builder retryOnConnectionFailure(boolean retryOnConnectionFailure) {
            mRequestParams.retryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        public Builder setTag(String tag) {
            mRequestParams.tag = tag;
            return this;
        }

        public Builder setTimeout_connect(long timeout_connect) {
            mRequestParams.timeoutConnect = timeout_connect;
            return this;
        }

        public Builder setTimeout_read(long timeout_read) {
            mRequestParams.timeoutRead = timeout_read;
            return this;
        }

        public Builder setTimeout_wirte(long timeout_wirte) {
            mRequestParams.timeoutWrite = timeout_wirte;
            return this;
        }

        public Builder setListener(EventListener listener) {
            mRequestParams.eventListener = listener;
            return this;
        }


        public CustomizeHttpRequestImpl create() {

            // Passes the Builder's own RequestParams reference to the new request.
            return new CustomizeHttpRequestImpl(mRequestParams, null);
        }
    }
}
