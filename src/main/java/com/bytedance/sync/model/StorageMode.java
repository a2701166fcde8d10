/*
 * Enum of two storage modes, each carrying an int code, with fromValue mapping a code back to its
 * constant.
 */
package com.bytedance.sync.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum StorageMode {
    ORIGIN(0),
    FILE_PATH(1);
    public static ChangeQuickRedirect redirector;
    private final int value;

    StorageMode(int value) {
        this.value = value;
    }

    /**
     * Compares the code to each constant in turn, so 0 yields ORIGIN and 1 yields FILE_PATH. Any
     * other code, such as 2, returns null, which callers must check.
     */
    public static StorageMode fromValue(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, null, redirector, true, "8051c5f4a7d0dfc8183494ab11157eec");
        if (proxy != null) {
            return (StorageMode) proxy.result;
        }
        StorageMode storageMode = ORIGIN;
        if (value == storageMode.getValue()) {
            return storageMode;
        }
        StorageMode storageMode2 = FILE_PATH;
        if (value == storageMode2.getValue()) {
            return storageMode2;
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }
}
