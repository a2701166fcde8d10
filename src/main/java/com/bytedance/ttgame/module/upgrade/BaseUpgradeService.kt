/*
 * Runs version checks against an upgrade server, turns the answer into an UpgradeCheckResult for
 * the host's callbacks, shows a built-in or host-supplied dialog, and hands the download to
 * subclasses through three abstract start methods. Two flows sit side by side. The v1 flow uses
 * UpgradeChecker and keeps UpgradeCheckResponse.Data in checkResponse. The v2 flow uses
 * UpgradeRequester or UpgradeManager and keeps CheckResponseV2 in checkResponseV2, and each
 * success also sets a use flag that later confirm and cancel calls read. Callbacks and the custom
 * dialog are read when a check answers, so they should be set before a tryForceUpgrade call. The
 * own-rule methods skip the dialog and route by upgradeType to a browser or to IThanosService, and
 * the Thanos pass-through methods do nothing while ThanosSwitch is off.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2
import com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener
import com.bytedance.ttgame.module.thanos.api.v2.info.ApkInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.FileInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.PatchInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallbackWithCustomUI
import com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.bytedance.ttgame.rocketapi.IRocketCnApi
import gsdk.impl.upgrade.DEFAULT.UpgradeCheckCallbackV1
import gsdk.impl.upgrade.DEFAULT.UpgradeCheckCallbackV2
import gsdk.impl.upgrade.DEFAULT.showUpgradeCheck
import gsdk.impl.upgrade.DEFAULT.UpgradeChecker
import gsdk.impl.upgrade.DEFAULT.UpgradeCheckLogInfo
import gsdk.impl.upgrade.DEFAULT.UpgradeDialogChoice
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger2
import gsdk.impl.upgrade.DEFAULT.UpgradeManager
import gsdk.impl.upgrade.DEFAULT.UpgradeModels
import gsdk.impl.upgrade.DEFAULT.UpgradeRequester
import gsdk.impl.thanos.DEFAULT.CurrentActivityHelper
import gsdk.impl.upgrade.DEFAULT.ThanosSwitch
import gsdk.impl.thanos.DEFAULT.UrlOpener
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import timber.log.Timber

/**
 * Keeps the last check response of each flow in the two lateinit fields below: checkResponse is
 * assigned only by a v1 success in startGsdkUpgrade, and checkResponseV2 by a v2 success in
 * startGsdkUpgradeV2 or startForceUpgradeV2. Reading either before that throws
 * UninitializedPropertyAccessException. startForceUpgradeV2 tests isInitialized first, and
 * cancelUpgrade relies on the use flags, which are set right after the matching field.
 * startForceUpgrade reads checkResponse directly, so it needs a prior v1 success.
 */
abstract class BaseUpgradeService : IUpgradeService {

    // upgrade v1
    internal lateinit var checkResponse: UpgradeCheckResponse.Data

    // upgrade v2
    protected lateinit var checkResponseV2: UpgradeModels.CheckResponseV2

    /**
     * Copied from sdkConfig.channelOp each time a v1 check starts, and written into
     * checkResponse.channelId by startForceUpgrade before the download begins; it stays null until
     * a v1 check has begun.
     */
    internal var channel: String? = null
    /**
     * Each flag becomes true on the first successful check of its flow and is never reset here, so
     * once both flows have succeeded, cancelUpgrade logs a cancel for each.
     */
    internal var useUpgradeV1 = false
    internal var useUpgradeV2 = false
    /**
     * Rises by one on every tryForceUpgradeV2 call, whatever the check result; the custom-UI
     * variants and startForceUpgradeV2 leave it unchanged.
     */
    protected var checkUpgradeV2Count = 0

    /**
     * mCallBack hears success and no-update from both flows, but v2 errors only when the built-in
     * dialog is used; mCallbackWithCustomUI hears v2 results and the Thanos dialog's confirm and
     * cancel; a non-null mICustomDialogUI replaces the built-in dialog on success.
     */
    protected var mCallBack: IUpgradeCallBack? = null
    protected var mCallbackWithCustomUI: IUpgradeCallbackWithCustomUI? = null
    protected var mICustomDialogUI: ICustomDialogUI? = null

    /**
     * Replaces any earlier callback; null stops custom-UI notifications for later results.
     */
    override fun setUpgradeCallbackWithCustomUI(callback: IUpgradeCallbackWithCustomUI?) {
        Timber.i("UpgradeService, setUpgradeCallbackWithCustomUI, callback = $callback")
        mCallbackWithCustomUI = callback
    }

    /**
     * Also cleared by onRelease.
     */
    override fun setUpgradeCallBack(callback: IUpgradeCallBack?) {
        Timber.i("UpgradeService, setUpgradeCallBack, callback = $callback")
        mCallBack = callback
    }

    /**
     * While set, every successful check in either flow hands its result here instead of showing a
     * built-in dialog, and startForceUpgrade and startForceUpgradeV2 pass it to the subclass start
     * methods.
     */
    override fun setCustomDialog(dialog: ICustomDialogUI?) {
        mICustomDialogUI = dialog
    }

    /**
     * Runs the v1 flow; results go only to mCallBack and, on success, to a dialog.
     */
    override fun tryForceUpgrade(activity: Activity) {
        Timber.i("UpgradeService, start tryForceUpgrade")
        startGsdkUpgrade(activity)
    }

    /**
     * Built-in-dialog v2 flow; the counter is bumped after the check has been started.
     */
    override fun tryForceUpgradeV2(activity: Activity) {
        Timber.i("UpgradeService, start tryForceUpgradeV2")
        startGsdkUpgradeV2(activity)
        checkUpgradeV2Count++
    }

    /**
     * Custom-UI v2 flow: on success the dialog is drawn by IThanosService, and errors go to
     * mCallbackWithCustomUI instead of mCallBack.
     */
    override fun tryForceUpgradeV2WithCustomUI(activity: Activity) {
        Timber.i("UpgradeService, start tryForceUpgradeV2WithCustomUI")
        startGsdkUpgradeV2(activity, true)
    }

    /**
     * As above, but useSubProcess is carried through to startUpgradeV2WithCustomUI.
     */
    override fun tryForceUpgradeV2WithCustomUI(activity: Activity, useSubProcess: Boolean) {
        Timber.i("UpgradeService, start tryForceUpgradeV2WithCustomUI, useSubProcess $useSubProcess")
        startGsdkUpgradeV2(activity, true, useSubProcess)
    }

    /**
     * Builds an UpgradeRequester whose listener turns the v2 answer into callbacks and dialogs,
     * then starts the request via realCheckUpgradeV2. isCustomUI chooses between
     * showDefaultDialogV2 and the Thanos dialog on success, and between mCallBack and
     * mCallbackWithCustomUI on error. useSubProcess only reaches the custom-UI start path.
     */
    private fun startGsdkUpgradeV2(
        activity: Activity,
        isCustomUI: Boolean = false,
        useSubProcess: Boolean = false
    ) {
        // Runs before the requester is built, so an override acts before any dialog for this check
        // is created.
        changeLanguage(activity)
        // Throws NullPointerException if IMainInternalService is not registered; this sdkConfig
        // supplies appId and channelOp for the result and channel for the request.
        val sdkConfig =
            ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig

        val requester = UpgradeRequester().also {
            it.setListener(object : UpgradeCheckCallbackV2 {
                override fun onSuccess(response: UpgradeModels.CheckResponseV2) {
                    // Stored before any callback or dialog runs, because the confirm handlers and
                    // cancelUpgradeV2 read checkResponseV2 rather than the local response.
                    checkResponseV2 = response
                    useUpgradeV2 = true

                    // forceUpdateType is fixed at 1 for v2. useBackUpUrl is always false here, while
                    // v1 takes it from antiHijacking.
                    val upgradeCheckResult = UpgradeCheckResult(
                        null,
                        sdkConfig.appId,
                        sdkConfig.channelOp,
                        0,
                        response.url,
                        false,
                        response.urlType,
                        response.text,
                        response.minVersion,
                        response.apkInfo?.versionName,
                        response.forceUpdate == 1,
                        response.duringPreload
                    )
                    upgradeCheckResult.setBakUrl(response.bakUrl)
                    upgradeCheckResult.setMaxVersion(response.maxVersion)
                    upgradeCheckResult.setForceUpdateType(1)

                    Timber.i("UpgradeService, tryForceUpgradeV2 success")

                    val rocketService =
                        ModuleManager.getService(IRocketCnApi::class.java)!!
                    val currentNetState = rocketService.getCurrentNetState(activity)
                    UpgradeLogger2.logNetworkState("DownloadProxy", currentNetState)
                    // The raw state is logged as-is, then folded into three values: -1 and 0 both
                    // become -1, 1 stays 1, and anything else, for example 2 or 5, becomes 2.
                    when (currentNetState) {
                        -1, 0 ->
                            upgradeCheckResult.setNetStatus(-1)
                        1 ->
                            upgradeCheckResult.setNetStatus(1)
                        else ->
                            upgradeCheckResult.setNetStatus(2)
                    }

                    // Both host callbacks see the result before any dialog, even when
                    // mICustomDialogUI then takes over.
                    mCallbackWithCustomUI?.onCheckSuccess(upgradeCheckResult)
                    mCallBack?.onUpgradeSuccess(upgradeCheckResult)
                    // A registered custom dialog wins over isCustomUI: with one set, neither
                    // showDefaultDialogV2 nor the Thanos dialog is shown.
                    if (mICustomDialogUI != null) {
                        mICustomDialogUI?.customDialog(upgradeCheckResult)
                        return
                    }
                    if (!isCustomUI) {
                        showDefaultDialogV2(activity, response)
                    } else {
                        showDefaultDialogV2WithCustomUI(activity, response, useSubProcess)
                    }
                }

                // Notifies both callbacks regardless of isCustomUI, with -380002 reported to
                // mCallBack as a failure, and kills the hunter process through IThanosService only
                // while the Thanos switch is on.
                override fun onNoUpdate() {
                    // Subclass hook for every no-update or error outcome; it receives the
                    // application context, not the activity.
                    notForceUpgrade(activity.application)
                    Timber.i("UpgradeService, tryForceUpgradeV2 not need upgrade")
                    mCallbackWithCustomUI?.onCheckNoNeed()
                    mCallBack?.onUpgradeFailed(GSDKError(-380002, "not need upgrade"))
                    if (ThanosSwitch.isEnabled()) {
                        val thanosService =
                            ModuleManager.getService(IThanosService::class.java) as IThanosService?
                        thanosService?.killHunterProcess(activity)
                    }
                }

                // Reports -380003 with the request's errorCode as the third argument, unless
                // getCurrentNetState returns -1 or 0, where -2 takes its place. For example,
                // errorCode 500 on state 1 yields 500, and the same failure on state 0 yields -2.
                // Only one callback hears it, picked by isCustomUI.
                override fun onError(errorCode: Int, errorMsg: String?, errorCount: Int) {
                    notForceUpgrade(activity.application)
                    if (ThanosSwitch.isEnabled()) {
                        val thanosService =
                            ModuleManager.getService(IThanosService::class.java) as IThanosService?
                        thanosService?.killHunterProcess(activity)
                    }
                    val rocketService =
                        ModuleManager.getService(IRocketCnApi::class.java)!!
                    val currentNetState = rocketService.getCurrentNetState(activity)
                    if (currentNetState != -1 && currentNetState != 0) {
                        if (isCustomUI) {
                            mCallbackWithCustomUI?.onCheckFailed(
                                GSDKError(
                                    -380003,
                                    "upgrade request error",
                                    errorCode,
                                    errorMsg
                                )
                            )
                        } else {
                            mCallBack?.onUpgradeFailed(
                                GSDKError(
                                    -380003,
                                    "upgrade request error",
                                    errorCode,
                                    errorMsg
                                )
                            )
                        }
                        Timber.i(
                            "UpgradeService, tryForceUpgradeV2 error, errorCode: $errorCode, errorMsg: $errorMsg"
                        )
                    } else {
                        if (isCustomUI) {
                            mCallbackWithCustomUI?.onCheckFailed(
                                GSDKError(
                                    -380003,
                                    "upgrade request error",
                                    -2,
                                    errorMsg
                                )
                            )
                        } else {
                            mCallBack?.onUpgradeFailed(
                                GSDKError(-380003, "upgrade request error", -2, errorMsg)
                            )
                        }
                        Timber.i(
                            "UpgradeService, tryForceUpgradeV2 error, errorCode: -2, errorMsg: $errorMsg"
                        )
                    }
                }
            })
        }

        // Only channel and appId are passed; the version data is gathered inside
        // realCheckUpgradeV2.
        realCheckUpgradeV2(activity, requester, sdkConfig.channel, sdkConfig.appId)
    }

    /**
     * Collects the six version fields the v2 request needs and starts it. With ThanosSwitch on,
     * all six come from IThanosService and are null if that service is absent. With it off,
     * current and base both take the installed app's version code and name, and both identities
     * are sent as empty strings.
     */
    private fun realCheckUpgradeV2(
        activity: Activity,
        requester: UpgradeRequester,
        channel: String,
        appId: String
    ) {
        val isEnableThanos = ThanosSwitch.isEnabled()

        var currentVersionCode = if (isEnableThanos) {
            val thanosService =
                ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.currentVersionCodeV2
        } else {
            AppInfoUtil.getAppVersionCode(activity)
        }
        var baseVersionCode = if (isEnableThanos) {
            val thanosService =
                ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.baseVersionCodeV2
        } else {
            AppInfoUtil.getAppVersionCode(activity)
        }
        var currentVersionName = if (isEnableThanos) {
            val thanosService =
                ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.currentVersionNameV2
        } else {
            AppInfoUtil.getAppVersionName(activity)
        }
        var baseVersionName = if (isEnableThanos) {
            val thanosService =
                ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.baseVersionNameV2
        } else {
            AppInfoUtil.getAppVersionName(activity)
        }
        var apkIdentity = if (isEnableThanos) {
            val thanosService =
                ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.currentApkIdentityV2
        } else {
            ""
        }
        var baseApkIdentity = if (isEnableThanos) {
            val thanosService =
                ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.baseApkIdentityV2
        } else {
            ""
        }

        // Arguments are positional, with current before base for codes, names and identities; the
        // answer reaches the listener the caller set on requester.
        requester.checkUpdate(
            activity,
            channel,
            appId,
            currentVersionCode,
            baseVersionCode,
            currentVersionName,
            baseVersionName,
            apkIdentity,
            baseApkIdentity
        )
    }

    /**
     * v1 flow: checks with channelOp, appId and the installed version name only. On success it
     * notifies mCallBack, never mCallbackWithCustomUI, and then shows mICustomDialogUI or the
     * built-in v1 dialog.
     */
    private fun startGsdkUpgrade(activity: Activity) {
        changeLanguage(activity)
        //1.初始化本地数据
        val sdkConfig =
            ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
        // Remembered for startForceUpgrade, which writes it back into checkResponse.channelId.
        channel =
            sdkConfig.channelOp
        val currentVersion = AppInfoUtil.getAppVersionName(
            activity
        )

        //2.检查版本更新
        val checker = UpgradeChecker().also {
            it.setListener(object : UpgradeCheckCallbackV1 {
                override fun onSuccess(data: UpgradeCheckResponse.Data) {
                    checkResponse = data
                    useUpgradeV1 = true

                    // Unlike v2, update id, status and forceUpdateType come from the server.
                    // antiHijacking and forceUpdate count as true only when exactly 1, so a value
                    // of 2 reads as false.
                    val upgradeCheckResult = UpgradeCheckResult(
                        data.updateId,
                        data.appId,
                        data.channelId,
                        data.status,
                        data.url,
                        data.antiHijacking == 1,
                        data.urlType,
                        data.text,
                        data.minVersion,
                        data.version,
                        data.forceUpdate == 1
                    )
                    upgradeCheckResult.setBakUrl(data.bakUrl)
                    upgradeCheckResult.setMaxVersion(data.maxVersion)
                    upgradeCheckResult.setForceUpdateType(data.forceUpdateType)

                    Timber.i("UpgradeService, tryForceUpgrade success")

                    mCallBack?.onUpgradeSuccess(upgradeCheckResult)

                    if (mICustomDialogUI != null) {
                        mICustomDialogUI?.customDialog(upgradeCheckResult)
                        return
                    }
                    // Only reached without a custom dialog; the user's choice is handled by the
                    // DialogClickHandler built in showDefaultDialog.
                    showDefaultDialog(activity, data)
                }

                // No-update and error reach only mCallBack, as -380002 and -380003. Unlike v2, no
                // network state replaces the error code and no hunter process is killed.
                override fun onNoUpdate() {
                    notForceUpgrade(activity.application)
                    Timber.i("UpgradeService, tryForceUpgrade not need upgrade")
                    mCallBack?.onUpgradeFailed(GSDKError(-380002, "not need upgrade"))
                }

                override fun onError(errorCode: Int, errorMsg: String, errorCount: Int) {
                    notForceUpgrade(activity.application)
                    Timber.e("UpgradeService, tryForceUpgrade error, errorCode: $errorCode, errorMsg: $errorMsg")
                    mCallBack?.onUpgradeFailed(
                        GSDKError(-380003, "upgrade request error", errorCode, errorMsg))
                }
            })
        }

        // The version sent is the installed version name, with channelOp as the channel.
        checker.checkUpdate(
            sdkConfig.channelOp,
            sdkConfig.appId,
            currentVersion
        )
    }

    /**
     * Built-in v2 dialog. A finishing activity gets nothing, and preload responses start the
     * download at once. Confirm calls startUpgradeV2 without a custom UI, cancel goes through
     * cancelUpgrade, and any other choice is ignored.
     */
    protected fun showDefaultDialogV2(
        activity: Activity,
        response: UpgradeModels.CheckResponseV2
    ) {
        // Returning here reports nothing to the host, so a successful check on a finishing
        // activity ends silently after the callbacks in the caller.
        if (activity.isFinishing) {
            return
        }
        // effectiveMode 为 true 时直接更新，不展示弹框
        if (response.duringPreload) {
            startUpgradeV2(activity, response)
            return
        }
        showUpgradeCheck(activity, response) { choice: UpgradeDialogChoice, _ ->
            when (choice) {
                UpgradeDialogChoice.CONFIRM -> {
                    // Reading checkResponseV2 below gives the same object as response when this is
                    // reached from startGsdkUpgradeV2's success, which stored it first.
                    startUpgradeV2(activity, response)
                    // 非强更才记录
                    if (checkResponseV2.forceUpdate != 1) {
                        UpgradeLogger.logUpdateQuit(
                            false
                        )
                    }
                }
                UpgradeDialogChoice.CANCEL -> {
                    // cancelUpgrade checks both use flags, so it can also log a v1 cancel if a v1
                    // check succeeded earlier.
                    cancelUpgrade()
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Thanos-drawn variant: IThanosService shows a dialog with a fixed title and the response's
     * forceUpdate, urlType and text. If that service is absent, no dialog appears and no callback
     * fires. Confirm notifies mCallbackWithCustomUI before starting; cancel notifies it after
     * cancelUpgrade.
     */
    protected fun showDefaultDialogV2WithCustomUI(
        activity: Activity,
        response: UpgradeModels.CheckResponseV2,
        useSubProcess: Boolean
    ) {
        if (activity.isFinishing) {
            return
        }
        // As in showDefaultDialogV2, preload skips the dialog, so onUpgradeConfirm is never sent
        // on this path.
        if (response.duringPreload) {
            startUpgradeV2WithCustomUI(activity, response, useSubProcess)
            return
        }
        val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
        thanosService?.showNewCheckDialogV2WithCustomUI(
            activity,
            response.forceUpdate,
            response.urlType,
            "发现新版本",
            response.text,
            object : DialogNewListener {
                override fun clickConfirm() {
                    mCallbackWithCustomUI?.onUpgradeConfirm()
                    startUpgradeV2WithCustomUI(activity, response, useSubProcess)
                    // 非强更才记录
                    if (checkResponseV2.forceUpdate != 1) {
                        UpgradeLogger.logUpdateQuit(
                            false
                        )
                    }
                }

                // The hunter process is killed only when forceUpdate is exactly 0, so a value such
                // as 2 leaves it running even after a cancel.
                override fun clickCancel() {
                    cancelUpgrade()
                    mCallbackWithCustomUI?.onUpgradeCancel()
                    // 非强更时取消更新后杀掉 hunter 进程
                    if (response.forceUpdate == 0 && ThanosSwitch.isEnabled()) {
                        val thanosService =
                            ModuleManager.getService(IThanosService::class.java) as IThanosService?
                        thanosService?.killHunterProcess(activity)
                    }
                }
            },
            "update-check"
        )
    }

    /**
     * v1 built-in dialog: a finishing activity gets nothing and no callback reports that;
     * otherwise DialogClickHandler receives the response, this service and the activity.
     */
    protected fun showDefaultDialog(
        activity: Activity,
        data: UpgradeCheckResponse.Data
    ) {
        if (activity.isFinishing) {
            return
        }
        showUpgradeCheck(activity, data,
            DialogClickHandler(data, this, activity))
    }

    /**
     * 强制更新
     */
    override fun startForceUpgrade(activity: Activity) {
        // Confirm path of the v1 flow. It needs a prior v1 success, because checkResponse is read
        // without an isInitialized check. The stored channel is written into the response, and
        // then the subclass starts the download with the current custom dialog, which may be null.
        UpgradeLogger2.logConfirmClick()
        checkResponse.channelId = channel
        Timber.i("UpgradeService, startForceUpgrade")

        startUpgrade(activity, checkResponse, mICustomDialogUI)

        // 非强更才记录
        if (checkResponse.forceUpdate != 1) {
            UpgradeLogger.logUpdateQuit(
                false
            )
        }
    }

    /**
     * Starts the v2 download from the stored response. When no v2 check has succeeded yet, it
     * first runs a fresh check through UpgradeManager and starts the download on success. That
     * fresh check reports nothing to the host callbacks: no-update and error only write
     * UpgradeCheckLogInfo. It also leaves useUpgradeV2 unset, so a later cancelUpgrade logs no v2
     * cancel for it.
     */
    override fun startForceUpgradeV2(activity: Activity) {
        UpgradeLogger2.logConfirmClick()
        Timber.i("UpgradeService, startForceUpgradeV2")
        if (::checkResponseV2.isInitialized) {
            startUpgradeV2(activity, checkResponseV2, mICustomDialogUI)
        } else {
            // Same sources as realCheckUpgradeV2, but current and base version codes must be
            // non-null here for the !! in the call below.
            val isEnableThanos = ThanosSwitch.isEnabled()
            val currentVersionCode = if (isEnableThanos) {
                (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.currentVersionCodeV2
            } else {
                AppInfoUtil.getAppVersionCode(activity)
            }
            val baseVersionCode = if (isEnableThanos) {
                (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.baseVersionCodeV2
            } else {
                AppInfoUtil.getAppVersionCode(activity)
            }
            val currentVersionName = if (isEnableThanos) {
                (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.currentVersionNameV2
            } else {
                AppInfoUtil.getAppVersionName(activity)
            }
            val baseVersionName = if (isEnableThanos) {
                (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.baseVersionNameV2
            } else {
                AppInfoUtil.getAppVersionName(activity)
            }
            val currentApkIdentity = if (isEnableThanos) {
                (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.currentApkIdentityV2
            } else {
                ""
            }
            val baseApkIdentity = if (isEnableThanos) {
                (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.baseApkIdentityV2
            } else {
                ""
            }
            val sdkConfig =
                ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
            // uptimeMillis ignores wall-clock changes, so the logged duration is a true elapsed
            // time: a start at 10000 and a callback at 10350 log 350.
            val checkStartUptime = SystemClock.uptimeMillis()

            // 检查日志记录
            val checkLogInfo = UpgradeCheckLogInfo()

            // Sends channelOp as the channel, while realCheckUpgradeV2 sends sdkConfig.channel.
            UpgradeManager.getInstance().checkUpdate(
                activity,
                sdkConfig.channelOp,
                sdkConfig.appId,
                currentVersionCode!!,
                baseVersionCode!!,
                currentVersionName,
                baseVersionName,
                currentApkIdentity,
                baseApkIdentity,
                object : UpgradeCheckCallbackV2 {
                    // Stores the response and starts the download directly, with no dialog and no
                    // host callback.
                    override fun onSuccess(response: UpgradeModels.CheckResponseV2) {
                        checkResponseV2 = response
                        startUpgradeV2(activity, checkResponseV2, mICustomDialogUI)
                    }

                    override fun onNoUpdate() {
                        UpgradeLogger2.logNotNeedUpgrade()
                        // 不需要更新也记录成功
                        checkLogInfo.isSuccess = 1
                        checkLogInfo.duration =
                            (SystemClock.uptimeMillis() - checkStartUptime).toInt()
                        checkLogInfo.updateCheckResult = 0
                        UpgradeLogger.logPackageCheckFinish(checkLogInfo)
                    }

                    // Logs the requester's code, message and error count. updateCheckResult is 0
                    // here as on no-update, so only isSuccess tells the two apart.
                    override fun onError(errorCode: Int, errorMsg: String, errorCount: Int) {
                        UpgradeLogger2.logCheckFailed(errorCode, errorMsg)
                        checkLogInfo.isSuccess = 0
                        checkLogInfo.duration =
                            (SystemClock.uptimeMillis() - checkStartUptime).toInt()
                        checkLogInfo.errorCode = errorCode
                        checkLogInfo.errorMsg = errorMsg
                        checkLogInfo.errorCount = errorCount
                        checkLogInfo.updateCheckResult = 0
                        UpgradeLogger.logPackageCheckFinish(checkLogInfo)
                    }
                }
            )
        }
        // 非强更才记录
        if (::checkResponseV2.isInitialized && checkResponseV2.forceUpdate != 1) {
            // Runs after either branch above and logs only if checkResponseV2 is assigned by this
            // point and the update is not forced.
            UpgradeLogger.logUpdateQuit(
                false
            )
        }
    }

    /**
     * 取消升级
     */
    override fun cancelUpgrade() {
        // Both flags can be true at once, and then both helpers run; with neither set, nothing is
        // logged.
        if (useUpgradeV1)
            cancelUpgradeV1()
        if (useUpgradeV2)
            cancelUpgradeV2()
    }

    /**
     * Reads checkResponse, so it relies on the useUpgradeV1 guard in cancelUpgrade.
     */
    private fun cancelUpgradeV1() {
        Timber.i("UpgradeService, cancelUpgrade")
        UpgradeLogger2.logCancelClick()
        // 强制升级点击取消日志不用上报
        if (checkResponse.forceUpdate != 1) {
            UpgradeLogger.logUpdateQuit(
                true
            )
        }
    }

    /**
     * Reads checkResponseV2, so it relies on the useUpgradeV2 guard in cancelUpgrade.
     */
    private fun cancelUpgradeV2() {
        Timber.i("UpgradeService, cancelUpgradeV2")
        UpgradeLogger2.logCancelClick()
        // 强制升级点击取消日志不用上报
        if (checkResponseV2.forceUpdate != 1) {
            UpgradeLogger.logUpdateQuit(
                true
            )
        }
    }

    /**
     * Subclass hook that performs the v1 download; ui is the host's custom dialog or null.
     */
    abstract fun startUpgrade(
        activity: Activity,
        data: UpgradeCheckResponse.Data,
        ui: ICustomDialogUI? = null
    )

    /**
     * v2 download hook, called from the built-in dialog, the preload shortcut and
     * startForceUpgradeV2; only the last passes mICustomDialogUI.
     */
    abstract fun startUpgradeV2(
        activity: Activity,
        response: UpgradeModels.CheckResponseV2,
        ui: ICustomDialogUI? = null
    )

    /**
     * Custom-UI download hook, called on confirm or preload from showDefaultDialogV2WithCustomUI
     * with the caller's useSubProcess.
     */
    abstract fun startUpgradeV2WithCustomUI(
        activity: Activity,
        response: UpgradeModels.CheckResponseV2,
        useSubProcess: Boolean
    )

    /**
     * Clears only mCallBack; mCallbackWithCustomUI, the custom dialog and stored responses remain.
     */
    fun onRelease() {
        mCallBack = null
    }

    /**
     * 将升级 v2 的结果信息转换为升级 thanos 的更新包信息
     */
    internal fun convertUpgradeInfoWrapper(checkResponse: UpgradeModels.CheckResponseV2): UpgradeInfoWrapper {
        // Builds the wrapper IThanosService takes from a v2 response. effectiveMode is 1 during
        // preload and 2 otherwise. patchType 1 fills only apkInfoWrapper, with the APK checksums.
        // Any other patchType, such as 2, fills only patchInfoWrapper, with base and new version
        // data and the patch checksums. URL, backup URL and file length are set the same way in
        // both.
        val wrapper = UpgradeInfoWrapper()
        wrapper.upgradeType = checkResponse.updateType
        wrapper.effectiveMode = if (checkResponse.duringPreload) 1 else 2

        wrapper.customRule = checkResponse.customRule
        wrapper.needUploadEntryInfo = checkResponse.needUploadEntryInfo
        // apk
        if (checkResponse.patchType == 1) {
            wrapper.apkInfoWrapper = ApkInfoWrapper.Builder()
                    .packageName(checkResponse.apkInfo.packageName)
                    .apkIdentity(checkResponse.apkInfo.identity)
                    .versionName(checkResponse.apkInfo.versionName)
                    .versionCode(checkResponse.apkInfo.versionCode)
                    .fileInfoWrapper(FileInfoWrapper.Builder()
                            .downloadUrl(checkResponse.url)
                            .addBackupDownloadUrl(checkResponse.bakUrl)
                            .md5(checkResponse.apkInfo.apkMd5)
                            .crc32(checkResponse.apkInfo.apkCrc32)
                            .fileLength(checkResponse.apkInfo.fileLength)
                            .build())
                    .build()
        } else { // patch
            wrapper.patchInfoWrapper = PatchInfoWrapper.Builder()
                    .packageName(checkResponse.apkInfo.packageName)
                    .patchType(checkResponse.patchType)
                    .baseApkVersionCode(checkResponse.apkInfo.baseVersionCode)
                    .baseApkVersionName(checkResponse.apkInfo.baseVersionName)
                    .baseApkIdentity(checkResponse.apkInfo.baseIdentity)
                    .newApkVersionCode(checkResponse.apkInfo.versionCode)
                    .newApkVersionName(checkResponse.apkInfo.versionName)
                    .newApkIdentity(checkResponse.apkInfo.identity)
                    .fileInfoWrapper(FileInfoWrapper.Builder()
                            .downloadUrl(checkResponse.url)
                            .addBackupDownloadUrl(checkResponse.bakUrl)
                            .md5(checkResponse.apkInfo.patchMd5)
                            .crc32(checkResponse.apkInfo.patchCrc32)
                            .fileLength(checkResponse.apkInfo.fileLength)
                            .build())
                    .build()
        }
        return wrapper
    }

    /**
     * Runs a v2 check with a null Context and no dialog, handing the result, the log record and
     * the start uptime to OwnRuleRequestCallback. Without the Thanos switch it answers
     * noNeedUpgrade at once. All version fields come from IThanosService, and both codes must be
     * non-null for the !! below.
     */
    override fun queryUpgradeInfoForOwnRule(callback: IUpgradeRuleRequestCallback?) {
        if (!ThanosSwitch.isEnabled()) {
            Timber.i("UpgradeService, cannot use queryUpgradeInfoForOwnRule without thanos")
            callback?.noNeedUpgrade()
            return
        }

        val sdkConfig =
            ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
        val checkStartUptime = SystemClock.uptimeMillis()

        // 检查日志记录
        val checkLogInfo = UpgradeCheckLogInfo()

        val currentVersionCode =
            (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.currentVersionCodeV2
        val baseVersionCode =
            (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.baseVersionCodeV2
        val currentVersionName =
            (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.currentVersionNameV2
        val baseVersionName =
            (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.baseVersionNameV2
        val currentApkIdentity =
            (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.currentApkIdentityV2
        val baseApkIdentity =
            (ModuleManager.getService(IThanosService::class.java) as IThanosService?)?.baseApkIdentityV2

        UpgradeManager.getInstance().checkUpdate(
            null as Context?,
            sdkConfig.channelOp,
            sdkConfig.appId,
            currentVersionCode!!,
            baseVersionCode!!,
            currentVersionName,
            baseVersionName,
            currentApkIdentity,
            baseApkIdentity,
            OwnRuleRequestCallback(callback, this, checkLogInfo, checkStartUptime)
        )
    }

    /**
     * Routes by upgradeType. With 3, it tries the download URL through UrlOpener in the current
     * activity; if tryOpen returns false and the first backup URL is non-empty, that URL opens in
     * a browser. For example, backups [b1, b2] try only b1. With 4, it opens the download URL in a
     * browser. Any other type, or a null wrapper, goes to IThanosService while the switch is on
     * and is dropped otherwise. Types 3 and 4 need apkInfoWrapper to be set.
     */
    override fun startUpgradeForOwnRule(
        wrapper: UpgradeInfoWrapper?,
        v1: ThanosTaskLifecycleCallbacksWrapper?
    ) {
        if (wrapper != null && wrapper.upgradeType == 3) {
            val fileInfoWrapper = wrapper.apkInfoWrapper.fileInfoWrapper
            // 下载链接校验不通过时跳转备用链接
            if (!UrlOpener.tryOpen(CurrentActivityHelper.getCurrentActivity(), fileInfoWrapper.downloadUrl) &&
                    !fileInfoWrapper.backupDownloadUrl.isEmpty() &&
                    !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(CurrentActivityHelper.getCurrentActivity(), fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (wrapper != null && wrapper.upgradeType == 4) { // H5 下载
            jumpToH5(CurrentActivityHelper.getCurrentActivity(), wrapper.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSwitch.isEnabled()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRule without thanos")
                return
            }
            val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.startUpgradeForOwnRule(wrapper, v1)
        }
    }

    /**
     * Same routing as startUpgradeForOwnRule; only the IThanosService call differs, receiving v2.
     */
    override fun startUpgradeForOwnRuleV2(wrapper: UpgradeInfoWrapper?, v2: ThanosTaskLifecycleCallbacksWrapperV2?) {
        if (wrapper != null && wrapper.upgradeType == 3) {
            val fileInfoWrapper = wrapper.apkInfoWrapper.fileInfoWrapper
            // 下载链接校验不通过时跳转备用链接
            if (!UrlOpener.tryOpen(CurrentActivityHelper.getCurrentActivity(), fileInfoWrapper.downloadUrl) &&
                    !fileInfoWrapper.backupDownloadUrl.isEmpty() &&
                    !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(CurrentActivityHelper.getCurrentActivity(), fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (wrapper != null && wrapper.upgradeType == 4) { // H5 下载
            jumpToH5(CurrentActivityHelper.getCurrentActivity(), wrapper.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSwitch.isEnabled()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRuleV2 without thanos")
                return
            }
            val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.startUpgradeForOwnRuleV2(wrapper, v2)
        }
    }

    /**
     * Same routing; the IThanosService call receives v3.
     */
    override fun startUpgradeForOwnRuleV3(wrapper: UpgradeInfoWrapper?, v3: IThanosTaskLifecycleCallbacksWrapperV3?) {
        if (wrapper != null && wrapper.upgradeType == 3) {
            val fileInfoWrapper = wrapper.apkInfoWrapper.fileInfoWrapper
            // 下载链接校验不通过时跳转备用链接
            if (!UrlOpener.tryOpen(CurrentActivityHelper.getCurrentActivity(), fileInfoWrapper.downloadUrl) &&
                    !fileInfoWrapper.backupDownloadUrl.isEmpty() &&
                    !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(CurrentActivityHelper.getCurrentActivity(), fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (wrapper != null && wrapper.upgradeType == 4) { // H5 下载
            jumpToH5(CurrentActivityHelper.getCurrentActivity(), wrapper.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSwitch.isEnabled()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRuleV3 without thanos")
                return
            }
            val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.startUpgradeForOwnRuleV3(wrapper, v3)
        }
    }

    /**
     * Same routing, but with the given activity, which may be null; jumpToH5 then starts nothing.
     */
    override fun startUpgradeForOwnRule(
        activity: Activity?,
        wrapper: UpgradeInfoWrapper?,
        v1: ThanosTaskLifecycleCallbacksWrapper?
    ) {
        if (wrapper != null && wrapper.upgradeType == 3) {
            val fileInfoWrapper = wrapper.apkInfoWrapper.fileInfoWrapper
            // 下载链接校验不通过时跳转备用链接
            if (!UrlOpener.tryOpen(activity, fileInfoWrapper.downloadUrl) &&
                    !fileInfoWrapper.backupDownloadUrl.isEmpty() &&
                    !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(activity, fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (wrapper != null && wrapper.upgradeType == 4) { // H5 下载
            jumpToH5(activity, wrapper.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSwitch.isEnabled()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRule without thanos")
                return
            }
            val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.startUpgradeForOwnRule(wrapper, v1)
        }
    }

    /**
     * Activity-taking variant of the routing above, forwarding v2 to IThanosService.
     */
    override fun startUpgradeForOwnRuleV2(activity: Activity?, wrapper: UpgradeInfoWrapper?, v2: ThanosTaskLifecycleCallbacksWrapperV2?) {
        if (wrapper != null && wrapper.upgradeType == 3) {
            val fileInfoWrapper = wrapper.apkInfoWrapper.fileInfoWrapper
            // 下载链接校验不通过时跳转备用链接
            if (!UrlOpener.tryOpen(activity, fileInfoWrapper.downloadUrl) &&
                    !fileInfoWrapper.backupDownloadUrl.isEmpty() &&
                    !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(activity, fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (wrapper != null && wrapper.upgradeType == 4) { // H5 下载
            jumpToH5(activity, wrapper.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSwitch.isEnabled()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRuleV2 without thanos")
                return
            }
            val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.startUpgradeForOwnRuleV2(wrapper, v2)
        }
    }

    /**
     * Activity-taking variant of the routing above, forwarding v3 to IThanosService.
     */
    override fun startUpgradeForOwnRuleV3(activity: Activity?, wrapper: UpgradeInfoWrapper?, v3: IThanosTaskLifecycleCallbacksWrapperV3?) {
        if (wrapper != null && wrapper.upgradeType == 3) {
            val fileInfoWrapper = wrapper.apkInfoWrapper.fileInfoWrapper
            // 下载链接校验不通过时跳转备用链接
            if (!UrlOpener.tryOpen(activity, fileInfoWrapper.downloadUrl) &&
                    !fileInfoWrapper.backupDownloadUrl.isEmpty() &&
                    !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(activity, fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (wrapper != null && wrapper.upgradeType == 4) { // H5 下载
            jumpToH5(activity, wrapper.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSwitch.isEnabled()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRuleV3 without thanos")
                return
            }
            val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.startUpgradeForOwnRuleV3(wrapper, v3)
        }
    }

    /**
     * silentDownload is forwarded only to IThanosService; types 3 and 4 ignore it.
     */
    override fun startUpgradeForOwnRule(
        activity: Activity?,
        wrapper: UpgradeInfoWrapper?,
        v1: ThanosTaskLifecycleCallbacksWrapper?,
        silentDownload: Boolean
    ) {
        if (wrapper != null && wrapper.upgradeType == 3) {
            val fileInfoWrapper = wrapper.apkInfoWrapper.fileInfoWrapper
            // 下载链接校验不通过时跳转备用链接
            if (!UrlOpener.tryOpen(activity, fileInfoWrapper.downloadUrl) &&
                    !fileInfoWrapper.backupDownloadUrl.isEmpty() &&
                    !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(activity, fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (wrapper != null && wrapper.upgradeType == 4) { // H5 下载
            jumpToH5(activity, wrapper.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSwitch.isEnabled()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRule without thanos")
                return
            }
            val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.startUpgradeForOwnRule(wrapper, v1, silentDownload)
        }
    }

    /**
     * As above with v2; silentDownload matters only on the IThanosService path.
     */
    override fun startUpgradeForOwnRuleV2(activity: Activity?, wrapper: UpgradeInfoWrapper?, v2: ThanosTaskLifecycleCallbacksWrapperV2?, silentDownload: Boolean) {
        if (wrapper != null && wrapper.upgradeType == 3) {
            val fileInfoWrapper = wrapper.apkInfoWrapper.fileInfoWrapper
            // 下载链接校验不通过时跳转备用链接
            if (!UrlOpener.tryOpen(activity, fileInfoWrapper.downloadUrl) &&
                    !fileInfoWrapper.backupDownloadUrl.isEmpty() &&
                    !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(activity, fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (wrapper != null && wrapper.upgradeType == 4) { // H5 下载
            jumpToH5(activity, wrapper.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSwitch.isEnabled()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRuleV2 without thanos")
                return
            }
            val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.startUpgradeForOwnRuleV2(wrapper, v2, silentDownload)
        }
    }

    /**
     * As above with v3; silentDownload matters only on the IThanosService path.
     */
    override fun startUpgradeForOwnRuleV3(activity: Activity?, wrapper: UpgradeInfoWrapper?, v3: IThanosTaskLifecycleCallbacksWrapperV3?, silentDownload: Boolean) {
        if (wrapper != null && wrapper.upgradeType == 3) {
            val fileInfoWrapper = wrapper.apkInfoWrapper.fileInfoWrapper
            // 下载链接校验不通过时跳转备用链接
            if (!UrlOpener.tryOpen(activity, fileInfoWrapper.downloadUrl) &&
                    !fileInfoWrapper.backupDownloadUrl.isEmpty() &&
                    !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(activity, fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (wrapper != null && wrapper.upgradeType == 4) { // H5 下载
            jumpToH5(activity, wrapper.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSwitch.isEnabled()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRuleV3 without thanos")
                return
            }
            val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
            thanosService?.startUpgradeForOwnRuleV3(wrapper, v3, silentDownload)
        }
    }

    /**
     * Pass-through to IThanosService. Like the pass-throughs below, it logs and returns while
     * ThanosSwitch is off, and does nothing if the service is not registered.
     */
    override fun restartApp() {
        if (!ThanosSwitch.isEnabled()) {
            Timber.i("UpgradeService, cannot use restartApp without thanos")
            return
        }
        val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
        thanosService?.restartAppV2()
    }

    /**
     * filePath is forwarded as given, null included.
     */
    override fun overwriteInstallApk(filePath: String?) {
        if (!ThanosSwitch.isEnabled()) {
            Timber.i("UpgradeService, cannot use overwriteInstallApk without thanos")
            return
        }
        val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
        thanosService?.overwriteInstallV2(filePath)
    }

    override fun stopUpgradeProcessDuringPreload() {
        if (!ThanosSwitch.isEnabled()) {
            Timber.i("UpgradeService, cannot use overwriteInstallApk without thanos")
            return
        }
        val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
        thanosService?.stopUpgradeProcessDuringPreload()
    }

    override fun resetThanosCacheDir() {
        if (!ThanosSwitch.isEnabled()) {
            Timber.i("UpgradeService, cannot use resetThanosCacheDir without thanos")
            return
        }
        val thanosService = ModuleManager.getService(IThanosService::class.java) as IThanosService?
        thanosService?.resetThanosCacheDir()
    }

    /**
     * Opens url with an ACTION_VIEW intent. The judge-type and browser-request events are logged
     * before the attempt, so they appear even if startActivity fails. Any exception, such as
     * ActivityNotFoundException when no app handles the URI, is caught and logged as a failed
     * jump. A null activity starts nothing, yet success has already been logged.
     */
    protected fun jumpToH5(activity: Activity?, url: String) {
        UpgradeLogger.logJudgeTypeResult(false)
        try {
            // 跳转到h5页面
            UpgradeLogger2.logJumpToBrowser(true)
            UpgradeLogger.logJumpToBrowserRequest()
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity?.startActivity(intent)
        } catch (e: Exception) {
            UpgradeLogger2.logJumpToBrowser(false, e.toString())
        }
    }

    /**
     * Empty hook run first in both check flows, before the request is built.
     */
    open fun changeLanguage(activity: Activity) {
    }

    /**
     * Empty hook run with the application context on each no-update or error result of the
     * tryForceUpgrade flows; startForceUpgradeV2's fresh check does not call it.
     */
    open fun notForceUpgrade(context: Context) {
    }
}
