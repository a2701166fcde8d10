// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;
import java.util.Map;

public class UrlUtils {
    public static Pair<String, String> parseUrl(String url, Map<String, String> query) throws Exception {
        return UrlParser.parseUrl(url, query);
    }
}
