// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.ttnet;

public class HttpClient {
    /** Requests always go through okhttp here; the Cronet engine is not part of this build. */
    public static boolean isCronetClientEnable() {
        return false;
    }
}
