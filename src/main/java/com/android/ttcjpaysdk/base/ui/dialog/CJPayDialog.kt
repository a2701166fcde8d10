/*
 * Builds cashier dialogs from settings collected beforehand: the Builder's setters only record
 * values, and build() makes a new dialog, sizes and sets the content view, binds the five standard
 * text parts into it, then applies the cancel settings. Each part is found by its id in the
 * content view, so one builder serves layouts that carry only some of the parts. Every build()
 * call makes a fresh dialog from the current values, and a setter called after build() does not
 * change a dialog already made.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.utils.TextStrokeUtils

/**
 * The cashier's dialog: a [CJPayBaseDialog] whose content view, size and buttons come from a
 * [Builder]. Builders (and anything else that can make one) are [DialogSource]s.
 */
open class CJPayDialog(context: Context, themeResId: Int) : CJPayBaseDialog(context, themeResId) {

    /**
     * The interface lets an implementer return null; Builder's build never does.
     */
    interface DialogSource {
        fun build(): CJPayDialog?
    }

    /**
     * Collects the view, size, cancel behaviour and the standard layout's texts. Texts left empty
     * hide their view; a view the layout lacks is skipped. Width and height are in dp, 0 keeps
     * the layout's size.
     */
    class Builder @JvmOverloads constructor(
        private val activity: Activity,
        private val themeResId: Int = R.style.CJ_Pay_Dialog_With_Layer
    ) : DialogSource {
        /**
         * Null means build() makes a dialog with no content view: the size is ignored and no part
         * is bound.
         */
        private var view: View? = null
        /**
         * Width in dp, turned into pixels by build(): 280 on a screen of density 3.0 gives 840 px;
         * 0 or less gives WRAP_CONTENT.
         */
        private var width = 0
        private var height = 0
        private var cancelable = true
        private var canceledOnTouchOutside = true
        private var onCancelListener: DialogInterface.OnCancelListener? = null
        /**
         * Texts start null, so a part that is never given text is hidden whenever the layout has
         * its view.
         */
        private val title = Part(R.id.cj_pay_standard_dialog_title)
        private val subTitle = Part(R.id.cj_pay_standard_dialog_sub_title)
        private val leftBtn = Part(R.id.cj_pay_standard_dialog_left_btn)
        private val rightBtn = Part(R.id.cj_pay_standard_dialog_right_btn)
        private val singleBtn = Part(R.id.cj_pay_standard_dialog_single_btn)
        /**
         * Only affects bold parts: with it set they get the text stroke from TextStrokeUtils
         * instead of the bold typeface.
         */
        private var customBoldTypeface = false

        /**
         * A null color keeps the layout's colour, and a null listener leaves the view's click
         * handling as it was.
         */
        private class Part(val id: Int) {
            var text: String? = null
            var color: Int? = null
            var bold = false
            var listener: View.OnClickListener? = null
        }

        /**
         * Each setter returns the builder through apply, so calls chain.
         */
        fun setView(view: View?) = apply { this.view = view }
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { this.canceledOnTouchOutside = cancel }
        fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) = apply { this.onCancelListener = listener }
        fun setCustomBoldTypeface(custom: Boolean) = apply { this.customBoldTypeface = custom }

        fun setTitle(text: String?) = apply { title.text = text }
        fun setTitleColor(color: Int) = apply { title.color = color }
        fun setTitleBold(bold: Boolean) = apply { title.bold = bold }
        fun setSubTitle(text: String?) = apply { subTitle.text = text }
        fun setSubTitleColor(color: Int) = apply { subTitle.color = color }
        fun setLeftBtnText(text: String?) = apply { leftBtn.text = text }
        fun setLeftBtnColor(color: Int) = apply { leftBtn.color = color }
        fun setLeftBtnBold(bold: Boolean) = apply { leftBtn.bold = bold }
        fun setLeftBtnListener(listener: View.OnClickListener?) = apply { leftBtn.listener = listener }
        fun setRightBtnText(text: String?) = apply { rightBtn.text = text }
        fun setRightBtnColor(color: Int) = apply { rightBtn.color = color }
        fun setRightBtnBold(bold: Boolean) = apply { rightBtn.bold = bold }
        fun setRightBtnListener(listener: View.OnClickListener?) = apply { rightBtn.listener = listener }
        fun setSingleBtnText(text: String?) = apply { singleBtn.text = text }
        fun setSingleBtnColor(color: Int) = apply { singleBtn.color = color }
        fun setSingleBtnBold(bold: Boolean) = apply { singleBtn.bold = bold }
        fun setSingleBtnListener(listener: View.OnClickListener?) = apply { singleBtn.listener = listener }

        override fun build(): CJPayDialog {
            val dialog = CJPayDialog(activity, themeResId)
            view?.let { content ->
                val density = activity.resources.displayMetrics.density
                val w = if (width > 0) (width * density).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
                val h = if (height > 0) (height * density).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
                // The window's own layout gets the same size, because the content's layout params
                // alone do not size the dialog window.
                dialog.setContentView(content, ViewGroup.LayoutParams(w, h))
                dialog.window?.setLayout(w, h)
                listOf(title, subTitle, leftBtn, rightBtn, singleBtn).forEach { bind(content, it) }
            }
            // These settings apply whether or not a content view was set.
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.setOnCancelListener(onCancelListener)
            return dialog
        }

        private fun bind(content: View, part: Part) {
            // A part whose id the content view lacks is skipped and nothing else changes.
            val textView = content.findViewById<TextView>(part.id) ?: return
            // Null and "" both hide the view: setTitle("") removes the title row.
            if (TextUtils.isEmpty(part.text)) {
                textView.visibility = View.GONE
                return
            }
            textView.text = part.text
            // Set to visible explicitly, so a view the layout starts hidden still shows once it
            // has text.
            textView.visibility = View.VISIBLE
            part.color?.let { textView.setTextColor(it) }
            if (part.bold && customBoldTypeface) {
                TextStrokeUtils.applyDefaultTextStroke(textView)
            } else {
                // A part that is not bold is reset to the default normal typeface, which replaces
                // any typeface the layout gave it.
                textView.typeface = Typeface.defaultFromStyle(if (part.bold) Typeface.BOLD else Typeface.NORMAL)
            }
            part.listener?.let { textView.setOnClickListener(it) }
        }
    }
}
