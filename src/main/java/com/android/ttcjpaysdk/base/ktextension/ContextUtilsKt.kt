/*
 * Null-tolerant extensions that finish an Activity now or after a delay, run a block only while
 * its Activity is not finishing, show and dismiss dialogs with exceptions swallowed, convert
 * between dp and px, and look up views by type. Every function first passes its arguments to
 * PatchProxy.proxy with the shared redirectHolder. A non-null result means a replacement body
 * handled the call, so the original body is skipped; value-returning functions cast and return
 * that result. The delayed helpers post anonymous Runnables that repeat this check inside run(),
 * with the Runnable as the instance.
 */
package com.android.ttcjpaysdk.base.ktextension

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@PublishedApi
internal var redirectHolder: ChangeQuickRedirect? = null

/**
 * 安全关闭Activity
 */
fun Activity?.finishActivity() {
    if(PatchProxy.proxy(arrayOf(this), null,redirectHolder,true,"67a0278c747fc39d392e76bfe8592acb") != null){
        return
    }
    // takeIf skips finish() when the Activity is null or already finishing, so calling this again
    // does nothing.
    this?.takeIf { !it.isFinishing }?.finish()
}


/**
 * 延迟关闭Activity
 * @param delayMillis 延迟时间，默认300ms
 * @param action 关闭后的额外操作，可选
 */
fun Activity?.finishActivityDelayed(delayMillis: Long = 300L, action: (() -> Unit)? = null) {
    if(PatchProxy.proxy(arrayOf(this, delayMillis, action), null,redirectHolder,true,"0740400b673032462260d871390bd89d") != null){
        return
    }
    // Posting to the main looper runs the finish on the UI thread from any calling thread; the
    // Runnable holds the Activity until it runs.
    Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
        override fun run() {
            if(PatchProxy.proxy(arrayOf<Any?>(), this,redirectHolder,false,"cba6873f967404478a245f4eb4b5c917") != null){
                return
            }
            this@finishActivityDelayed.finishActivity()
            // action runs even when the Activity was null or already finishing, since
            // finishActivity returns quietly in those cases.
            action?.invoke()
        }
    }, delayMillis)
}

/**
 * 在View上延迟关闭Activity
 * @param view 用于延迟的View
 * @param delayMillis 延迟时间
 */
fun Activity?.finishActivityOnViewDelayed(view: View?, delayMillis: Long = 300L) {
    if(PatchProxy.proxy(arrayOf(this, view, delayMillis), null,redirectHolder,true,"cdf840b0b7523f04ef8752b89cc31bed") != null){
        return
    }
    // When view is null nothing is posted and the Activity is never finished.
    view?.postDelayed(object : Runnable {
        override fun run() {
            if(PatchProxy.proxy(arrayOf<Any?>(), this,redirectHolder,false,"af37278e7edf99e863795d3aa7950d71") != null){
                return
            }
            this@finishActivityOnViewDelayed.finishActivity()
        }
    }, delayMillis)
}

/**
 * 安全延迟执行（仅在Activity存在时执行）
 * @param unit 要执行的操作
 * @param delayMillis 延迟时间
 */
fun View?.runDelayedIfActive(unit: () -> Unit, delayMillis: Long) {
    if(PatchProxy.proxy(arrayOf(this, unit, delayMillis), null,redirectHolder,true,"0f8c312a296c9c0b0670e9d4dd3d273d") != null){
        return
    }
    this?.postDelayed(object : Runnable {
        override fun run() {
            if(PatchProxy.proxy(arrayOf<Any?>(), this,redirectHolder,false,"b2ed1e44d19372ff0d4dc43add16c81a") != null){
                return
            }
            // The View's context must itself be an Activity; any other Context fails the safe
            // cast, and unit is dropped silently, as it is when the Activity began finishing
            // during the delay.
            val activity = this@runDelayedIfActive?.context as? Activity
            if (activity != null && !activity.isFinishing) {
                unit()
            }
        }
    }, delayMillis)
}


/**
 * 使用Context执行延迟操作
 * @param unit 要执行的操作
 * @param delayMillis 延迟时间
 */
fun Context?.runDelayedOnMain(unit: () -> Unit, delayMillis: Long) {
    if(PatchProxy.proxy(arrayOf(this, unit, delayMillis), null,redirectHolder,true,"0030e2d49131f9dd5ef03b3319716548") != null){
        return
    }
    Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
        override fun run() {
            if(PatchProxy.proxy(arrayOf<Any?>(), this,redirectHolder,false,"bddbd9fe2b98fb91c48339fef5246712") != null){
                return
            }
            val context = this@runDelayedOnMain
            // The receiver itself is checked: for an application Context, or a null receiver, the
            // Runnable is still posted but unit never runs.
            if (context is Activity && !context.isFinishing) {
                unit()
            }
        }
    }, delayMillis)
}

/**
 * 安全显示Dialog
 * @param activity 关联的Activity
 */
fun Dialog?.showDialogSafely(activity: Activity?) {
    if(PatchProxy.proxy(arrayOf(this, activity), null,redirectHolder,true,"a728963305663cd7614952f3e69eacaa") != null){
        return
    }
    try {
        // Only the passed activity is checked, not the Dialog's own context; if show() throws, the
        // exception is dropped and the dialog stays hidden.
        this?.takeIf { activity != null && !activity.isFinishing }?.show()
    } catch (e: Exception) {
        // 忽略异常
    }
}

/**
 * 安全关闭Dialog
 */
fun Dialog?.dismissDialogSafely() {
    if(PatchProxy.proxy(arrayOf(this), null,redirectHolder,true,"a9aec40a11c2c30c455467a7a1b0f1f6") != null){
        return
    }
    try {
        // dismiss() is called only while the dialog is showing.
        this?.takeIf { it.isShowing }?.dismiss()
    } catch (e: Exception) {
        // 忽略异常
    }
}

/**
 * 检查Activity是否有效
 * @param context 上下文
 * @return Activity是否存活
 */
fun isActivityAlive(context: Context?): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(context), null,redirectHolder,true,"db8ab44d39087c3fff4bf22e6932b0d8")
    if(result != null){
        return result.result as Boolean
    }
    // False for null and for any Context that is not itself an Activity, such as an application
    // context.
    return context is Activity && !(context as Activity).isFinishing
}

/**
 * Activity安全执行块
 * @param action 要执行的代码块
 */
fun Context?.runIfActivityAlive(action: Activity.() -> Unit) {
    if(PatchProxy.proxy(arrayOf(this, action), null,redirectHolder,true,"3efb2ae9e579e4c845308a28126c1816") != null){
        return
    }
    if (this is Activity && !this.isFinishing) {
        this.action()
    }
}

fun Context.dp2px(dp: Float): Int {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(this, dp), null,redirectHolder,true,"161e8822b95afccfbaf7badcc97c98a8")
    if(result != null){
        return result.result as Int
    }
    // applyDimension multiplies by the display density and toInt truncates: 10.3dp at density 1.5
    // is 15.45, which becomes 15.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        this.resources.displayMetrics
    ).toInt()
}

 fun Context.px2dp(px: Float): Int {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(this, px), null,redirectHolder,true,"2a8e76fe076e7258768a46145794f51a")
    if(result != null){
        return result.result as Int
    }
    // This uses the application context's metrics. Adding 0.5 before truncating rounds the result:
    // 45px at density 2.0 is 22.5 + 0.5 = 23.
    val scale = applicationContext.resources.displayMetrics.density
    return (px.toDouble() / scale + 0.5f).toInt()
}

/**
 * 简化findViewById（View不存在或类型不符时返回null）
 */
inline fun <reified T : View> View.findOpt(id: Int): T? {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(this, id), null,redirectHolder,true,"5821b16da465972c959c294cdd667f61")
    if(result != null){
        return result.result as T?
    }
    // The reified type makes the safe cast real, so a missing id and a view of another type both
    // yield null instead of throwing.
    return findViewById<View>(id) as? T
}

/**
 * Activity中简化findViewById
 */
inline fun <reified T : View> Activity.findOpt(id: Int): T? {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(this, id), null,redirectHolder,true,"7c1295ef10d8b33ff4b4239ce770cb19")
    if(result != null){
        return result.result as T?
    }
    return findViewById<View>(id) as? T
}

/**
 * 检查View是否可见
 */
inline val View.isVisible: Boolean
    get() {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(this), null,redirectHolder,true,"48db06ea2223c319fbff4e62affa381e")
        if(result != null){
            return result.result as Boolean
        }
        // True only for VISIBLE; both INVISIBLE and GONE give false, and the parent's visibility
        // is ignored.
        return visibility == View.VISIBLE
    }
