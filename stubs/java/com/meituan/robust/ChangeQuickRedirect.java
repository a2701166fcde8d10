// Stand-in for the hot-patch runtime's redirect hook (outside code, not served by any registry).
// Every patchable class holds a static field of this type; it stays null because no patch is
// ever installed in this build.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    /** Whether this redirect replaces the method named by {@code methodKey}. */
    boolean isSupport(String methodKey, Object[] args);

    /** Runs the replacement for the method named by {@code methodKey}. */
    Object accessDispatch(String methodKey, Object[] args);
}
