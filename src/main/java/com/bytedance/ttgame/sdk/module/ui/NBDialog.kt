package com.bytedance.ttgame.sdk.module.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The SDK's panel dialog, built with nbDialog { }: element { } names the context, the layout, the
 * arguments and the tag; the callbacks follow the dialog's life. Views bound with the dialog as
 * their click listener report to onClick. Every shown dialog is listed by NBDialogManager until it
 * is dismissed.
 */
class NBDialog : View.OnClickListener {

    /** What the dialog shows. */
    class Element {
        @JvmField var tag: String? = null
        @JvmField var context: Context? = null
        @JvmField var bundle: Bundle? = null
        @JvmField var layout: Int = 0
        /** The dialog's theme; 0 keeps the plain dialog theme. */
        @JvmField var style: Int = 0
        /** Whether the dialog's window fills the screen rather than wrapping its layout. */
        @JvmField var forceWidthHeight: Boolean = true

        fun setTag(tag: String?) { this.tag = tag }
        fun setContext(context: Context?) { this.context = context }
        fun setBundle(bundle: Bundle?) { this.bundle = bundle }
        fun setLayout(layout: Int) { this.layout = layout }
        fun setForceWidthHeight(force: Boolean) { this.forceWidthHeight = force }
    }

    private val element = Element()
    private var dialog: Dialog? = null

    @JvmField var screenOrientation: String? = null
    /** Called with the content view once it is shown. */
    @JvmField var onViewShow: ((View) -> Unit)? = null
    /** Called after the dialog shows (true: shown for the first time). */
    @JvmField var onDialogShow: ((Boolean) -> Unit)? = null
    @JvmField var onClick: ((View?) -> Unit)? = null
    @JvmField var onDismiss: (() -> Unit)? = null
    /** true when back is handled; false lets back dismiss the dialog. */
    @JvmField var onBackPressed: (() -> Boolean)? = null

    fun element(block: Element.() -> Unit) = element.block()

    fun setOnViewShow(block: (View) -> Unit) { onViewShow = block }
    fun setOnDialogShow(block: (Boolean) -> Unit) { onDialogShow = block }
    fun setOnClick(block: (View?) -> Unit) { onClick = block }
    fun setOnDismiss(block: () -> Unit) { onDismiss = block }
    fun setOnBackPressed(block: () -> Boolean) { onBackPressed = block }

    fun getTag(): String? = element.tag

    fun getArguments(): Bundle? = element.bundle

    fun getBundle(): Bundle? = element.bundle

    val bundle: Bundle?
        @JvmName("bundleValue") get() = element.bundle

    val arguments: Bundle?
        @JvmName("argumentsBundle") get() = element.bundle

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun show() {
        val context = element.context ?: return
        if (dialog != null) return
        val view = LayoutInflater.from(context).inflate(element.layout, null)
        val shown = object : Dialog(context, if (element.style != 0) element.style else android.R.style.Theme_DeviceDefault_Dialog_NoActionBar) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                if (this@NBDialog.onBackPressed?.invoke() != true) {
                    super.onBackPressed()
                }
            }
        }
        shown.setContentView(view)
        shown.setCanceledOnTouchOutside(false)
        shown.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (element.forceWidthHeight) {
            shown.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        shown.setOnDismissListener {
            NBDialogManager.remove(this)
            dialog = null
            onDismiss?.invoke()
        }
        dialog = shown
        NBDialogManager.add(this)
        shown.show()
        onViewShow?.invoke(view)
        onDialogShow?.invoke(true)
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /** Dismisses the dialog (the name its callers use). */
    fun dississNBDialog() = dismiss()

    override fun onClick(v: View?) {
        onClick?.invoke(v)
    }
}
