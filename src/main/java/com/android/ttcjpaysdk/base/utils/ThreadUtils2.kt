/*
 * Provides thread helpers around one cached background pool and one Handler bound to the main
 * looper, both created when the object is first used. Background work goes to the pool.
 * Main-thread work runs inline when the caller is already on the main thread and is posted
 * otherwise. Posted and delayed tasks can be withdrawn by passing the same Runnable instance.
 */
package com.android.ttcjpaysdk.base.utils

import android.os.Handler
import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadUtils2 {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 专门用于执行后台耗时任务的线程池
    private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool()
    // Handler 用于回到主线程
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 在后台线程执行任务。
     * @param runnable 任务内容
     */
    fun runInBackground(runnable: Runnable) {
        if (PatchProxy.proxy(arrayOf<Any?>(runnable), this, changeQuickRedirect, false, "6cecc422c59e546f9b3bf932d2bac3f2") != null) {
            return
        }
        // The cached pool reuses idle threads and starts a new one when none is free, so the
        // number of threads has no fixed limit.
        backgroundExecutor.execute(runnable);
    }

    /**
     * 在主线程执行任务。
     * @param runnable 任务内容
     */
    fun runOnMainThread(runnable: Runnable) {
        if (PatchProxy.proxy(arrayOf<Any?>(runnable), this, changeQuickRedirect, false, "a70d5452b26a80f42b8b799ba97eb5c4") != null) {
            return
        }
        // This path runs synchronously, so cancelMainThreadTask cannot stop it; only tasks posted
        // through mainHandler can be removed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 当前已经在主线程，直接执行
            runnable.run()
        } else {
            // 不在主线程，通过 Handler 提交到主消息队列
            mainHandler.post(runnable)
        }
    }

    /**
     * 取消主线程中的任务。
     * @param runnable 任务内容
     */
    fun cancelMainThreadTask(runnable: Runnable) {
        if (PatchProxy.proxy(arrayOf<Any?>(runnable), this, changeQuickRedirect, false, "24aeaa0fd488c20f1fd2c963378cff5b") != null) {
            return
        }
        // Removes every pending post of this same Runnable instance, immediate or delayed; a task
        // that is already running is not interrupted.
        mainHandler.removeCallbacks(runnable)
    }
    /**
     * Always posts, even when called from the main thread. The delay is in milliseconds, so 300
     * runs the task about 300 ms later unless it is cancelled first.
     */
    fun runOnMainThreadDelayed(runnable: Runnable, delay: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(runnable, delay), this, changeQuickRedirect, false, "8dd49ee409e15279bb49df65f89f780a") != null) {
            return
        }
        mainHandler.postDelayed(runnable, delay)
    }
}
