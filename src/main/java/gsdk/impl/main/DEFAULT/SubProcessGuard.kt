/*
 * Decides once per process whether a non-main process should boot in a trimmed mode, and prepares
 * the application context for boot. checkSubProcess caches its first answer. It returns true only
 * after enableSubProcessCheck, when the cached gsdk_middleware config sets close_sub_process_flow
 * to false, and when the name after ":" is push, pushservice or sr. On true, BootManager is told
 * the limited name.
 */
package gsdk.impl.main.DEFAULT

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.core.init.CoreModuleIniter
import com.bytedance.ttgame.library.boot_manager.BootManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

object SubProcessGuard {
    
    @Synchronized
    fun checkSubProcess(context: Context) : Boolean {
        try {
            // The flag is set before any check, so even a call that throws fixes the answer as
            // false for all later calls.
            if (checkedDone) return subProcessTrimmed
            ////防止多次进入
            checkedDone = true
            if (ProcessUtils.isInMainProcess(context)) return false
            if (!enabled) return false
            val cacheService = ModuleManager.getService(ICacheService::class.java)
            val gsdkMiddlewareConfig = cacheService?.optJsonObject("gsdk_middleware")
            // A missing config or key counts as disabled.
            val disable = gsdkMiddlewareConfig?.optBoolean("close_sub_process_flow", true) ?: true
            if (disable) {
                Log.v("gsdk_init", "close sub process flow")
                return false
            }
            val subProcessName = ProcessUtils.getProcessName(context)
            if (subProcessName.isNotEmpty()) {
                // For "com.app:push" this yields "push"; a name with no colon is kept whole.
                val subName = subProcessName.substringAfter(":")
                if (subName.isNotEmpty() && allowedSubProcessName.contains(subName)) {
                    Log.v("gsdk_init", "sub process $subName would be run under trim mode")
                    BootManager.getInstance().setLimitSubProcessName(subName)
                    subProcessTrimmed = true
                    return true
                }
            }
        }catch (t: Throwable){
            Log.e("gsdk_init", "checkSubProcess failed, $t")
        }
        return false
    }
    
    /**
     * This must run before the first checkSubProcess, because that result is cached.
     */
    fun enableSubProcessCheck() {
        enabled = true
    }
    
    @Volatile
    private var checkedDone: Boolean = false
    
    @Volatile
    private var enabled: Boolean = false
    
    private val allowedSubProcessName = setOf<String>("push", "pushservice", "sr")
    
    @Volatile
    private var subProcessTrimmed: Boolean = false
    
    
    fun setupApplication(application: Context) {
        val app = application.applicationContext
        SdkCoreData.appContext = app
        val process = ProcessUtils.getProcessName(app)
        // A name ending in ":push" matches here, but one ending in ":pushservice" does not.
        if (process.endsWith("push")) {
            CoreModuleIniter.initNet(app)
        }
        BootManager.getInstance().onTrigger(1)
    }
}
