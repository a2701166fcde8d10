// Stand-in for the hot-patch runtime's result holder (outside code, not served by any registry).
package com.meituan.robust;

public class PatchProxyResult {
    /** True when a patch ran in place of the original method. */
    public boolean isSupported;
    /** The value the patched method returned. */
    public Object result;
}
