/*
 * Builds the key-value data attached to crash reports. Fixed build and ABI values and the SDK
 * version are set at construction. Each report call refreshes the root status and, for Java,
 * launch and native crashes, the memory, file descriptor and thread counts. The same map is
 * returned every time and keeps earlier values, so a report of another type still carries the last
 * memory figures.
 */
package gsdk.impl.crash.DEFAULT

import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.sdk.module.utils.DeviceInfo
import java.util.HashMap

class NativeCrashUserData : AttachUserData {
    private val userData: MutableMap<String, String> = HashMap()

    /** The data attached to native crash reports, as the crash service fills it. */
    val userDataMap: MutableMap<String, String>
        get() = userData

    override fun getUserData(type: CrashType): Map<String, String> {
        // 只有 Java/Native 奔溃才获取内存信息
        if (type == CrashType.JAVA || type == CrashType.LAUNCH || type == CrashType.NATIVE) {
            updateThreadOomInfo()
        }

        // Root status is computed once and cached in rootStatus; setRootStatus can preset it, and
        // an empty value makes the next call query DeviceInfo again.
        updateRootStatus()

        return userData
    }

    fun setRootStatus(status: String) {
        rootStatus = status
    }

    fun getRootStatus(): String {
        return rootStatus
    }

    private var rootStatus: String = ""

    private fun updateRootStatus() {
        // 保证只执行一次
        if (rootStatus.isEmpty()) {
            rootStatus = DeviceInfo.isRooted().toString()
        }

        userData["root"] = rootStatus
    }

    private fun updateThreadOomInfo() {
        val threadOOMInfo = DeviceInfo.getThreadOOMInfo()

        userData["vmPeak"] = threadOOMInfo.vmPeak.toString()
        userData["vmSize"] = threadOOMInfo.vmSize.toString()
        userData["fdCount"] = threadOOMInfo.fdCount.toString()
        userData["maxFdCount"] = threadOOMInfo.maxFdCount.toString()
        userData["threadCount"] = threadOOMInfo.threadCount.toString()
    }

    init {
        userData["git_sha"] = "e435ada01"
        userData["git_branch"] = "release_3.19.4.0"
        userData["abi"] = System.getProperty("os.arch") ?: ""

        // Throws NullPointerException when the config service is not registered, so this class
        // must be constructed after that service exists.
        val sdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)!!

        userData["sdkVersion"] = sdkConfigService.sdkVersion
    }
}
