// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.frameworks.baselib.network.http.exception;

public class HttpResponseException extends c {
    public HttpResponseException(int statusCode, String message) {
        super(statusCode, message);
    }

    public int getStatusCode() {
        return a();
    }
}
