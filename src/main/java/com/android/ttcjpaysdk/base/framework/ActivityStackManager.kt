/*
 * Tracks live activities in one process-wide stack that callers push to and remove from, answers
 * lookups by exact class, and finishes activities by class. It also posts close, clear-cache and
 * finish-all events through CJPayEventBusHolder, and sets or clears the window's FLAG_SECURE
 * unless the environment is local_test. Finishing an activity does not take it off the stack; only
 * removeActivity does that.
 */
package com.android.ttcjpaysdk.base.framework

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.eventbus.CJPayEventBusHolder
import com.android.ttcjpaysdk.base.framework.event.ClearCacheEvent
import com.android.ttcjpaysdk.base.framework.event.ClosePageEvent
import com.android.ttcjpaysdk.base.framework.event.FinishAllEvent
import java.util.Stack

object ActivityStackManager {

    /**
     * Index 0 is the oldest push and the top is the last one pushed; nothing in this object sets
     * it to null.
     */
    private var activityStack: Stack<Activity>? = Stack<Activity>()
    
    /**
     * Whether an activity of the given class is in the stack.
     */
    fun containsActivity(clazz: Class<*>): Boolean {
        // Compares exact classes, so an instance of a subclass does not match.
        return activityStack?.any { it.javaClass == clazz } ?: false
    }

    /**
     * Index of the first activity of the given class, or -1.
     */
    @JvmStatic
    fun indexOfActivity(clazz: Class<*>): Int {
        // Counts from the bottom, so the oldest match gives the lowest index.
        return activityStack?.indexOfFirst { it.javaClass == clazz } ?: -1
    }

    /**
     * Number of activities in the stack.
     */
    @JvmStatic
    fun getActivityCount(): Int {
        return activityStack?.size ?: 0
    }

    /**
     * The last activity of the given class in the stack, or null.
     */
    @JvmStatic
    fun findActivity(clazz: Class<*>): Activity? {
        // Returns the match pushed most recently, the one nearest the top.
        return activityStack?.findLast { it.javaClass == clazz }
    }


    fun pushActivity(activity: Activity) {
        activityStack?.add(activity)
    }

    fun getTopActivity(): Activity? {
        return activityStack?.let {
            // Checked first because peek on an empty Stack throws EmptyStackException.
            if (it.isNotEmpty()) {
                it.peek()
            } else {
                null
            }
        }
    }

    fun removeActivity(activity: Activity) {
        activityStack?.remove(activity)
    }

    /**
     * Finishes the topmost activity of the given class that is not already finishing.
     */
    fun finishLatestActivity(clazz: Class<*>) {
        if (activityStack == null || activityStack?.size == 0) {
            return
        }
        val size = activityStack?.size ?: 0
        // Walks from the top down and skips instances already finishing: for [A1, B, A2] with A2
        // finishing, A1 is the one finished.
        for (i in size - 1 downTo 0) {
            if (activityStack!![i].javaClass == clazz) {
                if (!activityStack!![i].isFinishing) {
                    activityStack!![i].finish()
                    return
                }
            }
        }
    }

    fun finishActivitiesOfClass(clazz: Class<*>) {
        if (activityStack == null || activityStack?.size == 0) return
        activityStack?.forEach {
            if (it.javaClass == clazz && !it.isFinishing) {
                it.finish()
            }
        }
    }

    fun postInitEvents(context: Context?) {
        // A null context posts nothing; otherwise the context is not used.
        context ?: return
        // Posted in this order, so subscribers see close, then clear-cache, then finish-all.
        CJPayEventBusHolder.post(ClosePageEvent())
        CJPayEventBusHolder.post(ClearCacheEvent())
        CJPayEventBusHolder.post(FinishAllEvent())
    }

    fun postResetEvents(context: Context?) {
        context ?: return
        CJPayEventBusHolder.post(ClearCacheEvent())
        CJPayEventBusHolder.post(FinishAllEvent())
    }

    fun postRefreshEvents(context: Context?) {
        context ?: return
        CJPayEventBusHolder.post(ClearCacheEvent())
        CJPayEventBusHolder.post(FinishAllEvent())

    }

    fun postFinishEvent(context: Context?) {
        context ?: return

        CJPayEventBusHolder.post(FinishAllEvent())
    }

    @JvmStatic
    fun addSecureFlag(activity: Activity) {
        // The flag is left unchanged when the environment string equals local_test.
        if ("local_test" == AppContextHolder.environment) {
            return
        }
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    @JvmStatic
    fun clearSecureFlag(activity: Activity) {
        if ("local_test" == AppContextHolder.environment) {
            return
        }
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
