/*
 * Turns a Thanos package record of the full-install type into a validated description of an
 * installable APK. parseFromHunterPackage filters on the pack type and hands the file part to
 * FileInfoWrapper.parseFromThanosPackageInfo. It feeds the other fields into the Builder, whose
 * build call checks the required fields before calling the private constructor. A record that
 * fails any check raises IllegalArgumentException rather than yielding a partly filled object.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import android.text.TextUtils;

import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

/**
 * 内部更新逻辑所需的安装包文件信息，由Hunter文件信息转化而来
 */
public class ApkInfoWrapper {
    // 安装包信息
    public FileInfoWrapper fileInfoWrapper;
    // 安装包packageName
    public String packageName;
    // 安装包版本号
    public int versionCode;
    // 安装包版本名称
    public String versionName;
    // 安装包推包实验组id
    public String apkIdentity;

    /**
     * Leaves every field at its default, and the public fields can then be set directly, bypassing
     * the Builder's checks.
     */
    public ApkInfoWrapper() {

    }

    private ApkInfoWrapper(FileInfoWrapper fileInfo, String packageName, int versionCode, String versionName, String apkIdentity) {
        this.fileInfoWrapper = fileInfo;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkIdentity = apkIdentity;
    }

    /**
     * Returns null for any pack type other than 1, the full-package value in
     * FileInfoWrapper.PackType. PatchInfoWrapper.parseFromHunterPackage returns null only for 1,
     * so the two null checks on the same record are complementary.
     */
    public static ApkInfoWrapper parseFromHunterPackage(ThanosPackageInfo hunterPackage) {
        if (hunterPackage.packType != 1) {
            return null;
        }

        // The file info is parsed first, so if its own validation fails, that exception propagates
        // before any field here is checked.
        Builder apkInfoBuilder = new Builder()
                .fileInfoWrapper(FileInfoWrapper.parseFromThanosPackageInfo(hunterPackage))
                .packageName(hunterPackage.packageName)
                .versionCode(hunterPackage.versionCode)
                .versionName(hunterPackage.versionName)
                .apkIdentity(hunterPackage.apkIdentity);

        return apkInfoBuilder.build();
    }

    public final static class Builder {

        private FileInfoWrapper fileInfoWrapper;
        private String packageName;
        private int versionCode;
        public String versionName;
        private String apkIdentity;

        public Builder() {

        }

        public Builder fileInfoWrapper(FileInfoWrapper fileInfo) {
            this.fileInfoWrapper = fileInfo;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder apkIdentity(String apkIdentity) {
            this.apkIdentity = apkIdentity;
            return this;
        }

        public ApkInfoWrapper build() {
            ensureFieldValid();
            return new ApkInfoWrapper(fileInfoWrapper, packageName, versionCode, versionName, apkIdentity);
        }

        /**
         * versionName is not checked and may be null or empty, while a versionCode of 0 or below
         * is rejected.
         */
        private void ensureFieldValid() {
            if (fileInfoWrapper == null) {
                throw new IllegalArgumentException("ApkInfo.fileInfo must not be null");
            }

            if (TextUtils.isEmpty(this.packageName)) {
                throw new IllegalArgumentException("ApkInfo.packageName must not be empty");
            }

            if (TextUtils.isEmpty(this.apkIdentity)) {
                throw new IllegalArgumentException("ApkInfo.apkIdentity must not be empty");
            }

            if (this.versionCode <= 0) {
                throw new IllegalArgumentException("ApkInfo.versionCode must > 0");
            }
        }
    }
}
