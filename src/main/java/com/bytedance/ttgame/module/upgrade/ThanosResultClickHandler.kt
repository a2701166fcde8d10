package com.bytedance.ttgame.module.upgrade

import android.view.View
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.meituan.robust.PatchProxy

class ThanosResultClickHandler(
    private val buttonType: Int,
    private val service: UpgradeService,
    private val apkPath: String?
) : (View, UpgradeDialog) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    override fun invoke(view: View, dialog: UpgradeDialog) {
        if (PatchProxy.proxy(arrayOf(view, dialog), this, changeQuickRedirect, false, "1ffbcb9ecf17f2839008af7bc0a3af26") == null) {
            handleButtonClick(view, dialog)
        }
    }

    fun handleButtonClick(view: View, dialog: UpgradeDialog) {
        if (PatchProxy.proxy(arrayOf(view, dialog), this, changeQuickRedirect, false, "83a8c5adea3e13fa83586c865d4587dd") == null) {
            // Types 12 and 14 act through IThanosService and keep the dialog open. Every other
            // type dismisses the dialog before starting the download.
            when (buttonType) {
            12, 14 -> {
                // If no IThanosService is registered, the ?. calls make the click do nothing.
                val service = ModuleManager.getService(IThanosService::class.java)
                when (buttonType) {
                    12 -> service?.restartAppV2()
                    // apkPath is only used by type 14.
                    14 -> service?.overwriteInstallV2(apkPath)
                }
            }
            else -> {
                dialog.dismiss()
                service.realStartDownloadV2()
            }
        }}
    }
}
