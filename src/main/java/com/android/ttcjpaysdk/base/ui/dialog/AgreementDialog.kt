/*
 * Shows an agreement dialog with a title, an agreement text and agree and disagree buttons, and it
 * cannot be cancelled. The factory stores the text initializer and the listener first. At first
 * show, onCreate inflates the layout, then fills the texts, then wires the clicks, in that order,
 * because binding needs the views that initViews found. Empty agree or disagree texts fall back to
 * string resources. Taps only pass the dialog to the listener and never close it here.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.ktextension.dpToPx

class AgreementDialog(context: Context, themeResId: Int = R.style.CJ_Pay_Dialog_With_Layer) : CJPayBaseDialog(context, themeResId) {

    private var listener: AgreementDialogListener? = null
    /**
     * bindData calls this once with the agreement text view and a callback that opens a url as an
     * H5 page. The protect line is then appended to whatever text it left.
     */
    private var agreementViewInitializer: ((TextView, onAgreementClick: (url: String) -> Unit) -> Unit)? = null

    /**
     * These are held here until bindData copies them into the views. An empty agree or disagree
     * text means the matching string resource is shown instead.
     */
    private var titleText: String = ""
    private var agreeText: String = ""
    private var disagreeText: String = ""

    interface AgreementDialogListener {
        fun onAgree(dialog: AgreementDialog)

        fun onDisagree(dialog: AgreementDialog)
    }

    private var titleView: TextView? = null
    private var agreementTextView: TextView? = null
    private var checkBox: CJPayCircleCheckBox? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        bindData()
        bindListeners()
    }

    private fun initViews() {
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.cj_pay_agreement_dialog_layout, null)
        setContentView(dialogView)
        titleView = dialogView.findViewById(R.id.title)
        agreementTextView = dialogView.findViewById(R.id.cj_pay_agreement_content)
        checkBox = dialogView.findViewById(R.id.cj_pay_agreement_checkbox)
        // This looks up the same id as agreementTextView, so both fields refer to one view.
        contentTextView = dialogView.findViewById(R.id.cj_pay_agreement_content)
        agreeButton = dialogView.findViewById(R.id.agree_and_continue)
        disagreeView = dialogView.findViewById(R.id.disagree)
        // This must come after setContentView, which gives the root its layout params. Before that
        // they are null, because inflate was given no parent. 280 dp is converted to pixels.
        dialogView.layoutParams.width = 280f.dpToPx(context)
        dialogView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private var contentTextView: TextView? = null
    private var agreeButton: CJPayCustomButton? = null
    private var disagreeView: TextView? = null

    private fun bindData() {
        titleView?.text = titleText
        agreeButton?.text = if (TextUtils.isEmpty(agreeText)) {
            context.getString(R.string.cj_pay_agreement_dialog_agree1)
        } else {
            agreeText
        }
        disagreeView?.text = if (TextUtils.isEmpty(disagreeText)) {
            context.getString(R.string.cj_pay_agreement_dialog_disagree)
        } else {
            disagreeText
        }
        // This runs only when the factory supplied an initializer and the agreement view was
        // found.
        agreementViewInitializer?.let { init ->
            agreementTextView?.let { t ->
                // The initializer gets a callback that opens the tapped agreement's url as an H5 page
                init(t) { url ->
                    CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
                        ?.startH5(H5ParamBuilder().setContext(context).setUrl(url))
                }
                // Wrapping the current text keeps any spans the initializer set, and the protect
                // line goes after it. So this step must follow init.
                t.text = SpannableStringBuilder(t.text)
                    .append(context.getString(R.string.cj_pay_dy_protect_you))
            }
        }
    }

    private fun bindListeners() {
        // The back key and outside taps do not cancel the dialog.
        setCancelable(false)
        agreeButton?.setThrottledClick {
            listener?.onAgree(this)
        }
        disagreeView?.setThrottledClick {
            listener?.onDisagree(this)
        }
    }

    companion object Factory {
        /**
         * This sets the initializer and the listener on a new dialog. Neither is read until
         * onCreate runs.
         */
        fun createDialog(
            context: Context,
            themeResId: Int = R.style.CJ_Pay_Dialog_With_Layer,
            setAgreementView: (TextView, onAgreementClick: (url: String) -> Unit) -> Unit,
            action: AgreementDialogListener
        ): AgreementDialog {
            return AgreementDialog(context, themeResId).apply {
                agreementViewInitializer = setAgreementView
                listener = action
            }
        }
    }

    /**
     * Before onCreate the title is only stored, because titleView is still null then.
     */
    fun setTitleText(title: String): AgreementDialog {
        titleText = title
        titleView?.text = title
        return this
    }
}
