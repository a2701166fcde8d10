/*
 * Reports whether no real network client has been installed, by testing if
 * NetworkClientProvider.getDefault() still returns a DummyNetworkClient; a non-null proxy result
 * replaces that answer.
 */
package com.bytedance.common.utility;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkClientUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasNotSetNetworkClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "54f08913c2fe69eb09af4e1f2ef24283");
        if (result != null) {
            return (Boolean) result.result;
        }
        return NetworkClientProvider.getDefault() instanceof DummyNetworkClient;
    }

}
