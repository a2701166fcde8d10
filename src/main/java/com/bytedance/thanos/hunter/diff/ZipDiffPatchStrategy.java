/*
 * Applies a combined zip-level patch in two steps. First it reads the old archive's entry table,
 * then ZipDiff rebuilds the new file from the old archive, that table and the patch. Both steps
 * append error text to one StringBuilder, which is logged when a step fails. Progress goes to the
 * caller's ProgressListenerWrapper and to the visible load activity's sub-process listener: a
 * fixed 20 once the table is read, then 20 plus 0.65 of the library's progress. The method returns
 * 0 on success, or a negative code naming the step that failed.
 */
package com.bytedance.thanos.hunter.diff;

import android.os.Bundle;

import com.bytedance.remote.zipdiff.ApplyResult;
import com.bytedance.remote.zipdiff.EntryInfo;
import com.bytedance.remote.zipdiff.ZipDiff;
import com.bytedance.remote.zipdiff.ZipDiffPatchListenerManager;
import com.bytedance.remote.zipdiff.ZipFileByteAnalyzeUtils;
import com.bytedance.thanos.hunter.util.HunterLogger;
import com.bytedance.thanos.ui.activity.LoadActivity;
import com.bytedance.thanos.ui.activity.LoadActivityBelowL;
import com.bytedance.thanos.v2.callback.ProgressListenerWrapper;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Map;

public class ZipDiffPatchStrategy implements PatchStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returned when the old file's entry table cannot be read; in that case no patch is attempted.
     */
    private final static int RESULT_ERROR_GET_ENTRY_INFOS = -1;
    /**
     * Returned when applyCombinedPatch gives back null.
     */
    private final static int RESULT_ERROR_APPLY_PATCH = -2;

    @Override
    public int applyPatch(String patchFilePath, String oldFilePath, String newFilePath,
                          final ProgressListenerWrapper progressListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{patchFilePath, oldFilePath, newFilePath, progressListener}, this, changeQuickRedirect, false, "8c8227732e88b63a290c888ca8c8510b");
        if (result != null) {
            return (Integer) result.result;
        }

        // get entry info of oldFile
        StringBuilder sb = new StringBuilder("getEntryInfos: ");
        // The builder already holds a prefix, so any text this call appends follows it in the log
        // line below.
        Map<String, EntryInfo> oldInfos = ZipFileByteAnalyzeUtils.getEntryInfos(new File(oldFilePath), sb);
        if (oldInfos == null) {
            HunterLogger.verbose("remote patch failed, oldInfos == null, error msg: " + sb);
            return RESULT_ERROR_GET_ENTRY_INFOS;
        }
        // Activity listeners receive this fixed 20 only when progressListener itself is non-null.
        // The per-progress callback below sends to the activities without that condition.
        if (progressListener != null) {  /**获取 oldInfo阶段占0.2*/
            progressListener.onProgress(1, 20, null);
            if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
                bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
                LoadActivity.getInstance().getSubProcessListener().onProgress(1, 20, bundle);
            } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
                bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
                LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(1, 20, bundle);
            }
        }
        // Marks where the second step's messages begin. A builder holding exactly the two prefixes
        // means neither step appended anything.
        sb.append("applyCombinedPatch: ");
        // get patch listener
        ZipDiffPatchListenerManager.PatchProgressListener listener = new ZipDiffPatchListenerManager.PatchProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(float progress) {
                if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, "738f846091d5c3bcae197f4841a021de") != null) {
                    return;
                }
                if (progressListener != null) {
                    // Continues from 20 with a weight of 0.65. For example, progress 100 reports
                    // 20 + 65 = 85.
                    progressListener.onProgress(1, 20 + 0.65f * progress, null);
                }

                if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
                    bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
                    LoadActivity.getInstance().getSubProcessListener().onProgress(1, 20 + 0.65f * progress, bundle);  /**合成阶段占0.65*/
                } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
                    bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
                    LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(1, 20 + 0.65f * progress, bundle);  /**合成阶段占0.65*/
                }
            }
        };

        // apply patch and notify listener
        ZipDiffPatchListenerManager.getsInstance().addPatchProgressListener(listener);
        // The listener has to be registered before this call to receive its progress, and it is
        // removed on both the null path and the success path.
        ApplyResult patchResult = ZipDiff.applyCombinedPatch(new File(oldFilePath),
                oldInfos, new File(patchFilePath), newFilePath, sb);
        if (patchResult == null) {
            HunterLogger.verbose("remote patch failed, applyCombinedPatch failed!, error msg: " + sb);
            ZipDiffPatchListenerManager.getsInstance().removePatchProgressListener(listener);
            return RESULT_ERROR_APPLY_PATCH;
        } else if (sb.length() > 35){ // 35 是"getEntryInfos: applyCombinedPatch: "的长度
            // Reached when a result came back but a step still appended text; the text is logged
            // and the patch is not treated as failed.
            HunterLogger.verbose("remote patch error: " + sb + ", patchResult: " + patchResult);
        }
        ZipDiffPatchListenerManager.getsInstance().removePatchProgressListener(listener);


        // The ApplyResult is only logged above; a non-null result counts as success.
        return 0;
    }


}
