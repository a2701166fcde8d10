package com.bytedance.ttgame.module.upgrade

import android.content.DialogInterface
import gsdk.impl.upgrade.DEFAULT.UpgradeDialogChoice

/**
 * 实际开始下载的点击处理器
 * 用于处理确认对话框的点击事件
 */
class UpgradeCheckClickHandler(private val service: UpgradeService) :
    Function2<UpgradeDialogChoice, DialogInterface?, Unit> {
    override fun invoke(clickType: UpgradeDialogChoice, dialog: DialogInterface?) {
        handleClickType(clickType, dialog)
    }

    private fun handleClickType(         // 点击类型
        clickType: UpgradeDialogChoice,
        dialog: DialogInterface?
    ) = when (clickType) {
        // Only CONFIRM starts the V2 download; any other choice is ignored, and the dialog is
        // neither used nor dismissed here.
        UpgradeDialogChoice.CONFIRM -> {
            service.realStartDownloadV2()
        }
        else -> {
            // 不做任何处理
        }
    }
}
