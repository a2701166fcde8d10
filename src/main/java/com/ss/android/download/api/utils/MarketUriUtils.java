/*
 * Recognises market-scheme uris and reads the package named by their id query parameter.
 */
package com.ss.android.download.api.utils;

import android.net.Uri;

/** App-store links: market://details?id=<package>. */
public class MarketUriUtils {
    public static boolean isMarketUri(Uri uri) {
        return uri != null && "market".equals(uri.getScheme());
    }

    public static String getPackageNameFromUri(Uri uri) {
        // Null for null or non-market uris.
        return isMarketUri(uri) ? uri.getQueryParameter("id") : null;
    }
}
