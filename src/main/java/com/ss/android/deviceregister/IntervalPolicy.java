/*
 * Sets whether an action may run and how long to wait between runs. The default policy allows it
 * unless DeviceRomUtils reports a restricted ROM, and it returns a fixed interval of 100.
 */
package com.ss.android.deviceregister;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.deviceregister.utils.DeviceRomUtils;

public interface IntervalPolicy {
    long getIntervalMillis();

    boolean isAllowed();

    public static class DefaultIntervalPolicy implements IntervalPolicy {
        public static ChangeQuickRedirect changeRedirect;

        @Override // com.ss.android.deviceregister.IntervalPolicy
        public boolean isAllowed() {
            // A non-null Robust result replaces the ROM check. With no redirect, a restricted ROM
            // makes isAllowed return false.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "c14d3174cdef63378b85d482dd25fd3e");
            if (proxy != null) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return !DeviceRomUtils.isRestricted();
        }

        @Override // com.ss.android.deviceregister.IntervalPolicy
        public long getIntervalMillis() {
            // No redirect check here, so the value is always 100.
            return 100;
        }
    }
}
