// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Map;

/** Splits a full url into (scheme://host[:port], path) and moves its query into the given map. */
public class UrlParser {
    public static Pair<String, String> parseUrl(String url, Map<String, String> query) throws Exception {
        URI uri = new URI(url);
        String raw = uri.getRawQuery();
        if (raw != null && query != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String base = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() < 0 ? "" : ":" + uri.getPort());
        String path = uri.getRawPath();
        return new Pair<>(base, path == null || path.isEmpty() ? "/" : path);
    }
}
