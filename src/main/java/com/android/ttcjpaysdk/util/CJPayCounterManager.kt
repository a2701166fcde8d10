/*
 * Holds one shared manager whose job is to warm up the integrated and front cashier counter
 * services before they are used. Callers reach it through instance or getDefault, and both end at
 * a synchronized lazy value. They then call preLoad, which looks each service up in
 * CJPayServiceManager and asks it to preload. Each entry point first offers the call to PatchProxy
 * and returns early if it gets a result.
 */
package com.android.ttcjpaysdk.util

import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFrontCounterService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedCounterService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CJPayCounterManager private constructor() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // 线程安全的懒加载单例
        private val lazyInstance: Lazy<CJPayCounterManager> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CJPayCounterManager() }

        @JvmStatic
        val instance: CJPayCounterManager
            get() {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf(),
                    this,
                     changeQuickRedirect,
                    false,
                    "8a73e6469d57bf2b6a9bf1dba2bb5973",
                )
                if (patchProxyResult != null) {
                    return patchProxyResult.result as CJPayCounterManager
                }
                // SYNCHRONIZED mode builds the manager only on the first read, even when several
                // threads read at once, and every later read gets that same object.
                return lazyInstance.value
            }

        @JvmStatic
        fun getDefault(): CJPayCounterManager {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this,
                 changeQuickRedirect,
                false,
                "f4da9a69892fce68dbdf5412006fc7ea",
            )
            if (patchProxyResult != null) {
                return patchProxyResult.result as CJPayCounterManager
            }
            // Goes through the instance getter, so getDefault and instance return the same object
            // unless a patch supplies one.
            return instance
        }
    }
    fun preLoad() {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
             changeQuickRedirect,
            false,
            "77cac6be712e94b607d530278e1a0efb")

        if (patchProxyResult != null) {
            return
        }

        //preload集成收银台
        try {
            val preloadService =
                CJPayServiceManager.getInstance()
                    .getIService(ICJPayIntegratedCounterService::class.java)
            // A null service means none is registered for that interface, and this counter is then
            // simply not preloaded.
            preloadService?.preLoad()
        } catch (ignore: Throwable) {}

        //preload前置收银台
        try {
            // Kept in its own try block so that a throw from the integrated counter's lookup or
            // preLoad does not stop the front counter from preloading.
            val preloadService =
                CJPayServiceManager.getInstance()
                    .getIService(ICJPayFrontCounterService::class.java)
            preloadService?.preLoad()
        } catch (ignore: Throwable) {}
    }
}
