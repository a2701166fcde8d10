package com.bytedance.geckox.net;

import android.util.Pair;

import com.bytedance.geckox.buffer.stream.ProgressOutputStream;

import java.util.List;

/**
 * Transport for Gecko server calls. Any method may throw, and downloadFile writes the body into os
 * instead of returning it.
 */
public interface NetworkClient {
    NetResponse doGet(String url) throws Exception;

    NetResponse doPost(String url, String raw) throws Exception;

    NetResponse doPost(String url, List<Pair<String, String>> params) throws Exception;

    /**
     * 下载文件
     *
     * @param url     文件地址
     * @param rangeAt 指定的开始位置, 只有当实现使用的是 {@link ProgressOutputStream#writeRangeAt(long, byte[], int, int)} 时生效
     * @param os      带有进度的输出流
     */
    void downloadFile(String url, long rangeAt, ProgressOutputStream os) throws Exception;
}
