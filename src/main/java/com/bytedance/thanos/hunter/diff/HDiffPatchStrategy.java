/*
 * Applies a binary diff to an old file through HDifferHelper.hpatch, writing the new file and
 * returning hpatch's result code unchanged. While hpatch runs, a temporary listener registered
 * with HPatchListenerManager rescales each progress value. It forwards that value to the caller's
 * ProgressListenerWrapper and to the sub-process listener of whichever load activity instance
 * exists.
 */
package com.bytedance.thanos.hunter.diff;

import android.os.Bundle;

import com.bytedance.thanos.hdiff.HDifferHelper;
import com.bytedance.thanos.hdiff.HPatchListenerManager;
import com.bytedance.thanos.ui.activity.LoadActivity;
import com.bytedance.thanos.ui.activity.LoadActivityBelowL;
import com.bytedance.thanos.v2.callback.ProgressListenerWrapper;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HDiffPatchStrategy implements PatchStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int applyPatch(String patchFilePath, String oldFilePath, String newFilePath,
                          final ProgressListenerWrapper progressListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{patchFilePath, oldFilePath, newFilePath, progressListener}, this, changeQuickRedirect, false, "fe9a9d09829f2d494174e32f7c56e8d2");
        if (result != null) {
            return (Integer) result.result;
        }
        int hpatchRet = 0;
        // get patch listener
        HPatchListenerManager.PatchProgressListener listener = new HPatchListenerManager.PatchProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(float progress) {
                if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, "1f616c4baba890bddeac66b148ff21ca") != null) {
                    return;
                }


                if (progressListener != null) {
                    // Places patch progress in the overall bar from a base of 15 with a weight of
                    // 0.7. For example, progress 50 reports 15 + 35 = 50.
                    progressListener.onProgress(1, 15 + 0.7f * progress, null);  /**合成阶段占0.7*/
                }

                // LoadActivity is tried first; LoadActivityBelowL gets the update only when
                // LoadActivity has no instance or no listener. At most one activity is told, with
                // the global step count and current step index in the bundle.
                if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
                    bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
                    LoadActivity.getInstance().getSubProcessListener().onProgress(1, 15 + 0.7f * progress, bundle);  /**合成阶段占0.7*/
                } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
                    bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
                    LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(1, 15 + 0.7f * progress, bundle);  /**合成阶段占0.7*/
                }
            }
        };

        // apply patch and notify listener
        HPatchListenerManager.getsInstance().addPatchProgressListener(listener);
        // The listener is added just before this call and removed right after it. This way it sees
        // only this run's progress and does not stay attached for later patches.
        hpatchRet = HDifferHelper.hpatch(oldFilePath, patchFilePath, newFilePath);
        HPatchListenerManager.getsInstance().removePatchProgressListener(listener);

        return hpatchRet;
    }
}
