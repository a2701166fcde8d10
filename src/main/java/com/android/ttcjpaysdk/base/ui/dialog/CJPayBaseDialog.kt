/*
 * A Dialog base class that, when doAnim is true, hands its window to ViewAnimUtils for an
 * animation style in onCreate and again after showing; with doAnim false it acts as a plain
 * Dialog.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.utils.ViewAnimUtils

open class CJPayBaseDialog(
    private val ownerContext: Context,
    themeResId: Int,
    private val doAnim: Boolean = true
) : Dialog(ownerContext, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (doAnim) {
            ViewAnimUtils.setWindowAnimations(window, R.style.CJ_Pay_Dialog_Fade_In_Or_Out_Animation)
        }
    }

    override fun show() {
        // Centering runs only after super.show(), once the dialog's window is showing.
        super.show()
        if (doAnim) {
            ViewAnimUtils.centerWindow(window, ownerContext)
        }
    }
}
