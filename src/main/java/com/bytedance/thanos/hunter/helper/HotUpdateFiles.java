/*
 * Resolves the on-disk layout for hot updates and inspects packaged apks. Update versions live
 * under the hotUpdate files directory as version-N folders holding base.apk and a libs folder. The
 * .ready and .download directories exist in two variants, chosen by the limit flag passed to
 * FileUtils2. The active version number comes from HotUpdateManager, and a missing apk for that
 * version resets it to 0. Apk details come from PackageManager data and from an
 * assets/thanos_config.txt JSON entry read out of each apk zip.
 */
package com.bytedance.thanos.hunter.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.apkidentity.ApkIdentity;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.FileUtils2;
import com.bytedance.thanos.common.util.HotUpdateChecker;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.NumberParser;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.util.HunterLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * 热修复相关文件路径
 */

public class HotUpdateFiles {

    public static final String HOT_UPDATE_DIR = "hotUpdate";

    public static String getReadyDir(Context context, boolean limit) {
        return FileUtils2.getFilesDirPath(context, ".ready", limit);
    }

    public static String getDownloadDir(Context context, boolean limit) {
        return FileUtils2.getFilesDirPath(context, ".download", limit);
    }

    public static String getHotUpdateDir(Context context) {
        return FileUtils2.getFilesDirPath(context, HOT_UPDATE_DIR, false);
    }

    // 热更失败的Apk文件
    public static File getFailedApkFile(Context context) {
        return new File(FileUtils2.getFilesDirPath(context, "hotUpdateFailed", true), "failed.apk");
    }

    public static String getVersionDir(Context context, int versionCode) {
        return FileUtils2.ensureDirectoryPath(new File(getHotUpdateDir(context), "version-" + versionCode));
    }

    public static String getVersionLibsDir(Context context, int versionCode) {
        return FileUtils2.ensureDirectoryPath(new File(getVersionDir(context, versionCode), "libs"));
    }

    /**
     * Reads the version through HotUpdateManager's cache or preferences, so a stored 5 resolves to
     * hotUpdate/version-5/base.apk, or to null if that file is gone.
     */
    public static File getCurrentApkFile(Context context) {
        int versionCode = HotUpdateManager.getHotUpdateVersionCode(context);
        return getHotUpdateApk(versionCode);
    }

    public static File getHotUpdateApk(int versionCode) {
        // Zero or negative means no hot update is active, which is also the value stored after the
        // reset below.
        if (versionCode <= 0) {
            return null;
        }

        final Context context = AppEnvironment.context;
        final File file = new File(HotUpdateFiles.getHotUpdateDir(context), "version-" + versionCode + "/base.apk");
        // When the apk is missing, the saved version is reset to 0 before returning null; that
        // reset only takes effect in the main process, because saveHotUpdateVersionCode ignores
        // other processes.
        if (file.exists()) {
            return file;
        }

        // 文件丢失，把Hunter的更新版本号置为0
        HotUpdateManager.saveHotUpdateVersionCode(context, 0);
        return null;
    }

    public static File findBaseApk(File dir) {
        File apk = new File(dir, "base.apk");
        if (apk.exists()) {
            return apk;
        } else {
            return null;
        }
    }

    public static void clearHotUpdate(String realUsingVersion) {
        final Context context = AppEnvironment.context;
        // A null or empty version removes both download directory variants entirely; otherwise
        // each variant is passed to deleteFilesExcept with realUsingVersion as the entry to keep.
        if (TextUtils.isEmpty(realUsingVersion)) {
            // 删除所有下载的文件
            FileUtils2.deleteDirectoryPath(getDownloadDir(context, true));
            FileUtils2.deleteDirectoryPath(getDownloadDir(context, false));
        } else {
            // 只保留正在使用的版本
            File ready = new File(getDownloadDir(context, true));
            File dl = new File(getDownloadDir(context, false));
            FileUtils2.deleteFilesExcept(ready, realUsingVersion);
            FileUtils2.deleteFilesExcept(dl, realUsingVersion);
        }

    }

    /**
     * 删除.ready目录
     */
    public static void clearHotUpdateDirs() {
        final Context context = AppEnvironment.context;
        FileUtils2.deleteDirectoryPath(getReadyDir(context, true));
        FileUtils2.deleteDirectoryPath(getReadyDir(context, false));
    }

    /**
     * 删除hotUpdate目录下除了versionCode的所有版本目录文件
     */
    public static void cleanOtherVersions(int versionCode) {
        final String updatesDirPath = HotUpdateFiles.getHotUpdateDir(AppEnvironment.context);
        // A missing path, a non-directory or a failed listing returns without deleting anything.
        if (TextUtils.isEmpty(updatesDirPath)) {
            return;
        }

        final File updatesDir = new File(updatesDirPath);
        if (!updatesDir.isDirectory()) {
            return;
        }
        final File[] children = updatesDir.listFiles();
        if (children == null) {
            return;
        }

        // With versionCode 7 only the child named version-7 survives; every other child, files
        // included, goes to deleteTree.
        String versionNumber = "version-" + versionCode;
        for (File child : children) {
            String eachDir = child.getName();
            if (!TextUtils.equals(versionNumber, eachDir)) {
                FileUtils2.deleteTree(child);
            }
        }
    }



    /**
     * 判断上次更新的文件是否是快速更新
     */
    public static boolean isLastUpdateFast(Context context) {
        // version#isFast
        String lastUpdateMode = HunterPreferences.getInstance().getHunterString(context, "key_last_update_mode", "");
        // The stored value has the form version#isFast, so "12#1" splits into two parts and yields
        // true; an empty value or any other part count yields false.
        if (!TextUtils.isEmpty(lastUpdateMode)) {
            String[] values = lastUpdateMode.split("#");
            if (values.length == 2) {
                return 1 == NumberParser.toInt(values[1]) ? true : false;
            }
        }
        return false;
    }

    /**
     * A mutable public list, filled once by the static block below with libs and base.apk, the
     * same names a version folder holds.
     */
    public static final List<String> KEEP_ENTRIES = new ArrayList<>();

    static {
        KEEP_ENTRIES.add("libs");
        KEEP_ENTRIES.add("base.apk");
    }

    /**
     * 获取当前运行的apk以及原安装包的信息
     */
    public static ApkInfo getApkInfo(Context context) {
        // The running code path may be a hot-update apk, while the base fields come from the
        // installed package whenever this process is hot-updated.
        String apkPath = context.getPackageResourcePath();
        ApkInfo apkInfo = new ApkInfo();
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Throwable throwable) {
            HunterLogger.error("getPackageInfo failed. apkPath = " + apkPath, throwable);
            return null;
        }
        PackageInfo oldPackageInfo = packageInfo;
        if (HotUpdateChecker.isCurrentProcessHotUpdated()) {
            oldPackageInfo = HotUpdatePackageUtils.getInstalledPackageInfo();
        }
        if (packageInfo == null || oldPackageInfo == null) {
            HunterLogger.error("getApkInfo failed. packageInfo = " + packageInfo + ", oldPackageInfo = " + oldPackageInfo, null);
            return null;
        }
        apkInfo.packageName = packageInfo.packageName;
        apkInfo.apkPath = apkPath;
        String baseApkPath = oldPackageInfo.applicationInfo.sourceDir;

        apkInfo.versionName = packageInfo.versionName;
        apkInfo.baseVersionName = oldPackageInfo.versionName;
        apkInfo.versionCode = packageInfo.versionCode;
        apkInfo.baseVersionCode = oldPackageInfo.versionCode;

        apkInfo.buildTime = readBuildTime(apkPath);
        apkInfo.baseBuildTime = readBuildTime(baseApkPath);

        // Only the first element of the identity array is kept; an empty identity is logged, but
        // the ApkInfo is still returned.
        apkInfo.apkIdentity = ApkIdentity.getIdentity(new File(apkPath))[0];
        if (TextUtils.isEmpty(apkInfo.apkIdentity)) {
            HunterLogger.error("getApkIdentitySpeed failed!", null);
        }
        apkInfo.baseApkIdentity = ApkIdentity.getIdentity(new File(baseApkPath))[0];
        if (TextUtils.isEmpty(apkInfo.baseApkIdentity)) {
            HunterLogger.error("getBaseApkIdentitySpeed failed!", null);
        }
        return apkInfo;
    }

    private static String readBuildTime(String path) {
        // optString gives an empty string when buildTime is absent, matching the result when the
        // config cannot be read at all.
        JSONObject object = readConfigJson(path);
        if (object != null ) {
            return object.optString("buildTime");
        }
        return "";
    }

    public static JSONObject readConfigJson(String apkPath) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            ZipEntry zipEntry = zipFile.getEntry("assets/thanos_config.txt");
            // Any failure opening the zip, reading the entry or parsing the JSON lands in the
            // catch below, which logs it and returns null.
            InputStream zin = zipFile.getInputStream(zipEntry);
            BufferedReader br = new BufferedReader(new InputStreamReader(zin));
            StringBuilder sb = new StringBuilder();
            try {
                String oneLine;
                // Lines are joined without their line breaks before parsing.
                while ((oneLine = br.readLine()) != null) {
                    sb.append(oneLine);
                }
                return new JSONObject(sb.toString());
            } finally {
                FileUtils2.closeQuietly(br);
            }
        } catch (Exception e) {
            HunterLogger.error("getConfigValue failed.", e);
            e.printStackTrace();
            return null;
        } finally {
            FileUtils2.closeQuietly(zipFile);
        }
    }

    public static boolean isFastMode(int updateMode) {
        // Mode 1 means fast, the same flag value isLastUpdateFast looks for after the # separator.
        return updateMode == 1;
    }
}
