/*
 * Sets a View's background and reads total device memory through an implementation chosen once by
 * API level in the static initializer. Each public method runs the PatchProxy guard and then
 * delegates to the shared impl. When the redirect handles getTotalMemory, the proxied Long is
 * unboxed and returned directly.
 */
package com.bytedance.common.util;

import android.app.ActivityManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewBackgroundCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LegacyImpl impl;

    private static class LegacyImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Before Jelly Bean the value cannot be read, so 0 is returned; a 0 result means the value
         * was not available, not that the device has no memory.
         */
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            return 0;
        }

        public void setViewBackground(View view, Drawable drawable) {
            if (PatchProxy.proxy(new Object[]{view, drawable}, this, changeQuickRedirect, false, "b9b06054bf1d16704b840451e373ce94") != null) {
                return;
            }
            // There is no null check, so a null view throws NullPointerException.
            view.setBackgroundDrawable(drawable);
        }
    }

    private static class ModernImpl extends LegacyImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            // totalMem is in bytes, so memoryInfo must already be filled by
            // ActivityManager.getMemoryInfo; a null argument throws.
            return memoryInfo.totalMem;
        }

        @Override
        public void setViewBackground(View view, Drawable drawable) {
            if (PatchProxy.proxy(new Object[]{view, drawable}, this, changeQuickRedirect, false, "852f653e6fe305ea8851b20481b718f5") != null) {
                return;
            }
            // If setBackground fails for any reason, the older setBackgroundDrawable is tried with
            // the same drawable, and a failure there propagates to the caller.
            try {
                view.setBackground(drawable);
            } catch (Throwable th) {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    public static void setViewBackground(View view, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{view, drawable}, null, changeQuickRedirect, true, "9432ab5110c56f671a109af4c73f9c4d") != null) {
            return;
        }
        impl.setViewBackground(view, drawable);
    }

    public static long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{memoryInfo}, null, changeQuickRedirect, true, "50b8ce6aea0d5298a512b7b85b614713");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        return impl.getTotalMemory(memoryInfo);
    }

    static {
        // JELLY_BEAN is API 16, where View.setBackground and MemoryInfo.totalMem were added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            impl = new ModernImpl();
        } else {
            impl = new LegacyImpl();
        }
    }
}
