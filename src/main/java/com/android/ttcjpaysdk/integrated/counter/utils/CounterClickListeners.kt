/*
 * Builds click listeners for dialog buttons whose behaviour is chosen by an integer type. Each
 * click first runs the optional action listener and then may dismiss the dialog. After that, and
 * only if an activity was given, it dispatches on type: some types report a result code through
 * CJPayCallBackCenter before going back, some only go back, and 4 and 6 do nothing further.
 */
package com.android.ttcjpaysdk.integrated.counter.utils

import android.app.Activity
import android.view.View
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.ui.Utils.CJPayH5JumpUtils
import com.android.ttcjpaysdk.base.ui.dialog.CJPayDialog

internal object CounterClickListeners {

    interface OnActionListener {
        fun onAction()
    }

    /**
     * 不同 [type] 有不同点击逻辑
     */
    @JvmStatic
    fun createButtonListener(
        type: Int,
        dialog: CJPayDialog?,
        activity: Activity?,
        listener: OnActionListener?
    ) = View.OnClickListener {

        // The action listener runs before dismissal and navigation, and it runs even when no
        // activity was passed.
        listener?.onAction()

        // Dismissal is decided by this helper alone and does not depend on whether an activity was
        // supplied.
        if (CJPayH5JumpUtils.isNotErrorCode13(type)) {
            dialog?.dismiss()
        }

        if (activity != null) {
            when (type) {
                13 -> {
                    CJPayH5JumpUtils.openCustomerChat(activity, AppContextHolder())
                }
                1 -> {
                    // Result code 104 is set and the callback fires with the current pay result's
                    // info before going back. Any type not listed takes the same path.
                    CJPayCallBackCenter.getInstance().setResultCode(104)?.onCallback(CJPayCallBackCenter.getInstance().payResult?.callBackInfo)
                    activity.onBackPressed()
                }
                2 -> {
                    activity.onBackPressed()
                }
                3 -> {
                    CJPayCallBackCenter.getInstance().setResultCode(113)?.onCallback(CJPayCallBackCenter.getInstance().payResult?.callBackInfo)
                    activity.onBackPressed()
                }
                // For types 4 and 6 the activity is left as is, so only the listener call and a
                // possible dismissal take effect.
                4, 6 -> {
                }
                5 -> {
                    activity.onBackPressed()
                }
                // 其它
                else -> {
                    CJPayCallBackCenter.getInstance().setResultCode(104)?.onCallback(CJPayCallBackCenter.getInstance().payResult?.callBackInfo)
                    activity.onBackPressed()
                }
            }
        }
    }
}
