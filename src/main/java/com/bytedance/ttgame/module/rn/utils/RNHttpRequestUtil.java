/*
 * Sends an HTTP request for the React Native layer through NetworkRequestHelper and reports the
 * outcome to a HttpRequestListener. sendRequest checks its arguments and picks one of three
 * request shapes: POST with params, POST with a raw data body, or GET with headers moved into the
 * query string via addCommonParams. It passes BRNManager's common params in every case and
 * enqueues the call.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.react.framework.NetworkUtils;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.engine.api.NetworkRequestHelper;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNHttpRequestUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onError covers problems before or while queuing; onFail carries a text message built from
     * the network failure.
     */
    public interface HttpRequestListener {
        void onSuccess(Object response);
        void onFail(String fail);
        void onError(Exception e);
    }

    public static void sendRequest(String url, String requestType, Map<String, String> headers, Map<String, String> params, String data, int encode, HttpRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{url, requestType, headers, params, data, new Integer(encode), listener}, null,
                changeQuickRedirect, true, "78f2df122183682926396151e50863a7") != null) {
            return;
        }
        // Same as the full overload with no extras, which selects requestNetworkWithExtras rather
        // than requestNetworkWithTimeout2 below.
        sendRequest(url, requestType, headers, params, data, encode, null, listener);
    }

    public static void sendRequest(String url, String requestType, Map<String, String> headers, Map<String, String> params, String data, int encode, HashMap extras, HttpRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{url, requestType, headers, params, data, new Integer(encode), extras, listener},
                null, changeQuickRedirect, true, "03ccc013e2c30eda869b97506b207d88") != null) {
            return;
        }
        // With no listener there is nobody to report to, so no request is made at all.
        if(listener == null) {
            return;
        }
        if(TextUtils.isEmpty(url)) {
            listener.onError(new Exception("url is empty"));
            return;
        }
        if(TextUtils.isEmpty(requestType)) {
            requestType = "get";
        }
        // A non-null map is needed because the GET branch iterates it and the encode 0 POST branch
        // passes it on.
        if (headers == null) {
            headers = new HashMap<>();
        }
        NetworkCall<String> request = null;
        // Only the exact strings "post" and "POST" select POST, so anything else, e.g. "Post" or
        // "put", is sent as GET.
        if ("post".equals(requestType) || "POST".equals(requestType)) {
            // encode 0 sends params with the caller's headers and no raw body; any other encode
            // value sends data as the body and passes null for headers.
            if(encode == 0) {
                request = extras != null ? NetworkRequestHelper.requestNetworkWithTimeout2(true, true, url, null, headers, BRNManager.newInstance().getCommonParams(), String.class, null, params, null, true, extras) :
                        NetworkRequestHelper.requestNetworkWithExtras(true, true, url, null, headers, BRNManager.newInstance().getCommonParams(), String.class, null, params, null, true);
            } else {
                // Null data becomes "", so the raw-body request always gets a non-null string.
                if (TextUtils.isEmpty(data)) {
                    data = "";
                }
                request = extras != null ? NetworkRequestHelper.requestNetworkWithTimeout2(true, false, url, null, null, BRNManager.newInstance().getCommonParams(), String.class, null, params, data, true, extras) :
                        NetworkRequestHelper.requestNetworkWithExtras(true, false, url, null, null, BRNManager.newInstance().getCommonParams(), String.class, null, params, data, true);
            }
        } else {
            // For GET the headers are not sent as headers but appended to the URL as query
            // parameters.
            url = addCommonParams(url, headers);
            request = extras != null ? NetworkRequestHelper.requestNetworkWithTimeout2(false, false, url, null, null, BRNManager.newInstance().getCommonParams(), String.class, null, params, null, true, extras) :
                    NetworkRequestHelper.requestNetworkWithExtras(false, false, url, null, null, BRNManager.newInstance().getCommonParams(), String.class, null, params, null, true);
        }

        // If the helper returned null, the NullPointerException from enqueue is caught below and
        // reported through onError like any other throw.
        try {
            request.enqueue(new NetworkCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(NetworkCall<String> audioEncoder, String response, int code) {
                    if (PatchProxy.proxy(new Object[]{audioEncoder, response, new Integer(code)}, this,
                            changeQuickRedirect, false, "37f724840c1268551e5cc7ea9566c4df") != null) {
                        return;
                    }
                    // The status code is not checked, so any response reaching onResponse is
                    // reported as success with the raw string.
                    listener.onSuccess(response);
                }

                @Override
                public void onFailure(NetworkCall<String> audioEncoder, Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{audioEncoder, throwable}, this, changeQuickRedirect, false,
                            "6a3f465c83e80ef31373101f1c1c08f4") != null) {
                        return;
                    }
                    // A null throwable gives "network request error unknown reason"; a throwable
                    // without a message gives "network request error null".
                    String failReason = throwable == null ? "unknown reason" : throwable.getMessage();
                    listener.onFail("network request error " + failReason);
                }
            });
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    public static String addCommonParams(String url, Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers}, null, changeQuickRedirect, true,
                "13706cfd3da0fd98c8d1f5150add8b08");
        if (result != null) {
            return (String) result.result;
        }
        StringBuilder url_builder = new StringBuilder(url);
        if (url_builder.toString().indexOf('?') < 0) {
            url_builder.append("?");
        } else {
            url_builder.append("&");
        }

        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // String.valueOf turns a null header value into the text "null".
            params.add(new Pair<>(entry.getKey(), String.valueOf(entry.getValue())));
        }

        // The pairs keep the map's iteration order and are passed to NetworkUtils.format with the
        // UTF-8 charset name.
        url_builder.append(NetworkUtils.format(params, "UTF-8"));
        return url_builder.toString();
    }
}
