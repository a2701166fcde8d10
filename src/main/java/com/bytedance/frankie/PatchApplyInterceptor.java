/*
 * Callback that takes a Patch and returns a boolean decision.
 */
package com.bytedance.frankie;

import com.meituan.robust.Patch;

public interface PatchApplyInterceptor {
    boolean interceptPatchApply(Patch patch);
}
