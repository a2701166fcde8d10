/*
 * Reports progress of the hot-update install stage, either to the custom UI passed in or, when
 * that is null, to the service's Thanos dialog. Begin events are tagged with dialog type 10 and
 * progress events with 11, so the receiver can tell them apart. The step numbers fixed at
 * construction are passed through unchanged, and the end event is only logged.
 */
package com.bytedance.ttgame.module.upgrade

import android.os.Bundle
import android.util.Log
import com.bytedance.ttgame.module.thanos.api.IProgressListenerWrapper
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger2

/**
 * 热更安装监听器
 * 用于热更安装阶段的进度监听
 */
class HotUpdateInstallListener(
    private val ui: ICustomDialogUI?,
    private val service: UpgradeService,
    private val dialog: UpgradeDialog,
    private val currentStepRef: Int,
    private val totalStepsRef: Int
) : IProgressListenerWrapper {
    override fun onBegin(i: Int, progress: Float, bundle: Bundle?) {
        if (ui != null) {
            // toLong truncates the float progress, so 42.9 becomes 42. The total is sent as 0, and
            // the third argument carries dialog type 10 rather than a percentage.
            ui.downloadUpdate(progress.toLong(), 0L, 10)
        }
        // The fallback tests the ui argument, not service.mCustomUI, so exactly one target is
        // updated per event.
        if (ui == null) {
            UpgradeLogger2.logCustomUiShown(false)
            service.updateThanosDialog(
                dialog,
                progress.toLong(),
                0L,
                10, // dialogType
                currentStepRef,    // current step
                totalStepsRef  // total step
            )
        }
    }

    override fun onProgress(i: Int, progress: Float, bundle: Bundle?) {
        if (ui != null) {
            ui.downloadUpdate(progress.toLong(), 0L, 11)
        }
        if (ui == null) {
            UpgradeLogger2.logCustomUiShown(false)
            service.updateThanosDialog(
                dialog,
                progress.toLong(),
                0L,
                11, // dialogType
                currentStepRef,    // current step
                totalStepsRef  // total step
            )
        }
    }

    /**
     * Nothing is cleared or dismissed here; result and errorMessage go only to the log.
     */
    override fun onEnd(i: Int, progress: Float, result: Int, errorMessage: String?, bundle: Bundle?) {
        Log.i("Upgrade_V2", "onPrepareToHotUpdateInstall end, code is $result message is $errorMessage")
    }
}
