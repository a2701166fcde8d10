/*
 * Forwards both market-URI checks unchanged to the same-named utility class in
 * com.ss.android.download.api.utils, passing the Uri as given.
 */
package com.ss.android.downloadlib.applink;

import android.net.Uri;

/**
 * Package com.ss.android.downloadlib.applink
 */
public class MarketUriUtils {

    public static boolean isMarketUri(Uri segment) {
        return com.ss.android.download.api.utils.MarketUriUtils.isMarketUri(segment);
    }

    public static String getPackageNameFromUri(Uri segment) {
        return com.ss.android.download.api.utils.MarketUriUtils.getPackageNameFromUri(segment);
    }
}
