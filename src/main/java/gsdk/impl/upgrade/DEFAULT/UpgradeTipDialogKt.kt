/*
 * Shows the upgrade module's prompts for a non-Wi-Fi connection and for no network. Each prompt
 * reuses a dialog cached under its own key, and each display is logged with the caller's scene
 * tag.
 */
package gsdk.impl.upgrade.DEFAULT

import android.app.Activity
import android.content.DialogInterface
import com.bytedance.ttgame.module.upgrade.UpgradeDialog
import com.bytedance.ttgame.module.upgrade.impl.R

/**
 * Both buttons dismiss the dialog before calling back, so the callback receives an
 * already-dismissed dialog along with the user's choice.
 */
fun showNotWifiDialog(
    context: Activity,
    scene: String,
    clickCallback: (choice: UpgradeDialogChoice, dialog: DialogInterface) -> Unit
) {
    val upgradeDialog = UpgradeDialog.getOrCreate(context, "not_wifi").apply {
        setContentLayout(R.layout.dialog_upgrade_check)
        setContentText(R.id.tv_tip, context.getString(R.string.gsdk_upgrade_not_wifi))
        setDismissible(false)
        setClickListener(R.id.btn_cancel) { _, dialog ->
            dialog.dismiss()
            clickCallback(UpgradeDialogChoice.CANCEL, dialog)
        }
        setClickListener(R.id.btn_confirm) { _, dialog ->
            dialog.dismiss()
            clickCallback(UpgradeDialogChoice.CONFIRM, dialog)
        }
    }
    upgradeDialog.show()
    // Logged as "[scene]not_wifi"; for example, scene "check" gives "[check]not_wifi".
    UpgradeLogger2.logDialogShown("[$scene]not_wifi")
}

fun showNotNetDialog(
    context: Activity,
    scene: String,
    clickCallback: (dialog: DialogInterface) -> Unit
) {
    // This dialog has only a finish button, so the callback receives just the dialog and no
    // choice.
    val upgradeDialog = UpgradeDialog.getOrCreate(context, "not_net").apply {
        setContentLayout(R.layout.dialog_upgrade_not_net)
        setDismissible(false)
        setClickListener(R.id.btn_finish_upgrade) { _, dialog ->
            dialog.dismiss()
            clickCallback(dialog)
        }
    }
    upgradeDialog.show()
    UpgradeLogger2.logDialogShown("[$scene]not_net")
}
