// Stand-in for the hot-patch runtime's entry point (outside code, not served by any registry;
// the tree calls a fork's five-argument form). Each patchable method starts with
// PatchProxy.proxy(args, this, redirect, isStatic, methodId): a non-null answer means a patch ran
// and its result replaces the method. No patch is installed in this build, so the redirect is
// always null and the original code runs; a redirect that is set is still honoured.
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodId) {
        if (redirect == null || !redirect.isSupport(methodId, args)) {
            return null;
        }
        PatchProxyResult result = new PatchProxyResult();
        result.isSupported = true;
        result.result = redirect.accessDispatch(methodId, args);
        return result;
    }
}
