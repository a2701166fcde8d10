/*
 * Null-safe string checks that decide whether a URL uses the http or https scheme. Each method
 * first asks PatchProxy for a replacement result and runs its own body only when that result is
 * null.
 */
package com.bytedance.sdk.bridge.js.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UrlUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNullOrEmpty(String text) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "7ebe324e311b9e1a8333e1a9b677f36a");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return text == null || text.length() == 0;
    }

    public static boolean isHttpUrl(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, "92c6eadbe5be7b23a6c89b51ec7171d5");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (isNullOrEmpty(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }
        return false;
    }
}
