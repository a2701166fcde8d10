package com.ss.android.bytedcert.config;

import android.util.Pair;

import java.util.Map;

/**
 * 网络请求的实现代理
 */
public interface NetworkExecutor {

    /**
     * 标准的Get请求
     */
    String executeGet(String url, Map<String, String> headers, Map<String, String> queryParams, Map<String, Object> extra) throws Exception;

    /**
     * 参数为Map的POST请求
     */
    String executePost(String url, Map<String, String> headers, Map<String, String> params, Map<String, Object> extra) throws Exception;


    /**
     * 参数为String的POST请求
     */
    String executePost(String url, Map<String, String> headers, String body, Map<String, Object> extra) throws Exception;

    /**
     * 上传文件请求
     */
    String executePostFile(String url, Map<String, String> headers, Map<String, Pair<String, byte[]>> params) throws Exception;

    /**
     * 检查Exception类型
     */
    int checkResponseException(Throwable e);

    /**
     * 获取StatusCode
     */
    int getExceptionStatusCode(Throwable e);
}
