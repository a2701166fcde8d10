/*
 * Service for URL requests that each return a String; the upload variants take the payload as
 * bytes, along with gzip, cache and compression-type options. Three methods report failure as
 * ApiException, while fetchWithTimestamp, which also takes a request timestamp, declares any
 * Exception.
 */
package com.bytedance.usergrowth.data.common.intf;

import com.bytedance.usergrowth.data.common.base.Service2;

import java.util.Map;

/**
 * 网络请求
 */
public interface NetworkClient extends Service2 {

    String fetch(String requestUrl, Map<String, String> headers, boolean needCache) throws ApiException;

    String upload(String requestUrl, byte[] data, Map<String, String> headers, boolean isGzip, boolean needCache,
                  String compressType) throws ApiException;

    String uploadBytes(String requestUrl, byte[] data, boolean isGzip, boolean needCache,
                       String compressType) throws ApiException;

    String fetchWithTimestamp(long requestTimeStamp, String requestUrl, boolean needCache,
                              Map<String, String> headers) throws Exception;

}
