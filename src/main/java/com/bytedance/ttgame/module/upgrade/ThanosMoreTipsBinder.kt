package com.bytedance.ttgame.module.upgrade

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bytedance.ttgame.module.upgrade.impl.R
import com.meituan.robust.PatchProxy

/**
 * Shows the tips below the result of a hot update, when there are any.
 */
class ThanosMoreTipsBinder(private val tips: String?, private val dialog: UpgradeDialog) :
    (UpgradeDialog) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    override fun invoke(dialog: UpgradeDialog) {
        if (PatchProxy.proxy(arrayOf(dialog), this, changeQuickRedirect, false, "19b5be535ed7e7d78326360920612f2e") == null) {
            showMoreTips(dialog)
        }
    }


    fun showMoreTips(dialog: UpgradeDialog) {
        if (PatchProxy.proxy(arrayOf(dialog), this, changeQuickRedirect, false, "35c1d97cda5a6ab480c9f9702a94e927") == null) {
            // Null or empty tips leave tv_more_tips untouched, keeping its layout visibility.
            if (!TextUtils.isEmpty(tips)) {
                dialog.findViewById<TextView>(R.id.tv_more_tips)!!.visibility = View.VISIBLE
                // the text is set on the dialog this callback was created for
                this.dialog.setContentText(R.id.tv_more_tips, tips!!)
            }
        }
    }
}
