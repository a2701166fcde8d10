package com.bytedance.ttgame.main.internal.net;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * Plain HTTP calls for libraries that bring no client of their own (log upload, ...).
 */
public interface INetworkClient {
    String get(String url, Map<String, String> headers);

    String post(String url, List<Pair<String, String>> params, Map<String, String> headers);

    String post(String url, byte[] params, Map<String, String> headers);

    byte[] postDataStream(String url, byte[] params, Map<String, String> headers, boolean cacheResp);
}
