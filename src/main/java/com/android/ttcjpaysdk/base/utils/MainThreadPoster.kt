/*
 * Schedules work on the main thread, with checks against a finishing activity. The two decor-view
 * methods post a wrapper to the activity's decor view. When the wrapper fires, it checks that the
 * activity is present and not finishing. It then posts once more through a Handler on that
 * activity's main looper and checks again just before running the task. The idle method instead
 * adds a one-shot idle handler to the calling thread's looper. Null inputs and exceptions while
 * posting are ignored, so in those cases the task is dropped silently.
 */
package com.android.ttcjpaysdk.base.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object MainThreadPoster {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Does nothing when the activity, its window or its decor view is null; an exception from
     * posting is caught and the task is lost.
     */
    fun postToActivityDecorView(activity: Activity?, runnable: Runnable) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, runnable), this, changeQuickRedirect, false, "770f7e7b865033ba2b4d124221c92af6") != null) {
            return
        }

        try {
            val decorView = activity?.window?.decorView
            if (decorView != null) {
                decorView.post(ActivityPostRunnable(activity, runnable))
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Works like the activity variant, but the activity is read from the fragment again at each
     * check. A fragment that loses its activity between posting and running drops the task.
     */
    fun postToFragmentDecorView(fragment: Fragment?, runnable: Runnable) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, runnable), this, changeQuickRedirect, false, "e17adfcb2a410cbbf9685b379efff117") != null) {
            return
        }

        try {
            val decorView = fragment?.activity?.window?.decorView
            if (decorView != null) {
                decorView.post(FragmentPostRunnable(fragment, runnable))
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Must be called on a thread that has a Looper, because the handler is added to that thread's
     * own queue. The task runs once that queue has no pending messages to process.
     */
    fun postWhenIdle(runnable: Runnable) {
        if (PatchProxy.proxy(arrayOf<Any?>(runnable), this, changeQuickRedirect, false, "ad6a5f5e4c4e5ffe0b7b3c7b6cfbec75") != null) {
            return
        }

        Looper.myQueue().addIdleHandler(IdleRunnable(runnable))
    }

    /**
     * First hop, run from the decor view's queue; it keeps a strong reference to the activity
     * until it runs.
     */
    private class ActivityPostRunnable(
        private val activity: Activity?,
        private val runnable: Runnable
    ) : Runnable {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "b7f69ee2f84fb4304729156e83cf10b0") != null) {
                return
            }
            if (activity == null || activity.isFinishing) {
                return
            }
            // The second hop delays the task by one more main-looper message. The finishing check
            // is repeated because the activity may begin finishing between the two hops.
            Handler(activity.mainLooper).post(object : Runnable {
                override fun run() {
                    if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "d97dfe0be4b0e79ed8b7ea83a193e758") != null) {
                        return
                    }
                    if (activity == null || activity.isFinishing) {
                        return
                    }
                    runnable.run()
                }
            })
        }
    }

    private class FragmentPostRunnable(
        private val fragment: Fragment?,
        private val runnable: Runnable
    ) : Runnable {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "64844bb35f7bcdbe27cd712609b35614") != null) {
                return
            }
            // Drops the task if the fragment no longer has an activity or that activity is
            // finishing.
            if (fragment == null || fragment.activity == null) {
                return
            }
            val activity = fragment.activity
            if (activity != null && activity.isFinishing) {
                return
            }
            // Same two-hop pattern as the activity wrapper, with the fragment's activity re-read
            // inside the inner task.
            Handler(fragment.activity!!.mainLooper).post(object : Runnable {
                override fun run() {
                    if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "a204e464b095da780b04e6177f15980c") != null) {
                        return
                    }
                    if (fragment == null || fragment.activity == null) {
                        return
                    }
                    val currentActivity = fragment.activity
                    if (currentActivity != null && currentActivity.isFinishing) {
                        return
                    }
                    runnable.run()
                }
            })
        }
    }

    /**
     * Adapts a Runnable to MessageQueue.IdleHandler.
     */
    private class IdleRunnable(private val runnable: Runnable) : MessageQueue.IdleHandler {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun queueIdle(): Boolean {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "3d5b87997e23310b68fc9ee8b5ec0f9e")
            if (proxy != null) {
                return proxy.result as Boolean
            }
            runnable.run()
            // Returning false makes the queue remove this handler, so the task runs once rather
            // than on every idle moment.
            return false
        }
    }
}
