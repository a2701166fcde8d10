package com.bytedance.ttgame.module.upgrade

import android.content.DialogInterface
import gsdk.impl.upgrade.DEFAULT.UpgradeDialogChoice

/**
 * 检查设置的点击处理器
 * 用于处理确认对话框的点击事件
 */
class SettingsCheckClickHandler(private val service: UpgradeService) :
    Function2<UpgradeDialogChoice, DialogInterface?, Unit> {
    override fun invoke(clickType: UpgradeDialogChoice, dialog: DialogInterface?) {
        handleClickType(clickType, dialog)
    }

    private fun handleClickType(         // 点击类型
        clickType: UpgradeDialogChoice,
        dialog: DialogInterface?
    ) = when (clickType) {
        // Only CONFIRM runs the settings check; every other choice does nothing, and the dialog
        // argument is never used or dismissed here.
        UpgradeDialogChoice.CONFIRM -> {
            service.checkSettingsConfig()
        }
        else -> {
            // 不做任何处理
        }
    }
}
