/*
 * A singleton that writes upgrade-flow events to one module logger, named "gsdk_upgrade_service"
 * and fetched from ModuleManager. Each method turns its arguments into a single message under a
 * fixed event key: the upgrade check, the TapTap channel and install checks, jumps to the browser,
 * network and anti-hijack settings, downloads, JSON errors and which UI or dialog was shown.
 * Methods share no state besides the logger, so they can be called in any order.
 */
package gsdk.impl.upgrade.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse

internal object UpgradeLogger2 {

    /**
     * The !! makes the first access to UpgradeLogger2 throw if no ISdkMonitorLogService is
     * registered, because this field is set up when the object is initialised.
     */
    private val logger = ModuleManager.getService(ISdkMonitorLogService::class.java)!!.newModuleLogger(
        "gsdk_upgrade_service"
    )

    fun logCheckStart(channel: String?, aid: String?, version: String?) {
        logger.i("check_start", "channel = $channel, aid = $aid, version = $version")
    }

    /**
     * This and logNeedUpgradeInfo log under the same "check_result" key and depend on the toString
     * of whichever response model is passed.
     */
    fun logNeedUpgrade(checkInfo: UpgradeCheckResponse.Data) {
        logger.i("check_result", "need upgrade, checkResult = $checkInfo")
    }

    fun logNeedUpgradeInfo(checkInfo: UpgradeModels.CheckResponseV2) {
        logger.i("check_result", "need upgrade, checkResult = $checkInfo")
    }

    fun logNotNeedUpgrade() {
        logger.i("check_result", "not need upgrade")
    }

    /**
     * A failed check is logged at info level, whereas the failure branches further down use warn.
     */
    fun logCheckFailed(errorCode: Int, errorMsg: String) {
        logger.i("check_result", "check failed, errorCode = $errorCode, errorMsg = $errorMsg")
    }

    fun logConfirmClick() {
        logger.i("click_confirm", "selected upgrade")
    }

    fun logCancelClick() {
        logger.i("click_cancel", "select not upgrade")
    }

    fun logTaptapChannel(
        secondaryChannel: String?,
        mainChannel: String?,
        pangleChannel: String?,
        taptapEnabled: Int,
    ) {
        logger.i(
            "check_channel_taptap",
            "主包渠道 = $mainChannel, 二级 = $secondaryChannel, 穿山甲渠道 = $pangleChannel, 是否开启taptap = $taptapEnabled"
        )
    }

    /**
     * errorMsg appears only in the warn branch, so it is ignored when installed is true.
     */
    fun logTaptapInstall(installed: Boolean, errorMsg: String? = "") {
        if (installed) {
            logger.i("check_install_taptap", "是否安装 = $installed")
        } else {
            logger.w("check_install_taptap", "是否安装 = $installed, 错误信息 = $errorMsg")
        }
    }

    fun logJumpToBrowser(success: Boolean, errorMsg: String? = "") {
        if (success) {
            logger.i("jump2Browser", "跳转到浏览器")
        } else {
            // On failure the message is just errorMsg, which may be null.
            logger.w("jump2Browser", errorMsg)
        }
    }

    fun logNetworkState(tag: String, state: Int) {
        logger.i("check_net_work", "[${tag}]网络状态 = $state")
    }

    fun logAntiHijackSettings(enabled: Boolean, config: String? = null) {
        logger.i("check_settings", "是否开启反劫持 = $enabled, 反劫持配置 = $config")
    }

    /**
     * A null value marks the call that starts the download; a non-null value is logged as the
     * result reported by the download callback.
     */
    fun logStartDownload(value: String? = null) {
        if (value == null) {
            logger.i("start_download", "调用开启下载")
        } else {
            logger.i("start_download", "开启下载回调 = $value")
        }
    }

    fun logDownloadSuccess() {
        logger.i("download_success", "下载成功")
    }

    fun logDownloadFailed(errorMsg: String) {
        logger.w("download_failed", "下载失败 = $errorMsg")
    }

    fun logJsonError(errorMsg: String) {
        logger.w("data_log_json_error", errorMsg)
    }


    /**
     * The UI choice and dialog tags are logged at debug level, unlike the other events.
     */
    fun logCustomUiShown(shown: Boolean) {
        logger.d("show_view_type", "是否显示的自定义UI = $shown")
    }

    fun logDialogShown(tag: String) {
        logger.d("show_dialog_tag", "显示的dialog = $tag")
    }

}
