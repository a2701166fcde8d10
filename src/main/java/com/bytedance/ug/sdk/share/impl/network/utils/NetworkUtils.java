/*
 * Share server URLs are built from NetworkHelper's host and a path. The common query params are
 * appended to a builder, and toSignedUrl adds them to any given URL, inserting a '?' when the URL
 * has none.
 */
package com.bytedance.ug.sdk.share.impl.network.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

/** Share server addresses and the parameters every request carries (app id, platform). */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String buildUrl(String path) {
        String host = NetworkHelper.getInstance().getHost();
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        return host + path;
    }

    public static void appendCommonParams(StringBuilder builder) {
        String appId = ShareConfig.getInstance().getAppId();
        if (!TextUtils.isEmpty(appId)) {
            // aid is added only when an app id is set, and it is URL-encoded. The platform param
            // is always added.
            builder.append("&aid=").append(Uri.encode(appId));
        }
        builder.append("&device_platform=android");
    }

    public static String toSignedUrl(String url) {
        StringBuilder builder = new StringBuilder(url);
        // Because every param begins with '&', "u" becomes "u?&aid=...", and "u?x=1" becomes
        // "u?x=1&aid=...".
        builder.append(url.contains("?") ? "" : "?");
        appendCommonParams(builder);
        return builder.toString();
    }
}
