package com.ss.android.bytedcert.constants;

/**
 * Where the SDK's requests go. The caller sets the scheme, then the host with that scheme in front
 * (the callers' obfuscated name for this class is {@link e}); no host is set by default.
 */
public final class ApiConfig {
    private static String scheme = "https://";
    private static String baseHost = scheme;
    private static final String PATH = "/";

    private ApiConfig() {
    }

    public static String getScheme() {
        return scheme;
    }

    public static void setScheme(String value) {
        scheme = value;
    }

    public static void setBaseHost(String value) {
        baseHost = value;
    }

    public static String getBaseHost() {
        return baseHost;
    }

    public static String getBasePath() {
        return PATH;
    }

    public static String getBaseUrl() {
        return getBaseHost() + getBasePath();
    }
}
