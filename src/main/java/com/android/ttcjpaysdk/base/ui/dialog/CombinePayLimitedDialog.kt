/*
 * Builds a non-cancelable confirmation dialog whose views are inflated and wired in the
 * constructor, so withListener and bindData can be chained right after construction and before
 * show. bindData fills the title, a highlighted content span and the button text from a
 * JSONObject. Each button dismisses the dialog first and then notifies the listener, and the
 * confirm callback receives the button's current text.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.ttcjpaysdk.base.ktextension.dismissDialogSafely
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.ui.Utils.TextSpanUtils
import com.android.ttcjpaysdk.base.ktextension.dpToPx
import org.json.JSONObject

class CombinePayLimitedDialog(context: Context, themeResId: Int = R.style.CJ_Pay_Dialog_With_Layer) :
    CJPayBaseDialog(context, themeResId) {
    interface ActionListener {
        fun onConfirm(buttonDesc: String)
        fun onClose()
    }

    private lateinit var ivClose: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var btnConfirm: CJPayCustomButton

    /**
     * Nullable; when unset, taps still dismiss the dialog but nothing is notified.
     */
    var listener: ActionListener? = null
    fun withListener(actionListener: ActionListener?): CombinePayLimitedDialog {
        this.listener = actionListener
        return this
    }

    init {
        initView()
    }

    private fun initView() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.cj_pay_combine_pay_limited_dialog, null)
        setContentView(contentView)
        // Back presses and outside taps do not cancel it, so closing goes through the close icon
        // or confirm button handlers.
        setCancelable(false)
        ivClose = contentView.findViewById<ImageView>(R.id.cj_pay_dialog_close)!!
        tvTitle = contentView.findViewById<TextView>(R.id.cj_pay_dialog_title)!!
        tvContent = contentView.findViewById<TextView>(R.id.cj_pay_dialog_content)!!
        btnConfirm = contentView.findViewById<CJPayCustomButton>(R.id.cj_pay_dialog_confirm_btn)!!
        contentView.layoutParams?.width = 280f.dpToPx(context)
        contentView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Left-align the content once it wraps beyond four lines
        contentView.post {
            // lineCount is known only after layout, hence the post; for example, five lines switch
            // to left gravity, while four keep the layout's own gravity.
            if (tvContent.lineCount > 4) {
                tvContent.gravity = Gravity.LEFT
            }
        }
        bindActions()
    }

    private fun bindActions() {
        ivClose.setThrottledClick {
            this.dismissDialogSafely()
            listener?.onClose()
        }
        btnConfirm.setThrottledClick {
            this.dismissDialogSafely()
            // The text is read at tap time, so it carries whatever button_desc bindData last set.
            listener?.onConfirm(btnConfirm.text.toString())
        }
    }

    /**
     * A null object leaves the views untouched; missing keys come back as empty strings through
     * optString.
     */
    fun bindData(jsonObject: JSONObject?): CombinePayLimitedDialog {
        jsonObject?.let {
            this.tvContent.text = TextSpanUtils.createColoredSpan(
                context, jsonObject.optString("page_desc"), jsonObject.optString(
                    "high_light_desc"
                ), R.color.cj_pay_color_black_161823
            )
            this.btnConfirm.text = jsonObject.optString("button_desc")
            this.tvTitle.text = jsonObject.optString("page_title")
        }
        return this
    }
}
