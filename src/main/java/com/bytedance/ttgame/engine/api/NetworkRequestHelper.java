/*
 * Both methods are pass-throughs: each call gets a fresh BRNManager from newInstance and hands
 * every argument on unchanged, adding a final true the caller cannot set.
 */
package com.bytedance.ttgame.engine.api;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.engine.network.NetworkCall;

import java.util.HashMap;
import java.util.Map;

/**
 * The RN engine's requests with the SDK's common parameters, sent through the host's network
 * (BRNManager).
 */
public class NetworkRequestHelper {
    /**
     * How json, reqForms and the query maps end up in the request is decided by BRNManager from
     * isPost and isFormDataPost.
     */
    public static <T> NetworkCall<T> requestNetworkWithExtras(boolean isPost, boolean isFormDataPost, String url,
            Map<String, Object> queryParams, Map<String, String> reqForms, Map<String, Object> extraQueryParams,
            Class<T> responseType, Object extraRetrofit, Map<String, String> extHeaderParams, String json, boolean alog) {
        return BRNManager.newInstance().requestNetwork(isPost, isFormDataPost, url, queryParams, reqForms,
                extraQueryParams, responseType, extraRetrofit, extHeaderParams, json, alog, true);
    }

    /**
     * Same as requestNetworkWithExtras with timeoutConfig added as the last argument; its keys are
     * read by BRNManager.
     */
    public static <T> NetworkCall<T> requestNetworkWithTimeout2(boolean isPost, boolean isFormDataPost, String url,
            Map<String, Object> queryParams, Map<String, String> reqForms, Map<String, Object> extraQueryParams,
            Class<T> responseType, Object extraRetrofit, Map<String, String> extHeaderParams, String json, boolean alog,
            HashMap timeoutConfig) {
        return BRNManager.newInstance().requestNetworkWithTimeout(isPost, isFormDataPost, url, queryParams, reqForms,
                extraQueryParams, responseType, extraRetrofit, extHeaderParams, json, alog, true, timeoutConfig);
    }
}
