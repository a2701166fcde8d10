/*
 * Forwards each upgrade download progress tick to the custom UI passed in. When the service has no
 * custom UI, it also updates the service's default download dialog, using the force-update flag
 * from the v2 check response.
 */
package com.bytedance.ttgame.module.upgrade

import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger2
import gsdk.impl.upgrade.DEFAULT.UpgradeModels

/**
 * 升级下载回调处理器
 * 用于处理升级下载进度更新
 */
class UpdateDownloadCallback(
    private val ui: ICustomDialogUI?,
    private val service: UpgradeService,
    private val dialog: UpgradeDialog,
    private val checkResponse: UpgradeModels.CheckResponseV2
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
            // The two checks are independent, so a non-null ui with a null service.mCustomUI
            // updates both the custom UI and the default dialog.
            ui.downloadUpdate(current, total, percent)
        }
        // 未设置自定义UI时更新默认弹窗
        if (service.mCustomUI == null) {
            UpgradeLogger2.logCustomUiShown(false)
            // dialogType, current, total and percent pass through unchanged; this callback does no
            // arithmetic on them.
            service.updateDownloadDialog(dialog, dialogType, current, total, percent, checkResponse.forceUpdate)
        }
    }
}
