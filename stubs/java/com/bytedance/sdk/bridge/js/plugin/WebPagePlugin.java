// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.js.plugin;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** Hooks into a bridged page's loading; both default to doing nothing. */
public interface WebPagePlugin {
    default boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    default void onPageFinished(WebView view, String url, Bitmap bitmap) {
    }
}
