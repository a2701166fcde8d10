// Stand-in for the hot-patch runtime's patched-class record (outside code, not served by any
// registry): an app class a patch replaces, and the patch class that takes over its methods.
package com.meituan.robust;

public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;

    public PatchedClassInfo(String patchedClassName, String patchClassName) {
        this.patchedClassName = patchedClassName;
        this.patchClassName = patchClassName;
    }
}
