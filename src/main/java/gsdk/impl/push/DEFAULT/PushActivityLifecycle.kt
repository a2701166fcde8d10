/*
 * Forwards activity pause and resume to the push service, and clears the launcher badge count
 * once, on the first activity created. Every callback first passes its arguments and the shared
 * patchRedirect to PatchProxy.proxy and returns at once on a non-null result, so its body runs
 * only when that result is null. Past that check, started, stopped, save-state and destroyed do
 * nothing. The only per-instance state is createdCount.
 */
package gsdk.impl.push.DEFAULT

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.IPushService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.newmedia.redbadge.RedBadgerManager
import timber.log.Timber

class PushActivityLifecycle : Application.ActivityLifecycleCallbacks {
    /**
     * Counts onActivityCreated calls that get past the proxy check; it is only ever incremented.
     */
    private var createdCount = 0

    override fun onActivityPaused(activity: Activity) {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(activity),
            this,
            patchRedirect,
            false,
            "3fbe8bd881fa56b9173724302f784094"
        )
        if (redirectResult != null) {
            return
        }
        // The service is looked up on each call; if the registered IPushService is not a
        // PushService the cast throws, and like any other Throwable it is only logged, never
        // rethrown into the callback.
        try {
            (ModuleManager.getService(IPushService::class.java) as PushService)
                .onActivityPause(activity)
        } catch (e: Throwable) {
            Timber.tag("gsdk_push_service").e(e)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(activity),
            this,
            patchRedirect,
            false,
            "8388ffa98a4f1f2c9c2703ff5ae88934"
        )
        if (redirectResult != null) {
            return
        }
        // Same lookup, cast and logging as onActivityPaused, forwarding resume instead.
        try {
            (ModuleManager.getService(IPushService::class.java) as PushService)
                .onActivityResume(activity)
        } catch (e: Throwable) {
            Timber.tag("gsdk_push_service").e(e)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any?>(activity, savedInstanceState),
            this,
            patchRedirect,
            false,
            "f727dd1299a8be23325fa58db7bc9963"
        )
        if (redirectResult != null) {
            return
        }
        // Since the count never drops, later activities, including one re-created after the first
        // is destroyed, reach 2, 3 and so on and skip the badge step.
        ++this.createdCount
        // Only the first created activity clears the launcher badge count
        if (this.createdCount == 1) {
            // Only exception type d from removeCount is caught, and dropped without a log; other
            // exceptions still leave onActivityCreated.
            try {
                PushService.gLog.d("gsdk_push_service", "PushActivityLifecycle.onActivityCreated -> invoke removeCount method")
                RedBadgerManager.inst().removeCount(activity)
            } catch (e: com.ss.android.newmedia.redbadge.d) {
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(activity),
            this,
            patchRedirect,
            false,
            "edcbda1e933bbd4690a41148b367e7f0"
        )
        if (redirectResult != null) {
            return
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(activity),
            this,
            patchRedirect,
            false,
            "889d104cb750a56d79093b1b9e6c473f"
        )
        if (redirectResult != null) {
            return
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(activity, outState),
            this,
            patchRedirect,
            false,
            "08d1e31f94f1ea437fabe700d5cb8e70"
        )
        if (redirectResult != null) {
            return
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(activity),
            this,
            patchRedirect,
            false,
            "9d2d46e19946c7bc75c02d0dc72920de"
        )
        if (redirectResult != null) {
            return
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
