/*
 * Asks the optional BDNetworkTagManager for a network tag pair that marks whether this is the
 * first request. Returns null when that class is absent or any step fails.
 */
package com.bytedance.sync.util;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.ugc.quota.BDNetworkTagManager;
import com.ss.android.ugc.quota.TriggerTypeProvider;

public class NetworkTagUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static Pair<String, String> getNetworkTagPair(final boolean isFirstRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isFirstRequest ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "539885782870750c9812fcced16a33ef");
        if (result != null) {
            return (Pair) result.result;
        }
        try {
            // Probing by name first turns a missing dependency into a caught
            // ClassNotFoundException rather than a linkage error at the direct call below.
            Class theClass = Class.forName("com.ss.android.ugc.quota.BDNetworkTagManager");
            if (theClass == null) {
                return null;
            }
            TriggerTypeProvider provider = new TriggerTypeProvider() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public int triggerType() {
                    // Trigger type 1 marks the first request and 0 marks any later one.
                    return isFirstRequest ? 1 : 0;
                }
            };
            return BDNetworkTagManager.getInstance().getTagPair(provider);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
