/*
 * Holds one process-wide on/off flag that debounced click handlers read and clear, plus a single
 * Runnable that sets the flag back to true. Callers clear the flag, post getResetRunnable() with a
 * delay, and the runnable re-enables it when it runs. Each method first asks PatchProxy.proxy and
 * returns its result early when that is non-null.
 */
package com.ss.android.dypay.views

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ClickGuard {

    /**
     * Shared switch for debounced clicks; resetRunnable turns it back on.
     */
    companion object GuardHandle {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        const val CLICK_INTERVAL_MILLIS=500L

        /**
         * A plain unsynchronized field, because the click listener and the runnable posted with
         * View.postDelayed both run on the main thread.
         */
        private var enabled = true

        /**
         * The same instance is returned on every call, so each posted reset re-enables the one
         * shared flag.
         */
        private val resetRunnable: Runnable = ReenableRunnable

        fun setEnabled(value: Boolean) {
            if(PatchProxy.proxy(arrayOf<Any>((if (value) 1 else 0).toByte()), this, patchRedirect, false, "d42a2cd169824351fe5ff14a447a8e5b")!=null) {
                return
            }
            enabled = value
        }

        fun isEnabled(): Boolean {
            val patchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "871601ec723f7aa72ac2ddb563e28a9e")
            if(patchResult!=null) {
                return patchResult.result as Boolean
            }
            return enabled
        }

        fun getResetRunnable(): Runnable {
            val patchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "9f9ead0d78284e191b47adbe2f211f55")
            if(patchResult!=null) {
                return patchResult.result as Runnable
            }
            return resetRunnable
        }
    }

    object ReenableRunnable:Runnable{
        override fun run() {
            if(PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "ea49eafc7b4912d91d41d2148c67cba7")!=null) {
                return
            }
            GuardHandle.setEnabled(true)
        }
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
