/*
 * Network hook: a host string, GET and POST calls that return a String or throw, and
 * checkResponseException, which maps a thrown error to an int code.
 */
package com.bytedance.ttgame.module.share.api.depend;

import org.json.JSONObject;

public interface ITTShareNetworkConfig {

    String getHost();

    String executeGet(int paramLength, String url) throws Exception;

    String executePost(int paramLength, String url, JSONObject jsonObject) throws Exception;

    int checkResponseException(Throwable throwable);
}
