package com.bytedance.ug.sdk.deeplink.utils;

import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.ServiceRegistry;
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork;

import java.util.Map;

/**
 * The SDK's requests go through the host's INetwork when one is registered, else through
 * INetwork.DEFAULT. Failures come back as null.
 */
public final class HttpClient2 {
    private static final HttpClient2 INSTANCE = new HttpClient2();

    private HttpClient2() {
    }

    public static HttpClient2 getInstance() {
        return INSTANCE;
    }

    private INetwork network() {
        INetwork network = ServiceRegistry.get(INetwork.class);
        return network != null ? network : INetwork.DEFAULT;
    }

    public String get(String url, Map<String, String> headers, boolean addCommonParams, long timeout) {
        try {
            return network().get(url, headers, addCommonParams, timeout);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public String post(String url, Map<String, String> headers, byte[] body, long timeout, String contentType) {
        try {
            return network().post(url, headers, body, timeout, true,
                    TextUtils.isEmpty(contentType) ? "application/json; charset=utf-8" : contentType, false);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A base url always ends with "/", so paths can be appended to it. */
    public String buildBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl) || baseUrl.endsWith("/")) {
            return baseUrl;
        }
        return baseUrl + "/";
    }

    /** Urls without a scheme are taken as https. */
    public String resolveUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return "https://" + url;
    }
}
