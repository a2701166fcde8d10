package com.ss.android.bytedcert.net.fetch;

import android.net.Uri;

/**
 * Splits a full url into its base (scheme and host) and its path.
 */
public class HostResolver {
    private final String url;
    private String baseUrl;

    public HostResolver(String url) {
        this.url = url;
    }

    /** Finds the base url: scheme, host and port, ending in a slash. */
    public void resolve() {
        Result result = parse();
        baseUrl = result.getHost() + "/";
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Host (with scheme and port) and path of the url; both empty for a null url. */
    public Result parse() {
        if (url == null) {
            return new Result("", "");
        }
        Uri uri = Uri.parse(url);
        String host = uri.getScheme() != null && uri.getEncodedAuthority() != null
                ? uri.getScheme() + "://" + uri.getEncodedAuthority() : "";
        String path = uri.getEncodedPath();
        return new Result(host, path != null ? path : "");
    }

    public static class Result {
        private final String host;
        private final String path;

        Result(String host, String path) {
            this.host = host;
            this.path = path;
        }

        public String getHost() {
            return host;
        }

        public String getPath() {
            return path;
        }
    }
}
