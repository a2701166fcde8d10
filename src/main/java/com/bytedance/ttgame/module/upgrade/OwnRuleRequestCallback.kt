/*
 * Turns the result of a custom-rule upgrade check into calls on the caller's callback. Three entry
 * points share the constructor state: onSuccess, onNoUpdate and onError. The no-update and error
 * paths both fill the same logInfo object, with a duration measured from startTime, and then log
 * that the package check finished. The success path logs nothing. On the error path, an inner
 * error code is chosen from the device's current network state.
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
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import gsdk.impl.upgrade.DEFAULT.UpgradeCheckCallbackV2
import gsdk.impl.upgrade.DEFAULT.UpgradeCheckLogInfo
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger2
import gsdk.impl.upgrade.DEFAULT.ThanosSwitch
import gsdk.impl.upgrade.DEFAULT.UpgradeModels

import timber.log.Timber

/**
 * Reports a custom-rule check to callback and logs it. When ThanosSwitch is enabled, it kills the
 * hunter process after every outcome except urlType 1. If callback is null, reports are
 * dropped, but logging and the kill still happen.
 */
internal class OwnRuleRequestCallback(
    private val callback: IUpgradeRuleRequestCallback?,
    private val service: BaseUpgradeService,
    private val logInfo: UpgradeCheckLogInfo,
    private val startTime: Long
) : UpgradeCheckCallbackV2 {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }


    /**
     * The value of urlType picks the outcome. Type 1 is converted by the service. Types 2 and 3
     * are built into placeholder wrappers. Any other value is reported to the callback as a
     * failure.
     */
    override fun onSuccess(result: UpgradeModels.CheckResponseV2) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, "aebf2dfb29227655b0eb6185aa5d96f7") != null) {
            return
        }
        when (result.urlType) {
            1 -> {
                this@OwnRuleRequestCallback.callback?.onSuccess(service.convertUpgradeInfoWrapper(result))
                // the hunter process is kept alive in this case
                return
            }
            2 -> {
                // stub 数据
                val item = UpgradeInfoWrapper().apply {
                    // Only upgradeType tells this branch apart from urlType 3, which uses 4. The
                    // URLs and customRule come from the response, and every other field is a fixed
                    // placeholder value.
                    upgradeType = 3
                    customRule = result.customRule
                    effectiveMode = 4
                    apkInfoWrapper = ApkInfoWrapper.Builder()
                        .packageName("stub")
                        .apkIdentity("stub")
                        .versionName("1.0")
                        .versionCode(1)
                        .fileInfoWrapper(FileInfoWrapper.Builder()
                                             .downloadUrl(result.url)
                                             .addBackupDownloadUrl(result.bakUrl)
                                             .md5("stub")
                                             .crc32("stub")
                                             .fileLength(1)
                                             .build()
                        )
                        .build()
                }
                // If callback is null, nothing is reported, but the kill check below still runs.
                this@OwnRuleRequestCallback.callback?.onSuccess(item)
            }

            3 -> {
                val item = UpgradeInfoWrapper().apply {
                    upgradeType = 4
                    customRule = result.customRule
                    effectiveMode = 4
                    apkInfoWrapper = ApkInfoWrapper.Builder()
                        .packageName("stub")
                        .apkIdentity("stub")
                        .versionName("1.0")
                        .versionCode(1)
                        .fileInfoWrapper(FileInfoWrapper.Builder()
                                             .downloadUrl(result.url)
                                             .addBackupDownloadUrl(result.bakUrl)
                                             .md5("stub")
                                             .crc32("stub")
                                             .fileLength(1)
                                             .build()
                        )
                        .build()
                }
                this@OwnRuleRequestCallback.callback?.onSuccess(item)
            }

            else -> {
                // An unrecognised urlType becomes outer code -310200 with inner code -4.
                val e = GSDKError(
                    -310200,
                    "请求自定义规则失败，如果已配置自定义规则，请联系中台技术BP解决",
                    -4, "自定义规则请求未知类型错误")

                this@OwnRuleRequestCallback.callback?.onFiled(e)
            }

        }
        // This is reached after urlType 2, urlType 3 and the unknown-type branch, because urlType
        // 1 returned early.
        if (ThanosSwitch.isEnabled()) {
            (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.killHunterProcess((ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.currentApplicationContext)
        }
    }

    override fun onNoUpdate() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "d7d32a5253d98995696bd94ab19a2e7d") != null) {
            return
        }

        UpgradeLogger2.logNotNeedUpgrade()
        // log delay
        logInfo.let {
            it.isSuccess = 1
            // The duration is only meaningful if startTime was also taken from
            // SystemClock.uptimeMillis. For example, a startTime of 1000 and a current time of
            // 1350 give 350 ms.
            it.duration = (SystemClock.uptimeMillis() - startTime).toInt()
            // updateCheckResult is 0 on both this path and the error path.
            it.updateCheckResult = 0
            UpgradeLogger.logPackageCheckFinish(it)
        }

        callback?.noNeedUpgrade()
        if (ThanosSwitch.isEnabled()) {
            (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.killHunterProcess((ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.currentApplicationContext)
        }
    }

    override fun onError(errorCode: Int, errorMsg: String, errorCount: Int) {
        if (PatchProxy.proxy(arrayOf(errorCode, errorMsg, errorCount), this, changeQuickRedirect, false, "c5f5b122b5f66f939fdf229a9cc9e3ec") != null) {
            return
        }
        UpgradeLogger2.logCheckFailed(errorCode, errorMsg)

        logInfo.let {
            it.isSuccess = 0
            it.duration = (SystemClock.uptimeMillis() - startTime).toInt()
            it.errorCode = errorCode
            it.errorMsg = errorMsg
            it.errorCount = errorCount
            it.updateCheckResult = 0
            UpgradeLogger.logPackageCheckFinish(it)
        }


        // This outer code -380003 carries the server's errorCode as its inner code.
        val e = GSDKError(
            -380003,
            "upgrade request error", errorCode,
            errorMsg)

        // This requires an IRocketCnApi service to be registered, because the !! throws
        // NullPointerException when the lookup returns null.
        val networkState = ModuleManager.getService(IRocketCnApi::class.java)!!.getCurrentNetState((ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.currentApplicationContext)
        // For any network state other than 0 or -1, the original errorCode is passed through. For
        // those two states, the error sent instead uses inner code -2 and keeps errorMsg.
        if (networkState != 0 && networkState != -1) {
            // 进行真正的请求时出错，返回的错误码
            callback?.onFiled(e)
            Timber.i("queryUpgradeInfoForOwnRule errorCode: $errorCode, errorMsg: $errorMsg")
        } else {
            Timber.i("queryUpgradeInfoForOwnRule errorCode: -2, errorMsg: $errorMsg")
            val ne = GSDKError(
                -380003,
                "upgrade request error", -2,
                errorMsg)

            callback?.onFiled(ne)

        }

        // This runs whichever error branch was taken above.
        if (ThanosSwitch.isEnabled()) {
            (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.killHunterProcess((ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.currentApplicationContext)
        }
    }

}
