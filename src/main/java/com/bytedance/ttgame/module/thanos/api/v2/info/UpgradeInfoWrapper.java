/*
 * Describes one available update: the patch or APK to download, how it is applied, when it takes
 * effect, an optional custom rule and whether a pre-download prompt is shown.
 * parseFromHunterPackage runs both the patch parser and the APK parser on the same Thanos package
 * record. One returns null for pack type 1 and the other for every other type, so one side is set
 * and the other is null. The Builder validates that combination and the upgrade type and effective
 * mode codes, and getDownloadFileInfoWrapper then picks the file to fetch.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

/**
 * 对应某次更新包的升级信息
 */
public class UpgradeInfoWrapper {
    // 补丁升级信息
    public PatchInfoWrapper patchInfoWrapper;
    // 安装包升级信息
    public ApkInfoWrapper apkInfoWrapper;
    // 升级类型
    public int upgradeType;
    // 生效模式
    public int effectiveMode;
    // 自定义升级规则
    public String customRule;
    // 是否展示预下载提示弹窗
    public boolean showPreDownloadNotifyDialog = false;
    // 是否上报入口信息
    public boolean needUploadEntryInfo = false;

    public UpgradeInfoWrapper() {
    }

    private UpgradeInfoWrapper(PatchInfoWrapper patchInfo, ApkInfoWrapper apkInfo, int upgradeType, int mode, String customRule, boolean showPreDownloadNotifyDialog) {
        this.patchInfoWrapper = patchInfo;
        this.apkInfoWrapper = apkInfo;
        this.upgradeType = upgradeType;
        this.effectiveMode = mode;
        this.customRule = customRule;
        this.showPreDownloadNotifyDialog = showPreDownloadNotifyDialog;
    }

    /**
     * A preDownloadWifiNotify of 1 turns the prompt on and any other value turns it off.
     * downloadType becomes the effective mode and updateType the upgrade type, so records with
     * codes outside EffectiveMode or UpgradeType make build throw.
     */
    public static UpgradeInfoWrapper parseFromHunterPackage(ThanosPackageInfo hunterPackage) {
        // HunterPackage中安装包/补丁包信息转换为带有补丁信息的升级信息
        Builder upgradeInfoBuilder = new Builder()
                .patchInfo(PatchInfoWrapper.parseFromHunterPackage(hunterPackage))
                .apkInfo(ApkInfoWrapper.parseFromHunterPackage(hunterPackage))
                .customRule(hunterPackage.customRule)
                .effectiveMode(hunterPackage.downloadType)
                .upgradeType(hunterPackage.updateType)
                .showPreDownloadNotifyDialog(hunterPackage.preDownloadWifiNotify == 1);

        return upgradeInfoBuilder.build();
    }

    /**
     * Prefers the patch file when one exists and falls back to the APK file. For a wrapper built
     * by the Builder, at least one side is non-null.
     */
    public FileInfoWrapper getDownloadFileInfoWrapper() {
        if (patchInfoWrapper == null) {
            return apkInfoWrapper.fileInfoWrapper;
        }

        return patchInfoWrapper.fileInfoWrapper;
    }

    /**
     * 安装包类型
     */
    public static final class ApkType {
        public static final int PACK_TYPE_FULL = 1;

        public static final int PACK_TYPE_PATCH = 2;

        public static final int PACK_TYPE_REMOTE_PATCH = 3;
    }

    /**
     * 升级类型
     */
    public static final class UpgradeType {
        // 安装更新
        public static final int UPGRADE_TYPE_OVERWRITE_INSTALL = 1;
        // 热更新
        public static final int UPGRADE_TYPE_HOT_UPDATE = 2;
        // 外跳 - schema
        public static final int UPGRADE_TYPE_SKIPTO_SCHEMA = 3;
        // 外跳 - h5
        public static final int UPGRADE_TYPE_SKIPTO_H5 = 4;

        /**
         * Accepts the whole range 1 to 4, so a value of 0 left by an unset Builder fails.
         */
        public static boolean isValidUpgradeType(int upgradeType) {
            return upgradeType >= UPGRADE_TYPE_OVERWRITE_INSTALL && upgradeType <= UPGRADE_TYPE_SKIPTO_H5;
        }
    }

    /**
     * 更新生效模式
     */
    public static final class EffectiveMode {
        // 稍后生效
        public static final int EFFECTIVE_LATER = 1;
        // 立即生效
        public static final int EFFECTIVE_IMMEDIATELY = 2;
        // 自定义生效
        public static final int EFFECTIVE_CUSTOM = 4;

        /**
         * The valid codes are 1, 2 and 4 rather than a range, so 3 is rejected.
         */
        public static boolean isValidEffectiveMode(int effectiveMode) {
            return effectiveMode == EFFECTIVE_LATER || effectiveMode == EFFECTIVE_IMMEDIATELY || effectiveMode == EFFECTIVE_CUSTOM;
        }
    }

    public final static class Builder {

        private PatchInfoWrapper patchInfoWrapper;
        private ApkInfoWrapper apkInfoWrapper;
        private int upgradeType;
        private int effectiveMode;
        private String customRule;
        private boolean showPreDownloadNotifyDialog;

        public Builder() {

        }

        /**
         * Copies field values from an existing wrapper so a caller can change a few and rebuild;
         * the patch and APK objects are shared by reference, not duplicated. A null source leaves
         * every field at its default, so build would then fail the null patch/APK check.
         */
        public Builder(UpgradeInfoWrapper upgradeInfo) {
            if (upgradeInfo == null) {
                return;
            }
            this.patchInfoWrapper = upgradeInfo.patchInfoWrapper;
            this.apkInfoWrapper = upgradeInfo.apkInfoWrapper;
            this.upgradeType = upgradeInfo.upgradeType;
            this.effectiveMode = upgradeInfo.effectiveMode;
            this.customRule = upgradeInfo.customRule;
            this.showPreDownloadNotifyDialog = upgradeInfo.showPreDownloadNotifyDialog;
        }

        public Builder patchInfo(PatchInfoWrapper patchInfo) {
            this.patchInfoWrapper = patchInfo;
            return this;
        }

        public Builder apkInfo(ApkInfoWrapper apkInfo) {
            this.apkInfoWrapper = apkInfo;
            return this;
        }

        public Builder upgradeType(int upgradeType) {
            this.upgradeType = upgradeType;
            return this;
        }

        public Builder effectiveMode(int effectiveMode) {
            this.effectiveMode = effectiveMode;
            return this;
        }

        public Builder customRule(String customRule) {
            this.customRule = customRule;
            return this;
        }

        public Builder showPreDownloadNotifyDialog(boolean showPreDownloadNotifyDialog) {
            this.showPreDownloadNotifyDialog = showPreDownloadNotifyDialog;
            return this;
        }

        public UpgradeInfoWrapper build() {
            ensureFieldValid();

            return new UpgradeInfoWrapper(patchInfoWrapper, apkInfoWrapper, upgradeType, effectiveMode, customRule, showPreDownloadNotifyDialog);
        }

        /**
         * Having both patch and APK set is allowed, and only both null is rejected. customRule and
         * the prompt flag are not checked.
         */
        private void ensureFieldValid() {
            if (patchInfoWrapper == null && apkInfoWrapper == null) {
                throw new IllegalArgumentException("UpgradeInfo.patchInfo 与 UpgradeInfo.apkInfo 不可同时为null");
            }

            if (!UpgradeType.isValidUpgradeType(upgradeType)) {
                throw new IllegalArgumentException("UpgradeInfo.upgradeType must be one elem of UpgradeInfo.UpgradeType");
            }

            if (!EffectiveMode.isValidEffectiveMode(effectiveMode)) {
                throw new IllegalArgumentException("UpgradeInfo.effectiveMode must be one elem of UpgradeInfo.EffectiveMode");
            }
        }
    }
}
