/*
 * Returns a bridge instance's source URL, but lets a patch proxy supply the value first.
 */
package com.facebook.react;

import com.facebook.react.bridge.CatalystInstance;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ReactUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getSourceUrl(CatalystInstance assetFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{assetFile}, null, changeQuickRedirect, true,
                "6df67264c0f5239633d97e9f76cd7c95");
        // A non-null proxy result takes priority and is cast to String.
        if (result != null) {
            return (String) result.result;
        }
        // This is the fallback when the proxy gives no result.
        return assetFile.getSourceURL();
    }
}
