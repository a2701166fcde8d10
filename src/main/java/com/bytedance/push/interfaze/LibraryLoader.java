/*
 * Abstraction over native library loading. DefaultLibraryLoader logs through PushSupporter's
 * logger when that logger reports enabled, then passes the name to System.loadLibrary.
 */
package com.bytedance.push.interfaze;

import com.bytedance.push.PushSupporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface LibraryLoader {

    /**
     * load library
     */
    void loadLibrary(String name);

    class DefaultLibraryLoader implements LibraryLoader {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void loadLibrary(String name) {
            // A non-null result from PatchProxy.proxy ends the call here, so the log and load
            // below run only when it returns null.
            if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, "00cc96c24938a52063082ae6c87b319e") != null) {
                return;
            }
            if (PushSupporter.getLogger().isEnabled()) {
                PushSupporter.getLogger().info("load so library by DefaultSoLoader");
            }
            // System.loadLibrary throws UnsatisfiedLinkError when the named library cannot be
            // found, and nothing here catches it.
            System.loadLibrary(name);
        }
    }
}
