/*
 * Runs an app upgrade once a check response has arrived. The v1 entry (startUpgrade) and the two
 * v2 entries (startUpgradeV2, startUpgradeV2WithCustomUI) read the response's URL type and do one
 * of three things: open a web page, open a scheme with a fallback link, or download a package. A
 * package download first goes through a network check that may show a no-network or non-wifi
 * dialog. It then runs either a plain download through UpgradeDownloader2 or a task handed to
 * IThanosService, whose lifecycle callbacks drive updateThanosDialog. Each start call overwrites
 * the activity, response and custom-UI fields, so later callbacks and dialogs use whatever the
 * most recent start call stored.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.reader_apk.Muxer
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.thanos.api.IDefaultUIUpgradeListenerWrapper
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapper
import com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.rocketapi.IRocketCnApi
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeManager
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeReceiver
import com.bytedance.ttgame.sdk.module.utils.ToastUtils
import gsdk.impl.upgrade.DEFAULT.AvcVideoEncoder
import gsdk.impl.upgrade.DEFAULT.showUpgradeCheck
import gsdk.impl.upgrade.DEFAULT.UpgradeDialogChoice
import gsdk.impl.upgrade.DEFAULT.UpgradeDownloader
import gsdk.impl.upgrade.DEFAULT.UpgradeDownloader2
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger2
import gsdk.impl.upgrade.DEFAULT.UpgradeModels
import gsdk.impl.upgrade.DEFAULT.ThanosSwitch
import gsdk.impl.thanos.DEFAULT.UrlOpener
import gsdk.impl.upgrade.DEFAULT.showNotNetDialog
import gsdk.impl.upgrade.DEFAULT.showNotWifiDialog
import java.text.DecimalFormat

/**
 * Holds the state of one upgrade flow at a time. The response and activity fields are lateinit and
 * are set only by the start methods, so calling a download or dialog method before any start call
 * fails on an uninitialised property.
 */
class UpgradeService : BaseUpgradeService() {

    /**
     * The v1 response. Only startUpgrade sets it. checkNetwork, checkSettingsConfig and the v1
     * cancel dialog read it.
     */
    private lateinit var mCheckResult: UpgradeCheckResponse.Data

    /**
     * The v2 response. Both v2 start methods set it. realStartDownloadV2, updateThanosDialog
     * (duringPreload, forceUpdate) and the Thanos callbacks read it, so starting a new flow
     * changes what an older task's dialogs see.
     */
    private lateinit var mCheckResultV2: UpgradeModels.CheckResponseV2

    /**
     * The activity used for every dialog, toast and service call. Each start method replaces it.
     */
    internal lateinit var mContext: Activity

    /**
     * When this is non-null, the network checks skip their dialogs and go straight to downloading,
     * and the default progress dialog is not shown. startUpgradeV2WithCustomUI leaves it
     * unchanged, so it keeps the value from the last startUpgradeV2 or startUpgrade call.
     */
    internal var mCustomUI: ICustomDialogUI? = null

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Maps a v2 response to the Thanos upgrade info built from it. An entry means a task for that
     * response has been started, and both APK paths skip starting another while it exists. Lookups
     * use the response type's own equality.
     */
    private val mThanosRecord = mutableMapOf<UpgradeModels.CheckResponseV2,UpgradeInfoWrapper>()

    /**
     * Stays true until the first network-change callback has run. On a non-wifi network, the first
     * check pauses and asks through the non-wifi dialog, while later checks download directly.
     */
    private var isFirstCheck = true
    /**
     * Only the v2 path clears this. Once cleared, downloadApk calls checkNetworkV2 directly
     * instead of registering another network listener.
     */
    private var isFirstInvokeNetworkChangeReceiver = true
    /**
     * Set to true when a Thanos task reaches download preparation. While it is true, a later
     * non-wifi check in checkNetworkV2 shows the mobile-network toast after restarting the
     * download.
     */
    internal var isDuringThanosDownload = false

    /**
     * Formats with exactly one decimal place, for example 52.46 becomes "52.5" and 40 becomes
     * "40.0". It is used for every size and percent text in the progress dialogs.
     */
    private val decimalFormat = DecimalFormat("0.0")

    override fun startUpgradeV2(
        ctx: Activity,
        data: UpgradeModels.CheckResponseV2,
        customUI: ICustomDialogUI?
    ) {
        // The fields are stored before dispatching because the download path and the dialog
        // callbacks read them later instead of reading the parameters.
        mContext = ctx
        mCheckResultV2 = data
        mCustomUI = customUI
        // Only the three V2 URL constants are handled. Any other urlType stores the fields and
        // does nothing else.
        when (mCheckResultV2.urlType) {
            URL_APK_V2 -> {
                // apk 下载
                downloadApk(ctx)
            }
            URL_SCHEME_V2 -> {
                // scheme 无法打开时退回备用链接
                if (UrlOpener.tryOpen(ctx, mCheckResultV2.url)){
                } else {
                    mCheckResultV2.url = mCheckResultV2.bakUrl
                    jumpToH5(ctx,mCheckResultV2.bakUrl)
                }
            }
            URL_H5_V2 -> {
                // h5 跳转
                jumpToH5(mContext, mCheckResultV2.url)
            }
        }
    }

    /**
     * Same dispatch as startUpgradeV2, but the APK case goes straight to a Thanos task that
     * reports through mCallbackWithCustomUI. It skips the network check and ThanosSwitch, and does
     * not reset mCustomUI.
     */
    override fun startUpgradeV2WithCustomUI(ctx: Activity, data: UpgradeModels.CheckResponseV2, duringPreload: Boolean) {
        mContext = ctx
        mCheckResultV2 = data
        when (mCheckResultV2.urlType) {
            URL_APK_V2 -> {
                // apk 下载
                downloadApkWithCustomUI(ctx,duringPreload)
            }
            URL_SCHEME_V2 -> {
                // scheme 无法打开时退回备用链接
                if (UrlOpener.tryOpen(ctx, mCheckResultV2.url)){
                } else {
                    mCheckResultV2.url = mCheckResultV2.bakUrl
                    jumpToH5(ctx,mCheckResultV2.bakUrl)
                }
            }
            URL_H5_V2 -> {
                // h5 跳转
                jumpToH5(mContext, mCheckResultV2.url)
            }
        }
    }

    /**
     * The first call only registers a listener, and the network check runs from its callback. The
     * isWifi argument is ignored because checkNetworkV2 reads the network state itself. After the
     * first callback, calls go straight to checkNetworkV2.
     */
    private fun downloadApk(activity: Activity) {
        if (isFirstInvokeNetworkChangeReceiver) {
            NetworkChangeManager.getInstance().register(activity,object :NetworkChangeReceiver.INetworkAvailable {
                override fun isWifi(isWifi: Boolean) {
                    checkNetworkV2()
                    isFirstCheck = false
                    isFirstInvokeNetworkChangeReceiver = false
                }
            })
        } else {
            Log.i("gsdk_thanos","invoke checkNetworkV2 directly")
            checkNetworkV2()
        }
    }

    private fun downloadApkWithCustomUI(activity: Activity, duringPreload: Boolean) {
        // A response that already has a record is skipped, so a repeated call for the same
        // response does not start a second custom-UI task.
        if (mThanosRecord.isEmpty() || !mThanosRecord.containsKey(mCheckResultV2)) {
            startThanosProcessWithCustomUI(mContext,mCheckResultV2,duringPreload)
        }
    }

    /**
     * Builds a Thanos task for the custom-UI path. excuteInSubProcess follows the duringPreload
     * argument, while the task's duringPreload follows the response's own flag. Results are
     * forwarded to mCallbackWithCustomUI, with failures wrapped in a GSDKError.
     */
    private fun startThanosProcessWithCustomUI(activity: Activity,
                                               checkResult: UpgradeModels.CheckResponseV2,
                                               duringPreload: Boolean) {
        UpgradeLogger.logInternalUpdateRequest()
        // Reuses the recorded info or converts the response and records it. The callers pass
        // mCheckResultV2 as checkResult, so the lookup key and the insertion key are the same
        // object.
        val upgradeInfoWrapper = mThanosRecord[checkResult] ?: convertUpgradeInfoWrapper(mCheckResultV2).apply {
            mThanosRecord[mCheckResultV2] = this
        }
        val cacheService = ModuleManager.getService(ICacheService::class.java)
        // Both flags are read from the "shared_prefs_doraemon" store with a default of false, and
        // are false when no cache service is registered.
        val boeFlag = if (cacheService != null) {
            cacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open", false)!!
        } else {
            false
        }
        val sandBoxFlag = if (cacheService != null) {
            cacheService.getBoolean("shared_prefs_doraemon", "is_sandbox_last", false)!!
        } else {
            false
        }
        // The double bang throws if the main service, its sdkConfig or rawConfig is missing.
        // A missing "thanos" object, or a missing "testMode" key inside it, gives false.
        val testMode = ModuleManager.getService(IMainInternalService::class.java)
            ?.sdkConfig
            ?.rawConfig!!
            .optJSONObject("thanos")
            ?.optBoolean("testMode", false) ?: false
        // The version is null when IThanosService is not registered, and the request map then
        // carries a null "version_name".
        val version = ModuleManager.getService(IThanosService::class.java)?.currentVersionNameV2

        val map = mutableMapOf("version_name" to version)

        // backGroundUrls is set only on this custom-UI task. startThanosProcess builds the same
        // task without it.
        val handleTask = UpgradeHandleTaskWrapper.Builder()
            .addUpgradeInfoList(upgradeInfoWrapper)
            .needUploadEntryInfo(checkResult.needUploadEntryInfo)
            .useCustomRule(checkResult.useCustomRule == 1)
            .excuteInSubProcess(duringPreload)
            .useBoeService(boeFlag)
            .useSandBoxService(sandBoxFlag)
            .inTestMode(testMode)
            .duringPreload(checkResult.duringPreload)
            .uploadEntryInfoPath("gsdk/update_platform/uploadEntryInfos")
            .customRequestParams(map)
            .backGroundUrls(checkResult.backGroundUrls)
            .build()

        val listener = object : IDefaultUIUpgradeListenerWrapper {
            override fun onUpgradeConfirm() {
                mCallbackWithCustomUI?.onUpgradeConfirm()
            }

            override fun onUpgradeCancel() {
                mCallbackWithCustomUI?.onUpgradeCancel()
            }

            override fun onUpgradeSuccess(status: Int) {
                mCallbackWithCustomUI?.onUpgradeSuccess(status)
            }

            override fun onUpgradeFailed(code: Int, message: String?, detailCode: Int, detailMessage: String?) {
                mCallbackWithCustomUI?.onUpgradeFailed(GSDKError(code, message, detailCode, detailMessage))
            }
        }

        // When IThanosService is not registered the call is skipped, and no listener method runs.
        ModuleManager.getService(IThanosService::class.java)?.thanosStartV2WithCustomUI(
            activity,
            handleTask,
            checkResult.forceUpdate,
            listener,
            duringPreload
        )
    }

    // -- region v1流程 --------------------------------------------------------------------
    override fun startUpgrade(ctx: Activity, data: UpgradeCheckResponse.Data, customUI: ICustomDialogUI?) {
        // The v1 flow. The store-channel check runs first and returns early if it launched the
        // store. Otherwise urlType 1 opens the web page, urlType 2 starts the network check, and
        // other values do nothing.
        this.mContext = ctx
        this.mCheckResult = data
        this.mCustomUI = customUI

        // checkTapTapChannel returns true only after it has started the store activity, so no
        // download or web page follows in that case.
        if (checkTapTapChannel(mContext, mCheckResult)) {
            return
        }

        if (this.mCheckResult.urlType == URL_H5) {
            // 跳转 H5
            jumpToH5(this.mContext, this.mCheckResult.url)
        } else if (this.mCheckResult.urlType == URL_APK) {
            UpgradeLogger.logJudgeTypeResult(true)
            // A new listener is registered on every v1 call. Unlike downloadApk, there is no
            // first-call guard, and isFirstInvokeNetworkChangeReceiver is not touched.
            NetworkChangeManager.getInstance().register(ctx,object :NetworkChangeReceiver.INetworkAvailable {
                override fun isWifi(isWifi: Boolean) {
                    checkNetwork()
                    isFirstCheck = false
                }
            })
        }
    }

    /**
     * Deletes the contents of the download directory through UpgradeDownloader.
     */
    override fun notForceUpgrade(context: Context) {
        // 清理数据
        UpgradeDownloader.clearDownloadDir(context)
    }

    /**
     * Decides from the current network state whether the v2 download starts now, waits behind a
     * dialog, or pauses. States -1 and 0 are handled as no network, 1 as wifi, and any other value
     * as a non-wifi connection. A custom UI bypasses all of this.
     */
    private fun checkNetworkV2() {
        // 如果提供了自定义UI则不进行网络状态判读
        if (mCustomUI != null) {
            UpgradeLogger2.logCustomUiShown(true)
            realStartDownloadV2()
            return
        } else {
            UpgradeLogger2.logCustomUiShown(false)
        }

        // Requires IRocketCnApi to be registered. The !! throws otherwise.
        val netState = ModuleManager.getService(IRocketCnApi::class.java)!!.getCurrentNetState(mContext)
        UpgradeLogger2.logNetworkState("UpgradeService", netState)
        when (netState) {
            -1, 0 -> {
                // Any running download is paused and a stale result dialog is closed before the
                // no-network dialog appears. The dialog's retry action runs this same check again,
                // so it loops until a network is found.
                UpgradeDownloader.pauseDownload(mContext)
                UpgradeDialog.getOrCreate(mContext, "download_result").dismiss()
                // 预热场景下不弹无网络弹窗
                if (!mCheckResultV2.duringPreload) {
                    showNotNetDialog(mContext, "UpgradeService") { checkNetworkV2() }
                }
            }
            // On wifi the download starts when no upgrade dialog is showing. If the "check" dialog
            // is showing, it starts only for a non-APK URL type or when checkUpgradeV2Count is
            // above 1. Example: "check" showing, urlType URL_APK_V2 and count 1 means nothing
            // starts on this callback.
            1 -> {
                // 1: wifi
                // 当前没有弹窗，就开始下载
                if (!UpgradeDialog.isAnyShowing()) {
                    realStartDownloadV2()
                }
                //1.当前Dialog正在显示
                //2.不是URL_APK
                else if (UpgradeDialog.getOrCreate(
                        mContext,
                        "check"
                    ).isShowing && mCheckResultV2.urlType != URL_APK_V2
                ) {
                    realStartDownloadV2()
                }
                //1.当前Dialog正在显示
                //2.检查次数大于1
                else if (UpgradeDialog.getOrCreate(
                        mContext,
                        "check"
                    ).isShowing && checkUpgradeV2Count > 1
                ) {
                    realStartDownloadV2()
                }

                // wifi网络则让NOT_NET_DIALOG消失
                if (UpgradeDialog.getOrCreate(
                        mContext,
                        "not_net"
                    ).isShowing
                ) {
                    UpgradeDialog.getOrCreate(mContext, "not_net").dismiss()
                }
            }
            else -> {
                // On a non-wifi connection, any check after the first downloads at once. The first
                // check pauses, closes the result dialog and, outside preload, asks the user.
                // During preload it downloads without asking.
                if (!isFirstCheck) {
                    realStartDownloadV2()
                    // 非wifi下提示
                    if (isDuringThanosDownload) {
                        ToastUtils.showToast(mContext, R.string.gsdk_upgrade_net_toast)
                    }
                } else {
                    UpgradeDownloader.pauseDownload(mContext)
                    UpgradeDialog.getOrCreate(mContext, "download_result").dismiss()
                    //预热场景下不再弹wifi弹窗
                    if (!mCheckResultV2.duringPreload) {
                        // CONFIRM starts the download. CANCEL shows the upgrade-check dialog again
                        // with UpgradeCheckClickHandler. Any other choice is ignored, which leaves
                        // the download paused.
                        showNotWifiDialog(mContext, "UpgradeService") { clickType: UpgradeDialogChoice, _: DialogInterface ->
                            when (clickType) {
                                UpgradeDialogChoice.CONFIRM -> {
                                    //立即更新
                                    realStartDownloadV2()
                                }
                                UpgradeDialogChoice.CANCEL -> {
                                    //取消更新
                                    showUpgradeCheck(
                                        mContext,
                                        mCheckResultV2,
                                        UpgradeCheckClickHandler(this@UpgradeService)
                                    )
                                }
                                else -> {
                                }
                            }
                        }
                    }
                    //预热场景下默认走下载，不再弹wifi弹窗
                    else {
                        realStartDownloadV2()
                    }
                }
            }
        }
    }

    /**
     * The v1 counterpart of checkNetworkV2. It ends in checkSettingsConfig instead of a download
     * and has no preload handling. On wifi it continues only when no upgrade dialog is showing at
     * all.
     */
    private fun checkNetwork() {
        // 如果提供了自定义UI则不进行网络状态判读
        if (mCustomUI != null) {
            UpgradeLogger2.logCustomUiShown(true)
            checkSettingsConfig()
            return
        } else {
            UpgradeLogger2.logCustomUiShown(false)
        }

        val netState = ModuleManager.getService(IRocketCnApi::class.java)!!.getCurrentNetState(mContext)
        UpgradeLogger2.logNetworkState("UpgradeService", netState)
        when (netState) {
            -1, 0 -> {
                UpgradeDownloader.pauseDownload(mContext)
                UpgradeDialog.getOrCreate(mContext, "download_result").dismiss()
                // The retry action re-runs checkNetwork, so the no-network dialog keeps coming
                // back until a connection exists.
                showNotNetDialog(mContext, "UpgradeService") { checkNetwork() }
            }
            1 -> {
                // 1: wifi
                // 当前没有弹窗，就开始下载
                if (!UpgradeDialog.isAnyShowing()) {
                    checkSettingsConfig()
                }
            }
            else -> {
                if (!isFirstCheck) {
                    checkSettingsConfig()
                } else {
                    UpgradeDownloader.pauseDownload(mContext)
                    UpgradeDialog.getOrCreate(mContext, "download_result").dismiss()
                    // CONFIRM goes on to checkSettingsConfig, and CANCEL shows the check dialog
                    // again with the v1 response and SettingsCheckClickHandler.
                    showNotWifiDialog(mContext, "UpgradeService") { clickType: UpgradeDialogChoice, _: DialogInterface ->
                        when (clickType) {
                            UpgradeDialogChoice.CONFIRM -> {
                                //立即更新
                                checkSettingsConfig()
                            }
                            UpgradeDialogChoice.CANCEL -> {
                                //取消更新
                                showUpgradeCheck(
                                    mContext,
                                    mCheckResult,
                                    SettingsCheckClickHandler(this@UpgradeService)
                                )
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    // 开始下载
    internal fun realStartDownloadV2() {
        // 没有自定义UI时关闭检查弹窗
        this.apply {
            // The check dialog is closed only for non-APK URL types without a custom UI. For APK
            // types it stays until something else closes it.
            if (mCustomUI == null && mCheckResultV2.urlType != URL_APK_V2) {
                val check = UpgradeDialog.getOrCreate(mContext, "check")
                if (check.isShowing) {
                    UpgradeDialog.getOrCreate(mContext, "check").dismiss()
                }
            }
        }
        // The download dialog is created and configured only when .value is read. So the Thanos
        // branch that skips an already recorded response never builds or shows it.
        val downloadDialog = lazy {
            UpgradeDialog.getOrCreate(mContext, "downloading")
                .apply {
                    this.setContentLayout(R.layout.dialog_upgrade_download)
                    // The dialog can be dismissed only when forceUpdate is 0. Any other value
                    // keeps it on screen.
                    this.setDismissible(mCheckResultV2.forceUpdate == 0)
                    // 当自定义的UI时 不显示默认的UI
                    // 当预热升级时，不弹下载弹窗
                    if (mCustomUI == null && !mCheckResultV2.duringPreload) {
                        // 走 thanos 时只在非 apk 类型下显示
                        if (mCheckResultV2.useThanos == 1) {
                            if (mCheckResultV2.urlType != URL_APK_V2) {
                                this.show()
                            }
                        } else {
                            this.show()
                        }
                    }
                    // 打印
                    UpgradeLogger2.logDialogShown("[下载状态]downloading")
                }
        }
        // The v2 path always logs anti-hijacking as off. Only the v1 path in checkSettingsConfig
        // reads antiHijacking.
        UpgradeLogger2.logAntiHijackSettings(false)
        // 开关已打开且 useThanos 为 1 时走 thanos，否则直接下载
        if (ThanosSwitch.isEnabled() && mCheckResultV2.useThanos == 1) {
            if (mCheckResultV2.urlType == URL_APK_V2) {
                // 未执行升级操作重新执行
                if (mThanosRecord.isEmpty() || !mThanosRecord.containsKey(mCheckResultV2)) {
                    startThanosProcess(mContext,mCheckResultV2,mCustomUI,downloadDialog.value)
                }
                // The APK case returns whether or not a task was started, so a recorded response
                // never falls back to the plain download.
                return
            }
        }

        startDownloadV2(mContext, mCheckResultV2, mCustomUI, downloadDialog.value)
    }

    /**
     * Starts the v1 download. With antiHijacking 0 it downloads at once. Otherwise it waits for
     * the remote config SETTINGS_ID to update, installs DownloadConfigInitializer as the download
     * channel hook, and then downloads. When no cache service is registered, nothing starts.
     */
    internal fun checkSettingsConfig() {
        val downloadDialog = lazy {
            UpgradeDialog.getOrCreate(mContext, "downloading")
                .apply {
                    this.setContentLayout(R.layout.dialog_upgrade_download)
                    // The v1 dialog is shown whenever no custom UI is set. There are no preload or
                    // Thanos conditions here, unlike the v2 dialog.
                    this.setDismissible(mCheckResult.forceUpdate == 0)
                    // 当自定义的UI时 不显示默认的UI
                    if (mCustomUI == null) {
                        this.show()
                    }
                    // 打印
                    UpgradeLogger2.logDialogShown("[下载状态]downloading")
                }
        }
        //如果不需要备链兜底，直接下载
        if (mCheckResult.antiHijacking == 0) {
            UpgradeLogger2.logAntiHijackSettings(false)
            startDownloadV1(mContext, mCheckResult, mCustomUI, downloadDialog.value)
        } else {
            //注册监听器等待配置更新，然后触发下载
            val cacheService = ModuleManager.getService(ICacheService::class.java)
            // A new listener is added on each call. The dialog is created only inside onUpdate,
            // when its lazy value is first read.
            cacheService?.addRemoteUpdateListener(SETTINGS_ID, object : IRemoteConfigListener {
                override fun onUpdate() {
                    UpgradeDownloader.setDownloadChannelHook(DownloadConfigInitializer)
                    startDownloadV1(mContext, mCheckResult, mCustomUI, downloadDialog.value)
                }
            })
        }
    }

    /**
     * Each call uses a fresh UpgradeDownloader2. Progress and results come back through
     * DownloadProgressCallback, which gets this service so it can update the dialog.
     */
    private fun startDownloadV1(
        mContext: Activity,
        mCheckResult: UpgradeCheckResponse.Data,
        mCustomUI: ICustomDialogUI?,
        downloadDialog: UpgradeDialog
    ) {
        UpgradeLogger.logInternalUpdateRequest()
        val downloader = UpgradeDownloader2()

        downloader.prepareDownloadFromResponse(
            mContext, mCheckResult,
            DownloadProgressCallback(mCustomUI, this, downloadDialog, mCheckResult)
        )
    }

    /**
     * Plain v2 download. The custom UI is passed to the downloader and to UpdateDownloadCallback,
     * together with the dialog that callback updates.
     */
    private fun startDownloadV2(
        mContext: Activity,
        mCheckResult: UpgradeModels.CheckResponseV2,
        mCustomUI: ICustomDialogUI?,
        downloadDialog: UpgradeDialog
    ) {
        UpgradeLogger.logInternalUpdateRequest()
        val downloader = UpgradeDownloader2()

        downloader.prepareDownload(
            mContext,
            mCheckResult,
            mCustomUI,
            UpdateDownloadCallback(mCustomUI,this,downloadDialog,mCheckResult)
        )
    }

    /**
     * Starts a Thanos task for the default-UI path. The task always runs with excuteInSubProcess
     * false and without backGroundUrls. Its lifecycle callbacks forward each stage to the custom
     * UI and, when there is none, to updateThanosDialog. Nothing starts when IThanosService is not
     * registered.
     */
    private fun startThanosProcess(
        activity: Activity,
        checkResult: UpgradeModels.CheckResponseV2,
        customUI: ICustomDialogUI?,
        downloadDialog: UpgradeDialog
    ) {
        UpgradeLogger.logInternalUpdateRequest()
        val upgradeInfoWrapper = mThanosRecord[checkResult] ?: convertUpgradeInfoWrapper(mCheckResultV2).apply {
            mThanosRecord[mCheckResultV2] = this
        }
        val cacheService = ModuleManager.getService(ICacheService::class.java)
        val boeFlag = if (cacheService != null) {
            cacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open", false)!!
        } else {
            false
        }
        val sandBoxFlag = if (cacheService != null) {
            cacheService.getBoolean("shared_prefs_doraemon", "is_sandbox_last", false)!!
        } else {
            false
        }
        val testMode = ModuleManager.getService(IMainInternalService::class.java)
            ?.sdkConfig
            ?.rawConfig!!
            .optJSONObject("thanos")
            ?.optBoolean("testMode", false) ?: false
        val version = ModuleManager.getService(IThanosService::class.java)?.currentVersionNameV2

        val map = mutableMapOf("version_name" to version)

        val handleTask = UpgradeHandleTaskWrapper.Builder()
            .addUpgradeInfoList(upgradeInfoWrapper)
            .needUploadEntryInfo(checkResult.needUploadEntryInfo)
            .useCustomRule(checkResult.useCustomRule == 1)
            .excuteInSubProcess(false)
            .useBoeService(boeFlag)
            .useSandBoxService(sandBoxFlag)
            .inTestMode(testMode)
            .duringPreload(checkResult.duringPreload)
            .uploadEntryInfoPath("gsdk/update_platform/uploadEntryInfos")
            .customRequestParams(map)
            .build()

        // patchType and updateType are captured once here and passed to every dialog update as
        // fileType and versionCode. A later change of mCheckResultV2 does not change them for this
        // task.
        var totalBailLoadMethod = mCheckResultV2.patchType
        var versionCode = mCheckResultV2.updateType
        val service = ModuleManager.getService(IThanosService::class.java)
        if (service != null) {
            val interactiveController = InteractiveControllerWrapper()
            val listener = object : ThanosTaskLifecycleCallbacksWrapper(interactiveController) {

                override fun onTaskStart() {
                    super.onTaskStart()
                }

                // Clearing the record first lets a later trigger start a fresh task for the same
                // response. Each stop code is then mapped to a result number: the custom UI always
                // gets the mapped value, while the default dialog gets 5 for the matching
                // detailCode. Codes not listed update no UI.
                override fun onTaskStop(code: Int, message: String?, detailCode: Int, detailMessage: String?) {
                    super.onTaskStop(code, message, detailCode, detailMessage)
                    mThanosRecord.remove(checkResult)
                    Log.i(UPGRADE_TAG_V2, "thanos process code = $code message = $message detailCode = $detailCode detailMessage = $detailMessage")
                    if (code == 8195) {
                        customUI?.downloadUpdate(code.toLong(), detailCode.toLong(), 4)
                        if (customUI == null) {
                            UpgradeLogger2.logCustomUiShown(false)
                            // Example: code 8195 with detailCode 33555438 shows result 5 in the
                            // default dialog, while the custom UI still receives 4.
                            when (detailCode == 33555438) {
                                true ->
                                    updateThanosDialog(downloadDialog, code.toLong(), detailCode.toLong(), 5, totalBailLoadMethod, versionCode)
                                false ->
                                    updateThanosDialog(downloadDialog, code.toLong(), detailCode.toLong(), 4, totalBailLoadMethod, versionCode)
                            }
                        }
                    } else if (code == 8196) {
                        customUI?.downloadUpdate(code.toLong(), detailCode.toLong(), 9)
                        if (customUI == null) {
                            UpgradeLogger2.logCustomUiShown(false)
                            when (detailCode == 50331650) {
                                true ->
                                    updateThanosDialog(downloadDialog, code.toLong(), detailCode.toLong(), 5, totalBailLoadMethod, versionCode)
                                false ->
                                    updateThanosDialog(downloadDialog, code.toLong(), detailCode.toLong(), 9, totalBailLoadMethod, versionCode)
                            }
                        }
                        // 重置 thanos 缓存目录
                        ModuleManager.getService(IThanosService::class.java)?.resetThanosCacheDir()
                        // 增加合成失败次数
                        val repoService = ModuleManager.getService(ICacheService::class.java)
                        // The counter is read with a default of 0 and stored plus one, so the
                        // first such stop stores 1.
                        val failCount = repoService?.getInt(UPGRADE_V2_REPO, UPGRADE_V2_PATCH_FAIL_KEY, 0)!!
                        repoService?.putInt(
                            UPGRADE_V2_REPO,
                            UPGRADE_V2_PATCH_FAIL_KEY,
                            failCount + 1
                        )
                    } else if (code == 8201) {
                        customUI?.downloadUpdate(code.toLong(), detailCode.toLong(), 13)
                        if (customUI == null) {
                            UpgradeLogger2.logCustomUiShown(false)
                            when (detailCode == 67158871) {
                                true ->
                                    updateThanosDialog(downloadDialog, code.toLong(), detailCode.toLong(), 5, totalBailLoadMethod, versionCode)
                                false ->
                                    updateThanosDialog(downloadDialog, code.toLong(), detailCode.toLong(), 13, totalBailLoadMethod, versionCode)
                            }
                        }
                    } else if (AvcVideoEncoder.isRetryableError(code, detailCode)) {
                        customUI?.downloadUpdate(code.toLong(), detailCode.toLong(), 13)
                        if (customUI == null) {
                            UpgradeLogger2.logCustomUiShown(false)
                            updateThanosDialog(downloadDialog, code.toLong(), detailCode.toLong(), 5, totalBailLoadMethod, versionCode)
                        }
                    } else if (listOf(8197, 8198, 12288, 8204).contains(code)) {
                        customUI?.downloadUpdate(code.toLong(), detailCode.toLong(), 15)
                        if (customUI == null) {
                            UpgradeLogger2.logCustomUiShown(false)
                            when (detailCode == 83886080) {
                                true ->
                                    updateThanosDialog(downloadDialog, code.toLong(), detailCode.toLong(), 5, totalBailLoadMethod, versionCode)
                                false ->
                                    updateThanosDialog(downloadDialog, code.toLong(), detailCode.toLong(), 15, totalBailLoadMethod, versionCode)
                            }
                        }
                    }
                }

                // Without the custom rule, effectiveMode 2 always continues, using a listener that reports progress, and
                // only shows the network toast when canOperate is false. Mode 1 continues without
                // a listener only when canOperate is true, and cancels otherwise. Any other mode
                // leaves the controller without a decision.
                override fun onPrepareToDownload(canOperate: Boolean, size: Long, controller: InteractiveControllerWrapper?) {
                    super.onPrepareToDownload(canOperate, size, controller)
                    // The flag is set before the custom-rule check, so it becomes true even when
                    // that check cancels the task.
                    isDuringThanosDownload = true

                    if (mCheckResultV2.useCustomRule == 1) {
                        Log.i(UPGRADE_TAG_V2, "cannot use this api during custom rule")
                        controller?.cancelExecution()
                        return
                    }
                    // The size passed to the progress listener is the full package length when
                    // patchType is 1, and the patch file length otherwise. Example: patchType 2
                    // uses patchInfoWrapper's file length.
                    val fileTotalLength = when (mCheckResultV2.patchType == 1) {
                        true ->
                            upgradeInfoWrapper.apkInfoWrapper.fileInfoWrapper.fileLength
                        false ->
                            upgradeInfoWrapper.patchInfoWrapper.fileInfoWrapper.fileLength
                    }
                    when (upgradeInfoWrapper.effectiveMode) {
                        2 -> {
                            if (!canOperate) {
                                ToastUtils.showToast(activity, R.string.gsdk_upgrade_net_toast)
                            }
                            controller?.continueExecution(ThanosDownloadListener(customUI,fileTotalLength,this@UpgradeService, downloadDialog,totalBailLoadMethod,versionCode))
                        }

                        1 -> if (canOperate) {
                            controller?.continueExecution(null)
                        } else {
                            controller?.cancelExecution()
                        }
                    }
                }

                // Synthesis always continues, and its progress goes to SynthesizeListener with the
                // same dialog and type values.
                override fun onPrepareToSynthesize(controller: InteractiveControllerWrapper?) {
                    super.onPrepareToSynthesize(controller)
                    controller?.continueExecution(SynthesizeListener(customUI,this@UpgradeService, downloadDialog,totalBailLoadMethod,versionCode))
                }

                // Hot-update install always continues. The size argument is not used here.
                override fun onPrepareToHotUpdateInstall(size: Int, controller: InteractiveControllerWrapper?) {
                    super.onPrepareToHotUpdateInstall(size, controller)
                    controller?.continueExecution(HotUpdateInstallListener(customUI,this@UpgradeService, downloadDialog,totalBailLoadMethod,versionCode))
                }

                // Result 14 is reported before asking the service to overwrite-install. cacheDir
                // goes into the dialog so its button handler can use that directory.
                override fun onReadyToOverwriteInstall(cacheDir: String?) {
                    Log.i(UPGRADE_TAG_V2, "onReadyToOverwriteInstall finish")
                    super.onReadyToOverwriteInstall(cacheDir)
                    customUI?.downloadUpdate(100L, 0L, 14)
                    if (customUI == null) {
                        UpgradeLogger2.logCustomUiShown(false)
                        updateThanosDialog(downloadDialog, 100L, 0L, 14, totalBailLoadMethod, versionCode, cacheDir)
                    }
                    ModuleManager.getService(IThanosService::class.java)?.overwriteInstallV2(cacheDir)
                }

                // Result 12 is reported first, then the service is asked to restart the app.
                override fun onHotUpdateInstalled() {
                    super.onHotUpdateInstalled()
                    customUI?.downloadUpdate(100L, 0L, 12)
                    if (customUI == null) {
                        UpgradeLogger2.logCustomUiShown(false)
                        updateThanosDialog(downloadDialog, 100L, 0L, 12, totalBailLoadMethod, versionCode)
                    }
                    ModuleManager.getService(IThanosService::class.java)?.restartAppV2()
                }

                // Only the custom UI is told about result 3 here. The default dialog is not
                // updated at this stage.
                override fun onDownloadFinished(cacheDir: String?) {
                    super.onDownloadFinished(cacheDir)
                    customUI?.downloadUpdate(100L, 0L, 3)
                }

                // Only the custom UI is told about result 8. The default dialog is not updated
                // here.
                override fun onSynthesizeFinished(cacheDir: String?) {
                    super.onSynthesizeFinished(cacheDir)
                    customUI?.downloadUpdate(100L, 0L, 8)
                }
            }

            service.thanosStartV2(
                handleTask,
                listener
            )
        }
    }

    /**
     * Turns one Thanos result into dialog changes. The first matching branch picks an icon, title,
     * message and button text, and an icon of -1 means no result dialog. Afterwards, if no result
     * dialog is showing, the progress dialog is refreshed. Nothing happens during preload.
     */
    internal fun updateThanosDialog(
        downloadDialog: UpgradeDialog,
        progress: Long,
        totalBytes: Long?,
        downloadResult: Int,
        fileType: Int,
        versionCode: Int,
        cacheDir: String? = null
    ) {
        val iconResId: Int
        val statusTitle: String
        val statusMsg: String
        val buttonText: String
        // 预热下不弹窗
        if (mCheckResultV2.duringPreload) {
            return
        }
        val currentContext = mContext
        // Order matters. 12 and 14 come first. Every result with versionCode 1 or 2 is handled by
        // the combination branches, so the branches for 5 and 15 below apply only to other
        // versionCode values.
        when {
            // 热更新成功，覆盖安装成功
            downloadResult == 12 || downloadResult == 14 -> {
                if (downloadDialog.isShowing) {
                    downloadDialog.dismiss()
                }
                if (downloadResult == 12) {
                    iconResId = R.drawable.icon_upgrade_success
                    statusTitle = currentContext.getString(R.string.gsdk_upgrade_update_hotupdate_success)
                    statusMsg = ""
                    buttonText = currentContext.getString(R.string.gsdk_upgrade_install)
                } else if (downloadResult == 14) {
                    iconResId = R.drawable.icon_upgrade_success
                    statusTitle = currentContext.getString(R.string.gsdk_upgrade_update_overwrite_success)
                    statusMsg = ""
                    buttonText = currentContext.getString(R.string.gsdk_upgrade_install)
                } else {
                    iconResId = -1
                    statusTitle = ""
                    statusMsg = ""
                    buttonText = ""
                }
            }
            (fileType == 1 && versionCode == 1) -> {
                when (downloadResult) {
                    1, 2 -> {
                        iconResId = -1
                        statusTitle = ""
                        statusMsg = ""
                        buttonText = ""
                    }
                    else -> {
                        if (downloadDialog.isShowing) {
                            downloadDialog.dismiss()
                        }
                        when (downloadResult) {
                            // 下载失败
                            4 -> {
                                iconResId = R.drawable.icon_upgrade_failed
                                statusTitle = currentContext.getString(R.string.gsdk_upgrade_download_failed)
                                statusMsg = currentContext.getString(R.string.gsdk_upgrade_download_failed_tips)
                                buttonText = currentContext.getString(R.string.gsdk_upgrade_retry)
                            }
                            else -> {
                                iconResId = -1
                                statusTitle = ""
                                statusMsg = ""
                                buttonText = ""
                            }
                        }
                    }
                }
            }
            // For a non-1 fileType, 8 closes the progress dialog without a result dialog, while 4
            // and 9 show failure dialogs.
            fileType != 1 && versionCode == 1 -> {
                when (downloadResult) {
                    4, 8, 9 -> {
                        if (downloadDialog.isShowing) {
                            downloadDialog.dismiss()
                        }
                        when (downloadResult) {
                            4 -> {
                                iconResId = R.drawable.icon_upgrade_failed
                                statusTitle = currentContext.getString(R.string.gsdk_upgrade_download_failed)
                                statusMsg = currentContext.getString(R.string.gsdk_upgrade_download_failed_tips)
                                buttonText = currentContext.getString(R.string.gsdk_upgrade_retry)

                            }
                            9 -> {
                                iconResId = R.drawable.icon_upgrade_failed
                                statusTitle = currentContext.getString(R.string.gsdk_upgrade_patch_failed)
                                statusMsg = currentContext.getString(R.string.gsdk_upgrade_patch_failed_tips)
                                buttonText = currentContext.getString(R.string.gsdk_upgrade_retry)

                            }
                            else -> {
                                iconResId = -1
                                statusTitle = ""
                                statusMsg = ""
                                buttonText = ""
                            }
                        }

                    }
                    else -> {
                        iconResId = -1
                        statusTitle = ""
                        statusMsg = ""
                        buttonText = ""
                    }

                }
            }
            // Results 4 and 13 close the progress dialog and show a failure dialog. All other
            // results leave both dialogs unchanged in this branch.
            fileType == 1 && versionCode == 2 -> {
                when (downloadResult) {
                    // 下载失败，热更新失败
                    4, 13 -> {
                        if (downloadDialog.isShowing) {
                            downloadDialog.dismiss()
                        }
                        when (downloadResult) {
                            4 -> {
                                iconResId = R.drawable.icon_upgrade_failed
                                statusTitle = currentContext.getString(R.string.gsdk_upgrade_download_failed)
                                statusMsg = currentContext.getString(R.string.gsdk_upgrade_download_failed_tips)
                                buttonText = currentContext.getString(R.string.gsdk_upgrade_retry)
                            }
                            13 -> {
                                iconResId = R.drawable.icon_upgrade_failed
                                statusTitle = currentContext.getString(R.string.gsdk_upgrade_hot_install_failed)
                                statusMsg = currentContext.getString(R.string.gsdk_upgrade_hot_install_failed_tips)
                                buttonText = currentContext.getString(R.string.gsdk_upgrade_retry)
                            }
                            else -> {
                                iconResId = -1
                                statusTitle = ""
                                statusMsg = ""
                                buttonText = ""
                            }
                        }
                    }
                    else -> {
                        iconResId = -1
                        statusTitle = ""
                        statusMsg = ""
                        buttonText = ""
                    }

                }
            }
            // Results 4, 9 and 13 each show their own failure text. All others leave the progress
            // dialog open.
            fileType != 1 && versionCode == 2 -> {
                when (downloadResult) {
                    // 下载失败，合成失败，热更新失败
                    4, 9, 13 -> {
                        if (downloadDialog.isShowing) {
                            downloadDialog.dismiss()
                        }
                        when (downloadResult) {
                            4 -> {
                                iconResId = R.drawable.icon_upgrade_failed
                                statusTitle = currentContext.getString(R.string.gsdk_upgrade_download_failed)
                                statusMsg = currentContext.getString(R.string.gsdk_upgrade_download_failed_tips)
                                buttonText = currentContext.getString(R.string.gsdk_upgrade_retry)

                            }
                            9 -> {
                                iconResId = R.drawable.icon_upgrade_failed
                                statusTitle = currentContext.getString(R.string.gsdk_upgrade_patch_failed)
                                statusMsg = currentContext.getString(R.string.gsdk_upgrade_patch_failed_tips)
                                buttonText = currentContext.getString(R.string.gsdk_upgrade_retry)

                            }
                            13 -> {
                                iconResId = R.drawable.icon_upgrade_failed
                                statusTitle = currentContext.getString(R.string.gsdk_upgrade_hot_install_failed)
                                statusMsg = currentContext.getString(R.string.gsdk_upgrade_hot_install_failed_tips)
                                buttonText = currentContext.getString(R.string.gsdk_upgrade_retry)

                            }
                            else -> {
                                iconResId = -1
                                statusTitle = ""
                                statusMsg = ""
                                buttonText = ""
                            }
                        }
                    }
                    else -> {
                        iconResId = -1
                        statusTitle = ""
                        statusMsg = ""
                        buttonText = ""
                    }
                }
            }
            // Unlike the other failure branches, this one does not close the progress dialog
            // before the result dialog is shown.
            downloadResult == 5 -> {
                iconResId = R.drawable.icon_upgrade_failed
                statusTitle = currentContext.getString(R.string.gsdk_upgrade_failed)
                statusMsg = currentContext.getString(R.string.gsdk_upgrade_download_space)
                buttonText = currentContext.getString(R.string.gsdk_upgrade_retry)
            }
            downloadResult == 15 -> {
                if (downloadDialog.isShowing) {
                    downloadDialog.dismiss()
                }
                // For this result the progress argument carries the stop code from onTaskStop.
                // Example: code 8197 makes the message end with "详细错误: 8197".
                val errorCode = progress.toInt()
                iconResId = R.drawable.icon_upgrade_failed
                statusTitle = currentContext.getString(R.string.gsdk_upgrade_failed)
                statusMsg = currentContext.getString(R.string.gsdk_upgrade_failed_tips) + "详细错误: " + errorCode
                buttonText = currentContext.getString(R.string.gsdk_upgrade_retry)
            }
            else -> {
                iconResId = -1
                statusTitle = ""
                statusMsg = ""
                buttonText = ""
            }
        }

        // The result dialog can be dismissed only when forceUpdate is 0. Its button handler gets
        // the result and cacheDir to decide what a tap does.
        if (iconResId != -1) {
            val resultDialog = UpgradeDialog.getOrCreate(currentContext, "download_result")
            resultDialog.setContentLayout(R.layout.dialog_upgrade_finish)
            resultDialog.setDismissible(mCheckResultV2.forceUpdate == 0)
            resultDialog.setImageResourceById(R.id.iv_download_status, iconResId)
            resultDialog.setContentText(R.id.tv_status, statusTitle)
            resultDialog.setContentText(R.id.btn_finish_upgrade, buttonText)
            resultDialog.configure(ThanosMoreTipsBinder(statusMsg, resultDialog))
            resultDialog.setClickListener(R.id.btn_finish_upgrade, ThanosResultClickHandler(downloadResult, this, cacheDir))
            resultDialog.show()
            UpgradeLogger2.logDialogShown("[Thanos更新状态]result = $downloadResult")
        }

        // 结果弹窗未显示时更新进度
        if (!UpgradeDialog.getOrCreate(currentContext, "download_result").isShowing) {
            val progressValue = progress.toInt()
            downloadDialog.findViewById<ProgressBar>(R.id.pb_progress)!!.progress = progressValue
            // totalBytes is shown as megabytes here without conversion. Example: progress 40 and
            // totalBytes 250 give "40.0%（100.0M/250.0M）".
            val totalSize = decimalFormat.format(totalBytes)
            val downloadedSize = decimalFormat.format(totalBytes?.times(progress / 100.0))
            val percent = decimalFormat.format(progress) + "%"
            // Results up to 2 show download sizes, 6–7 unpacking text, and 10–11 hot-update
            // preparation text, all with the raw progress. Any other value shows the crash text.
            val progressText = if (downloadResult <= 2) {
                "$percent（${downloadedSize}M/${totalSize}M）"
            } else if (downloadResult in 6..7) {
                downloadDialog.findViewById<TextView>(R.id.downloading_title)!!.text =
                    currentContext.getString(R.string.gsdk_upgrade_updating)
                "资源解压中...（$progress%）"
            } else if (downloadResult in 10..11) {
                downloadDialog.findViewById<TextView>(R.id.downloading_title)!!.text =
                    currentContext.getString(R.string.gsdk_upgrade_updating)
                "热更准备中...（$progress%）"
            } else {
                downloadDialog.findViewById<TextView>(R.id.downloading_title)!!.text =
                    currentContext.getString(R.string.gsdk_upgrade_updating)
                "更新进程崩溃，请退出游戏重试..."
            }
            downloadDialog.findViewById<ProgressBar>(R.id.pb_progress)!!.progress = progressValue
            downloadDialog.findViewById<TextView>(R.id.tv_upgrade_progress)!!.text = progressText
            // On the Thanos APK path, this show() is what first makes the progress dialog visible,
            // because realStartDownloadV2 only configured it.
            downloadDialog.show()
        }
    }

    /**
     * 更新进度条
     */
    internal fun updateDownloadDialog(
        dialog: UpgradeDialog,
        downloadStatus: Int,
        curBytes: Long,
        totalBytes: Long,
        downloadResult: Int,
        checkResultURLType: Int
    ) {
        // Percent comes from raw byte counts. Example: 5242880 of 20971520 bytes gives 25.0 and
        // "25.0%（5.0M/20.0M）". When both are 0 the result is NaN, and the text falls back to
        // "0.0%".
        val percent = curBytes * 1.0 / totalBytes * 1.0 * 100
        val downloadPercent = "${if (percent.isNaN()) 0.0 else decimalFormat.format(percent)}%"
        val totalSize = decimalFormat.format(totalBytes * 1.0 / 1024 / 1024)
        val downloadedSize = decimalFormat.format(curBytes * 1.0 / 1024 / 1024)
        val downloadProgress = "${downloadPercent}（${downloadedSize}M/${totalSize}M）"
        // 更新下载进度
        dialog.findViewById<ProgressBar>(R.id.pb_progress)!!.progress = percent.toInt()
        dialog.findViewById<TextView>(R.id.tv_upgrade_progress)!!.text = downloadProgress
        // 下载中不弹结果框
        if (downloadResult == 1 || downloadResult == 2) {
            return
        }
        dialog.dismiss()

        val iconResId: Int
        val statusTitle: String
        val statusMsg: String
        val buttonText: String
        val currentContext = mContext

        // Result 3 offers install, 4 pauses the download and offers retry, and 5 reports low space
        // with a confirm button. Other values leave icon -1 and empty texts, but the result dialog
        // below is still built and shown.
        when (downloadResult) {
            // 下载成功
            3 -> {
                iconResId = R.drawable.icon_upgrade_success
                statusTitle = currentContext.getString(R.string.gsdk_upgrade_download_success)
                statusMsg = ""
                buttonText = currentContext.getString(R.string.gsdk_upgrade_install)
            }
            // 下载失败，需要重试
            4 -> {
                UpgradeDownloader.pauseDownload(currentContext)
                iconResId = R.drawable.icon_upgrade_failed
                statusTitle = currentContext.getString(R.string.gsdk_upgrade_download_failed)
                statusMsg = currentContext.getString(R.string.gsdk_upgrade_download_failed_tips)
                buttonText = currentContext.getString(R.string.gsdk_upgrade_retry)
            }
            // 下载空间不足
            5 -> {
                iconResId = R.drawable.icon_upgrade_failed
                statusTitle = currentContext.getString(R.string.gsdk_upgrade_download_failed)
                statusMsg = currentContext.getString(R.string.gsdk_upgrade_download_space)
                buttonText = currentContext.getString(R.string.gsdk_upgrade_confirm)
            }
            else -> {
                iconResId = -1
                statusTitle = ""
                statusMsg = ""
                buttonText = ""
            }
        }

        val btn = UpgradeDialog.getOrCreate(currentContext, "download_result")
        btn.setContentLayout(R.layout.dialog_upgrade_finish)
        // Here dismissibility follows the URL type passed in, and is allowed only when that value
        // is 0.
        btn.setDismissible(checkResultURLType == 0)
        btn.setImageResourceById(R.id.iv_download_status, iconResId)
        btn.setContentText(R.id.tv_status, statusTitle)

        btn.setContentText(R.id.btn_finish_upgrade, buttonText)
        btn.configure(MoreTipsBinder((statusMsg), btn))
        // The button handler gets the result, the download status and the URL type, which it needs
        // to decide between installing, retrying or closing.
        btn.setClickListener(R.id.btn_finish_upgrade, DialogButtonClickHandler(downloadResult,this,downloadStatus,checkResultURLType))
        btn.show()

        UpgradeLogger2.logDialogShown("[下载状态]download_result = $downloadResult")
    }

    /**
     * Returns true, after launching the store, only when the installer channel equals
     * SUB_CHANNEL_TAPTAP_V2, the configured channelOp equals CHANNEL_BYTE, and the store package
     * is installed. The response's url is used as the link. It requires IMainInternalService to be
     * registered.
     */
    private fun checkTapTapChannelV2(activity: Activity, checkResultV2: UpgradeModels.CheckResponseV2): Boolean {
        val channel = Muxer.getChannel(activity)
        val channelId = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp
        val expectedChannel = USE_TAPTAP_CHANNEL
        val result = channel == SUB_CHANNEL_TAPTAP_V2
        // tracker
        UpgradeLogger.logTaptapChannelResult(result)
        UpgradeLogger2.logTaptapChannel(channel, channelId,channel, expectedChannel)

        // Logging happens before this test, so every call records the channel result even when it
        // returns false.
        if (!result || channelId != CHANNEL_BYTE) {
            return false
        }

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. That
            // exception is the only presence test, and it makes the method return false.
            activity.packageManager.getPackageInfo("com.taptap", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // tracker
            UpgradeLogger2.logTaptapInstall(false,e.toString())
            UpgradeLogger.logTaptapStoreResult(false)
            return false
        }

        jumpToTapTap(activity,checkResultV2.url)

        return true
    }

    /**
     * v1 variant. The installer channel must equal the response's channel, its channelId must
     * equal CHANNEL_BYTE, and useTaptap must be 1. The response's taptapSchema is used as the
     * link.
     */
    private fun checkTapTapChannel(activity: Activity, data: UpgradeCheckResponse.Data): Boolean {
        val channel = Muxer.getChannel(activity)
        val isTaptap = channel == data.channel
        val useTaptap = data.useTaptap == 1
        // tracker
        UpgradeLogger.logTaptapChannelResult(isTaptap)
        UpgradeLogger.logEnableTaptapResult(useTaptap)
        UpgradeLogger2.logTaptapChannel(data.channel, data.channelId, Muxer.getChannel(activity), data.useTaptap)

        if (!isTaptap || data.channelId != CHANNEL_BYTE || !useTaptap) {
            return false
        }

        try {
            activity.packageManager.getPackageInfo("com.taptap", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // tracker
            UpgradeLogger2.logTaptapInstall(false,e.toString())
            UpgradeLogger.logTaptapStoreResult(false)
            return false
        }

        jumpToTapTap(activity,data.taptapSchema)

        return true
    }

    /**
     * The intent carries only the URI and FLAG_ACTIVITY_NEW_TASK, so whichever app handles the
     * scheme opens. startActivity throws ActivityNotFoundException if none does.
     */
    private fun jumpToTapTap(activity: Activity, schema: String) {

        // tracker taptap
        UpgradeLogger.logTaptapStoreResult(true)
        UpgradeLogger.logJumpToTaptapRequest()
        UpgradeLogger2.logTaptapInstall(true)

        val url = Uri.parse(schema)
        val intent = Intent()
        intent.data = url
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    companion object {
        // -- region for thanos --------------------------------------------------------------------
        private const val USE_TAPTAP_CHANNEL = 1

        /**
         * Compared with the channel read by Muxer in checkTapTapChannelV2.
         */
        private const val SUB_CHANNEL_TAPTAP_V2 = "taptap"

        /**
         * Both store checks require the channel id to equal this value before jumping.
         */
        private const val CHANNEL_BYTE = "bsdk"

        /**
         * V2 URL types, used by the v2 start methods and realStartDownloadV2. They differ from the
         * v1 values below, where 1 means H5.
         */
        const val URL_APK_V2 = 1

        const val URL_SCHEME_V2 = 2

        const val URL_H5_V2 = 3

        private const val UPGRADE_TAG_V2 = "Upgrade_V2"

        /**
         * Store and key of the counter that onTaskStop increments each time a task stops with code
         * 8196.
         */
        private const val UPGRADE_V2_REPO = "upgrade_v2_repo"

        private const val UPGRADE_V2_PATCH_FAIL_KEY = "patch_fail"

        // -- endregion --------------------------------------------------------------------

        private const val URL_H5 = 1

        /**
         * v1 URL types as read in startUpgrade: 1 opens the web page and 2 starts the download.
         */
        private const val URL_APK = 2

        // 下载配置的 settings key
        private const val SETTINGS_ID = "gsdk_upgrade_download_config"
    }
}
