/*
 * Describes a patch file that turns one installed APK version into a newer one, built from a
 * Thanos package record whose pack type is not the full-install value. parseFromHunterPackage
 * combines FileInfoWrapper.parseFromThanosPackageInfo for the file with the record's package name,
 * pack type, base version code and target version data. The Builder validates these in build
 * before calling the private constructor. PatchType lists the only two pack type values accepted
 * as patches, so parsing can still fail for other values that are not the full type.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import android.text.TextUtils;

import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

/**
 * 内部更新逻辑下载更新包所需的补丁信息，由Hunter补丁信息转化而来
 */
public class PatchInfoWrapper {
    //补丁包文件信息
    public FileInfoWrapper fileInfoWrapper;
    //补丁类型
    public int patchType;

    //安装包packageName
    public String packageName;

    //补丁的基础安装包版本号
    public int baseApkVersionCode;

    //补丁的基础安装包版本名称
    public String baseApkVersionName;

    //补丁的基础安装包实验组id
    public String baseApkIdentity;
    //补丁应用到new安装包，versionCode
    public int newApkVersionCode;
    //补丁应用到new安装包，versionname
    public String newApkVersionName;

    //new安装包的实验分组id
    public String newApkIdentity;

    /**
     * Creates an unchecked instance whose public fields stay at their defaults until assigned.
     */
    public PatchInfoWrapper() {

    }

    private PatchInfoWrapper(FileInfoWrapper fileInfo, int patchType
            , String packageName
            , int baseApkVersionCode, String baseApkVersionName, String baseApkIdentity
            , int newApkVersionCode, String newApkVersionName, String newApkIdentity) {
        this.fileInfoWrapper = fileInfo;
        this.packageName = packageName;
        this.baseApkVersionCode = baseApkVersionCode;
        this.baseApkVersionName = baseApkVersionName;
        this.baseApkIdentity = baseApkIdentity;
        this.newApkVersionCode = newApkVersionCode;
        this.newApkVersionName = newApkVersionName;
        this.newApkIdentity = newApkIdentity;
        this.patchType = patchType;
    }

    /**
     * Returns null only for pack type 1, leaving full packages to ApkInfoWrapper; any other value
     * goes on and must then pass PatchType.isValidPatchType. Only baseApkVersionCode is taken from
     * the record for the base side, so baseApkVersionName and baseApkIdentity stay null here.
     */
    public static PatchInfoWrapper parseFromHunterPackage(ThanosPackageInfo hunterPackage) {
        if (hunterPackage.packType == FileInfoWrapper.PackType.PACK_TYPE_FULL) {
            return null;
        }

        // The pack type is reused as the patch type, which is why PatchType values 2 and 3 match
        // the patch values in FileInfoWrapper.PackType.
        PatchInfoWrapper.Builder patchInfoBuilder = new Builder()
                .fileInfoWrapper(FileInfoWrapper.parseFromThanosPackageInfo(hunterPackage))
                .packageName(hunterPackage.packageName)
                .patchType(hunterPackage.packType)
                .baseApkVersionCode(hunterPackage.patchBaseVersionCode)
                .newApkVersionCode(hunterPackage.versionCode)
                .newApkVersionName(hunterPackage.versionName)
                .newApkIdentity(hunterPackage.apkIdentity);
        return patchInfoBuilder.build();
    }

    public final static class Builder {
        private int patchType;

        private FileInfoWrapper fileInfoWrapper;
        private String packageName;
        private int baseApkVersionCode;
        private String baseApkVersionName;
        private String baseApkIdentity;
        private int newApkVersionCode;
        private String newApkVersionName;
        private String newApkIdentity;

        public Builder() {

        }

        public Builder patchType(int patchType) {
            this.patchType = patchType;
            return this;
        }

        public Builder fileInfoWrapper(FileInfoWrapper fileInfo) {
            this.fileInfoWrapper = fileInfo;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder baseApkVersionCode(int baseApkVersionCode) {
            this.baseApkVersionCode = baseApkVersionCode;
            return this;
        }

        public Builder baseApkVersionName(String baseApkVersionName) {
            this.baseApkVersionName = baseApkVersionName;
            return this;
        }

        public Builder baseApkIdentity(String baseApkIdentity) {
            this.baseApkIdentity = baseApkIdentity;
            return this;
        }

        public Builder newApkVersionCode(int versionCode) {
            this.newApkVersionCode = versionCode;
            return this;
        }

        public Builder newApkVersionName(String versionName) {
            this.newApkVersionName = versionName;
            return this;
        }

        public Builder newApkIdentity(String apkIdentity) {
            this.newApkIdentity = apkIdentity;
            return this;
        }

        public PatchInfoWrapper build() {
            ensureFieldValid();
            return new PatchInfoWrapper(this.fileInfoWrapper, this.patchType
                    , this.packageName
                    , this.baseApkVersionCode, this.baseApkVersionName, this.baseApkIdentity
                    , this.newApkVersionCode, this.newApkVersionName, this.newApkIdentity);
        }

        /**
         * Checks run in order and the first failure throws, so a record with both a bad patch type
         * and an empty package name reports only the patch type.
         */
        private void ensureFieldValid() {
            if (!PatchType.isValidPatchType(this.patchType)) {
                throw new IllegalArgumentException("PatchInfo.patchType must be one elem of PatchInfo.PatchType");
            }

            if (this.fileInfoWrapper == null) {
                throw new IllegalArgumentException("PatchInfo.fileInfo must not be null");
            }

            if (TextUtils.isEmpty(this.packageName)) {
                throw new IllegalArgumentException("PatchInfo.packageName must not be empty");
            }

            if (this.baseApkVersionCode <= 0) {
                throw new IllegalArgumentException("PatchInfo.baseApkVersionCode must > 0");
            }

            // Equal codes pass: base 100 with new 100 is accepted, while base 100 with new 99
            // throws. Because base must already be above 0, this also keeps newApkVersionCode
            // positive.
            if (newApkVersionCode < baseApkVersionCode) {
                throw new IllegalArgumentException("PatchInfo.newApkVersionCode must > PatchInfo.baseApkVersionCode");
            }

            // newApkIdentity is the only identity checked, so both version names and
            // baseApkIdentity may be empty.
            if (TextUtils.isEmpty(newApkIdentity)) {
                throw new IllegalArgumentException("PatchInfo.newApkIdentity must not be empty");
            }
        }
    }

    public final static class PatchType {
        public static final int PATCH_TYPE_HDIFF = 2;
        public static final int PATCH_TYPE_REMOTE_DIFF = 3;

        /**
         * Any other value is rejected, including 1 for full packages and 0 from an unset Builder.
         */
        public static boolean isValidPatchType(int patchType) {
            return patchType == PATCH_TYPE_HDIFF || patchType == PATCH_TYPE_REMOTE_DIFF;
        }
    }
}
