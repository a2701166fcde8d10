/*
 * Server path constants for package queries (v2 to v4), combined checks and package stats, plus
 * the https scheme prefix string.
 */
package com.bytedance.geckox.net;

public class GeckoUrls {
    public static final String packageV2Path = "/gecko/server/v2/package";
    public static final String packageV3Path = "/gecko/server/v3/package";
    public static final String packageV4Path = "/gecko/server/v4/package";
    public static final String combineCheckPath = "/gecko/server/combine/check";
    public static final String packagesStatsPath = "/gecko/server/packages/stats";

    public static final String httpsPrefix = "https://";
}
