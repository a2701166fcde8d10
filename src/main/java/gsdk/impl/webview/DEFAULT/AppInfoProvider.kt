/*
 * Reads install, device, environment and SDK configuration details from services looked up through
 * ModuleManager on every call, with nothing cached. Most lookups fall back to an empty string,
 * false or null when the service is missing. getAppId, getChannel and getSdkVersion4 instead use
 * !!, so they throw NullPointerException if their service is not registered.
 */
package gsdk.impl.webview.DEFAULT

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService

object AppInfoProvider {

    fun getInstallId(): String {
        val service = ModuleManager.getService(ICoreInternalService::class.java)
        return if (service != null) {
            service.getInstallId()
        } else {
            ""
        }
    }

    fun getDeviceId(): String {
        return ModuleManager.getService(ICoreInternalService::class.java)?.getDeviceId() ?: ""
    }

    fun isBoeEnv(): Boolean {
        // The name is lowercased, so BOE and boe both match; a missing service or environment
        // gives null and therefore false.
        val env = ModuleManager.getService(ICoreInternalService::class.java)?.getEnv()?.lowercase()
        return env == "boe"
    }

    fun isSandboxEnv(): Boolean {
        val env = ModuleManager.getService(ICoreInternalService::class.java)?.getEnv()?.lowercase()
        return env == "sandbox"
    }

    fun getAppId(): String {
        // The SDK config comes from the same core service as the other lookups.
        return ModuleManager.getService(ICoreInternalService::class.java)!!.getSdkConfig().appId
    }

    fun getChannel(): String {
        return ModuleManager.getService(ICoreInternalService::class.java)!!.getSdkConfig().channel
    }

    fun getSdkVersion4(): String {
        return ModuleManager.getService(IGameSdkConfigService::class.java)!!.getSdkVersion()
    }

    fun isDebug(context: Context): Boolean {
        return ModuleManager.getService(ICoreInternalService::class.java)?.isDebug() ?: false
    }

    fun getAppContext(): Context? {
        return ModuleManager.getService(ICoreInternalService::class.java)?.getAppContext()
    }

    fun getServerRegion(): Int? {
        return ModuleManager.getService(ICoreInternalService::class.java)?.getSdkConfig()
            ?.serverRegion
    }

    /** Marketing pages' offline assets are wanted only where the optional marketing module is built in. */
    fun isMarketingAssetsEnabled(context: Context): Boolean {
        // Passing false for initialize checks only that the class can be found, without running
        // its static initializers; a missing class means the module is absent.
        return try {
            Class.forName("com.bytedance.ttgame.module.marketing.bridge.MarketingModule", false, context.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
