/*
 * Downloads the remote plugin APK into downloadDir under a fixed file name, retrying while the
 * RetryCounter allows it. It validates a plugin file by accessibility, MD5, plugin name and base
 * version code. Once retries run out, the copy cached under the app cache directory is checked
 * instead, and SaveFileCallback receives the result together with the original error. Static
 * accessors expose the downloader's state, the restart, the error handling and the file check to
 * outside callers. The public fields must be set before startDownload is called.
 */
package app.remoteplugin;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.obrevo.file_transfer.download.FileDownload;
import com.eldanex.gamesdk.entity.RemotePluginInfo;

import java.io.File;

import app.plugin.callback.PluginHook;
import app.plugin.callback.PluginResultListener;
import plugin.common.RetryCounter;
import plugin.constants.CachePaths;
import plugin.host.LayoutSource;
import plugin.host.ServiceRegistry;
import plugin.host.WhiteListHost;
import plugin.util.LogTag;
import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;
import plugin.util.PluginReporter;
import app.util.LogBuilder;

public class RemotePluginDownloader implements LayoutSource {

    public static final String TAG = LogTag.wrapTag("DownloadRemotePlugin");

    public Application application;
    public String downloadUrl;
    public String packageUrl;
    public RemotePluginInfo remotePluginInfo;
    /**
     * Target directory for startDownload. The fallback check in onDownloadError builds its own
     * path from the cache directory and CachePaths and does not read this field.
     */
    public String downloadDir;
    public PluginHook callback;
    /**
     * Created with 3. onDownloadError uses canRetry to decide whether to retry and calls increment
     * before each retry.
     */
    public RetryCounter retryCounter = new RetryCounter(3);

    // Static accessors for the helper classes of the download flow
    public static void startDownloadFromOuter(RemotePluginDownloader downloader) {
        downloader.startDownload();
    }

    public static RemotePluginInfo getRemotePluginInfo(RemotePluginDownloader downloader) {
        return downloader.remotePluginInfo;
    }

    public static String getDownloadDir(RemotePluginDownloader downloader) {
        return downloader.downloadDir;
    }

    public static RetryCounter getRetryCounter(RemotePluginDownloader downloader) {
        return downloader.retryCounter;
    }

    public static PluginHook getCallback(RemotePluginDownloader downloader) {
        return downloader.callback;
    }

    public static void onDownloadErrorFromOuter(RemotePluginDownloader downloader, int code, String message) {
        downloader.onDownloadError(code, message);
    }

    public static void checkFileFromOuter(RemotePluginDownloader downloader, File file, RemotePluginInfo remoteApk, PluginResultListener listener) {
        downloader.checkRemotePluginFile(file, remoteApk, listener);
    }

    /**
     * Each call starts a new request that saves the file to downloadDir as remotePlugin.apk and
     * registers a fresh DownloadProgressCallback carrying this downloader and downloadUrl.
     */
    public final void startDownload() {
        LogUtils2.verbose(TAG, LogBuilder.create("start download remotePlugin,").append(retryCounter.count).toString());
        FileDownload.getInstance()
                .request(downloadUrl, downloadDir)
                .fileName("remotePlugin.apk")
                .register(new DownloadProgressCallback(this, downloadUrl))
                .save()
                .start();
    }

    /**
     * While canRetry holds, the count is incremented and an UpdateRunnable runs at once if the
     * network is up, or after 2000 ms if it is not. Once retries are exhausted, the cached
     * remotePlugin.apk is validated instead.
     */
    public final void onDownloadError(int resultCode, String resultDesc) {
        Log.w(TAG, "downloadError,code=" + resultCode + " message=" + resultDesc);
        if (retryCounter.canRetry()) {
            // The count is incremented before the retry runs, so the logged count already includes
            // this attempt.
            retryCounter.increment();
            final Runnable r = new UpdateRunnable(this);
            if (PluginHostUtils.isNetworkConnected(application)) {
                Log.i(TAG, LogBuilder.create("will retry download,").append("current retry download count = " + retryCounter.count).toString());
                r.run();
            } else {
                Log.i(TAG, LogBuilder.create("network is not connected,will retry download after 2000ms,current retry download count = ").append(retryCounter.count).toString());
                // Without a connection the retry is deferred by 2000 ms rather than dropped, and
                // it has still used up one retry.
                PluginReporter.runDelayed(r, 2000L);
            }
        } else {
            Log.w(TAG, "download remotePlugin failed!!!");
            // This path is built independently of downloadDir, so it names the file just
            // downloaded only if downloadDir was set to this same cache location.
            File downloadDir = new File(this.application.getCacheDir(), CachePaths.remotePluginCacheDir);
            File file = new File(downloadDir, "remotePlugin.apk");
            LogUtils2.verbose(TAG, "wille check local saved remotePlugin file");
            // SaveFileCallback is given the original error code and message along with the result
            // of the check.
            checkRemotePluginFile(file, remotePluginInfo, new SaveFileCallback(this, resultCode, resultDesc));
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails reports to listener.onFailure.
     * An inaccessible file gives -1016, while an MD5 mismatch, a wrong plugin name or a
     * base-version mismatch each give -1013. Only a file that passes all four checks reaches
     * onComplete, with the RemotePluginInfo that was passed in.
     */
    public final void checkRemotePluginFile(File file, RemotePluginInfo remotePluginInfo, PluginResultListener listener) {
        Log.d(TAG, LogBuilder.create("start checkRemotePluginFile,")
                .append("\nfile=").append(file.getAbsolutePath()).toString());
        if (PluginHostUtils.isAccessibleFile(file)) {
            Log.d(TAG, LogBuilder.create("remotePluginFile is accessable:").append(PluginHostUtils.isAccessibleFile(file)).toString());
            if (PluginHostUtils.checkFileMd5(file, remotePluginInfo.getPackageMd5())) {
                // Stays null if reading the name throws, and null then fails the name comparison
                // below.
                String pluginName = null;
                try {
                    pluginName = PluginHostUtils.getPluginFilePluginName(this.application, file);
                } catch (Exception e) {
                    LogBuilder.logException(e, LogBuilder.create("getPluginFile pluginName fail："), TAG);
                }

                if (TextUtils.equals(pluginName, "obrevo_game")) {
                    // The sentinels -1 and -2 differ on purpose. If both the file's base-version
                    // read and the host config lookup fail, the values still differ, so the check
                    // fails instead of passing by accident.
                    int remotePluginBaseVer = -1;
                    try {
                        remotePluginBaseVer = PluginHostUtils.getPluginBaseVersionCode(this.application, file);
                    } catch (Exception e) {
                        LogBuilder.logException(e, LogBuilder.create("getPluginFilePluginBaseVersion fail:"), TAG);
                    }

                    int hostPluginBaseVer = -2;
                    WhiteListHost localPluginConfigProtocol = ServiceRegistry.get(WhiteListHost.class);
                    if (localPluginConfigProtocol != null) {
                        // The cast expects the registered WhiteListHost to be a
                        // PluginConfigProvider. The value is the fixed base code from its config,
                        // so the code read from the file must equal 100640.
                        hostPluginBaseVer = ((PluginConfigProvider)localPluginConfigProtocol).getPluginConfig(this.application).getGamePluginBaseVerCode();
                    } else {
                        Log.e(TAG, "GetRemotePluginConfigProtocol is null!");
                    }

                    if (hostPluginBaseVer == remotePluginBaseVer) {
                        LogUtils2.verbose(TAG, "checkRemotePluginFile success!");
                        listener.onComplete(file, remotePluginInfo);
                    } else {
                        Log.w(TAG, "checkRemotePluginFile:" + "插件基准版本不匹配");
                        listener.onFailure(-1013,
                                "校验失败：壳依赖的插件基础版本号跟下载下来的插件不匹配，可能是上传的插件有错误！" +
                                        "壳依赖版本=" + hostPluginBaseVer + " 下载的文件版本=" + remotePluginBaseVer);
                    }
                } else {
                    Log.w(TAG, "checkRemotePluginFile:" + "插件名不匹配");
                    listener.onFailure(-1013,
                            "校验失败：" + "this download plugin file is not the plugin[obrevo_game]");
                }
            } else {
                Log.w(TAG, "checkRemotePluginFile:" + "MD5不匹配");
                listener.onFailure(-1013, "校验失败：" + "this download plugin file md5 is match fail");
            }
        } else {
            Log.w(TAG, "checkRemotePluginFile:" + "file not accessable!");
            // Unlike the other failures, this one uses -1016 and reports the file name instead of
            // a check description.
            listener.onFailure(-1016, file.getName() + " not exist");
        }
    }
}
