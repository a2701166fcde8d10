/*
 * Starts native crash monitoring once, after the main activity is created following SDK
 * initialization. That callback submits work to executor 3, which schedules the start on the
 * scheduled executor after a delay read from cached config. The start records its time and
 * registers user data that attaches that time to every crash type. The other lifecycle callbacks
 * do nothing.
 */
package gsdk.impl.crash.DEFAULT

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import com.bytedance.crash.nativecrash.NativeImpl
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class NativeCrashStarter : IActivityLifecycleCallback {
    /**
     * compareAndSet lets only the first callback proceed, even when several threads call at once;
     * any later call does nothing, even if the first found no context.
     */
    private val started = AtomicBoolean(false)

    override fun onMainActivityCreatedAfterSdkInitialized() {
        if (started.compareAndSet(false, true)) {
            val context = ModuleManager.getService(ICoreInternalService::class.java)?.appContext
            if (context != null) {
                ModuleManager.getService(ICoreInternalService::class.java)
                    ?.getExecutor(3)
                    ?.submit(Runnable { scheduleNativeMonitor(context) })
            } else {
                Timber.tag("CrashService").e("can not start native crash monitor because context is null")
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onLaunchActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onMainActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    companion object {
        /**
         * Written on the scheduler thread and read when a crash report is built on another thread,
         * so it is volatile.
         */
        @Volatile
        private var nativeMonitorInitTime = 0L

        private fun scheduleNativeMonitor(context: Context) {
            // Returns without scheduling when the core service or its scheduled executor is
            // missing; the started flag stays set, so there is no retry.
            val scheduler = ModuleManager.getService(ICoreInternalService::class.java)
                ?.scheduledExecutor ?: return
            // The delay is native_crash_delay_time in the cached gsdk_middleware object, in
            // milliseconds. When the service, the object or the key is absent, 2000 is used, so
            // the monitor starts about two seconds after this call.
            scheduler.schedule(
                Runnable { startNativeMonitor(context) },
                ModuleManager.getService(ICacheService::class.java)
                    ?.optJsonObject("gsdk_middleware")
                    ?.optLong("native_crash_delay_time", 2000L) ?: 2000L,
                TimeUnit.MILLISECONDS,
            )
        }

        private fun startNativeMonitor(context: Context) {
            try {
                NativeImpl.a(context)
                // Set only after NativeImpl.a returns without throwing, so a failure leaves the
                // time at 0 and registers no user data.
                nativeMonitorInitTime = System.currentTimeMillis()
                Timber.tag("CrashService").d("start native crash monitor")
                Npth.addAttachUserData(AttachUserData { type -> buildUserData(type) }, CrashType.ALL)
            } catch (error: Throwable) {
                Timber.tag("CrashService").e("exception when start native monitor $error")
            }
        }

        /**
         * The time is the one recorded when the native monitor started. The crash type
         * is not used.
         */
        private fun buildUserData(type: CrashType): Map<String, String> = hashMapOf(
            "nativeMonitorInitTime" to nativeMonitorInitTime.toString(),
        )
    }
}
