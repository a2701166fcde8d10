/*
 * Answers a single static on/off query. A Robust redirect decides the answer; with no redirect
 * result, the switch is off.
 */
package com.ss.android.deviceregister;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FeatureSwitch {
    public static ChangeQuickRedirect changeRedirect;

    public static boolean isEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeRedirect, true, "a70acc79e112323dfd8e09834f7a3a7d");
        // A null result means no redirect handled the call, so isEnabled returns false.
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : false;
    }
}
