/*
 * Runs an update request keyed on version codes, base versions and apk identities, and reports the
 * outcome as a timed log record plus a forwarded callback. checkUpdate logs the start, notes the
 * uptime clock and creates an UpgradeRequestLogInfo, then passes every request parameter to
 * UpgradeManager with a private UpgradeRequestCallback. That callback fills the record, sends it
 * to UpgradeLogger.logTaptapCheckFinish and then notifies the listener set through setListener.
 * Unlike UpgradeChecker, the success path passes the response on unchanged.
 */
package gsdk.impl.upgrade.DEFAULT

import android.content.Context
import android.os.SystemClock

/**
 * @Description 检查更新,只检查不处理任何UI显示
 */
internal class UpgradeRequester {
    /**
     * Read only when a result arrives; null means results are logged and then dropped.
     */
    private var listener: UpgradeCheckCallbackV2? = null

    /**
     * 提供回调，通过此方法获取更新信息，自行实现弹框等UI操作
     */
    fun setListener(listener: UpgradeCheckCallbackV2?) {
        this.listener = listener
    }

    fun checkUpdate(
        context: Context?,
        channel: String?,
        appId: String?,
        versionCode: Int?,
        baseVersionCode: Int?,
        versionName: String?,
        baseVersionName: String?,
        apkIdentity: String?,
        baseApkIdentity: String?
    ) {
        UpgradeLogger.logUpdateCheckStart(versionName)
        UpgradeLogger2.logCheckStart(channel, appId, versionName)
        // Start point for the durations computed in each callback branch.
        val checkTime = SystemClock.uptimeMillis()
        val logInfo = UpgradeRequestLogInfo()
        logInfo.versionName = versionName
        // Both version codes must be non-null. A null throws here, after the start has already
        // been logged and before any request is sent.
        UpgradeManager.getInstance().checkUpdate(
            context, channel, appId, versionCode!!, baseVersionCode!!, versionName, baseVersionName, apkIdentity, baseApkIdentity, UpgradeRequestCallback(
                logInfo, checkTime, this
            )
        )
    }

    companion object

    private class UpgradeRequestCallback(
        private val logInfo: UpgradeRequestLogInfo,
        private val startTime: Long,
        private val requester: UpgradeRequester
    ) : UpgradeCheckCallbackV2 {
        /**
         * The target version comes from result.apkInfo, and the min and max bounds are logged
         * exactly as the response gives them, with no rewrite for non-forced updates.
         */
        override fun onSuccess(result: UpgradeModels.CheckResponseV2) {
            UpgradeLogger2.logNeedUpgradeInfo(result)
            logInfo.url = result.url
            logInfo.isSuccess = 1
            logInfo.updateCheckResult = 1
            logInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
            logInfo.targetVersionName = result.apkInfo.versionName
            logInfo.minVersion = result.minVersion
            logInfo.maxVersion = result.maxVersion
            UpgradeLogger.logTaptapCheckFinish(logInfo)
            requester.listener?.onSuccess(result)
        }

        /**
         * Only the success flag, duration and result state change, so url and targetVersionName
         * keep their defaults in this log line.
         */
        override fun onNoUpdate() {
            UpgradeLogger2.logNotNeedUpgrade()
            logInfo.isSuccess = 1
            logInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
            logInfo.updateCheckResult = 0
            UpgradeLogger.logTaptapCheckFinish(logInfo)
            requester.listener?.onNoUpdate()
        }

        override fun onError(errorCode: Int, errorMsg: String, errorCount: Int) {
            UpgradeLogger2.logCheckFailed(errorCode, errorMsg)
            logInfo.isSuccess = 0
            logInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
            logInfo.errorCode = errorCode
            logInfo.errorMsg = errorMsg
            logInfo.errorCount = errorCount
            logInfo.updateCheckResult = 0
            UpgradeLogger.logTaptapCheckFinish(logInfo)
            // As in UpgradeChecker, counts 1 through 5 stop after logging; for example a count of
            // 2 never reaches the listener, while 0 or 6 does.
            if (errorCount in 1..5)
                return
            requester.listener?.onError(errorCode, errorMsg, errorCount)
        }
    }
}
