/*
 * Queues an APK upgrade download through the AppDownloader library and keeps the returned task id
 * so the task can later be paused; a separate call installs a finished download by its id. Both
 * startDownload overloads build the same AppTaskBuilder from different response types. When an
 * "upgrade" folder under the app's external files directory is available, they save into it. An
 * optional injected hook adjusts the builder last, then the task is added and the start is logged.
 * The hook and the task id are shared object state, so the hook must be set before startDownload
 * for it to take effect.
 */
package gsdk.impl.upgrade.DEFAULT

import android.content.Context
import android.os.Environment
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.ss.android.socialbase.appdownloader.AppDownloader
import com.ss.android.socialbase.appdownloader.AppTaskBuilder
import com.ss.android.socialbase.downloader.constants.DownloadConstants
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.setting.DownloadSetting
import java.io.File

/**
 * 专门用于下载和安装升级包的实现
 */
object UpgradeDownloader {

    /**
     * Volatile so that a pause on another thread sees the id written by the latest startDownload;
     * it is null until the first download is queued.
     */
    @Volatile
    private var taskId: Int? = null

    /**
     * Set through setDownloadChannelHook; while it is null, builders are queued unchanged.
     */
    private var downloadChannelHook: ((AppTaskBuilder) -> Unit)? = null

    /**
     * Saves the file as "<versionName>.apk" and sends progress to callback on the main thread
     * through DownloadEventForwarder, with a 500 ms minimum progress interval.
     */
    fun startDownload(context: Context, data: UpgradeModels.CheckResponseV2, callback: UpgradeDownloadCallback?) {
        val file = getUpgradeDir(context)
        AppDownloader.getInstance().setFileProviderAuthority(context.packageName + ".basefileprovider") // hardcode
        DownloadComponentManager.setAppContext(context)
        val downloadBuilder = AppTaskBuilder(context, data.url)
            .backUpUrls(listOf(data.bakUrl))
            .saveName("${data.apkInfo.versionName}.apk")
            .needHttpsToHttpRetry(false)
            .autoInstallWithoutNotification(true)
            .mimeType(DownloadConstants.MIME_APK)
            .autoResumed(false)
            .minProgressTimeMsInterval(500)
            .mainThreadListener(DownloadEventForwarder(callback))
        // Without an external files directory no save path is set, so the builder keeps whatever
        // path it would otherwise use.
        if (file != null) downloadBuilder.savePath(file.absolutePath)
        // 外部注入的下载任务配置钩子
        downloadChannelHook?.invoke(downloadBuilder)
        taskId = AppDownloader.getInstance().addDownloadTask(downloadBuilder)
        UpgradeLogger2.logStartDownload()
    }

    /**
     * Follows the same flow as the V2 overload, but names the file after maxVersion and turns on
     * the "get_download_info_by_list" global setting before queuing.
     */
    fun startDownload(context: Context, data: UpgradeCheckResponse.Data, callback: UpgradeDownloadCallback?) {
        val file = getUpgradeDir(context)
        AppDownloader.getInstance().setFileProviderAuthority(context.packageName + ".basefileprovider") // hardcode
        DownloadComponentManager.setAppContext(context)
        val downloadBuilder = AppTaskBuilder(context, data.url)
            .backUpUrls(listOf(data.bakUrl))
            .saveName("${data.maxVersion}.apk")
            .needHttpsToHttpRetry(false)
            .autoInstallWithoutNotification(true)
            .mimeType(DownloadConstants.MIME_APK)
            .autoResumed(false)
            .minProgressTimeMsInterval(500)
            .mainThreadListener(DownloadEventForwarder(callback))
        if (file != null) downloadBuilder.savePath(file.absolutePath)
        // 外部注入的下载任务配置钩子
        downloadChannelHook?.invoke(downloadBuilder)
        DownloadSetting.setGlobalBugFix("get_download_info_by_list", true)
        // Overwrites any earlier id, so pauseDownload only reaches the most recent task.
        taskId = AppDownloader.getInstance().addDownloadTask(downloadBuilder)
        UpgradeLogger2.logStartDownload()
    }

    /**
     * Does nothing if no download has been started since the object was loaded.
     */
    fun pauseDownload(context: Context) {
        val id = taskId
        if (id != null) Downloader.getInstance(context).pause(id)
    }

    /**
     * Deletes only direct children and ignores each delete result; it falls back to the app's
     * Downloads directory when "upgrade" is unavailable.
     */
    fun clearDownloadDir(context: Context) {
        val dir = context.getExternalFilesDir("upgrade")
            ?: context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (dir != null && dir.exists()) {
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    file.delete()
                }
            }
        }
    }

    /**
     * 设置下载任务构建时调用的钩子
     */
    fun setDownloadChannelHook(downloadChannelHook: (AppTaskBuilder) -> Unit) {
        this.downloadChannelHook = downloadChannelHook
    }

    /**
     * Unlike clearDownloadDir, this has no fallback directory, and the mkdir result is not
     * checked.
     */
    private fun getUpgradeDir(context: Context): File? {
        val dir = context.getExternalFilesDir("upgrade")
        if (dir != null) {
            if (!dir.exists()) dir.mkdir()
        }
        return dir
    }

    /**
     * 开始安装
     */
    fun startInstall(context: Context, downLoadId: Int) {
        // downLoadId is a library task id, such as the one startDownload stores.
        AppDownloader.startInstall(context, downLoadId)
    }
}
