/*
 * Supplies app identity values to the push library by implementing b: the context, app name, app
 * id, log channel, version name and version codes. Most values are read from PushManager's push
 * config afresh on each call, so config changes show up on the next call. Version name and code
 * come from the held context through AppInfoUtil, and g() may use the SDK config's
 * updateVersionCode instead. Every method except a() first runs the PatchProxy.proxy check and, on
 * a non-null result, returns that result cast to its own return type.
 */
package gsdk.impl.push.DEFAULT

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PushAppInfoProvider(contextIn: Context) : com.ss.android.pushmanager.b {
    private val context: Context = contextIn

    public override fun a(): Context? {
        return this.context
    }

    public override fun b(): String? {
        val redirectResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            patchRedirect,
            false,
            "3e8dada713a82be3eed1a7be06c964c6"
        )
        if (redirectResult != null) {
            return redirectResult.result as String
        }
        // If the config or appName is null, the safe call yields null and toString() turns it into
        // the string "null", so this never returns a Kotlin null.
        PushService.gLog
            .d("gsdk_push_service", "init2: " + PushManager.getInstance().getPushConfig()?.appName)
        return PushManager.getInstance().getPushConfig()?.appName.toString()
    }

    public override fun c(): Int {
        val redirectResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            patchRedirect,
            false,
            "ef16e68d3fc68097771924b5bca0a1cb"
        )
        if (redirectResult != null) {
            return redirectResult.result as Int
        }
        // A non-zero fake app id takes precedence over the push aid
        if (PushManager.getInstance().getPushConfig()?.fakeAppId != null && PushManager.getInstance()
                .getPushConfig()?.fakeAppId != 0
        ) {
            // Example: fakeAppId 0 with pushAid 1234 returns 1234; fakeAppId 77 returns 77
            // whatever pushAid is.
            if (PushManager.getInstance().getPushConfig() != null) {
                return PushManager.getInstance().getPushConfig()!!.fakeAppId
            }
        } else if (PushManager.getInstance().getPushConfig() != null) {
            return PushManager.getInstance().getPushConfig()!!.pushAid
        }
        // Reached only when getPushConfig() gives null at the moment it is checked.
        return 0
    }

    public override fun d(): String? {
        val redirectResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            patchRedirect,
            false,
            "8a39358b8bab3a909832cd41b29fe144"
        )
        if (redirectResult != null) {
            return redirectResult.result as String
        }
        // Falls back to an empty string when either the config or its appLogChannel is null.
        return if (PushManager.getInstance().getPushConfig() != null && PushManager.getInstance()
                .getPushConfig()!!.appLogChannel != null
        ) PushManager.getInstance().getPushConfig()!!.appLogChannel else ""
    }

    public override fun g(): Int {
        val redirectResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            patchRedirect,
            false,
            "8cd86a15641a39f18608428d69fc2b23"
        )
        if (redirectResult != null) {
            return redirectResult.result as Int
        }
        // A missing core service, a null SDK config or an updateVersionCode of 0 all fall back to
        // f(); for example 305 is returned as is, while 0 gives the installed package's version
        // code.
        val iCoreInternalService =
            ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?
        return if (iCoreInternalService?.getSdkConfig() != null) if (iCoreInternalService.getSdkConfig().updateVersionCode == 0) f() else iCoreInternalService.getSdkConfig().updateVersionCode else f()
    }

    public override fun e(): String {
        val redirectResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            patchRedirect,
            false,
            "0f1d0ccb655f7f6c97072529b82e3300"
        )
        if (redirectResult != null) {
            return redirectResult.result as String
        }
        // Both version values are read through a(), so they describe the package of the context
        // given to the constructor.
        return AppInfoUtil.getAppVersionName(a())
    }

    public override fun f(): Int {
        val redirectResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            patchRedirect,
            false,
            "e0baa073cb1e261c596a56956d1ac374"
        )
        if (redirectResult != null) {
            return redirectResult.result as Int
        }
        return AppInfoUtil.getAppVersionCode(a())
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
