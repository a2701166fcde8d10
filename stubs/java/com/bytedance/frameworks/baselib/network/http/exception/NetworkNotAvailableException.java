// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

public class NetworkNotAvailableException extends IOException {
    public NetworkNotAvailableException(String message) {
        super(message);
    }
}
