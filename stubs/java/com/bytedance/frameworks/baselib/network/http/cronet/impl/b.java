// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

import java.io.IOException;

/** A network-engine failure whose a() is the engine's request log as JSON text. */
public class b extends IOException {
    private final String requestLog;

    public b(String message, String requestLog) {
        super(message);
        this.requestLog = requestLog;
    }

    public String a() {
        return requestLog;
    }
}
