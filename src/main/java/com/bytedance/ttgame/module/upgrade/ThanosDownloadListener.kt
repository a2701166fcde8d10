/*
 * Reports progress of the Thanos download stage. The custom UI passed in gets byte counts derived
 * from a total size given in megabytes. The service's Thanos dialog, used when the service has no
 * custom UI, gets the raw progress and the megabyte total, with dialog type 1 for begin and 2 for
 * progress. At the end, the listener clears the service's isDuringThanosDownload flag, the only
 * service state it changes.
 */
package com.bytedance.ttgame.module.upgrade

import android.os.Bundle
import android.util.Log
import com.bytedance.ttgame.module.thanos.api.IProgressListenerWrapper
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger2

/**
 * Thanos下载监听器
 * 用于下载阶段的进度监听
 */
class ThanosDownloadListener(
    private val ui: ICustomDialogUI?,
    private val totalSizeRef: Long,
    private val service: UpgradeService,
    private val dialog: UpgradeDialog,
    private val currentStepRef: Int,
    private val totalStepsRef: Int
) : IProgressListenerWrapper {
    override fun onBegin(i: Int, progress: Float, bundle: Bundle?) {
        if (ui != null) {
            // At begin the current amount is 0 and the total is converted from MB to bytes; for
            // example, 50 gives 52,428,800.
            ui.downloadUpdate(0, totalSizeRef * 1024 * 1024, 1)
        }
        // This tests service.mCustomUI rather than ui, so a non-null ui with no service UI updates
        // both targets.
        if (service.mCustomUI == null) {
            UpgradeLogger2.logCustomUiShown(false)
            service.updateThanosDialog(
                dialog,
                progress.toLong(),
                totalSizeRef,
                1,    // dialogType
                currentStepRef,    // current step
                totalStepsRef      // total step
            )
        }
    }

    override fun onProgress(i: Int, progress: Float, bundle: Bundle?) {
        if (ui != null) {
            // Progress is read as a percent. With totalSizeRef 50 and progress 40.0, the current
            // value is 20 MB, or 20,971,520 bytes. The MB figure is truncated before scaling, so
            // 40.5% of 50 (20.25) still gives 20 MB.
            ui.downloadUpdate(
                (totalSizeRef * progress / 100).toLong() * 1024 * 1024,
                totalSizeRef * 1024 * 1024,
                2
            )
        }
        if (service.mCustomUI == null) {
            UpgradeLogger2.logCustomUiShown(false)
            service.updateThanosDialog(
                dialog,
                progress.toLong(),
                totalSizeRef,
                2,  // dialogType
                currentStepRef,    // current step
                totalStepsRef      // total step
            )
        }
    }

    override fun onEnd(i: Int, progress: Float, result: Int, errorMessage: String?, bundle: Bundle?) {
        // The flag is cleared whatever the result code, so a failed download also ends the
        // in-progress state.
        service.isDuringThanosDownload = false
        Log.i("Upgrade_V2", "onPrepareToDownload end, code is $result message is $errorMessage")
    }
}
