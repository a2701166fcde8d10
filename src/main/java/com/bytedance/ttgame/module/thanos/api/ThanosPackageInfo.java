/*
 * Flattens an upgrade description into one record of download, version and checksum fields. It
 * also maps its numeric codes to Chinese labels for display. parseFromUpgradeInfo copies the
 * download-file data first, then the patch data, then the apk data. So when both patch and apk
 * data exist, the apk values for package name, version and identity win.
 */
package com.bytedance.ttgame.module.thanos.api;

import com.bytedance.ttgame.module.thanos.api.v2.info.ApkInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.PatchInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

import java.util.List;

public class ThanosPackageInfo {
    public int downloadType;
    public int updateType;
    public String customRule;
    public int versionCode;
    public int fileLength;
    public int curNeedDownloadFileLength;
    public String url;
    public List<String> backupUrls;
    public String versionName;
    public String apkIdentity;
    public String apkMd5;
    public String apkCrc32;
    public String patchMd5;
    public String patchCrc32;
    public int patchBaseVersionCode;
    public String packageName;
    public int preDownloadWifiNotify;
    public int packType;

    /**
     * Returns null for null input; otherwise always returns a new record whose packType is set.
     */
    public static ThanosPackageInfo parseFromUpgradeInfo(UpgradeInfoWrapper upgradeInfoWrapper) {
        if (upgradeInfoWrapper == null) {
            return null;
        }
        ThanosPackageInfo info = new ThanosPackageInfo();
        info.downloadType = upgradeInfoWrapper.effectiveMode;
        info.updateType = upgradeInfoWrapper.upgradeType;
        // Stored as 1 when the dialog flag is true and 0 otherwise.
        info.preDownloadWifiNotify = upgradeInfoWrapper.showPreDownloadNotifyDialog ? 1 : 0;
        info.customRule = upgradeInfoWrapper.customRule;
        info.url = upgradeInfoWrapper.getDownloadFileInfoWrapper().downloadUrl;
        info.backupUrls = upgradeInfoWrapper.getDownloadFileInfoWrapper().backupDownloadUrl;
        info.fileLength = (int) upgradeInfoWrapper.getDownloadFileInfoWrapper().fileLength;
        PatchInfoWrapper patchInfoWrapper = upgradeInfoWrapper.patchInfoWrapper;
        // Fields set only here, such as patchMd5 and patchBaseVersionCode, survive the apk block
        // below because it does not touch them.
        if (patchInfoWrapper != null) {
            info.packageName = patchInfoWrapper.packageName;
            info.versionCode = patchInfoWrapper.newApkVersionCode;
            info.versionName = patchInfoWrapper.newApkVersionName;
            info.patchBaseVersionCode = patchInfoWrapper.baseApkVersionCode;
            info.patchMd5 = patchInfoWrapper.fileInfoWrapper.md5;
            info.patchCrc32 = patchInfoWrapper.fileInfoWrapper.crc32;
            info.apkIdentity = patchInfoWrapper.newApkIdentity;
        }
        ApkInfoWrapper apkInfoWrapper = upgradeInfoWrapper.apkInfoWrapper;
        // Runs after the patch block and overwrites packageName, versionCode, versionName and
        // apkIdentity, so these apk values take precedence.
        if (apkInfoWrapper != null) {
            info.packageName = apkInfoWrapper.packageName;
            info.versionCode = apkInfoWrapper.versionCode;
            info.versionName = apkInfoWrapper.versionName;
            info.apkIdentity = apkInfoWrapper.apkIdentity;
            info.apkMd5 = apkInfoWrapper.fileInfoWrapper.md5;
            info.apkCrc32 = apkInfoWrapper.fileInfoWrapper.crc32;
        }
        // Without patch data, packType falls back to 1, which makes isPatch return false.
        if (patchInfoWrapper != null) {
            info.packType = patchInfoWrapper.patchType;
        } else {
            info.packType = 1;
        }
        return info;
    }

    public boolean isPatch() {
        // True only for packType 2 or 3. Example: a record built with no patch wrapper has
        // packType 1 and returns false.
        return this.packType == 2 || this.packType == 3;
    }

    public String getDownloadType() {
        // Code 1 gives "pre-download", 2 gives "forced-update download", and any other code gives
        // "unknown".
        switch (this.downloadType) {
            case 1:
                return "预下载";
            case 2:
                return "强更下载";
            default:
                return "未知";
        }
    }

    public String getUpdateType() {
        // Code 1 gives "overwrite install", 2 "hot update" and 3 "rollback"; any other code,
        // including 0, gives "unknown".
        switch (this.updateType) {
            case 1:
                return "覆盖安装";
            case 2:
                return "热更";
            case 3:
                return "回退";
            default:
                return "未知";
        }
    }
}
