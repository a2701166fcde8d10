/*
 * Keeps hot-update state in HunterPreferences and decides whether it may be used. The active
 * version code is cached in memory and written only from the main process. handleRestartEffect
 * promotes a pending restart-effect version to it. canHotUpdate accepts that version only when its
 * base.apk exists and its number exceeds the installed versionCode. A stored system fingerprint
 * detects OTA changes, a start counter disables hot updates after more than three starts, and
 * runDexopt compiles secondary dex through the package shell command with retries.
 */
package com.bytedance.thanos.hunter.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.thanos.common.ThanosActivityManager;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.CommandUtils;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hunter.HunterGlobals;
import com.bytedance.thanos.hunter.network.MockOtaHelper;
import com.bytedance.thanos.hunter.util.HunterLogger;
import com.bytedance.thanos.ui.activity.MultiProcessDialogActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hunter热更新的一些配置，统一管理
 *
 * 1. 热更新是否生效
 * 2. 生效的版本号（不一定是最新的版本号）
 * 3. 是否发生OTA
 */

public class HotUpdateManager {

    private static final String SYSTEM_FINGERPRINT_KEY = "key_system_finger_print";
    /**
     * Number of compile attempts in runDexopt before it gives up with -3.
     */
    private static final int MAX_RETRIES = 2;
    /**
     * Per-process result of the first completed OTA comparison; null until then, after which calls
     * reuse it without reading preferences.
     */
    private static Boolean systemOtaChanged;
    private static String LOG_TAG = "thanos-v2";

    /**
     * 判断是否可以热更,热更新还未下载成功,或者已经更新成功了则不再进行热更新
     **/
    public static boolean canHotUpdate(Context context, int hotUpdateVersionCode) {
        HunterLogger.warn("canHotUpdate");
        File hotUpdateApk = HotUpdateFiles.getHotUpdateApk(hotUpdateVersionCode);
        if (hotUpdateApk == null) {
            HunterLogger.warn("canHotUpdate, hotUpdateApk = null");
            return false;
        }

        // Example: installed versionCode 100 with hot version 101 returns true; hot version 100 or
        // lower resets the saved version to 0 (main process only) and returns false. A missing apk
        // was already reset inside getHotUpdateApk.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            HunterLogger.warn("useVersionCode vs versionCode = " + hotUpdateVersionCode + " vs " + versionCode);
            if (hotUpdateVersionCode > versionCode) {
                return true;
            } else {
                saveHotUpdateVersionCode(context, 0);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断是否发生了OTA
     **/
    public static boolean isSystemOta(Context context) {
        // An empty fingerprint returns false without caching, so the next call checks again.
        String fingerprint = getSystemFingerprint(context);
        if (TextUtils.isEmpty(fingerprint)) {
            HunterLogger.warn("fingerprint empty");
            return false;
        }

        if (systemOtaChanged != null) {
            return systemOtaChanged;
        }

        // On the first run nothing is stored, so the current fingerprint is saved and no OTA is
        // reported. A detected change is not written back here, so it keeps reporting true on
        // later starts until saveSystemFingerprint runs.
        String oldFingerprint = HunterPreferences.getInstance().getHunterString(context, SYSTEM_FINGERPRINT_KEY, null);
        if (TextUtils.isEmpty(oldFingerprint)) {
            saveSystemFingerprint(context);
            systemOtaChanged = false;
            return false;
        }

        systemOtaChanged = !TextUtils.equals(fingerprint, oldFingerprint);
        if (systemOtaChanged) {
            HunterLogger.warn("system OTA,fingerprint not equal:" + oldFingerprint + "," + fingerprint);
            return true;
        } else {
            HunterLogger.warn("same fingerprint:" + fingerprint);
            return false;
        }
    }

    private static String getSystemFingerprint(Context context) {
        // Non-empty content from the mock OTA file is compared instead of Build.FINGERPRINT.
        String mockSystemFingerprint = MockOtaHelper.readMockOtaFile(context);
        if (!TextUtils.isEmpty(mockSystemFingerprint)) {
            return mockSystemFingerprint;
        }
        return Build.FINGERPRINT;
    }

    /**
     * 保存系统OTA信息
     **/
    public static void saveSystemFingerprint(Context context) {
        String fingerprint = getSystemFingerprint(context);
        HunterPreferences.getInstance().putHunterString(context, SYSTEM_FINGERPRINT_KEY, fingerprint);
    }

    /**
     * Zero means not loaded: getHotUpdateVersionCode rereads preferences while it is 0, so a reset
     * to 0 is never served from memory.
     */
    private static volatile int cachedVersionCode;

    /**
     * 保存当前应用的热更的版本号
     **/
    public static void saveHotUpdateVersionCode(Context context, int version) {
        // Other processes neither cache nor store the value, so calls from them have no effect.
        if (ProcessUtils2.isMainProcess(context)) {
            cachedVersionCode = version;
            HunterPreferences.getInstance().putHunterIntAsync(context, "key_hot_update_version_code", version);
        }

    }

    /**
     * 获取Hunter热更的版本号，优先使用内存中的缓存
     */
    public static int getHotUpdateVersionCode(Context context) {
        // Any positive cached value wins over preferences; the cache is written by
        // saveHotUpdateVersionCode in the main process and by the read below.
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }
        cachedVersionCode = HunterPreferences.getInstance().getHunterInt(context, "key_hot_update_version_code", 0);
        return cachedVersionCode;
    }

    /**
     * 防护方案
     *
     * @return true:未触发防护 false:触发防护
     */
    public static boolean handleHotUpdateProtect(Context context) {
        // Only the main process increments and saves the counter; other processes compare the
        // stored value without adding their own start.
        int hotUpdateStartCount = HunterPreferences.getInstance().getHunterInt(context, "key_sp_hotupdate_start_count_", 0);

        boolean mainProcess = ProcessUtils2.isMainProcess(context);
        if (mainProcess) {
            hotUpdateStartCount++;
            HunterPreferences.getInstance().putHunterIntAsync(context, "key_sp_hotupdate_start_count_", hotUpdateStartCount);
            Log.i(LOG_TAG, "handleHotUpdateProtect, hotUpdateStartCount = " + hotUpdateStartCount);
        }

        // Example: a stored 3 becomes 4 in the main process and exceeds the limit, so hot updates
        // are disabled, versions are reported and an install dialog waits for the next foreground.
        // A non-main process reading 4 just returns false.
        if (hotUpdateStartCount <= 3) {
            return true;
        } else {
            // 启动次数超过3次，则关闭热更新，并主动提醒用户去升级
            if (mainProcess) {
                HunterGlobals.disable();
                reportVersionInfo(context);
                // 在App回到前台时再弹
                ThanosActivityManager.getInstance().addListener(new ThanosActivityManager.AppStateListener() {
                    @Override
                    public void onApplicationComeToForeground() {
                        // Skips the prompt when the dialog activity's replace-install create count
                        // is already above 0, so later foreground events do not show it again.
                        if (MultiProcessDialogActivity.sReplaceInstallOnCreateCount > 0) {
                            // 不重复弹
                            return;
                        }
                        // The apk offered is the current hot-update base.apk, which is null if
                        // that file was removed.
                        MultiProcessDialogActivity.launchForShowDialog(
                                false,
                                context,
                                "\u63d0\u793a",
                                "\u5b89\u88c5\u5305\u5df2\u7ecf\u51c6\u5907\u597d\u4e86\uff0c\u8bf7\u70b9\u51fb\u5b89\u88c5\u5347\u7ea7\u65b0\u7248\u672c",
                                MultiProcessDialogActivity.UseType.TYPE_REPLACE_INSTALL,
                                "hotupdate_protected",
                                HotUpdateFiles.getCurrentApkFile(context));
                    }

                    @Override
                    public void onApplicationComeToBackground() {

                    }
                });
            }

            return false;
        }
    }

    private static void reportVersionInfo(Context context) {
        // Both codes default to -1, so a failed lookup still reports, with -1 for whatever was not
        // read.
        int apkVersionCode = -1;
        int hotUpdateVersionCode = -1;
        try {
            apkVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            hotUpdateVersionCode = getHotUpdateVersionCode(context);
        } catch (Throwable throwable) {
            HotUpdateLog.logInfo("getVersionCode failed!", throwable);
        }
        MonitorReporter.reportHotUpdateProtectedAsync(apkVersionCode, hotUpdateVersionCode);
    }

    public static int dexoptSecondaryDex(Context context, boolean force) {
        // A thrown error leaves the result at -1 and puts its text in errors. The result, the
        // duration in milliseconds and both texts are then reported.
        long time = System.currentTimeMillis();
        StringBuilder output = new StringBuilder();
        StringBuilder errors = new StringBuilder();
        int result = -1;
        try {
            result = runDexopt(context, force, output, errors);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            errors.append(throwable);
        }
        long duration = System.currentTimeMillis() - time;
        MonitorReporter.reportDeximageOperationAsync(result, duration, "command_compile", output.toString(), errors.toString());
        return result;
    }
    /**
     * 安装新包，先dex2oat
     */
    public static int runDexopt(Context context, boolean force, StringBuilder sOutput, StringBuilder sErrors) {
        int result = -1;
        // Return codes: -1 below Android Q, -2 for an empty package name, -3 when every attempt
        // wrote to stderr, otherwise the command's own result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return -1;
        }
        final String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            HotUpdateLog.logError("tryToDexopt but packageName is empty");
            result = -2;
            return result;
        }

        // Null builders are replaced by local ones so the command still runs, but the caller then
        // sees none of the text.
        if (sOutput == null) {
            sOutput = new StringBuilder();
        }
        if (sErrors == null) {
            sErrors = new StringBuilder();
        }
        // Builds the shell command cmd package compile -r bg-dexopt, adding -f when forced, then
        // --secondary-dex and the package name.
        List<String> commands = new ArrayList<>();
        commands.add("cmd");
        commands.add("package");
        commands.add("compile");
        commands.add("-r");
        commands.add("bg-dexopt");
        if (force) {
            commands.add("-f");
        }
        commands.add("--secondary-dex");
        commands.add(packageName);
        for (int count = 0; count < MAX_RETRIES; count++) {
            final StringBuilder errorMsg = new StringBuilder();
            result = CommandUtils.execute(commands, null, null, sOutput, errorMsg);
            // Success is judged by empty error output, not by the exit result; output keeps
            // growing across attempts, with a space between them.
            if (errorMsg.length() > 0) {
                HotUpdateLog.logInfoNoReport((count + 1) + " times compile failed: " + errorMsg);
                sOutput.append(" ");
                sErrors.append(errorMsg).append(" ");
            } else {
                HotUpdateLog.logWarning("tryToDexopt success, result: " + result + ", output: " + sOutput);
                return result;
            }
        }
        return -3;
    }

    /**
     * 保存下次重启生效的版本号
     */
    public static void saveRestartEffectVersionCode(Context context, int version) {
        // Unlike saveHotUpdateVersionCode, this write is not limited to the main process.
        HunterPreferences.getInstance().putHunterIntAsync(context, "key_restart_effect_version_code", version);
    }

    public static int getRestartEffectVersionCode(Context context) {
        // -1 means no version is waiting for a restart.
        return HunterPreferences.getInstance().getHunterInt(context, "key_restart_effect_version_code", -1);
    }

    /**
     * 重启后生效：把保存的重启生效版本号设为热更版本号，只在主进程处理
     */
    public static int handleRestartEffect(Context context) {
        boolean mainProcess = ProcessUtils2.isMainProcess(context);
        HotUpdateLog.logWarning("handleRestartEffect, isMainProcess: " + mainProcess);
        if (!mainProcess) {
            HotUpdateLog.logWarning("handleRestartEffect not allowed, isMainProcess: " + mainProcess);
            return -1;
        }
        // Example: a pending 12 becomes the hot-update version, the pending value is cleared to -1
        // and 12 is returned; a value of 0 or less returns -1 without changes.
        int restartEffectVersion = getRestartEffectVersionCode(context);
        HunterLogger.warn("handleRestartEffect, restartEffectVersion = " + restartEffectVersion);
        if (restartEffectVersion > 0) {
            saveHotUpdateVersionCode(context, restartEffectVersion);
            saveRestartEffectVersionCode(context, -1);
        } else {
            return -1;
        }
        return restartEffectVersion;
    }
}
