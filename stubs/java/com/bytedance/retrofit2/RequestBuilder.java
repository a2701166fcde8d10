// Stand-in for the forked retrofit library (outside code, not served): only the members the SDK calls; requests go out through okhttp 3.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Request;

/** The request about to be sent, handed to ExpandCallback.onAsyncPreRequest. */
public final class RequestBuilder {
    private final Request request;

    RequestBuilder(Request request) {
        this.request = request;
    }

    public Request build() {
        return request;
    }
}
