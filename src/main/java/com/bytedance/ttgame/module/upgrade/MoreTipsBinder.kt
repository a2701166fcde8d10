/*
 * Shows the extra tips text in an upgrade dialog when that text is non-empty; otherwise the tips
 * view is left as it is.
 */
package com.bytedance.ttgame.module.upgrade

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bytedance.ttgame.module.upgrade.impl.R

/**
 * 设置更多提示信息的绑定器
 * 用于设置额外的提示文本
 */
class MoreTipsBinder(
    private val moreTipsRef: String,
    private val upgradeDialog: UpgradeDialog
) : Function1<UpgradeDialog, Unit> {
    override fun invoke(dialog: UpgradeDialog) {
        applyMoreTips(dialog)
    }

    private fun applyMoreTips(dialog: UpgradeDialog) {
        if (!TextUtils.isEmpty(moreTipsRef)) {
            // The !! throws if the dialog passed to invoke has no tv_more_tips view.
            dialog.findViewById<TextView>(R.id.tv_more_tips)!!.visibility = View.VISIBLE
            upgradeDialog.setContentText(R.id.tv_more_tips, moreTipsRef)
        }
    }
}
