/*
 * Hands out shared HttpRequestProtocol instances, one per kind of request, from a process-wide
 * singleton. Four are created with the factory. The WorkManager one, a CustomizeHttpRequestImpl
 * with connection-failure retry off, is built on first request. Each getter recreates its instance
 * if the public field has been set to null, so a getter never returns null.
 */
package com.eldanex.http;

import android.util.Log;

import app.http.BasicHttpRequest;
import app.http.DefaultHttpRequest;
import app.http.HttpUtils;
import app.http.ServiceStub;
import app.http.ShortTimeoutHttpClient;

public class HttpRequestFactory {

    public final static String TAG = HttpUtils.wrapLogTag("HttpRequestFactory");

    private static final String httpVersion = "1.0.1";

    static {
        // Runs once, when the class is loaded.
        Log.d(TAG, "httpVersion=" + httpVersion);
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    public boolean debugMode = false;

    public HttpRequestProtocol mShortTimeoutHttpRequest = new ShortTimeoutHttpClient();
    public HttpRequestProtocol mDefaultTimeoutHttpRequest = new BasicHttpRequest();
    public HttpRequestProtocol mLongTimeoutHttpRequest = new BasicHttpRequest();
    public HttpRequestProtocol m1SecConnectTimeoutHttpRequest = new DefaultHttpRequest();

    public CustomizeHttpRequestImpl mWorkManagerHttpRequest;

    public HttpRequestFactory() {

    }

    // the stub argument is not used
    public HttpRequestFactory(ServiceStub stub) {
        this();
    }

    /**
     * The holder class is initialised on the first call, and Java runs class initialisation once
     * and thread-safely, so all callers share one instance. The public constructors still allow
     * separate factories.
     */
    public static final HttpRequestFactory getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static final HttpRequestFactory instance = new HttpRequestFactory();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public HttpRequestProtocol get1SecTimeoutHttpRequest() {
        if (m1SecConnectTimeoutHttpRequest == null) {
            m1SecConnectTimeoutHttpRequest = new DefaultHttpRequest();
        }
        return m1SecConnectTimeoutHttpRequest;
    }

    public HttpRequestProtocol getDefaultTimeoutHttpRequest() {
        if (mDefaultTimeoutHttpRequest == null) {
            mDefaultTimeoutHttpRequest = new BasicHttpRequest();
        }
        return mDefaultTimeoutHttpRequest;
    }

    public HttpRequestProtocol getLongTimeoutHttpRequest() {
        if (mLongTimeoutHttpRequest == null) {
            mLongTimeoutHttpRequest = new BasicHttpRequest();
        }

        return mLongTimeoutHttpRequest;
    }


    public HttpRequestProtocol getShortTimeoutHttpRequest() {

        if (mShortTimeoutHttpRequest == null) {
            mShortTimeoutHttpRequest = new ShortTimeoutHttpClient();
        }

        return mShortTimeoutHttpRequest;
    }


    public HttpRequestProtocol getWorkManagerHttpRequest() {
        if (mWorkManagerHttpRequest == null) {
            // No timeouts are set here, so the client uses whatever RequestParams holds by
            // default.
            mWorkManagerHttpRequest = new CustomizeHttpRequestImpl.Builder()
                    .retryOnConnectionFailure(false)
                    .setTag("WorkManagerHttpRequest")
                    .create();
        }
        return mWorkManagerHttpRequest;
    }
}
