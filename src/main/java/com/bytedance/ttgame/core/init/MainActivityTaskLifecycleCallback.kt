/*
 * Activity lifecycle listener whose only own behaviour is to fire a BootManager trigger once the
 * SDK has initialized with the main activity created. Each standard lifecycle callback contains
 * only its PatchProxy hook, so without a patch result it returns without doing anything.
 * onMainActivityCreatedAfterSdkInitialized reads a delay from the cached gsdk_middleware settings.
 * It then posts BootManager.onTrigger(4) to the main thread after that delay.
 */
package com.bytedance.ttgame.core.init

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.bytedance.ttgame.library.boot_manager.BootManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import timber.log.Timber

class MainActivityTaskLifecycleCallback : IActivityLifecycleCallback {
    /**
     * Passed to each PatchProxy.proxy call in this class, including the one inside the posted
     * lambda.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val TAG = "MainTaskCallback"

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, bundle), this, changeQuickRedirect, false, "e09658b885573078df479b6821dd05ba") != null) {
            return
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, "2c3cdd19596b09c91b80a1459c2ed466") != null) {
            return
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, "f86b94d62a1d374fb741dfbb08b2b46c") != null) {
            return
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, "4472a98f5adc5967477d8c5b2e21a9ea") != null) {
            return
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, outState), this, changeQuickRedirect, false, "377cd4abc93ffed1dd236c6f179240fd") != null) {
            return
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, "8e7bae5fa420d86ffe8dbd5c3555faf9") != null) {
            return
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, "f62bdab8f880abfdff33edf2d2302281") != null) {
            return
        }
    }

    override fun onLaunchActivityCreated(activity: Activity, bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, bundle), this, changeQuickRedirect, false, "f644c931a18a653f22b7c548608523ab") != null) {
            return
        }
    }

    override fun onMainActivityCreated(activity: Activity, bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, bundle), this, changeQuickRedirect, false, "1c63eda5046b76f9a25dc15aaf476a83") != null) {
            return
        }
    }

    override fun onMainActivityCreatedAfterSdkInitialized() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "0a88cdf519e3258d84f8ded014fb4b50") != null) {
            return
        }
        // The 2000 ms default stays in place if the cache service is absent, the lookup throws, or
        // the key is missing.
        var delayTimeMillis = 2000L
        try {
            // The !! turns a missing ICacheService into an exception that the catch handles,
            // leaving the delay at 2000 ms. For example, a boot_manager_main_task_delay_time of
            // 5000 delays the trigger by 5 s.
            delayTimeMillis = ModuleManager.getService(ICacheService::class.java)!!.optJsonObject("gsdk_middleware").optLong("boot_manager_main_task_delay_time", 2000L)
        } catch (e: Throwable) {
            Timber.tag(TAG).e("get gsdk_middleware settings error $e")
        }
        // A Handler on the main Looper runs the trigger on the main thread, whichever thread
        // called this method.
        Handler(Looper.getMainLooper()).postDelayed({
            // The lambda has its own hook, called with a null target, so it can be replaced apart
            // from the enclosing method.
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, "a260d1f615644eaf8f2de0e1d7d1a567") != null) {
                return@postDelayed
            }
            BootManager.getInstance().onTrigger(4)
        }, delayTimeMillis)
    }
}
