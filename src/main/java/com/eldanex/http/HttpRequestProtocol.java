/*
 * Request contract the SDK's HTTP calls go through: GET and POST variants with query or form
 * parameters, JSON bodies given as a map or a ready string, optional headers and multipart files.
 * Each call finishes through an HttpCallBack, and the OkHttpClient behind them can be replaced and
 * read.
 */
package com.eldanex.http;

import java.io.File;
import java.util.Map;
import okhttp3.OkHttpClient;

public interface HttpRequestProtocol {
    void get(String url, HttpCallBack callBack);

    void get(String url, Map<String, String> params, HttpCallBack callBack);

    void getWithHeaders(String url, Map<String, String> params, Map<String, String> headers, HttpCallBack callBack);

    void postParams(String url, Map<String, String> params, HttpCallBack callBack);

    void postParamsWithHeaders(String url, Map<String, String> params, Map<String, String> headers, HttpCallBack callBack);

    void postParamsWithHeadersAndFiles(String url, String method, Map<String, String> params, Map<String, String> headers, Map<String, File> files, HttpCallBack callBack);

    void postJson(String url, Map<String, String> params, HttpCallBack callback);

    void postJsonWithHeaders(String url, Map<String, String> params, Map<String, String> headers, HttpCallBack callBack);

    /**
     * Takes the JSON body as an already serialised string rather than building it from a map.
     */
    void postJson(String url, String json, HttpCallBack callback);

    void postJsonWithHeaders(String url, String json, Map<String, String> headers, HttpCallBack callback);

    void setOkHttpClient(OkHttpClient client);

    OkHttpClient getOkHttpClient();
}
