/*
 * Turns each upgrade-flow event into a JSONObject and sends it under a fixed event name through
 * IMainInternalService.sendLog, looked up from ModuleManager on every call. The methods share no
 * state and can be called in any order. When a put throws JSONException, the error goes to
 * UpgradeLog and the partly filled object is still sent. When the service lookup returns null, the
 * event is skipped without any error.
 */
package gsdk.impl.upgrade.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import java.util.Arrays
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object UpgradeLogger {

    /**
     * The start event carries only the current package version, and a null version is passed
     * straight to put.
     */
    fun logUpdateCheckStart(packageVersion: String?) {
        val json = JSONObject()
        try {
            json.put("package_version", packageVersion)
        } catch (e: JSONException) {
            UpgradeLog.error(e.toString())
        }
        // The safe call means nothing is sent and nothing is thrown when no IMainInternalService
        // is registered.
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_check_start", json)
    }

    /**
     * Check results are read straight from UpgradeCheckLogInfo, and upgrade_type comes from the
     * record instead of being fixed.
     */
    fun logPackageCheckFinish(checkInfo: UpgradeCheckLogInfo) {
        val json = JSONObject()
        try {
            json.put("package_version", checkInfo.versionName)
            json.put("target_package_version", checkInfo.maxVersion)
            json.put("url", checkInfo.url)
            json.put("is_success", checkInfo.isSuccess)
            json.put("error_msg", checkInfo.errorMsg)
            json.put("error_times", checkInfo.errorCount)
            json.put("error_code", checkInfo.errorCode)
            json.put("update_check_result", checkInfo.updateCheckResult)
            json.put("duration", checkInfo.duration)
            json.put("upgrade_type", checkInfo.upgradeType)
            // upgrade_section is a two-element array in the order [minVersion, maxVersion]. For
            // example, min "1.0" and max "1.5" give ["1.0","1.5"], and maxVersion is also repeated
            // as target_package_version.
            json.put("upgrade_section",
                    JSONArray(Arrays.asList(checkInfo.minVersion, checkInfo.maxVersion)))
        } catch (e: JSONException) {
            UpgradeLog.error(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_check_finish", json)
    }

    /**
     * This uses the same "update_check_finish" event as logPackageCheckFinish. The two differ in
     * that upgrade_type is fixed at 2 here and target_package_version comes from targetVersionName
     * rather than maxVersion.
     */
    fun logTaptapCheckFinish(checkInfo: UpgradeRequestLogInfo) {
        val json = JSONObject()
        try {
            json.put("package_version", checkInfo.versionName)
            json.put("target_package_version", checkInfo.targetVersionName)
            json.put("url", checkInfo.url)
            json.put("is_success", checkInfo.isSuccess)
            json.put("error_msg", checkInfo.errorMsg)
            json.put("error_times", checkInfo.errorCount)
            json.put("error_code", checkInfo.errorCode)
            json.put("update_check_result", checkInfo.updateCheckResult)
            json.put("duration", checkInfo.duration)
            json.put("upgrade_type", 2)
            json.put("upgrade_section",
                    JSONArray(Arrays.asList(checkInfo.minVersion, checkInfo.maxVersion)))
        } catch (e: JSONException) {
            UpgradeLog.error(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_check_finish", json)
    }

    fun logUpdateQuit(isContinue: Boolean) {
        val json = JSONObject()
        try {
            // The flag is sent as a string, "2" when the user continues and "1" when they quit,
            // not as a boolean.
            json.put("is_continue", if (isContinue) "2" else "1")
        } catch (e: JSONException) {
            UpgradeLog.error(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_quit", json)
    }

    /**
     * All four values are forwarded unchanged, and urlType is whatever label the caller supplies.
     */
    fun logDownloadStart(packageVersion: String?, targetPackageVersion: String?, url: String?, urlType: String?) {
        val json = JSONObject()
        try {
            json.put("package_version", packageVersion)
            json.put("target_package_version", targetPackageVersion)
            json.put("url", url)
            json.put("url_type", urlType)
        } catch (e: JSONException) {
            UpgradeLog.error(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_download_start", json)
    }

    fun logDownloadFinish(info: UpgradeTarget) {
        val json = JSONObject()
        try {
            // UpgradeDownloader2 fills the record this way: url holds the target version,
            // targetVersionName the package type, errorMsg the download url, errorCode the
            // duration, errorCount the error code and minVersion the error text.
            json.put("package_version", info.getVersionName())
            json.put("target_package_version", info.getUrl())
            json.put("url", info.getErrorMsg())
            json.put("url_type", info.getTargetVersionName())
            // Only package_version and is_success come from getters with matching names; every
            // other key follows the remapping described above.
            json.put("is_success", info.getIsSuccess())
            json.put("duration", info.getErrorCode())
            json.put("error_code", info.getErrorCount())
            json.put("error_msg", info.getMinVersion())
        } catch (e: JSONException) {
            UpgradeLog.error(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_download_finsh", json)
    }

    /**
     * This method and the next two encode the Boolean the same way, as "1" or "0", and differ only
     * in event name.
     */
    fun logTaptapChannelResult(result: Boolean) {
        val json = JSONObject()
        try {
            json.put("result", if (result) "1" else "0")
        } catch (e: JSONException) {
            UpgradeLog.error(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_check_taptap_channel_package", json)
    }

    fun logEnableTaptapResult(result: Boolean) {
        val json = JSONObject()
        try {
            json.put("result", if (result) "1" else "0")
        } catch (e: JSONException) {
            UpgradeLog.error(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_check_enable_taptap", json)
    }

    fun logTaptapStoreResult(result: Boolean) {
        val json = JSONObject()
        try {
            json.put("result", if (result) "1" else "0")
        } catch (e: JSONException) {
            UpgradeLog.error(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_check_taptap_store", json)
    }

    /**
     * No fields are added, so an empty object is sent and the event name alone records the jump
     * request.
     */
    fun logJumpToTaptapRequest() {
        val json = JSONObject()
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_jump_to_taptap_request", json)
    }

    fun logJudgeTypeResult(result: Boolean) {
        val json = JSONObject()
        try {
            // true is reported as "apk" and false as "h5".
            json.put("result", if (result) "apk" else "h5")
        } catch (e: JSONException) {
            UpgradeLog.error(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_judge_type_result", json)
    }

    /**
     * An empty payload, like the TapTap jump: only the event name matters.
     */
    fun logJumpToBrowserRequest() {
        val json = JSONObject()
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_jump_to_browser_request", json)
    }

    /**
     * An empty payload; the event only marks that an internal update was requested.
     */
    fun logInternalUpdateRequest() {
        val json = JSONObject()
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "update_internal_update_request", json)
    }
}
