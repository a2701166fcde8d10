/*
 * Lazily created singleton that owns one HDiff strategy and one zip-diff PatchStrategy. Both are
 * built together in the private constructor and returned by the getters, so all callers share the
 * same two objects.
 */
package com.bytedance.thanos.hunter.diff;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DiffManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private volatile static DiffManager instance;

    private PatchStrategy hDiffStrategy;
    private PatchStrategy zipDiffStrategy;

    private DiffManager() {

        hDiffStrategy = new HDiffPatchStrategy();
        zipDiffStrategy = new ZipDiffPatchStrategy();
    }


    public static DiffManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "fc5e289cf545edb3df8d41145f92103e");
        if (result != null) {
            return (DiffManager) result.result;
        }
        // Double-checked locking. The volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (DiffManager.class) {
                if (instance == null) {
                    instance = new DiffManager();
                }
            }
        }
        return instance;
    }

    public PatchStrategy getHDiffStrategy() {
        return hDiffStrategy;
    }

    public PatchStrategy getZipDiffStrategy() {
        return zipDiffStrategy;
    }


}
