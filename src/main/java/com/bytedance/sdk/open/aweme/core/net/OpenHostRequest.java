/*
 * Describes one SDK request that OpenNetworkService turns into a host call. A Builder collects
 * url, method, headers, body and time-outs, and build() freezes them into a request with no
 * setters. Headers are copied at build time, so later changes to the builder leave requests
 * already built unchanged.
 */
package com.bytedance.sdk.open.aweme.core.net;

import java.util.Map;

/** A request of the open SDK: url, method, headers, body and time-outs (milliseconds). */
public class OpenHostRequest {
    /**
     * 15000 ms, that is 15 seconds, for each time-out the caller leaves unset.
     */
    private static final int DEFAULT_TIMEOUT = 15000;

    private final String url;
    private final String method;
    private final OpenNetHeaders headers;
    private final OpenRequestBody requestBody;
    private final int connectTimeOut;
    private final int readTimeOut;
    private final int writeTimeOut;

    private OpenHostRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        // A snapshot of the builder's headers; see OpenNetHeaders.Builder.build.
        headers = builder.headers.build();
        requestBody = builder.requestBody;
        connectTimeOut = builder.connectTimeOut;
        readTimeOut = builder.readTimeOut;
        writeTimeOut = builder.writeTimeOut;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public OpenNetHeaders getHeaders() {
        return headers;
    }

    public OpenRequestBody getRequestBody() {
        return requestBody;
    }

    public int getConnectTimeOut() {
        return connectTimeOut;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getWriteTimeOut() {
        return writeTimeOut;
    }

    public static class Builder {
        private final String url;
        private String method = "GET";
        private final OpenNetHeaders.Builder headers = new OpenNetHeaders.Builder();
        private OpenRequestBody requestBody;
        private int connectTimeOut = DEFAULT_TIMEOUT;
        private int readTimeOut = DEFAULT_TIMEOUT;
        private int writeTimeOut = DEFAULT_TIMEOUT;

        public Builder(String url) {
            this.url = url;
        }

        public Builder get() {
            method = "GET";
            // A GET carries no body, so any body from an earlier post is dropped.
            requestBody = null;
            return this;
        }

        public Builder post(OpenRequestBody body) {
            method = "POST";
            requestBody = body;
            return this;
        }

        public Builder setHeaders(Map<String, String> map) {
            // Appends rather than replaces: calling it twice keeps both sets, duplicate names
            // included; a null map adds nothing.
            headers.addHeaders(map);
            return this;
        }

        public Builder connectTimeOut(long millis) {
            // The cast keeps the long's low 32 bits, so only values up to Integer.MAX_VALUE arrive
            // unchanged.
            connectTimeOut = (int) millis;
            return this;
        }

        public Builder readTimeOut(long millis) {
            readTimeOut = (int) millis;
            return this;
        }

        public Builder writeTimeOut(long millis) {
            writeTimeOut = (int) millis;
            return this;
        }

        public OpenHostRequest build() {
            // Each call makes a new request with its own copy of the headers.
            return new OpenHostRequest(this);
        }
    }
}
