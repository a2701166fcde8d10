/*
 * Holds where to download a package file and how to verify it: checksums, a primary URL, backup
 * URLs and the expected length. parseFromThanosPackageInfo copies these from a Thanos package
 * record and picks the APK or the patch checksums by pack type. The Builder gathers them, splits
 * backup URLs and validates in build. The same class serves both full packages and patches, which
 * is why ApkInfoWrapper and PatchInfoWrapper each embed one.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import android.text.TextUtils;

import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 内部安装包/补丁包文件信息，由Hunter文件信息转化而来
 */
public class FileInfoWrapper {

    //文件签名: md5
    public String md5;
    //文件签名: crc32
    public String crc32;
    //文件下载地址
    public String downloadUrl;
    //此版安装包备用下载地址
    public List<String> backupDownloadUrl;
    //文件长度（bytes）
    public long fileLength;

    /**
     * Skips validation, so fields stay null or zero until assigned.
     */
    public FileInfoWrapper() {

    }

    private FileInfoWrapper(String md5, String crc32, String downloadUrl, List<String> backupDownloadUrl, long fileLength) {
        this.md5 = md5;
        this.crc32 = crc32;
        this.downloadUrl = downloadUrl;
        this.backupDownloadUrl = backupDownloadUrl;
        this.fileLength = fileLength;
    }

    /**
     * 对应推包侧的发包类型
     */
    public static class PackType {
        public static final int PACK_TYPE_FULL = 1;

        public static final int PACK_TYPE_PATCH = 2;

        public static final int PACK_TYPE_REMOTE_PATCH = 3;
    }

    public static FileInfoWrapper parseFromThanosPackageInfo(ThanosPackageInfo packageInfo) {
        FileInfoWrapper.Builder builder = new FileInfoWrapper.Builder()
                .downloadUrl(packageInfo.url)
                .addBackupDownloadUrl(packageInfo.backupUrls)
                .fileLength(packageInfo.fileLength);
        // Only pack type 1 reads the apkMd5/apkCrc32 pair; every other value, including unknown
        // ones, reads the patch pair.
        if (packageInfo.packType == 1) {
            builder.md5(packageInfo.apkMd5)
                    .crc32(packageInfo.apkCrc32);
        } else {
            builder.md5(packageInfo.patchMd5)
                    .crc32(packageInfo.patchCrc32);
        }

        return builder.build();
    }

    public final static class Builder {

        private String md5;
        private String crc32;
        private String downloadUrl;
        /**
         * Starts as an empty list so the add methods can append without null checks, and build
         * always passes a non-null list to the instance.
         */
        private List<String> backupDownloadUrl = new ArrayList<>();
        private long fileLength;

        public Builder() {

        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder crc32(String crc32) {
            this.crc32 = crc32;
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        /**
         * A single argument is treated as a possibly comma-joined string. For example, one value
         * holding two comma-separated addresses that both start with "http" becomes two entries,
         * and pieces without that prefix are dropped. If no piece qualifies, or there is no comma,
         * the original string is added unchanged. Two or more arguments are added as given, and
         * null or empty input adds nothing.
         */
        public Builder addBackupDownloadUrl(String... backupDownloadUrls) {
            if (backupDownloadUrls != null && backupDownloadUrls.length == 1) {
                List<String> temp = new ArrayList<>();
                if (backupDownloadUrls != null) {
                    // 单个元素可能是逗号分隔的多个地址
                    if (backupDownloadUrls[0].contains(",")) {
                        final String[] urls = backupDownloadUrls[0].split(",");
                        for (int i = 0; i < urls.length; i++) {
                            if (urls[i].startsWith("http")) {
                                temp.add(urls[i]);
                            }
                        }
                    }
                    backupDownloadUrl.addAll(temp.isEmpty() ? Arrays.asList(backupDownloadUrls) : temp);
                }
                return this;
            } else if (backupDownloadUrls != null && backupDownloadUrls.length > 1) {
                backupDownloadUrl.addAll(Arrays.asList(backupDownloadUrls));
            }
            return this;
        }

        public Builder addBackupDownloadUrl(List<String> backupDownloadUrls) {
            if (backupDownloadUrls != null && backupDownloadUrls.size() > 0) {
                backupDownloadUrl.addAll(backupDownloadUrls);
            }
            return this;
        }

        public Builder fileLength(long fileLength) {
            this.fileLength = fileLength;
            return this;
        }

        public FileInfoWrapper build() {
            ensureInfoValid();
            return new FileInfoWrapper(md5, crc32, downloadUrl, backupDownloadUrl, fileLength);
        }

        /**
         * crc32 and the backup list are not required, so a file passes with only an md5, a URL and
         * a positive length.
         */
        private void ensureInfoValid() {
            if (TextUtils.isEmpty(md5)) {
                throw new IllegalArgumentException("FileInfo.md5 must not be empty.");
            }

            if (TextUtils.isEmpty(downloadUrl)) {
                throw new IllegalArgumentException("FileInfo.downloadUrl must not be empty");
            }

            if (fileLength <= 0) {
                throw new IllegalArgumentException("FileInfo.fileLength must > 0");
            }
        }
    }
}
