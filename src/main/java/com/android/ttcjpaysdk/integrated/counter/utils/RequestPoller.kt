/*
 * Counts requests and triggers them repeatedly on a listener, spaced by a Handler delay on the
 * calling thread's looper. Each run fires the listener at most once and then pauses itself. The
 * caller must call scheduleNext to unpause and post the next run after intervalMs. A limit of -1
 * means no cap; otherwise runs stop firing once requestCount reaches maxRequestCount, and stop
 * makes later runs no-ops until start is called again.
 */
package com.android.ttcjpaysdk.integrated.counter.utils

import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

class RequestPoller(private val intervalMs: Int, private var maxRequestCount:Int = 5) : Runnable {
    private var requestCount = 0
    @Volatile
    private var paused = false
    private var running: AtomicBoolean = AtomicBoolean(true)
    private var listener: OnRequestListener? = null
    private var thread: Thread? = null

    // 请求监听器
    interface OnRequestListener {
        fun onRequest(params: Map<String, String>)
    }

    init {
        running.set(true)
        thread = Thread(this)
    }

    fun getRequestCount(): Int {
        return requestCount
    }

    fun setRequestCount(requestCount: Int) {
        this.requestCount = requestCount
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun isPaused(): Boolean {
        return paused
    }

    fun setListener(listener: OnRequestListener?) {
        this.listener = listener
    }

    fun getListener(): OnRequestListener? {
        return listener
    }

    override fun run() {
        // Example: with a maximum of 5, runs fire while requestCount is 0 through 4. The sixth run
        // sees 5 and does nothing.
        if (running.get() && (requestCount < maxRequestCount || maxRequestCount == -1) && !paused) {
            requestCount++
            notifyListener()
        }
    }

    fun start() {
        running.set(true)
        if (thread?.isAlive == true) {
            return
        }
        if (thread?.state == Thread.State.TERMINATED) {
            thread = Thread(this)
        }
        thread?.start()
    }

    fun stop() {
        running.set(false)
        thread = null
    }

    private fun notifyListener() {
        try {
            val params: MutableMap<String, String> = HashMap()
            listener?.onRequest(params)
            // Pause is set only if the listener returns without throwing. If it throws, paused
            // stays false.
            paused = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scheduleNext() {
        paused = false
        Handler().postDelayed(this, intervalMs.toLong())
    }

    val isRequestLimitReached: Boolean
        get() = maxRequestCount != -1 && requestCount >= maxRequestCount
}
