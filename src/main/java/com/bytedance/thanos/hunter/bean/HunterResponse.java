/*
 * Models the server's update-check reply as Gson maps it: a status code and message, plus a data
 * block listing candidate packages, each describing a full apk or a patch to download. Package can
 * also be built from an UpgradeInfo, and derives the file names used to find its downloaded file
 * and its ready apk in HotUpdateFiles directories. isInvalid checks the reply against the current
 * ApkInfo and the calling context and reports whether it must be ignored. All three types
 * implement Parcelable, and most methods first call PatchProxy.proxy and return its result when it
 * is non-null.
 */
package com.bytedance.thanos.hunter.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.util.HunterLogger;
import com.bytedance.thanos.v2.info.PatchInfo;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;

public class HunterResponse implements Parcelable {
    /**
     * Used by the outer class's PatchProxy.proxy calls; the nested types and each creator have
     * their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public Data data;
    /**
     * Carries no SerializedName annotation; isInvalid only puts it into log lines.
     */
    public String logId;

    /**
     * Reads only code then message, in the order writeToParcel writes them; data and logId are not
     * parceled and come back as null.
     */
    protected HunterResponse(Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    public HunterResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "c18d074849b0c59a78bc859caa07206f") != null) {
            return;
        }
        // Parcel reads are positional, so this order must match the Parcel constructor.
        dest.writeInt(code);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild a HunterResponse from a Parcel and allocate arrays of it.
     */
    public static final Creator<HunterResponse> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public HunterResponse createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "a814ce27a641962905f9d2625366b733");
            if (result != null) {
                return (HunterResponse) result.result;
            }
            return new HunterResponse(in);
        }

        @Override
        public HunterResponse[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, "51cacb2deea10ca31a74a58941ed50ab");
            if (result != null) {
                return (HunterResponse[]) result.result;
            }
            return new HunterResponse[size];
        }
    };

    /**
     * isInvalid reads useCustomRule from here to decide whether more than one package is allowed
     * and whether the download-type rules apply.
     */
    public static class Data implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("need_upload_entryinfos")
        public boolean needUploadEntryInfos;

        @SerializedName("is_customized_rule")
        public boolean useCustomRule;

        @SerializedName("list")
        public List<Package> packages;

        /**
         * Only useCustomRule, as one byte, and packages are parceled; needUploadEntryInfos comes
         * back false.
         */
        protected Data(Parcel in) {
            useCustomRule = in.readByte() != 0;
            // Relies on Package.CREATOR reading exactly what Package.writeToParcel writes through
            // writeTypedList below.
            packages = in.createTypedArrayList(Package.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "17ca390dc0c72336b10256a43ae45e0b") != null) {
                return;
            }
            // The boolean travels as one byte, 1 for true and 0 for false.
            dest.writeByte((byte) (useCustomRule ? 1 : 0));
            dest.writeTypedList(packages);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Data createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "633e1797b8b7e0a1596d8be94f029a10");
                if (result != null) {
                    return (Data) result.result;
                }
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, "8b3ffcfa39b4141109fedd5d4884e4ed");
                if (result != null) {
                    return (Data[]) result.result;
                }
                return new Data[size];
            }
        };
    }

    /**
     * One candidate update; each JSON key maps onto the field below it.
     */
    public static class Package implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("package_name")
        public String packageName;
        @SerializedName("version_code")
        public int versionCode;
        @SerializedName("version_name")
        public String versionName;

        /**
         * isInvalid requires this to equal the current version code for every package, full apk or
         * patch.
         */
        @SerializedName("patch_base_version_code")
        public int patchBaseVersionCode;
        @SerializedName("patch_md5")
        public String patchMd5;
        @SerializedName("patch_crc32")
        public String patchCrc32;

        @SerializedName("apk_md5")
        public String apkMd5;
        @SerializedName("apk_crc32")
        public String apkCrc32;

        /**
         * 1: cover install, 2: hot update, 3: rollback
         */
        @SerializedName("update_type")
        public int updateType;

        /**
         * 1: pre-download, 2: forced download
         */
        @SerializedName("download_type")
        public int downloadType;

        @SerializedName("url")
        public String url;

        @SerializedName("backup_urls")
        public List<String> backupUrls;

        /**
         * 1: complete apk, 2 and 3: patch
         */
        @SerializedName("pack_type")
        public int packType;

        @SerializedName("file_size")
        public int fileLength;

        @SerializedName("pre_download_wifi_notify")
        public int preDownloadWifiNotify;

        @SerializedName("apk_identity")
        public String apkIdentity;

        @SerializedName("customized_rule")
        public String customRule;

        /**
         * Returns null for null input. Patch info is copied first and apk info after it, so when
         * both exist the apk info's package name, version code, version name and identity win,
         * while the patch base version and patch checksums come only from patch info. packType is
         * 1 for a full apk download; for a patch download it is the patch info's patchType, and it
         * stays 0 if patch info is absent, which isPatch then treats as not a patch.
         */
        public static Package parseFromUpgradeInfo(UpgradeInfo upgradeInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{upgradeInfo}, null, changeQuickRedirect, true, "eea737e72bc8000bdc97c1f4d772a86e");
            if (result != null) {
                return (Package) result.result;
            }
            if (upgradeInfo == null)
                return null;
            Package pack = new Package();
            pack.downloadType = upgradeInfo.effectiveMode;
            pack.updateType = upgradeInfo.upgradeType;
            // The boolean is stored as 1 or 0 to fit the int field.
            pack.preDownloadWifiNotify = upgradeInfo.showPreDownloadNotifyDialog ? 1 : 0;
            pack.customRule = upgradeInfo.customRule;
            pack.url = upgradeInfo.getDownloadUrl();
            pack.backupUrls = upgradeInfo.getBackupDownloadUrls();
            // The cast narrows the length to fit the int field, so lengths beyond the int range
            // are not kept intact.
            pack.fileLength = (int) upgradeInfo.getDownloadFileInfo().fileLength;
            PatchInfo pi = upgradeInfo.patchInfo;
            if (pi != null) {
                pack.packageName = pi.packageName;
                pack.versionCode = pi.newApkVersionCode;
                pack.versionName = pi.newApkVersionName;

                pack.patchBaseVersionCode = pi.baseApkVersionCode;

                pack.patchMd5 = pi.fileInfo.md5;
                pack.patchCrc32 = pi.fileInfo.crc32;

                pack.apkIdentity = pi.newApkIdentity;
            }
            com.bytedance.thanos.v2.info.ApkInfo ai = upgradeInfo.apkInfo;
            if (ai != null) {
                pack.packageName = ai.packageName;
                pack.versionCode = ai.versionCode;
                pack.versionName = ai.versionName;

                pack.apkIdentity = ai.apkIdentity;

                pack.apkMd5 = ai.fileInfo.md5;
                pack.apkCrc32 = ai.fileInfo.crc32;

            }

            if (upgradeInfo.isDownloadFilePatch()) {
                // 下来的文件是增量补丁，则：pack.packType = pi.patchType。
                if (pi != null) {
                    pack.packType = pi.patchType;
                }
            } else {
                // 下来的文件是全量apk。
                pack.packType = 1;
            }
            return pack;
        }

        /**
         * Pack types 2 and 3 are patches; 1, 0 and any other value count as a full apk.
         */
        public boolean isPatch() {
            return this.packType == 2 || this.packType == 3;
        }

        public Package() {
        }

        /**
         * Returns a Chinese display label for download type 1 or 2, and an unknown label for any
         * other value.
         */
        public String getDownloadType() {
            switch (this.downloadType) {
                case 1:
                    return "预下载";

                case 2:
                    return "强更下载";
            }
            return "未知";
        }

        /**
         * Returns a Chinese display label for update type 1, 2 or 3, and an unknown label for any
         * other value.
         */
        public String getUpdateType() {
            switch (this.updateType) {
                case 1:
                    return "覆盖安装";

                case 2:
                    return "热更";

                case 3:
                    return "回退";

            }
            return "未知";
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; a new field must go at the
         * same position in both.
         */
        protected Package(Parcel in) {
            packageName = in.readString();
            versionCode = in.readInt();
            versionName = in.readString();
            patchBaseVersionCode = in.readInt();
            patchMd5 = in.readString();
            patchCrc32 = in.readString();
            apkMd5 = in.readString();
            apkCrc32 = in.readString();
            updateType = in.readInt();
            downloadType = in.readInt();
            url = in.readString();
            // Pairs with writeStringList below; a null list written there comes back as null.
            backupUrls = in.createStringArrayList();
            packType = in.readInt();
            fileLength = in.readInt();
            preDownloadWifiNotify = in.readInt();
            apkIdentity = in.readString();
            customRule = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "620c4964ea255b68318a9ac2e80823cd") != null) {
                return;
            }
            dest.writeString(packageName);
            dest.writeInt(versionCode);
            dest.writeString(versionName);
            dest.writeInt(patchBaseVersionCode);
            dest.writeString(patchMd5);
            dest.writeString(patchCrc32);
            dest.writeString(apkMd5);
            dest.writeString(apkCrc32);
            dest.writeInt(updateType);
            dest.writeInt(downloadType);
            dest.writeString(url);
            dest.writeStringList(backupUrls);
            dest.writeInt(packType);
            dest.writeInt(fileLength);
            dest.writeInt(preDownloadWifiNotify);
            dest.writeString(apkIdentity);
            dest.writeString(customRule);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Package> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Package createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "f5dbcb38a0d1c3eb226655f6dad13ec9");
                if (result != null) {
                    return (Package) result.result;
                }
                return new Package(in);
            }

            @Override
            public Package[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, "b7be3f9f0943a38bee86e801b55dd0d6");
                if (result != null) {
                    return (Package[]) result.result;
                }
                return new Package[size];
            }
        };

        /**
         * Searches the ready directory, picked by HotUpdateFiles.isFastMode(updateType), for the
         * first file whose name contains makeReadyApkName(), and returns its absolute path.
         * Returns null when nothing matches or when listFiles returns null, as it does for a
         * missing directory. listFiles has no fixed order, so which of several matches is returned
         * is unspecified.
         */
        public String getReadyApkPath(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b62070425ab44ea8de9abeff9b46bf45");
            if (result != null) {
                return (String) result.result;
            }
            File[] files = new File(HotUpdateFiles.getReadyDir(context, HotUpdateFiles.isFastMode(this.updateType))).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.getName().contains(makeReadyApkName())) {
                        HunterLogger.warn("found ready Apk：" + f.getAbsolutePath());
                        return f.getAbsolutePath();
                    }
                }
            }
            return null;
        }

        /**
         * Example: packageName com.demo.app and versionCode 120 give com.demo.app_120.apk, the
         * same name makeDownloadFileName gives a non-patch package.
         */
        public String makeReadyApkName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "97d9147e10a93bddab466ec7f67cdaf5");
            if (result != null) {
                return (String) result.result;
            }
            return this.packageName + "_" + this.versionCode + ".apk";
        }

        /**
         * Same search as getReadyApkPath, but in the download directory and matching names that
         * end with makeDownloadFileName(), so a name with an added prefix still matches while one
         * with an added suffix does not.
         */
        public String getDownloadFilePath(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "394c826e715e3060bdbd7330f8d136cb");
            if (result != null) {
                return (String) result.result;
            }
            File[] files = new File(HotUpdateFiles.getDownloadDir(context, HotUpdateFiles.isFastMode(this.updateType))).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.getName().endsWith(makeDownloadFileName())) {
                        HunterLogger.warn("found downloaded file：" + f.getAbsolutePath());
                        return f.getAbsolutePath();
                    }
                }
            }
            return null;
        }

        /**
         * Example: com.demo.app with patchBaseVersionCode 100 and versionCode 120 gives
         * com.demo.app_100_120.patch for a patch, or com.demo.app_120.apk otherwise. Patch names
         * carry the base version, so patches to 120 from bases 100 and 110 get different names.
         */
        public String makeDownloadFileName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c27ebd96b519d57c25be3ac1d857b7e9");
            if (result != null) {
                return (String) result.result;
            }
            if (isPatch()) {
                return this.packageName + "_" + this.patchBaseVersionCode + "_" + this.versionCode + ".patch";
            } else {
                return this.packageName + "_" + this.versionCode + ".apk";
            }
        }
    }

    /**
     * Returns true when the reply must be ignored and false when it is usable; checks run in order
     * and the first failure returns. A nonzero code fails at once, logged as a warning for code 1
     * and verbosely otherwise. An absent or empty package list fails, and without a custom rule
     * more than one package also fails.
     */
    public boolean isInvalid(ApkInfo currentApkInfo, boolean fromAppStart, boolean isCheckGameServer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentApkInfo, new Byte(fromAppStart ? (byte) 1 : (byte) 0), new Byte(isCheckGameServer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7e25d635196d60b7477114cc50cad49d");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this.code != 0) {
            if (this.code == 1) {
                HunterLogger.warn("response is invalid. code = " + this.code + ", message = " + this.message + ", logId = " + this.logId);
            } else {
                HunterLogger.verbose("response is invalid. code = " + this.code + ", message = " + this.message + ", logId = " + this.logId);
            }
            return true;
        }
        if (this.data == null || this.data.packages == null || this.data.packages.size() == 0) {
            HunterLogger.verbose("response is invalid. data == null || data.packages == null || data.packages.size() == 0.");
            return true;
        }
        if (!this.data.useCustomRule) {
            if (this.data.packages.size() > 1) {
                HunterLogger.verbose("response is invalid. When useCustomRule, there must be only one package");
                return true;
            }
        }
        // Every package needs the current package name, a strictly newer version code, a patch
        // base version equal to the current version code, and a non-empty url.
        for (Package data : this.data.packages) {
            if (!TextUtils.equals(currentApkInfo.packageName, data.packageName)) {
                HunterLogger.verbose("response is invalid. currentApkInfo.packageName != data.packageName");
                return true;
            }
            if (currentApkInfo.versionCode >= data.versionCode) {
                HunterLogger.verbose("response is invalid. currentApkInfo.versionCode >= data.versionCode");
                return true;
            }
            if (currentApkInfo.versionCode != data.patchBaseVersionCode) {
                HunterLogger.verbose("response is invalid. currentApkInfo.versionCode != data.patchBaseVersionCode");
                return true;
            }
            if (TextUtils.isEmpty(data.url)) {
                HunterLogger.verbose("response is invalid. data.url is empty");
                return true;
            }

            // Without a custom rule, download type 2 passes only from app start unless this is a
            // game-server check, and a game-server check rejects type 1. Example: current version
            // 100, a package at 120 with base 100 and a url, downloadType 2, fromAppStart false
            // and isCheckGameServer false returns true; with fromAppStart true it returns false.
            if (!this.data.useCustomRule) {
                if (!isCheckGameServer && data.downloadType == 2 && !fromAppStart) {
                    HunterLogger.verbose("response is invalid. skip hunt, downloadType == DOWNLOAD_TYPE_FORCE && !fromAppStart");
                    return true;
                }
                if (isCheckGameServer && data.downloadType == 1) {
                    HunterLogger.verbose("response is invalid. isCheckGameServer && data.downloadType == HunterConstants.DOWNLOAD_TYPE_PRE");
                    return true;
                }
            }
        }
        return false;
    }
}
