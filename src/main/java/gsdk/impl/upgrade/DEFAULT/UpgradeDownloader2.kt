/*
 * Starts an APK upgrade download after checking the network, then turns the download's Bundle
 * events into reporting calls and listener updates. A prepare method stores the UI listener and
 * the current and target version names, builds a fresh UpgradeTarget, and then runs the network
 * check. That check either starts the download with this object as callback or shows a dialog
 * whose action repeats the check. The callbacks time the download from its start, fill the shared
 * UpgradeTarget for logging and pass a status code to the listener. A prepare method must run
 * before any callback, because the callbacks read lateinit fields.
 */
package gsdk.impl.upgrade.DEFAULT

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.bytedance.ttgame.rocketapi.IRocketCnApi
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.ToastUtils

class UpgradeDownloader2 : UpgradeDownloadCallback {
    private lateinit var versionName: String
    private lateinit var targetVersion: String
    private lateinit var info: UpgradeTarget
    /**
     * Uptime in ms recorded at onDownloadStart; the finish handlers subtract it. If start was
     * never reported it stays 0, so the result is the whole uptime.
     */
    private var startTime: Long = 0

    /**
     * Arguments are task id, bytes done, total bytes and status: 1 start, 2 progress, 3 success, 4
     * failed, 5 error.
     */
    private lateinit var mUpdateUIListener: (downloadID: Int, current: Long, total: Long, upgradeStatus: Int) -> Unit

    fun prepareDownload(
        ctx: Activity,
        data: UpgradeModels.CheckResponseV2,
        customDialogUI: ICustomDialogUI?,
        updateUIListener: (downloadID: Int, current: Long, total: Long, upgradeStatus: Int) -> Unit
    ) {
        this.mUpdateUIListener = updateUIListener
        // The Thanos service supplies the current version only when the switch is on and
        // updateType is 1; otherwise the installed app's version name is used. The !! throws if
        // the service is not registered.
        versionName = if (ThanosSwitch.isEnabled() && data.updateType == 1) {
            val thanosService = ModuleManager.getService(IThanosService::class.java)!! as IThanosService
            thanosService.getCurrentVersionNameV2()
        } else {
            // 获取当前版本
            AppInfoUtil.getAppVersionName(ctx)
        }
        // 获取目标版本
        targetVersion = data.apkInfo.versionName
        // ---- 埋点相关
        info = UpgradeTarget().apply {
            setVersionName(this@UpgradeDownloader2.versionName)
            setUrl(targetVersion) // 用来传递targetVersion
            setTargetVersionName("apk") // 用来表示更新的packageType
            // isSuccess starts at 0 and only onDownloadSuccess raises it to 1.
            setIsSuccess(0)
        }
        // Runs last so that every field the callbacks read is already set.
        checkNetAndDownload(ctx, data, customDialogUI)
    }

    /**
     * Same setup as prepareDownload for the other response type: the version always comes from the
     * app, the target from maxVersion, and no custom dialog is involved.
     */
    fun prepareDownloadFromResponse(
        ctx: Activity,
        data: UpgradeCheckResponse.Data,
        updateUIListener: (downloadID: Int, current: Long, total: Long, upgradeStatus: Int) -> Unit
    ) {
        this.mUpdateUIListener = updateUIListener
        // 获取当前版本
        versionName = AppInfoUtil.getAppVersionName(ctx)
        // 获取目标版本
        targetVersion = data.maxVersion
        // ---- 埋点相关
        info = UpgradeTarget().apply {
            setVersionName(this@UpgradeDownloader2.versionName)
            setUrl(targetVersion) // 用来传递targetVersion
            setTargetVersionName("apk") // 用来表示更新的packageType
            setIsSuccess(0)
        }
        checkNetAndDownloadFromResponse(ctx, data)
    }

    private fun checkNetAndDownload(
        activity: Activity,
        data: UpgradeModels.CheckResponseV2,
        customDialogUI: ICustomDialogUI?
    ) {
        with(ModuleManager.getService(IRocketCnApi::class.java)!! as IRocketCnApi) {
            val nowNetState = getCurrentNetState(activity)
            UpgradeLogger2.logNetworkState("DownloadProxy", nowNetState)
            // States 0 and -1 start nothing, and the dialog's action re-enters this method so the
            // state is read again. State 1 starts directly, and any other state also starts but
            // shows a toast.
            when (nowNetState) {
                0, -1 -> {
                    showNotNetDialog(activity, "DownloadProxy") {
                        checkNetAndDownload(activity, data, customDialogUI)
                    }
                }
                1 -> {
                    UpgradeDownloader.startDownload(activity, data, this@UpgradeDownloader2)
                }
                else -> {
                    UpgradeDownloader.startDownload(activity, data, this@UpgradeDownloader2)
                    ToastUtils.showToast(activity, R.string.gsdk_upgrade_net_toast)
                }
            }
        }
    }

    /**
     * Mirror of checkNetAndDownload; its retry calls this same method, so it stays on the
     * UpgradeCheckResponse.Data path.
     */
    private fun checkNetAndDownloadFromResponse(
        activity: Activity,
        data: UpgradeCheckResponse.Data
    ) {
        with(ModuleManager.getService(IRocketCnApi::class.java)!! as IRocketCnApi) {
            val nowNetState = getCurrentNetState(activity)
            UpgradeLogger2.logNetworkState("DownloadProxy", nowNetState)
            when (nowNetState) {
                0, -1 -> {
                    showNotNetDialog(activity, "DownloadProxy") {
                        checkNetAndDownloadFromResponse(activity, data)
                    }
                }
                1 -> {
                    UpgradeDownloader.startDownload(activity, data, this@UpgradeDownloader2)
                }
                else -> {
                    UpgradeDownloader.startDownload(activity, data, this@UpgradeDownloader2)
                    ToastUtils.showToast(activity, R.string.gsdk_upgrade_net_toast)
                }
            }
        }
    }

    override fun onDownloadStart(bundle: Bundle) {
        bundle.run {
            // Set before logging so the duration reported at finish is measured from here.
            startTime = SystemClock.uptimeMillis()
            // ---- 埋点逻辑
            UpgradeLogger.logDownloadStart(
                versionName,
                targetVersion,
                getString("connectionUrl"),
                "apk"
            )
            // Start always reports 0 of 0 bytes.
            mUpdateUIListener(getInt("downloadTaskId", -1), 0, 0, 1)
        }
    }

    override fun onDownloadProgress(bundle: Bundle) {
        bundle.run {
            // Missing keys fall back to id -1 and 0 bytes.
            mUpdateUIListener(
                getInt("downloadTaskId", -1),
                getLong("curByte", 0),
                getLong("totalByte", 0),
                2
            )
        }
    }

    override fun onDownloadSuccess(bundle: Bundle) {
        bundle.run {
            // ---- 埋点逻辑
            info.apply {
                setErrorMsg(getString("connectionUrl"))
                setIsSuccess(1)
                // The elapsed ms goes through setErrorCode, truncated to Int; a start at uptime
                // 10000 and success at 25500 store 15500.
                setErrorCode((SystemClock.uptimeMillis() - startTime).toInt())
            }
            // The same info object is reused, so values from prepare and earlier calls remain
            // unless overwritten here.
            UpgradeLogger.logDownloadFinish(info)

            mUpdateUIListener(
                getInt("downloadTaskId", -1),
                getLong("curByte", 0),
                getLong("totalByte", 0),
                3
            )
        }
    }

    override fun onDownloadFailed(bundle: Bundle) {
        bundle.run {
            // ---- 埋点逻辑
            info.apply {
                setErrorMsg(getString("connectionUrl"))
                setErrorCode((SystemClock.uptimeMillis() - startTime).toInt())
                // The failed path is tagged 117 here and the error path 118. The exception text
                // goes in through setMinVersion, and isSuccess stays 0.
                setErrorCount(117)
                setMinVersion(getString("throwableMsg"))
            }
            UpgradeLogger.logDownloadFinish(info)

            mUpdateUIListener(
                (getInt("downloadTaskId", -1)),
                getLong("curByte", 0),
                getLong("totalByte", 0),
                4
            )
        }
    }

    override fun onDownloadError(bundle: Bundle) {
        bundle.run {
            // ---- 埋点逻辑
            info.apply {
                setErrorMsg(getString("connectionUrl"))
                setErrorCode((SystemClock.uptimeMillis() - startTime).toInt())
                // Identical to onDownloadFailed apart from tag 118 and listener status 5.
                setErrorCount(118)
                setMinVersion(getString("throwableMsg"))
            }
            UpgradeLogger.logDownloadFinish(info)

            mUpdateUIListener(
                (getInt("downloadTaskId", -1)),
                getLong("curByte", 0),
                getLong("totalByte", 0),
                5
            )
        }
    }
}
