package com.bytedance.common.utility;

import java.util.Map;

/** The client in place until the host sets one: every request returns null. */
public class DummyNetworkClient extends NetworkClientProvider {
    @Override
    public String get(String url, Map<String, String> headers, RequestContext context) {
        return null;
    }

    @Override
    public String post(String url, byte[] data, boolean compress, String contentType, boolean addCommonParams) {
        return null;
    }
}
