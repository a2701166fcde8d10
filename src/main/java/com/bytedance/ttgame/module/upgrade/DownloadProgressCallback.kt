/*
 * Forwards each download progress tick to the custom UI given at construction. When the service
 * has no custom UI, it also updates the service's default download dialog, passing the
 * force-update flag from the check response data.
 */
package com.bytedance.ttgame.module.upgrade

import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger2

/**
 * 下载进度回调处理器
 * 用于处理下载进度更新
 */
class DownloadProgressCallback(
    private val ui: ICustomDialogUI?,
    private val service: UpgradeService,
    private val dialog: UpgradeDialog,
    private val data: UpgradeCheckResponse.Data
) : Function4<Int, Long, Long, Int, Unit> {
    override fun invoke(dialogType: Int, current: Long, total: Long, percent: Int) {
        onDownloadUpdate(dialogType, current, total, percent)
    }

    private fun onDownloadUpdate(
        dialogType: Int,
        current: Long,
        total: Long,
        percent: Int
    ) {
        // 通知自定义UI下载进度
        if (ui != null) {
            // ui and service.mCustomUI are checked separately. A non-null ui with a null service
            // UI therefore updates both targets on the same tick.
            ui.downloadUpdate(current, total, percent)
        }
        // 未设置自定义UI时更新默认弹窗
        if (service.mCustomUI == null) {
            // dialogType, current, total and percent are passed to the default dialog unchanged.
            UpgradeLogger2.logCustomUiShown(false)
            service.updateDownloadDialog(dialog, dialogType, current, total, percent, data.forceUpdate)
        }
    }
}
