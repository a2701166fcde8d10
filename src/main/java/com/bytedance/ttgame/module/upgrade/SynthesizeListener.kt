/*
 * Reports progress of the synthesize stage to the custom UI passed in or, when that is null, to
 * the service's Thanos dialog. Begin events are tagged with dialog type 6 and progress events with
 * 7. The current and total step numbers fixed at construction are forwarded unchanged, and the end
 * event is only logged.
 */
package com.bytedance.ttgame.module.upgrade

import android.os.Bundle
import android.util.Log
import com.bytedance.ttgame.module.thanos.api.IProgressListenerWrapper
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger2

/**
 * 合成监听器
 * 用于合成阶段的进度监听
 */
class SynthesizeListener(
    private val ui: ICustomDialogUI?,
    private val service: UpgradeService,
    private val dialog: UpgradeDialog,
    private val currentStepRef: Int,
    private val totalStepsRef: Int
) : IProgressListenerWrapper {
    override fun onBegin(i: Int, progress: Float, bundle: Bundle?) {
        if (ui != null) {
            // Progress is truncated to a whole number, so 99.6 gives 99, and the total is sent as
            // 0. The third argument is the dialog type, not a percentage.
            ui.downloadUpdate(progress.toLong(), 0L, 6)
        }
        // Both branches test the same ui reference, so exactly one target is updated per event.
        // The download callbacks instead test service.mCustomUI.
        if (ui == null) {
            UpgradeLogger2.logCustomUiShown(false)
            service.updateThanosDialog(
                dialog,
                progress.toLong(),
                0L,
                6,
                currentStepRef,    // current step
                totalStepsRef  // total step
            )
        }
    }

    override fun onProgress(i: Int, progress: Float, bundle: Bundle?) {
        if (ui != null) {
            ui.downloadUpdate(progress.toLong(), 0L, 7)
        }
        if (ui == null) {
            UpgradeLogger2.logCustomUiShown(false)
            service.updateThanosDialog(
                dialog,
                progress.toLong(),
                0L,
                7,
                currentStepRef,    // current step
                totalStepsRef  // total step
            )
        }
    }

    /**
     * The result code and error message are only logged; no dialog or service state is reset when
     * this stage ends.
     */
    override fun onEnd(i: Int, progress: Float, result: Int, errorMessage: String?, bundle: Bundle?) {
        Log.i("Upgrade_V2", "onPrepareToSynthesize end, code is $result message is $errorMessage")
    }
}
