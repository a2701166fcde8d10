/*
 * Turns a click on an upgrade dialog button into one of three actions, picked by the button action
 * code given at construction: close, close and continue, or install. Codes other than 3, 4 and 5
 * do nothing, and the clicked view is passed along but never read.
 */
package com.bytedance.ttgame.module.upgrade

import android.view.View
import gsdk.impl.upgrade.DEFAULT.UpgradeDownloader

/**
 * 弹窗按钮点击处理器
 * 处理不同升级方案下的按钮点击事件，统一处理关闭和安装操作
 */
class DialogButtonClickHandler(
    private val buttonAction: Int,
    private val service: UpgradeService,
    private val installType: Int,
    private val finishMode: Int
) : Function2<View, UpgradeDialog, Unit> {
    override fun invoke(view: View, dialog: UpgradeDialog) {
        onDialogButtonClick(view, dialog)
    }

    private fun onDialogButtonClick(       //当前dialog的引用
        view: View,
        dialog: UpgradeDialog
    ) {
        when (buttonAction) {
            // Code 5 closes the dialog. The host activity is finished only when finishMode is
            // exactly 1; any other value leaves it running.
            5 -> {
                dialog.dismiss()
                if (finishMode == 1) {  // 为 1 时结束当前 Activity
                    service.mContext.finish()
                }
            }
            4 -> {
                dialog.dismiss()
                // v1 is tested first, so if both flags are set only checkSettingsConfig runs. If
                // neither is set, the dialog just closes.
                if (service.useUpgradeV1) {
                    // v1检查设置
                    service.checkSettingsConfig()
                } else if (service.useUpgradeV2) {
                    // 实际开始下载
                    service.realStartDownloadV2()
                }
            }
            3 -> {
                // Code 3 starts the install and leaves the dialog open.
                UpgradeDownloader.startInstall(service.mContext, installType)
            }
            else -> {}
        }
    }
}
