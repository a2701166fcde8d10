/*
 * Describes one pending app upgrade, carried either as a delta package (PatchInfo) or as a full
 * APK (ApkInfo), and built through the Builder, which rejects a missing payload and out-of-range
 * type or mode codes. Every accessor for identity, version code, file info, URLs and file names
 * picks the delta source only while patchInfo is non-null and the force-full flag is off, and
 * otherwise picks the full APK. Instances are passed through Android Parcels, so the write order
 * and the read order must match. Many methods first ask the PatchProxy redirect hook and return
 * its result instead whenever it gives one.
 */
package com.bytedance.thanos.v2.info;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.v2.util.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class UpgradeInfo implements Parcelable {
    /**
     * Redirect hook given to each PatchProxy.proxy call in this class; a non-null PatchProxyResult
     * replaces the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PatchInfo patchInfo;
    public final ApkInfo apkInfo;
    /**
     * Holds an UpgradeType code; it is checked only in Builder.build, so a later direct assignment
     * is never revalidated.
     */
    public int upgradeType;
    /**
     * Holds an EffectiveMode code (1, 2 or 4), checked only at build time like upgradeType.
     */
    public int effectiveMode;
    public final String customRule;// 服务端透传自定义规则 json string
    public final boolean showPreDownloadNotifyDialog;// 是否显示弱提醒升级弹窗

    /**
     * Maps server fields onto the builder: downloadType becomes effectiveMode and updateType
     * becomes upgradeType. Because build validates, an out-of-range server code throws
     * IllegalArgumentException here.
     */
    public static UpgradeInfo parseFromHunterPackage(HunterResponse.Package hunterPackage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hunterPackage}, null,
                                  changeQuickRedirect, true, "21538c5a84293293ecc755ab25e92407");
        if (proxyResult != null) {
            return (UpgradeInfo) proxyResult.result;
        }
        // The dialog flag is true only for preDownloadWifiNotify == 1, so a value of 0 or 2 both
        // give false.
        return new Builder()
                .patchInfo(PatchInfo.parseFromHunterPackage(hunterPackage))
                .apkInfo(ApkInfo.parseFromHunterPackage(hunterPackage))
                .customRule(hunterPackage.customRule)
                .effectiveMode(hunterPackage.downloadType)
                .upgradeType(hunterPackage.updateType)
                .showPreDownloadNotifyDialog(hunterPackage.preDownloadWifiNotify == 1)
                .build();
    }

    /**
     * Builds a full-APK sample whose mode and type can be overridden through the global settings
     * keys "mode" and "utype".
     */
    public static UpgradeInfo generateTestUpgradeInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                                  "fcbb60a0f4dc18f51bae74c064dfb96b");
        if (proxyResult != null) {
            return (UpgradeInfo) proxyResult.result;
        }

        PatchInfo.generateTestPatchInfo();
        int mode = UpgradeInfo.EffectiveMode.EFFECTIVE_IMMEDIATELY;
        int type = UpgradeInfo.UpgradeType.UPGRADE_TYPE_HOT_UPDATE;
        // Settings.Global exists only from API 17, so older devices keep the defaults: immediate
        // mode and hot-update type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mode = Settings.Global.getInt(AppEnvironment.context.getContentResolver(),
                                          "mode", EffectiveMode.EFFECTIVE_IMMEDIATELY);
            type = Settings.Global.getInt(AppEnvironment.context.getContentResolver(),
                                 "utype", UpgradeType.UPGRADE_TYPE_HOT_UPDATE);
        }
        // With patchInfo null, every accessor takes the ApkInfo branch. A settings value of mode 3
        // would fail validation and throw.
        return new Builder()
                .patchInfo(null)
                .apkInfo(ApkInfo.generateTestApkInfo())
                .upgradeType(type)
                .effectiveMode(mode)
                .customRule("{}")
                .build();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any change to one side must
     * be mirrored on the other.
     */
    protected UpgradeInfo(Parcel in) {
        patchInfo = in.readParcelable(PatchInfo.class.getClassLoader());
        apkInfo = in.readParcelable(ApkInfo.class.getClassLoader());
        upgradeType = in.readInt();
        effectiveMode = in.readInt();
        customRule = in.readString();
        showPreDownloadNotifyDialog = in.readByte() != 0;
        // The force-full flag is restored from the parcel, although the Builder never carries it.
        mForceFullApk = in.readByte() != 0;
    }

    /**
     * Reached only through Builder.build after validation. mForceFullApk keeps its field default
     * of false.
     */
    private UpgradeInfo(PatchInfo patchInfo, ApkInfo apkInfo,
                        int upgradeType, int mode, boolean showPreDownloadNotifyDialog,
                        String customRule) {
        this.patchInfo = patchInfo;
        this.apkInfo = apkInfo;
        this.upgradeType = upgradeType;
        this.effectiveMode = mode;
        this.customRule = customRule;
        this.showPreDownloadNotifyDialog = showPreDownloadNotifyDialog;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook handles the call, nothing is written to dest.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect,
                                  false, "f602836edf2bb2063fcecbd2807f3467") != null) {
            return;
        }
        // Seven values in a fixed order: two parcelables, two ints, one string and two flag bytes
        // (1 or 0).
        dest.writeParcelable(patchInfo, flags);
        dest.writeParcelable(apkInfo, flags);
        dest.writeInt(upgradeType);
        dest.writeInt(effectiveMode);
        dest.writeString(customRule);
        dest.writeByte((byte) (showPreDownloadNotifyDialog ? 1 : 0));
        dest.writeByte((byte) (mForceFullApk ? 1 : 0));
    }

    public static final Creator<UpgradeInfo> CREATOR = new Creator<UpgradeInfo>() {
        @Override
        public UpgradeInfo createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false,
                                      "d2337d00e07c4ca91ceef854f926414c");
            if (proxyResult != null) {
                return (UpgradeInfo) proxyResult.result;
            }
            return new UpgradeInfo(in);
        }

        @Override
        public UpgradeInfo[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect,
                                      false, "51b70c5ddd6ab49a24cec6b3f12535a8");
            if (proxyResult != null) {
                return (UpgradeInfo[]) proxyResult.result;
            }
            return new UpgradeInfo[size];
        }
    };

    /**
     * Treats two infos as the same when upgradeType and the chosen download file match;
     * effectiveMode, customRule and the dialog flag are ignored. On a mismatch it appends only the
     * first difference to sb and returns false.
     */
    public boolean isSameUpgradeInfoTo(UpgradeInfo targetUpgradeInfo, StringBuilder sb) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetUpgradeInfo, sb}, this, changeQuickRedirect,
                                  false, "d3ca525c6737aa1b7431ca1034390dd0");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        if (targetUpgradeInfo == null) {
            appendDetail(sb, "target upgradeInfo is null");
            return false;
        }
        // For example, a current type of 2 against a target type of 1 appends "upgradeType
        // different: cur upgradeType: 2, target upgradeType: 1;".
        if (this.upgradeType != targetUpgradeInfo.upgradeType) {
            appendDetail(sb, "upgradeType different: cur upgradeType: "
                         + this.upgradeType + ", target upgradeType: "
                         + targetUpgradeInfo.upgradeType);
            return false;
        }
        // Each side resolves its own download file by its own force-full flag, so the same
        // payloads can compare as different when only one side is forced to the full APK.
        if (!this.getDownloadFileInfo()
                .isSameFileInfoTo(targetUpgradeInfo.getDownloadFileInfo())) {
            appendDetail(sb, "downloadedFile different: cur downloadedFile: "
                         + this.getDownloadFileInfo() + ", targetDownloadedFile: "
                         + targetUpgradeInfo.getDownloadFileInfo());
            return false;
        }
        return true;
    }

    /**
     * This is the only branch selector that tolerates a null apkInfo, returning null instead of
     * throwing.
     */
    public String getNewApkIdentity() {
        PatchInfo patchInfo = this.patchInfo;
        if (patchInfo != null && !mForceFullApk) { // 增量升级
            return patchInfo.newApkIdentity;
        }
        ApkInfo apkInfo = this.apkInfo;// 覆盖 or 跳转
        return apkInfo == null ? null : apkInfo.apkIdentity;
    }

    /**
     * For example, with patchInfo present and forceFullApk(true) called, this returns
     * apkInfo.fileInfo instead of the patch file.
     */
    public FileInfo getDownloadFileInfo() {
        PatchInfo patchInfo = this.patchInfo;
        if (patchInfo != null && !mForceFullApk) { // 增量升级
            return patchInfo.fileInfo;
        }
        return apkInfo.fileInfo;// 覆盖 or 跳转
    }

    public int getNewApkVersionCode() {
        PatchInfo patchInfo = this.patchInfo;
        if (patchInfo != null && !mForceFullApk) { // 增量升级
            return patchInfo.newApkVersionCode;
        }
        return apkInfo.versionCode; // 覆盖 or 跳转
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                                  "65c64fd641708e2c2ae088697e42052d");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Produces pretty-printed JSON of this object through GsonUtils.
        return GsonUtils.toPrettyFormatJson(this);
    }

    public String generateDownloadFileName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                                  "1b561c7d2432fefcad2dd6f861f814e5");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        if (this.patchInfo != null && !mForceFullApk) { // 增量升级
            return patchInfo.generatePatchFileName();
        }
        return apkInfo.generateFileName();// 覆盖 or 跳转
    }

    public String generateNewApkName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                                  "708895c05be35ce0e35040af064e1e32");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // isDownloadFilePatch already includes the force-full check, so this takes the same branch
        // as the other accessors.
        if (isDownloadFilePatch() && !mForceFullApk) {
            return patchInfo.generateNewApkFileName();
        } else {
            return apkInfo.generateFileName();
        }
    }

    /**
     * The primary URL comes from whichever file getDownloadFileInfo selects.
     */
    public String getDownloadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                                  "5c7c95a84749cd41da3e2e837829b591");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        return getDownloadFileInfo().downloadUrl;
    }

    /**
     * Returns the selected file's backup URL list directly, without copying it.
     */
    public List<String> getBackupDownloadUrls() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                                  "19b0f75b75a9070833f88c89b114e6da");
        if (proxyResult != null) {
            return (List<String>) proxyResult.result;
        }
        return getDownloadFileInfo().backupDownloadUrl;
    }

    /**
     * Set this before calling the accessors, because it switches all of them from the patch to the
     * full APK. It is parcelled, but the Builder does not carry it, so a copy made through
     * Builder(UpgradeInfo) starts with it off.
     */
    private boolean mForceFullApk = false;

    public void forceFullApk(boolean value) {
        mForceFullApk = value;
    }

    public boolean isDownloadFilePatch() {
        return this.patchInfo != null && !mForceFullApk;
    }

    private void appendDetail(StringBuilder sb, String string) {
        if (PatchProxy.proxy(new Object[]{sb, string}, this, changeQuickRedirect, false,
                                  "33e1e1712bc8bad3b16d55cff5122951") != null) {
            return;
        }
        // A null sb or an empty message is a no-op, so callers may pass null when they do not need
        // details.
        if (sb == null || TextUtils.isEmpty(string)) {
            return;
        }
        sb.append(string);
        // Each entry ends with ";", so several entries stay separable.
        sb.append(";");
    }

    /**
     * Until they are set, upgradeType and effectiveMode default to 0, which fails both validity
     * checks, so build throws unless both are set.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PatchInfo patchInfo;
        private ApkInfo apkInfo;
        private int upgradeType;
        private int effectiveMode;
        private String customRule;
        private boolean showPreDownloadNotifyDialog;

        public Builder() {
        }

        /**
         * A null source yields an empty builder. The force-full flag is not copied.
         */
        public Builder(UpgradeInfo upgradeInfo) {
            if (upgradeInfo == null) {
                return;
            }
            this.patchInfo = upgradeInfo.patchInfo;
            this.apkInfo = upgradeInfo.apkInfo;
            this.upgradeType = upgradeInfo.upgradeType;
            this.effectiveMode = upgradeInfo.effectiveMode;
            this.customRule = upgradeInfo.customRule;
            this.showPreDownloadNotifyDialog = upgradeInfo.showPreDownloadNotifyDialog;
        }

        public UpgradeInfo.Builder patchInfo(PatchInfo patchInfo) {
            this.patchInfo = patchInfo;
            return this;
        }

        public UpgradeInfo.Builder showPreDownloadNotifyDialog(boolean showPreDownloadNotifyDialog) {
            this.showPreDownloadNotifyDialog = showPreDownloadNotifyDialog;
            return this;
        }

        public UpgradeInfo.Builder apkInfo(ApkInfo apkInfo) {
            this.apkInfo = apkInfo;
            return this;
        }

        public UpgradeInfo.Builder upgradeType(int upgradeType) {
            this.upgradeType = upgradeType;
            return this;
        }

        public UpgradeInfo.Builder effectiveMode(int effectiveMode) {
            this.effectiveMode = effectiveMode;
            return this;
        }

        public UpgradeInfo.Builder customRule(String customRule) {
            this.customRule = customRule;
            return this;
        }

        /**
         * Validates first, so an invalid field combination never produces an instance.
         */
        public UpgradeInfo build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                                      "83f24cc8400396eafe1be7cca6656207");
            if (proxyResult != null) {
                return (UpgradeInfo) proxyResult.result;
            }
            ensureFieldValid();
            UpgradeInfo info = new UpgradeInfo(this.patchInfo, this.apkInfo,
                                               this.upgradeType, this.effectiveMode, this.showPreDownloadNotifyDialog, this.customRule);
            return info;
        }

        private void ensureFieldValid() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                                      "22b6296585d001c3d3f2d6763124539a") != null) {
                return;
            }
            // At least one payload is required. Either one alone passes, and the accessors then
            // decide which to use.
            if (this.patchInfo == null && this.apkInfo == null) {
                throw new IllegalArgumentException("UpgradeInfo.patchInfo 与 UpgradeInfo.apkInfo"
                                                   + " 不可同时为null");
            }
            if (!UpgradeType.isValidUpgradeType(upgradeType)) {
                throw new IllegalArgumentException("UpgradeInfo.upgradeType must be"
                        + " one elem of UpgradeInfo.UpgradeType");
            }
            if (!EffectiveMode.isValidEffectiveMode(effectiveMode)) {
                throw new IllegalArgumentException("UpgradeInfo.effectiveMode must be"
                        + " one elem of UpgradeInfo.EffectiveMode");
            }
        }
    }

    /**
     * Valid codes form the contiguous range 1 to 4, checked by isValidUpgradeType with two bounds.
     */
    public static final class UpgradeType {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int UPGRADE_TYPE_OVERWRITE_INSTALL = 1;
        public static final int UPGRADE_TYPE_HOT_UPDATE = 2;
        public static final int UPGRADE_TYPE_SKIPTO_SCHEMA = 3;
        public static final int UPGRADE_TYPE_SKIPTO_H5 = 4;

        public static boolean isValidUpgradeType(int value) {
            return value >= UPGRADE_TYPE_OVERWRITE_INSTALL
                   && value <= UPGRADE_TYPE_SKIPTO_H5;
        }
    }

    /**
     * Valid codes are 1, 2 and 4 only. The values are not contiguous, so 3 is rejected and each
     * value is checked explicitly.
     */
    public static final class EffectiveMode {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 延期生效
        public static final int EFFECTIVE_LATER = 1;
        // 即时生效
        public static final int EFFECTIVE_IMMEDIATELY = 2;
        // 自定义规则生效
        public static final int EFFECTIVE_CUSTOM = 4;

        public static boolean isValidEffectiveMode(int value) {
            return value == EFFECTIVE_LATER ||
                   value == EFFECTIVE_IMMEDIATELY ||
                   value == EFFECTIVE_CUSTOM;
        }
    }
}
