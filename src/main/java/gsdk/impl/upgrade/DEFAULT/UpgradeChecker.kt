/*
 * Runs a package update check through UpgradeManager and turns its outcome into a timed log record
 * and a forwarded callback. checkUpdate logs the start with both loggers, notes the uptime clock
 * and creates an UpgradeCheckLogInfo, then wraps the record and clock in a private
 * UpgradeCheckCallback. That callback fills the record, emits it through
 * UpgradeLogger.logPackageCheckFinish and only afterwards calls the listener. The listener is read
 * when the result arrives, so it must be set before then.
 */
package gsdk.impl.upgrade.DEFAULT

import android.os.SystemClock
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse

/**
 * @Description 检查更新
 */
internal class UpgradeChecker {
    /**
     * Null means results are only logged; replacing it while a check is running redirects that
     * check's result.
     */
    private var listener: UpgradeCheckCallbackV1? = null

    /**
     * 提供回调，通过此方法获取更新信息，自行实现弹框等UI操作
     */
    fun setListener(listener: UpgradeCheckCallbackV1?) {
        this.listener = listener
    }

    /**
     * 检查更新
     */
    fun checkUpdate(appId: String?, channel: String?, versionName: String?) {
        UpgradeLogger.logUpdateCheckStart(versionName)
        UpgradeLogger2.logCheckStart(appId, channel, versionName)
        // Start point for the duration written by each callback branch, measured on the uptime
        // clock so wall-clock changes do not affect it.
        val checkTime = SystemClock.uptimeMillis()
        // A fresh record per call, so overlapping checks never write into the same log info.
        val logInfo = UpgradeCheckLogInfo()
        logInfo.versionName = versionName
        UpgradeManager.getInstance().checkUpdate(appId, channel, versionName,
            UpgradeCheckCallback(logInfo, checkTime, this))
    }

    companion object

    private class UpgradeCheckCallback(
        private val logInfo: UpgradeCheckLogInfo,
        private val startTime: Long,
        private val checker: UpgradeChecker
    ) :
        UpgradeCheckCallbackV1 {
        override fun onSuccess(result: UpgradeCheckResponse.Data) {
            UpgradeLogger2.logNeedUpgrade(result)
            // The response object itself is rewritten, so the listener also sees the new bounds;
            // for example version "1.2.0" yields maxVersion "1.2.0" and minVersion "0".
            if (result.forceUpdateType == 0) {
                // 非强更时以当前返回的版本作为最大版本，最小版本置为"0"
                result.maxVersion = result.version
                result.minVersion = "0"
            }
            logInfo.url = result.url
            logInfo.isSuccess = 1
            logInfo.updateCheckResult = 1
            logInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
            logInfo.upgradeType = result.forceUpdateType
            logInfo.maxVersion = result.maxVersion
            logInfo.minVersion = result.minVersion
            UpgradeLogger.logPackageCheckFinish(logInfo)
            checker.listener?.onSuccess(result)
        }

        override fun onNoUpdate() {
            UpgradeLogger2.logNotNeedUpgrade()
            logInfo.isSuccess = 1
            logInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
            logInfo.updateCheckResult = 0
            UpgradeLogger.logPackageCheckFinish(logInfo)
            checker.listener?.onNoUpdate()
        }

        override fun onError(errorCode: Int, errorMsg: String, errorCount: Int) {
            UpgradeLogger2.logCheckFailed(errorCode, errorMsg)
            logInfo.isSuccess = 0
            logInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
            logInfo.errorCode = errorCode
            logInfo.errorMsg = errorMsg
            logInfo.errorCount = errorCount
            logInfo.updateCheckResult = 0
            UpgradeLogger.logPackageCheckFinish(logInfo)
            // Error counts 1 through 5 are logged but not forwarded; a count of 3 returns here,
            // while 0 or 6 reaches the listener.
            if (errorCount in 1..5)
                return
            checker.listener?.onError(errorCode, errorMsg, errorCount)
        }
    }
}
