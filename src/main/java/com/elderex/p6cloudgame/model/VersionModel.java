/*
 * Holds the app's version state in a lazily created shared instance. It stores the installed
 * version name and code read from the package manager, plus flags for whether an update is needed,
 * whether the version is too low and whether the version check has finished. Lombok's @Data
 * generates accessors, equals, hashCode and toString for these fields.
 */
package com.elderex.p6cloudgame.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.TagUtil;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data @NoArgsConstructor
public class VersionModel {

    private static final String LOG_TAG = TagUtil.buildTag(VersionModel.class.getSimpleName());

    private static VersionModel instance = null;

    // 判断服务器最新版本号是否大于本地版本号
    private Boolean needUpdate = false;
    private String versionName = "";
    private int versionCode = 0;
    // 当前版本是否过低，或某些原因导致无法获取到最新版本信息
    private boolean lowVersion = false;
    // 检查版本流程是否已到达结果
    private boolean checkVersionReady = false;

    /**
     * Not synchronized. The first call reads package info once, and later calls ignore their
     * context.
     */
    public static VersionModel getInstance(Context context) {
        if (instance == null) {
            instance = new VersionModel();
            instance.updateVersionInfo(context);
        }
        return instance;
    }

    private void updateVersionInfo(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            this.versionName = info.versionName;
            this.versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            String errorMsg = String.format("获取版本信息失败, %s", e.getMessage());
            LogUtil.e(LOG_TAG, errorMsg);
            PostExceptionUtil.postException(context, "updateVersionInfo", e.getMessage(), e, "ClientException");
        }
    }

}
