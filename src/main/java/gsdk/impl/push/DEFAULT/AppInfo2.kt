/*
 * Read-only identity and config values, each looked up again through ModuleManager on every read.
 */
package gsdk.impl.push.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService

object AppInfo2 {
    val installId: String
        get() {
            val service = ModuleManager.getService(ICoreInternalService::class.java)
            return if (service != null) {
                service.installId
            } else {
                ""
            }
        }

    val deviceId: String
        get() = ModuleManager.getService(ICoreInternalService::class.java)?.deviceId ?: ""

    /**
     * These !! reads throw NullPointerException when the service is not registered, unlike
     * installId and deviceId, which return "" instead.
     */
    val appId: String
        get() = ModuleManager.getService(ICoreInternalService::class.java)!!.sdkConfig.appId

    val channel: String
        get() = ModuleManager.getService(ICoreInternalService::class.java)!!.sdkConfig.channel

    val sdkVersion3: String
        get() = ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
}
