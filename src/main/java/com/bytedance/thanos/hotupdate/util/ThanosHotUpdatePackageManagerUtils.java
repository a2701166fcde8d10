package com.bytedance.thanos.hotupdate.util;

import android.content.pm.PackageInfo;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;

import java.io.File;

/**
 * Package info read from a hot-update APK file: the one this process uses, or the one of a given
 * hot-update version. Null where there is no such file.
 */
public class ThanosHotUpdatePackageManagerUtils {

    public static PackageInfo getUsePackageArchiveInfo(int flags) {
        return archiveInfo(HotUpdateFiles.getCurrentApkFile(AppEnvironment.context), flags);
    }

    /** Reads the APK file again; nothing is cached, so reload changes nothing. */
    public static PackageInfo getUsePackageArchiveInfo(int flags, boolean reload) {
        return getUsePackageArchiveInfo(flags);
    }

    public static PackageInfo getPackageArchiveInfo(int versionCode, int flags) {
        return archiveInfo(HotUpdateFiles.getHotUpdateApk(versionCode), flags);
    }

    private static PackageInfo archiveInfo(File apk, int flags) {
        if (apk == null || !apk.isFile()) {
            return null;
        }
        return AppEnvironment.context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), flags);
    }
}
