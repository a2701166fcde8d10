/*
 * Moves a digg count up or down by one for the current state, never going below zero.
 */
package com.bytedance.android.standard.tools.digg;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class DiggCounter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private DiggCounter() {
    }

    public static int adjustDiggCount(boolean digged, int count) {
        // The boolean is passed to PatchProxy.proxy as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Byte(digged ? (byte) 1 : (byte) 0), new Integer(count)}, null, changeQuickRedirect,
                true, "c40fc3cc07611ba2baffc0784485ccaa");
        if (result != null) {
            return (Integer) result.result;
        }
        // A negative count is treated as 0 first. Digged with 5 gives 6; undigged with 5 gives 4;
        // undigged with -3 gives 0.
        int max = Math.max(0, count);
        if (digged) {
            return max + 1;
        }
        return Math.max(0, max - 1);
    }
}
