/*
 * Keeps a list of activities in one lazily created, synchronized-init singleton so they can be
 * finished one at a time or all together. Activities join through pushActivity and leave only
 * through removeActivity, and only once they are already finishing. The companion also stores one
 * exit callback and one exit handler, which callers set and read through its accessors.
 */
package gsdk.impl.webview.DEFAULT

import android.app.Activity
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import java.util.Stack

class ActivityStack private constructor() {

    fun pushActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * An activity that is not yet finishing stays registered, so this belongs in a callback that
     * runs after finish has begun.
     */
    fun removeActivity(activity: Activity) {
        if (activityStack.contains(activity) && activity.isFinishing) {
            activityStack.remove(activity)
        }
    }

    fun finishActivity(activity: Activity) {
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    fun getStackSize(): Int {
        return activityStack.size
    }

    /**
     * Entries stay in the stack after finish; each one leaves only when removeActivity later sees
     * it finishing.
     */
    fun finishAllActivities() {
        activityStack.forEach {
            if (it != null && !it.isFinishing) {
                it.finish()
            }
        }
    }

    private val activityStack: Stack<Activity> = Stack()

    companion object {
        val instance: ActivityStack by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityStack()
        }

        fun setExitCallback(callback: IExitWebViewCallback?) {
            exitCallback = callback
        }

        fun getExitCallback(): IExitWebViewCallback? {
            return exitCallback
        }

        fun setExitHandler(hanler: WebAidlCallback?) {
            exitHandler = hanler
        }

        fun getExitHandler(): WebAidlCallback? {
            return exitHandler
        }

        private var exitCallback: IExitWebViewCallback? = null
        private var exitHandler: WebAidlCallback? = null
    }
}
