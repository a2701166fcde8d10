package com.bytedance.common.utility;

import java.util.Map;

/**
 * The process-wide HTTP client the libraries send through. The host installs its client with
 * {@link #setDefault}; until then {@link #getDefault} is a {@link DummyNetworkClient}, which sends
 * nothing.
 */
public abstract class NetworkClientProvider {
    private static volatile NetworkClientProvider sDefault = new DummyNetworkClient();

    public static NetworkClientProvider getDefault() {
        return sDefault;
    }

    public static void setDefault(NetworkClientProvider client) {
        sDefault = client;
    }

    /** Per-request options; addCommonParams asks the client to append the app's common query. */
    public static class RequestContext {
        public boolean addCommonParams;
    }

    /** The same options under the name some callers use: flag is addCommonParams. */
    public static class RequestOptions extends RequestContext {
        public boolean getFlag() {
            return addCommonParams;
        }

        public void setFlag(boolean flag) {
            addCommonParams = flag;
        }
    }

    public String get(String url, Map<String, String> headers) throws Exception {
        return get(url, headers, new RequestContext());
    }

    public abstract String get(String url, Map<String, String> headers, RequestContext context) throws Exception;

    public abstract String post(String url, byte[] data, boolean compress, String contentType, boolean addCommonParams) throws Exception;
}
