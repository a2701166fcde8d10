/*
 * Static facade that forwards common operations to other components: restart, kill, install, cache
 * reset, hunter process control and upgrade handling. Most methods take their context from
 * AppEnvironment.context via getCurrentApplicationContext, so that field must be set before they
 * are called. The class keeps no state of its own. Instead, it reads or clears state held by
 * ThanosTaskModel, HunterPreferences and the hot-update file helpers.
 */
package com.bytedance.thanos.v2.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.hunter.HunterService;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.download.HunterDownloader;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.helper.HotUpdateManager;
import com.bytedance.thanos.hunter.hotupdate.HotUpdateInstaller;
import com.bytedance.thanos.ui.util.ApkInstaller;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.thanos.v2.model.ThanosTaskModel;

import java.io.File;

public class ThanosCommonApi {
    /**
     * 重启应用
     */
    public static void restartApp() {
        ProcessUtils2.restartApp(getCurrentApplicationContext(), 0);
    }

    /**
     * 获取当前APK Info（含版本号）
     */
    public static ApkInfo getCurrentApkInfo() {
        return HotUpdateFiles.getApkInfo(getCurrentApplicationContext());
    }

    /**
     * 获取当前ApplicationContext
     */
    public static Context getCurrentApplicationContext() {
        return AppEnvironment.context;
    }

    /**
     * 获取补丁启动次数
     */
    public static int getThanosPatchCount() {
        // Returns the int stored under that key, or 0 if nothing has been stored.
        return HunterPreferences.getInstance().getHunterInt(
                getCurrentApplicationContext(),
                "key_sp_patch_start_count_",
                0);
    }

    /**
     * 杀死应用
     */
    public static void killApp() {
        ProcessUtils2.exitApp(getCurrentApplicationContext());
    }

    /**
     * 安装(带覆盖)安装指定Apk
     */
    public static void overwriteInstall(File apk) {
        // Forwards the shared task model's pre-download state to the installer, tagging the call
        // with "common_api".
        final ThanosTaskModel model = ThanosTaskModel.getInstance();
        ApkInstaller.installApkFile(
                model.isPreDownload(),
                getCurrentApplicationContext(),
                apk,
                "common_api",
                null);
    }

    /**
     * 安装(带覆盖)安装指定Apk
     */
    public static void overwriteInstall(String apkPath) {
        // Only wraps the path in a File; there is no check here that it exists.
        overwriteInstall(new File(apkPath));
    }

    /**
     * 清理当前Thanos缓存目录
     */
    public static void resetThanosCacheDir() {
        final Context context = getCurrentApplicationContext();

        // Removes the hot-update directories, then clears hot-update data once for null and once
        // for the current hot-update version code. It then stores -1 as the restart-effect version
        // code before clearing the install state and resetting the shared task model.
        HotUpdateFiles.clearHotUpdateDirs();
        HotUpdateFiles.clearHotUpdate((String) null);
        HotUpdateFiles.clearHotUpdate(String.valueOf(HotUpdateManager.getHotUpdateVersionCode(context)));
        HotUpdateManager.saveRestartEffectVersionCode(context, -1);

        HotUpdateInstaller.clearInstallState();
        ThanosTaskModel.getInstance().reset();
    }

    /**
     * 终止更新进程
     */
    public static void stopUpgradeProcess() {
        // Killing is allowed only while the shared model reports a pre-upgrade; otherwise the
        // method logs and returns without touching any process.
        if (!ThanosTaskModel.getInstance().isPreUpgrade()) {
            Log.i("gsdk_thanos", "cannot kill upgrade process when not in preload");
            return;
        }

        ProcessUtils2.killProcessWithSuffix(getCurrentApplicationContext(), "hunter");
    }

    public static void killProcessBySubName(Context context, String subName) {
        ProcessUtils2.killProcessWithSuffix(context, subName);
    }

    /**
     * Defaults to the delayed path.
     */
    public static void killHunterProcess(Context context) {
        killHunterProcess(context, true);
    }

    public static void killHunterProcess(Context context, boolean delay) {
        // The immediate path stops the hunter service first and then kills processes matched by
        // the "hunter" suffix.
        if (!delay) {
            HunterService.stopHunterService();
            killProcessBySubName(context, "hunter");
        } else {
            // Posts to the main looper, so the kill runs on the main thread after 150 * 1000 ms =
            // 150 seconds. The runnable holds the context until then, and nothing here cancels the
            // post.
            Handler handler = new Handler(Looper.getMainLooper());
            Log.i("gsdk_thanos", "delay to kill hunter");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("gsdk_thanos", "real kill hunter");
                    HunterService.stopHunterService();
                    killProcessBySubName(context, "hunter");
                }
            }, 150*1000);
        }
    }

    public static void handleUpgradeInfo(boolean startByPreload,
                                         boolean isSlaveProcess,
                                         UpgradeInfo upgradeInfo,
                                         ThanosTaskLifecycleCallbacks callbacks) {
        // Reports onTaskStart through the wrapper before any handling begins, then passes that
        // same wrapper to ThanosTaskExecuteUtils.
        ThanosTaskLifecycleCallbacksWrapper callbacksWrapper =
                new ThanosTaskLifecycleCallbacksWrapper(callbacks);
        callbacksWrapper.onTaskStart();
        ThanosTaskExecuteUtils.handleUpgradeInfo(
                startByPreload,
                isSlaveProcess,
                upgradeInfo,
                callbacksWrapper
        );
    }

    private ThanosCommonApi(){}


    /**
     * Returns -1 for null info or any thrown error. If the saved handle step for this info is 2 or
     * more, it returns the recorded fileLength as is. Otherwise it asks the downloader how many
     * bytes of the URL are in the download directory and integer-divides by 1024 twice, so
     * 5,500,000 bytes gives 5.
     */
    public static long getAlreadyDownloadedLength(UpgradeInfo info) {
        if (info == null) {
            return -1;
        }

        try {
            if (ThanosTaskExecuteUtils.checkAndGetSavedUpgradeInfoHandleStep(info) >= 2) {
                return info.getDownloadFileInfo().fileLength;
            } else {
                HunterDownloader downloader = new HunterDownloader();
                String downloadSavePath = HotUpdateFiles.getDownloadDir(AppEnvironment.context, false);
                long downloadedSize = downloader.getDownloadedBytes(info.getDownloadUrl(), downloadSavePath);
                return downloadedSize / 1024L / 1024L;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return -1;
        }
    }
}
