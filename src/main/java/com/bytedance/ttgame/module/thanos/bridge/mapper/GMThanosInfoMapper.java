/*
 * Copies a remote ThanosPackageInfo into a new GMThanosRuleInfo, one field at a time, and returns
 * null for null input. The copy is shallow, so the object fields of the result point to the same
 * objects as the source.
 */
package com.bytedance.ttgame.module.thanos.bridge.mapper;

import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.module.thanos.bridge.model.GMThanosRuleInfo;

/***
 * 将{@link ThanosPackageInfo} 映射到 {@link GMThanosRuleInfo}
 */
public class GMThanosInfoMapper {
    /**
     * The private constructor means the class is only used through its static method.
     */
    private GMThanosInfoMapper() {
    }

    /**
     * Builds a fresh result on each call and copies every field without checks or conversion. A
     * source with default values yields a result with the same zeros and nulls.
     */
    public static GMThanosRuleInfo transform(ThanosPackageInfo remoteInfo) {
        if (remoteInfo == null) {
            return null;
        }

        GMThanosRuleInfo info = new GMThanosRuleInfo();
        info.packageName = remoteInfo.packageName;
        info.versionCode = remoteInfo.versionCode;
        info.versionName = remoteInfo.versionName;
        info.patchBaseVersionCode = remoteInfo.patchBaseVersionCode;
        info.patchMd5 = remoteInfo.patchMd5;
        info.patchCrc32 = remoteInfo.patchCrc32;
        info.apkMd5 = remoteInfo.apkMd5;
        info.apkCrc32 = remoteInfo.apkCrc32;
        info.updateType = remoteInfo.updateType;
        info.downloadType = remoteInfo.downloadType;
        info.url = remoteInfo.url;
        // Only the list reference is copied, so changes made through either object's backupUrls
        // show up in the other.
        info.backupUrls = remoteInfo.backupUrls;
        info.packType = remoteInfo.packType;
        info.fileLength = remoteInfo.fileLength;
        info.curNeedDownloadFileLength = remoteInfo.curNeedDownloadFileLength;
        info.preDownloadWifiNotify = remoteInfo.preDownloadWifiNotify;
        info.apkIdentity = remoteInfo.apkIdentity;
        info.customRule = remoteInfo.customRule;

        return info;
    }
}
