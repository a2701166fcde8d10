/*
 * Shows the upgrade-check prompt through a shared UpgradeDialog and reports the user's choice to
 * the caller as CANCEL or CONFIRM along with the dialog handle. There are two overloads, one for
 * each response model, and both read only forceUpdate, text and, in the V2 case, patchType. They
 * differ only in what happens on confirm. forceUpdate controls three things: whether the dialog
 * can be dismissed, the label on the cancel button, and whether cancelling also finishes the host
 * activity.
 */
package gsdk.impl.upgrade.DEFAULT

import android.app.Activity
import android.content.DialogInterface
import com.bytedance.ttgame.module.upgrade.UpgradeDialog
import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse

fun showUpgradeCheck(
        context: Activity,
        result: UpgradeModels.CheckResponseV2,
        clickCallback: (UpgradeDialogChoice, DialogInterface) -> Unit
) {
    UpgradeDialog.getOrCreate(context, "check").run {
        setContentLayout(R.layout.dialog_upgrade_check)
        // Only forceUpdate 0 makes the dialog dismissible. Any other value, such as 2, keeps it
        // up, but only the value 1 also relabels the cancel button and finishes the activity.
        setDismissible(result.forceUpdate == 0)
        setContentText(R.id.tv_tip, result.text)
        if (result.forceUpdate == 1) {
            setContentText(R.id.btn_cancel, context.getString(R.string.gsdk_upgrade_exit))
        }
        // The callback runs before dismiss, so it still gets the dialog while it is showing. On a
        // forced update the host activity is finished only after the dialog has closed.
        setClickListener(R.id.btn_cancel) { _, self ->
            clickCallback.invoke(UpgradeDialogChoice.CANCEL, self)
            self.dismiss()
            if (result.forceUpdate == 1) {
                context.finish()
            }
        }
        setClickListener(R.id.btn_confirm) { _, self ->
            clickCallback.invoke(UpgradeDialogChoice.CONFIRM, self)
            // For any patchType other than 1 the dialog stays open after confirm, so the caller
            // must close it through the DialogInterface it receives.
            if (result.patchType == 1) self.dismiss()
        }
        setListener(object : UpgradeDialog.Listener {
            // Cancellation that does not come from a button is reported as CANCEL once the base
            // listener handling has run.
            override fun onCancel(di: DialogInterface) {
                super.onCancel(di)
                clickCallback.invoke(UpgradeDialogChoice.CANCEL, di)
            }
        })
        show()
    }
}

fun showUpgradeCheck(
        context: Activity,
        result: UpgradeCheckResponse.Data,
        clickCallback: (UpgradeDialogChoice, DialogInterface) -> Unit
) {
    UpgradeDialog.getOrCreate(context, "check").run {
        setContentLayout(R.layout.dialog_upgrade_check)
        setDismissible(result.forceUpdate == 0)
        setContentText(R.id.tv_tip, result.text)
        if (result.forceUpdate == 1) {
            setContentText(R.id.btn_cancel, context.getString(R.string.gsdk_upgrade_exit))
        }
        setClickListener(R.id.btn_cancel) { _, self ->
            clickCallback.invoke(UpgradeDialogChoice.CANCEL, self)
            self.dismiss()
            if (result.forceUpdate == 1) {
                context.finish()
            }
        }
        setClickListener(R.id.btn_confirm) { _, self ->
            clickCallback.invoke(UpgradeDialogChoice.CONFIRM, self)
            // Unlike the V2 overload, this one dismisses on every confirm, whatever the patch
            // type.
            self.dismiss()
        }
        setListener(object : UpgradeDialog.Listener {
            override fun onCancel(di: DialogInterface) {
                super.onCancel(di)
                clickCallback.invoke(UpgradeDialogChoice.CANCEL, di)
            }
        })
        show()
    }
}
