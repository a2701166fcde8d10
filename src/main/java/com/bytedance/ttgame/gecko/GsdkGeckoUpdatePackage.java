/*
 * Wraps a library UpdatePackage so that sync listeners are given only its channel name.
 */
package com.bytedance.ttgame.gecko;

import com.bytedance.geckox.model.UpdatePackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GsdkGeckoUpdatePackage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private UpdatePackage rawUpdatePackage;

    /**
     * Stored as given; getChannel delegates to it on every call.
     */
    public GsdkGeckoUpdatePackage(UpdatePackage arg) {
        rawUpdatePackage = arg;
    }

    public String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "72cff788b49249ca67f24c98bdb86aaf");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return rawUpdatePackage.getChannel();
    }
}
