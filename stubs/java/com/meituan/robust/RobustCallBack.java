// Stand-in for the hot-patch runtime's callback (outside code, not served by any registry): what
// the patch executor tells the app and asks of it while patches are applied.
package com.meituan.robust;

import java.util.List;

public interface RobustCallBack {
    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch, String msg);

    void onPatchVerified(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);

    /** True keeps the patch from being applied. */
    boolean shouldInterceptPatchApply(Patch patch);

    /** True leaves the patch out of this run. */
    boolean isExceptPatch(Patch patch);

    void onPatchLoadComplete();

    boolean isPatchSoInstalledSuccess(Patch patch);
}
