/*
 * Turns the outcome of an upgrade-rule query into calls on an optional
 * IUpgradeRuleRequestCallback. A regular result is converted by BaseUpgradeService, custom-rule
 * results are assembled here into an UpgradeInfoWrapper, and unknown types or query errors become
 * GSDKError failures. The no-upgrade and error paths first fill the shared UserSessionManager with
 * result, elapsed time and retry data and report it. Most paths end by asking the Thanos service
 * to kill the hunter process when HunterProcessHelper says so.
 */
package com.bytedance.ttgame.module.upgrade

import android.os.SystemClock

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.bytedance.ttgame.module.thanos.api.v2.info.ApkInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.FileInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper
import com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback
import com.bytedance.ttgame.rocketapi.IRocketCnApi

import gsdk.impl.upgrade.DEFAULT.UpgradeQueryListener
import gsdk.impl.upgrade.DEFAULT.UpgradeEventReporter
import gsdk.impl.upgrade.DEFAULT.UpgradeQueryMonitor
import gsdk.impl.upgrade.DEFAULT.HunterProcessHelper
import gsdk.impl.upgrade.DEFAULT.UpgradeQueryResponse
import gsdk.impl.upgrade.DEFAULT.UserSessionManager

import timber.log.Timber

/**
 * startTime is subtracted from SystemClock.uptimeMillis, so it must come from the same clock; with
 * a null callback, outcomes are still reported but nobody is notified.
 */
class UpgradeRuleQueryCallback(
    private val callback: IUpgradeRuleRequestCallback?,
    private val service: BaseUpgradeService,
    private val userSessionManager: UserSessionManager,
    private val startTime: Long,
) : UpgradeQueryListener {
    override fun onQueryResult(result: UpgradeQueryResponse.Result) {
        // Type 1 is a regular upgrade whose wrapper is built by the service; this branch sends no
        // session report and skips the hunter-process check below.
        if (result.resultType == 1) {
            var upgradeInfo = service.convertUpgradeInfoWrapper(result)
            callback?.onSuccess(upgradeInfo)
        } else {
            // Types 2 and 3 differ only in upgradeType (3 versus 4); both carry the result's
            // customRule and download URLs, effectiveMode 4 and fixed apk and file metadata.
            if (result.resultType == 2) {
                val upgradeInfo = UpgradeInfoWrapper().apply {
                    upgradeType = 3
                    customRule = result.customRule
                    effectiveMode = 4
                    apkInfoWrapper = ApkInfoWrapper.Builder().packageName("stub")
                        .apkIdentity("stub")
                        .versionName("1.0")
                        .versionCode(1)
                        .fileInfoWrapper(FileInfoWrapper.Builder()
                            .downloadUrl(result.downloadUrl)
                            .addBackupDownloadUrl(result.backupDownloadUrl)
                            .md5("stub")
                            .crc32("stub")
                            .fileLength(1L)
                            .build())
                        .build()
                }
                callback?.onSuccess(upgradeInfo)
            } else if (result.resultType == 3) {
                val upgradeInfo = UpgradeInfoWrapper().apply {
                    upgradeType = 4
                    customRule = result.customRule
                    effectiveMode = 4
                    apkInfoWrapper = ApkInfoWrapper.Builder().packageName("stub")
                        .apkIdentity("stub")
                        .versionName("1.0")
                        .versionCode(1)
                        .fileInfoWrapper(FileInfoWrapper.Builder()
                            .downloadUrl(result.downloadUrl)
                            .addBackupDownloadUrl(result.backupDownloadUrl)
                            .md5("stub")
                            .crc32("stub")
                            .fileLength(1L)
                            .build())
                        .build()
                }
                callback?.onSuccess(upgradeInfo)

            } else {
                // Any resultType other than 1, 2 or 3, for example 0, ends here as failure -310200
                // with sub-code -4.
                val error = GSDKError(-310200,
                                      "请求自定义规则失败，如果已配置自定义规则，请联系中台技术BP解决。",
                                      -4,
                                      "自定义规则请求未知类型错误")
                callback?.onFiled(error)
            }
            // Sits inside the else, so it runs after types 2, 3 and unknown types, once the
            // callback has returned.
            if (HunterProcessHelper.shouldKillHunterProcess()) {
                ModuleManager.getService(IThanosService::class.java)?.killHunterProcess(ModuleManager.getService(IThanosService::class.java)?.getCurrentApplicationContext())
            }
        }
    }

    /**
     * Records a successful query with zero retries and the elapsed time, reports the session, and
     * only then tells the caller no upgrade is needed.
     */
    override fun onNoNeedUpgrade() {
        UpgradeQueryMonitor.reportNoNeedUpgrade()
        userSessionManager.setResult(1)
        // Elapsed uptime in milliseconds: started at 10,000 and now 10,450 gives a duration of
        // 450.
        userSessionManager.setDuration((SystemClock.uptimeMillis() - startTime).toInt())
        userSessionManager.setRetryCount(0)
        UpgradeEventReporter.report(userSessionManager)
        callback?.noNeedUpgrade()
        if (HunterProcessHelper.shouldKillHunterProcess()) {
            ModuleManager.getService(IThanosService::class.java)?.killHunterProcess(ModuleManager.getService(IThanosService::class.java)?.getCurrentApplicationContext())
        }
    }

    /**
     * The session is filled and reported with the raw errorCode before the caller's error is
     * chosen, so the report keeps that code even when the callback gets -2.
     */
    override fun onQueryError(errorCode: Int, errorMsg: String, sessionId: Int) {
        UpgradeQueryMonitor.reportQueryError(errorCode, errorMsg)
        userSessionManager.setResult(0)
        userSessionManager.setDuration((SystemClock.uptimeMillis() - startTime).toInt())
        userSessionManager.setErrorCode(errorCode)
        userSessionManager.setErrorMsg(errorMsg)
        userSessionManager.setSessionId(sessionId)
        userSessionManager.setRetryCount(0)
        UpgradeEventReporter.report(userSessionManager)
        val error = GSDKError(-380003,
            "upgrade request error",
            errorCode,
            errorMsg)
        // The !! throws if IRocketCnApi isn't registered, which happens after the session report
        // but before any callback.
        val rocketService = ModuleManager.getService(IRocketCnApi::class.java)!!
        val currentNetState = rocketService.getCurrentNetState(ModuleManager.getService(IThanosService::class.java)?.getCurrentApplicationContext())
        // 网络状态为 -1 或 0 时，以 -2 作为错误码回调
        if (currentNetState == -1 || currentNetState == 0) {
            // For example errorCode 500 with net state 0 reaches the callback as sub-code -2,
            // while any other net state passes 500 through.
            Timber.i("queryUpgradeInfoForOwnRule errorCode: -2, errorMsg: $errorMsg")
            val netError = GSDKError(
                -380003,
                "upgrade request error",
                -2,
                errorMsg
            )
            callback?.onFiled(netError)
        } else {
            callback?.onFiled(error)
            Timber.i("queryUpgradeInfoForOwnRule errorCode: $errorCode, errorMsg: $errorMsg")
        }
        if (HunterProcessHelper.shouldKillHunterProcess()) {
            ModuleManager.getService(IThanosService::class.java)?.killHunterProcess(ModuleManager.getService(IThanosService::class.java)?.getCurrentApplicationContext())
        }
    }
}
