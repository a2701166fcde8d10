// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

public class CronetIOException extends b {
    private final int statusCode;

    public CronetIOException(String message, int statusCode, String requestLog) {
        super(message, requestLog);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
