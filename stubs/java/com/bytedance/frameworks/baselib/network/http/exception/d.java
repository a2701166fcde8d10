// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

/** A request that failed before the server answered. */
public class d extends IOException {
    public d(String message) {
        super(message);
    }
}
