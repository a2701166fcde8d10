/*
 * Reports whether the default network client from NetworkClientProvider.getDefault() is a
 * DummyNetworkClient, unless a PatchProxy result supplies the answer first.
 */
package com.bytedance.common.utility;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkStatus {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isDummyNetwork() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "54f08913c2fe69eb09af4e1f2ef24283");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        return NetworkClientProvider.getDefault() instanceof DummyNetworkClient;
    }
}
