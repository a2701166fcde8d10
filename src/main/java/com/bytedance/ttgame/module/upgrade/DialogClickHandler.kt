/*
 * Turns the user's choice in the upgrade dialog into service calls. Confirm copies the service's
 * channel onto the response data and then starts the upgrade with the host activity. Cancel asks
 * the service to cancel, and any other choice does nothing. Because it implements a two-argument
 * function type, it can be passed directly as a click callback.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.DialogInterface

import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import gsdk.impl.upgrade.DEFAULT.UpgradeDialogChoice
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger


class DialogClickHandler(
    private val data: UpgradeCheckResponse.Data,
    private val service: BaseUpgradeService,
    private val activity: Activity
) : Function2<UpgradeDialogChoice, DialogInterface?, Unit> {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }


    override fun invoke(clickType: UpgradeDialogChoice, dialog: DialogInterface?) {
        if (PatchProxy.proxy(arrayOf(clickType, dialog), this, changeQuickRedirect, false, "6e20d778849a9ea71acc73ce071c152a") != null) {
            return
        }
        when (clickType) {
            UpgradeDialogChoice.CONFIRM -> {
                data.channelId = service.channel
                service.startUpgrade(activity, data)
                // Quitting is logged only when the update is not forced, meaning forceUpdate is
                // any value other than 1.
                if (service.checkResponse.forceUpdate != 1) {
                    UpgradeLogger.logUpdateQuit(false)
                }
            }
            UpgradeDialogChoice.CANCEL -> {
                service.cancelUpgrade()
            }
            else -> {
            }
        }
    }
}
