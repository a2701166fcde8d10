/*
 * Creates and immediately destroys one WebView with the app context, at most once, and only for
 * the language "en" on API level N or later.
 */
package com.android.ttcjpaysdk.base.h5;

import android.os.Build;
import android.webkit.WebView;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils;

public class WebViewPreloader {
    private static boolean hasPreloaded = false;
    public static void preloadWebView() {
        if (!"en".equals(TTCJPayUtils.getInstance().getLanguageTypeStr())
            || Build.VERSION.SDK_INT < Build.VERSION_CODES.N
            || hasPreloaded) {
            return;
        }

        try {
            if (AppContextHolder.context != null) {
                WebView loader = new WebView(AppContextHolder.context);
                loader.destroy();
            }

            // The flag is set even when no context was available, so that case never retries. An
            // exception skips this line, letting a later call try again.
            hasPreloaded = true;
        } catch (Exception e){
        }
    }
}
