/*
 * Handles the outcome of a remote plugin info request for the host manager. onRequestFailed
 * reports an install failure. loadRemotePlugin first writes the remote version into the loaded
 * plugin by reflection. It then decides whether the APK already on disk can be used, and otherwise
 * configures the registered downloader and starts the download. Install results go through
 * loadCallback, and download results go through a PluginLoadCallback built around this request.
 * The registry must hold a LayoutSource that is a RemotePluginDownloader and a SaveCallback that
 * is a ReportUrlConfig, because both are cast directly.
 */
package sdk.cloud.plugin.fenlalia;

import android.app.Application;
import android.text.format.Formatter;
import android.util.Log;

import com.obrevo.file_transfer.download.FileDownload;
import com.eldanex.gamesdk.entity.RemotePluginInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util.LogBuilder;
import app.fenlalia.GamePluginManager;
import app.fenlalia.PluginCheckListener;
import app.fenlalia.PluginLoadCallback;
import app.plugin.callback.PluginHook;
import app.plugin.callback.PluginFilter;
import app.plugin.callback.StoreProtocol;
import plugin.constants.CachePaths;
import plugin.host.LayoutSource;
import plugin.host.ServiceRegistry;
import plugin.host.SaveCallback;
import app.remoteplugin.RemotePluginDownloader;
import app.remoteplugin.ReportUrlConfig;
import plugin.util.PluginHostUtils;
import plugin.util.LogUtils2;
import sdk.agile.plugin.info.PluginInfo;
import sdk.agile.plugin.result.MapUtils;

public class LoadRequest implements StoreProtocol {
    public final GamePluginManager host;
    /**
     * Typed as PluginFilter but cast to PluginCheckListener wherever it is used, so the instance
     * passed in must implement that interface or a ClassCastException follows.
     */
    public final PluginFilter loadCallback;

    public LoadRequest(GamePluginManager host, PluginFilter loadCallback) {
        this.host = host;
        this.loadCallback = loadCallback;
    }

    /**
     * Reports the request failure as an install failure. The code is passed through, and the retry
     * count is included in the message.
     */
    public void onRequestFailed(int code, String message, int retryCount) {
        Log.e(GamePluginManager.TAG_REMOTE_PLUGIN, new StringBuffer().append("load remotePlugin fail,code=").append(code).append(",message=").append(message).append(",retryCount=").append(retryCount).toString());
        // The install result carries the host's plugin and channel id and the code unchanged. For
        // code 120 after 2 retries the message reads "reuqestRemotePluginInfo
        // fail,code=120,message=...,已重试[2]次".
        PluginFilter loadCallback = this.loadCallback;
        ((PluginCheckListener) loadCallback).onInstallFail(MapUtils.createInstallResult(GamePluginManager.getPlugin(this.host), GamePluginManager.getChannelId(this.host), code, new StringBuffer().append("reuqestRemotePluginInfo fail,code=").append(code).append(",message=").append(message).append(",已重试[").append(retryCount).append("]次").toString()));
    }

    /**
     * versionUpdated only matters when the plugin APK already exists; it then triggers a version
     * comparison instead of reusing the file.
     */
    public void loadRemotePlugin(RemotePluginInfo remotePluginInfo, boolean versionUpdated) {
        try {
            // Writes the remote MD5 and version into the plugin's private mPluginInfo, then sets
            // mBaseVersion to the remote version string. It then calls the no-arg
            // initPluginVersion after both fields are set.
            Field newInstance = GamePluginManager.getPlugin(this.host).getClass().getDeclaredField("mPluginInfo");
            newInstance.setAccessible(true);
            PluginInfo pluginInfo = (PluginInfo) newInstance.get(GamePluginManager.getPlugin(this.host));
            pluginInfo.packageMd5 = remotePluginInfo.getPackageMd5();
            pluginInfo.pluginVersion = remotePluginInfo.getPluginVersion();
            // pluginInfo is the same object read above, so this write-back keeps the in-place
            // edits and replaces nothing.
            newInstance.set(GamePluginManager.getPlugin(this.host), pluginInfo);
            LogUtils2.verbose(GamePluginManager.TAG_INFO, "reflect plugin mPluginInfo success");
            newInstance = GamePluginManager.getPlugin(this.host).getClass().getDeclaredField("mBaseVersion");
            newInstance.setAccessible(true);
            newInstance.set(GamePluginManager.getPlugin(this.host), remotePluginInfo.getPluginVersion());
            LogUtils2.verbose(GamePluginManager.TAG_INFO, "reflect plugin mBaseVersion success");
            Method method = GamePluginManager.getPlugin(this.host).getClass().getDeclaredMethod("initPluginVersion", new Class[0]);
            method.setAccessible(true);
            method.invoke(GamePluginManager.getPlugin(this.host), new Object[0]);
            LogUtils2.verbose(GamePluginManager.TAG_INFO, "reflect plugin method initPluginVersion success");
        } catch (java.lang.Exception e) {
            LogBuilder.logException(e, LogBuilder.of("reflect fail:"), GamePluginManager.TAG_INFO);
        }
        PluginInfo loadedPluginInfo = GamePluginManager.getPlugin(this.host).getPluginInfo();
        LogUtils2.verbose(GamePluginManager.TAG_INFO, LogBuilder.of("").append(loadedPluginInfo.describe()).toString());
        File file = new File(GamePluginManager.getPlugin(this.host).getApkFilePath());
        Log.d(GamePluginManager.TAG_MAIN, LogBuilder.of("getApkFilePath:exits:").append(file.exists()).append("\n").append(file.getAbsolutePath()).append("\n").append(file.length()).toString());
        // local starts as whether the APK file is present; without it the plugin is always
        // downloaded.
        boolean local = file.exists();
        // Both versions must be decimal strings. A non-numeric or null value throws
        // NumberFormatException out of this method, since these lines are outside the try.
        Long remoteVersion = Long.parseLong(remotePluginInfo.getPluginVersion());
        Long loadedVersion = Long.parseLong(MapUtils.getLoadedVersion(GamePluginManager.getApplication(this.host), GamePluginManager.getPlugin(this.host).getPluginName()));
        String tag = GamePluginManager.TAG_MAIN;
        Log.d(tag, new StringBuffer().append("remotePluginVersion=").append(remoteVersion).append(" loadedPluginVersion=").append(loadedVersion).toString());
        // The local APK is kept only if the loaded version is strictly greater than the remote
        // one. With loaded 6 and remote 5 it is kept; with loaded 5 and remote 5 it is downloaded
        // again. If versionUpdated is false, an existing APK is kept without comparing.
        if (local && versionUpdated) {
            tag = GamePluginManager.TAG_MAIN;
            Log.d(tag, "本地已经加载了远端插件，远端插件版本更新了");
            if (loadedVersion.longValue() > remoteVersion.longValue()) {
                tag = GamePluginManager.TAG_MAIN;
                Log.d(tag, "已经加载的插件版本大于远端插件版本，不执行加载");
                local = true;
            } else {
                tag = GamePluginManager.TAG_MAIN;
                Log.d(tag, "已经加载的插件版本不大于远端插件版本，执行加载");
                local = false;
            }
        }
        // Reusing the local plugin skips every download step and goes straight to installation.
        if (local) {
            LogUtils2.verbose(GamePluginManager.TAG_REMOTE_PLUGIN, "already load plugin!!!");
            ((PluginCheckListener) this.loadCallback).startInstall();
            return;
        }
        LogUtils2.verbose(GamePluginManager.TAG_REMOTE_PLUGIN, "not load plugin,wille download remote plugin!!!");
        LayoutSource downloadRemotePluginProtocol = (LayoutSource) ServiceRegistry.get(LayoutSource.class);
        // Without a registered downloader the install fails with code -1 and nothing is
        // downloaded.
        if (downloadRemotePluginProtocol == null) {
            Log.e(GamePluginManager.TAG_REMOTE_PLUGIN, "DownloadRemotePluginProtocol is null!");
            PluginFilter loadCallback = this.loadCallback;
            ((PluginCheckListener) loadCallback).onInstallFail(MapUtils.createInstallResult(GamePluginManager.getPlugin(this.host), GamePluginManager.getChannelId(this.host), -1, "DownloadRemotePluginProtocol is null!"));
            return;
        }
        Application application = GamePluginManager.getApplication(this.host);
        // Download results reach this request through this wrapper.
        PluginLoadCallback pluginLoadCallback = new PluginLoadCallback(this);
        RemotePluginDownloader downloader = (RemotePluginDownloader) downloadRemotePluginProtocol;
        LogUtils2.verbose(RemotePluginDownloader.TAG, "start requestRemotePlugin");
        downloader.callback = pluginLoadCallback;
        downloader.application = application;
        downloader.remotePluginInfo = remotePluginInfo;
        if (downloader.callback == null) {
            Log.e(RemotePluginDownloader.TAG, "DownloadRemotePluginListener is null!!!!!!!!!");
        } else if (downloader.remotePluginInfo == null) {
            Log.e(RemotePluginDownloader.TAG, "RemotePluginInfo is null!!!!!!!!!");
        } else {
            // Target folder is the app cache directory plus remotePluginCacheDir. A failure to
            // create it is reported as download failure -1011 with retry count 0.
            File cacheDir = new File(downloader.application.getCacheDir(), CachePaths.remotePluginCacheDir);
            if (!PluginHostUtils.createDir(cacheDir)) {
                Log.w(RemotePluginDownloader.TAG, LogBuilder.of("create remotePluginCacheDir fail!!").append(cacheDir.getAbsolutePath()).toString());
                PluginHook listener = downloader.callback;
                String message = LogBuilder.of("创建下载插件的缓存文件夹失败：").append(cacheDir.getAbsolutePath()).toString();
                ((PluginLoadCallback) listener).onDownloadFailed(-1011, message, 0);
            } else {
                LogUtils2.verbose(RemotePluginDownloader.TAG, LogBuilder.of("create remotePluginCacheDir success,").append(cacheDir.getAbsolutePath()).toString());
                // FileDownload is a singleton, so this folder applies to every download it handles
                // after this call.
                FileDownload.getInstance().setFolder(cacheDir.getAbsolutePath());
                long availableSize = PluginHostUtils.getAvailableSpace(cacheDir.getAbsolutePath());
                // at least 100 MB of free storage is required for the download
                if (availableSize < 104857600L) {
                    // 104857600 bytes is 100 × 1024 × 1024. Both sizes are formatted for display
                    // and the failure code is -1012.
                    String message = LogBuilder.of("本地存储可用空间不足:").append(Formatter.formatFileSize(downloader.application, availableSize)).append(",小于").append(Formatter.formatFileSize(downloader.application, 104857600L)).toString();
                    ((PluginLoadCallback) downloader.callback).onDownloadFailed(-1012, message, 0);
                } else {
                    SaveCallback urlProtocol = ServiceRegistry.get(SaveCallback.class);
                    // A missing SaveCallback fails the download with code -1 instead of starting
                    // it.
                    if (urlProtocol != null) {
                        ReportUrlConfig reportUrlConfig = (ReportUrlConfig) urlProtocol;
                        // The download URL is the package address formatted onto the configured package host.
                        // packageUrl and downloadUrl get the same value.
                        downloader.packageUrl = String.format(reportUrlConfig.packageUrl + "/%s", downloader.remotePluginInfo.getPackageAddress());
                        // The package address is a format argument, so a '%' in it is copied
                        // literally. With packageUrl P and address A the URL is "P/A".
                        downloader.downloadUrl = downloader.packageUrl;
                        // Called only after callback, application, remotePluginInfo and both URLs
                        // are set on the downloader.
                        downloader.startDownload();
                    } else {
                        ((PluginLoadCallback) downloader.callback).onDownloadFailed(-1, "WLCGUrlProtocol is null", 0);
                    }
                }
            }
        }
    }
}
