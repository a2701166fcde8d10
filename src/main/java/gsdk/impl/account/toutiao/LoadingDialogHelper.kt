/*
 * Holds one shared loading dialog: show builds and shows a new one only for a live activity when
 * the tracked one is not showing, and dismiss closes it and empties the slot.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog

/**
 * Loading对话框帮助类
 */
object LoadingDialogHelper {
    private var loadingDialog: NBDialog? = null

    /**
     * 显示Loading对话框
     * @param activity 当前Activity
     */
    @JvmStatic
    fun showLoadingDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing) return

        // A second show while one is visible is ignored, so a single dismiss closes it.
        if (loadingDialog?.isShowing == true) return

        loadingDialog = nbDialog {
            element {
                this.context = activity
                this.layout = R.layout.view_loading
                this.style = R.style.loading_material_dialog_style
                this.setForceWidthHeight(false)
            }
        }

        loadingDialog?.show()
    }

    /**
     * 关闭Loading对话框
     */
    @JvmStatic
    fun dismissLoadingDialog() {
        loadingDialog?.dississNBDialog()
        loadingDialog = null
    }
}
