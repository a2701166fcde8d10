package com.android.ttcjpaysdk.base.ui.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.ui.dialog.CJPayBaseDialog

/**
 * The cashier's loading dialog: a loading indicator over an optional message. The back key and
 * outside taps do not close it; the caller dismisses it.
 */
class CJPayLoadingDialog(private val ownerContext: Context) :
    CJPayBaseDialog(ownerContext, R.style.CJ_Pay_Dialog_With_Layer, false) {
    private val loadingView: CJPayTextLoadingView
    private val messageView: TextView

    init {
        setContentView(R.layout.cj_pay_loading_dialog)
        loadingView = findViewById<CJPayTextLoadingView>(R.id.cj_pay_loading_view)!!
        messageView = findViewById<TextView>(R.id.cj_pay_loading_message)!!
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun setMessage(message: String?) {
        messageView.text = message
        messageView.visibility = if (TextUtils.isEmpty(message)) View.GONE else View.VISIBLE
    }

    override fun show() {
        super.show()
        loadingView.show()
    }

    /** Shows the dialog while its activity is alive; false when it could not be shown. */
    fun start(): Boolean {
        val activity = ownerContext as? Activity ?: return false
        if (activity.isFinishing) return false
        show()
        return true
    }
}
