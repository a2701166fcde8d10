/*
 * Shows a loading dialog with a message, a logo and three dots that light up in turn. The
 * constructor inflates the layout, collects the dot views in order and wraps the content in a
 * ScaledDialog, holding the Context only weakly. If the context is already cleared, every view
 * field stays null, and show then returns false. show() opens the dialog and starts the dot
 * animator, and dismiss() ends the animator and closes the dialog. Both act on the dialog only
 * while the context is an Activity that is not finishing.
 */
package com.ss.android.dypay.views

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ss.android.dypay.R
import java.lang.ref.WeakReference

class LoadingDialog2(context: Context){

    /**
     * Each method re-reads this reference and skips its work once it has been cleared.
     */
    private var contextRef: WeakReference<Context>? = null
    private var dialog: ScaledDialog? = null
    private var container: LinearLayout? = null
    private var animator: ValueAnimator? = null
    /**
     * The animator's value indexes into this list, so the order of the adds below decides which
     * dot lights first.
     */
    private val dotViews: MutableList<ImageView> = mutableListOf()
    private var messageView: TextView? = null
    private var logoView: ImageView? = null
    private var dotsContainer: FrameLayout? = null

    init {
        contextRef = WeakReference(context)
        contextRef?.get()?.let {
            val contentView = LayoutInflater.from(it).inflate(R.layout.dypay_loading_view_layout,null)
            // The !! makes construction throw a NullPointerException if the layout lacks any of
            // the three dot ids.
            dotViews.add(contentView.findViewById<ImageView>(R.id.dy_brand_loading_dot_iv1)!!)
            dotViews.add(contentView.findViewById<ImageView>(R.id.dy_brand_loading_dot_iv2)!!)
            dotViews.add(contentView.findViewById<ImageView>(R.id.dy_brand_loading_dot_iv3)!!)
            container = contentView.findViewById(R.id.ll_dy_brand_loading)
            messageView = contentView.findViewById(R.id.dy_brand_loading_message)
            logoView = contentView.findViewById(R.id.dy_brand_loading_iv_logo)
            dotsContainer = contentView.findViewById(R.id.dy_brand_loading_dots)
            dialog = ScaledDialog.Builder(it, R.style.Dy_Pay_Dialog_Without_Layer)
                .setView(contentView).create()
        }
    }

    /**
     * Returns true only when it actually opened the dialog. It returns false if the context is
     * cleared, is not an Activity, or is finishing, if the dialog is already showing, or if the
     * dialog was never built, because dialog?.isShowing is then null rather than false.
     */
    fun show(): Boolean {
        val patchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "2d641f764af5331b39c5b21957a3ff2e")
        if(patchResult!=null) {
            return patchResult.result as Boolean
        }
        val context = contextRef?.get()
        if (context is Activity && !context.isFinishing) {
            if (dialog?.isShowing == false) {
                dialog?.show()
                container?.visibility = View.VISIBLE
                startAnimation()
                return true
            }
        }
        return false
    }

    fun dismiss() {
        if(PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "765e064a65dc097c63ea634d98b913ad")!=null) {
            return
        }
        // The animator is ended before the Activity check, so the dots stop even when the dialog
        // is left alone because the Activity is finishing.
        animator?.end()
        val context = contextRef?.get()
        if (context is Activity && !context.isFinishing) {
            // Exceptions from dismiss are caught and printed, so a failed dismiss does not reach
            // the caller.
            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setMessage(message: String?) {
        if(PatchProxy.proxy(arrayOf<Any?>(message), this, patchRedirect, false, "92362b46f88ac7519887eb6696dc6f82")!=null) {
            return
        }
        // A null or empty message falls back to the dypay_goto_dypay string. If the context is
        // gone, that lookup yields null.
        messageView?.text =
            if (message.isNullOrEmpty()) { contextRef?.get()?.resources?.getString(R.string.dypay_goto_dypay) } else message
    }

    /**
     * Null when the dialog was never built, so callers must handle null separately from false.
     */
    fun isShowing(): Boolean? {
        val patchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "5554eee11e998c9462c5c85b06ff399c")
        if(patchResult!=null) {
            return patchResult.result as Boolean?
        }
        return dialog?.isShowing
    }

    private fun startAnimation() {
        if(PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "7e2e85fa581a3886fc50962878467947")!=null) {
            return
        }
        // IntEvaluator truncates, so over each 750 ms cycle the value is 0, then 1, then 2, each
        // for about 250 ms, and it reaches 3 only at the cycle end. For example, at 400 ms the
        // fraction is about 0.53, which gives 1.6, truncated to 1, so the middle dot is white.
        // Each call to show creates a new animator.
        animator = ValueAnimator.ofInt(0, 3).apply {
            duration = 750
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if(PatchProxy.proxy(arrayOf<Any?>(animation), this, patchRedirect, false, "80b3adafd74eb30792cef2bda4772bda")!=null) {
                        return
                    }
                    // Reset every dot, then highlight the one at the current animated index
                    dotViews.forEach {dotView ->
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                            // API 16 and later use the background setter. Older releases use
                            // setBackgroundDrawable with the same drawables.
                            dotView.background = contextRef?.get()?.resources?.getDrawable(R.drawable.dypay_loading_dot)
                            // The range check skips the value 3 seen at a cycle boundary, so at
                            // that moment all dots stay plain and nothing indexes past the list.
                            if(animation.animatedValue as Int in 0..2){
                                dotViews[animation.animatedValue as Int].background = contextRef?.get()
                                    ?.resources
                                    ?.getDrawable(R.drawable.dypay_loading_dot_white)
                            }
                        }else{
                            dotView.setBackgroundDrawable(contextRef?.get()?.resources?.getDrawable(R.drawable.dypay_loading_dot))
                            if(animation.animatedValue as Int in 0..2){
                                dotViews[animation.animatedValue as Int]
                                    .setBackgroundDrawable(contextRef?.get()?.resources?.getDrawable(R.drawable.dypay_loading_dot_white))
                            }
                        }
                    }
                }
            })
            start()
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
