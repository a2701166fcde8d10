/*
 * Describes one patch that turns an installed base APK of a package into a new APK: the patch
 * type, the patch file details, the package name, and the version code, name and identity of both
 * APKs. Instances come from a server package record through parseFromHunterPackage, from
 * generateTestPatchInfo, or from a Parcel. The first two go through Builder, whose build checks
 * the fields before calling the private constructor. All fields are final, so an instance does not
 * change after creation. Each proxied method first calls PatchProxy.proxy with the static
 * changeQuickRedirect, and when that returns a result, its value is used instead of the code
 * below.
 */
package com.bytedance.thanos.v2.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.apkidentity.ApkIdentity;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.v2.util.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class PatchInfo implements Parcelable {
    /**
     * Static redirect passed to PatchProxy.proxy by every proxied method of this class; Builder
     * and PatchType each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds one of the PatchType constants when built through Builder, since build rejects any
     * other value.
     */
    public final int patchType;
    public final FileInfo fileInfo;
    public final String packageName;
    public final int baseApkVersionCode;
    public final String baseApkVersionName;
    public final String baseApkIdentity;
    public final int newApkVersionCode;
    public final String newApkVersionName;
    public final String newApkIdentity;

    /**
     * Maps a server package record to a PatchInfo, or returns null when its pack type is 1. The
     * base APK version name and identity are never set here, so they stay null. Builder.build
     * throws IllegalArgumentException when a copied field fails its checks, for example a pack
     * type of 4 or a versionCode below patchBaseVersionCode.
     */
    public static PatchInfo parseFromHunterPackage(HunterResponse.Package aPackage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aPackage}, null, changeQuickRedirect, true,
                "319ce94a233d61a7f8f9aa5c91062c0d");
        // A non-null proxy result replaces the whole method, including the pack type check below.
        if (result != null) {
            return (PatchInfo) result.result;
        }
        PatchInfo.Builder builder = new PatchInfo.Builder();
        // pack type 1 describes no patch
        if (aPackage.packType == 1) {
            return null;
        }
        builder.fileInfo(FileInfo.parseFromHunterPackage(aPackage));
        builder.packageName(aPackage.packageName);
        // packType is used directly as patchType, so only the values 2 and 3 pass build.
        builder.patchType(aPackage.packType);
        builder.baseApkVersionCode(aPackage.patchBaseVersionCode);
        builder.newApkVersionCode(aPackage.versionCode);
        builder.newApkVersionName(aPackage.versionName);
        builder.newApkIdentity(aPackage.apkIdentity);
        return builder.build();
    }

    /**
     * Builds an HDIFF patch whose base is the installed package of the running app, with fixed
     * new-APK values of version code 2 and name "2.0". build throws if the installed version code
     * is 0 or below, or above 2, because newApkVersionCode would then be below baseApkVersionCode.
     */
    public static PatchInfo generateTestPatchInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "190ef04180523aadfe6aef54dc2fe727");
        if (result != null) {
            return (PatchInfo) result.result;
        }
        // The three calls to getInstalledPackageInfo below each read the installed package
        // separately.
        FileInfo fileInfo = FileInfo.generateTestFileInfo();
        return new PatchInfo.Builder()
                .fileInfo(fileInfo)
                .patchType(PatchType.PATCH_TYPE_HDIFF)
                .packageName(AppEnvironment.getPackageName())
                .baseApkVersionCode(HotUpdatePackageUtils.getInstalledPackageInfo().versionCode)
                .baseApkVersionName(HotUpdatePackageUtils.getInstalledPackageInfo().versionName)
                .baseApkIdentity(ApkIdentity.getIdentities(new File(HotUpdatePackageUtils.getInstalledPackageInfo().applicationInfo.sourceDir))[0])
                .newApkVersionCode(2)
                .newApkVersionName("2.0")
                .newApkIdentity("34bae44191fc2811a5d590aaf30a0cf6")
                .build();
    }

    /**
     * Returns false for null and true only when all nine fields match. The ints are compared by
     * value, fileInfo through isSameFileInfoTo, and the strings with TextUtils.equals, which
     * treats two nulls as equal.
     */
    public boolean isSamePatchTo(PatchInfo otherPatchInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{otherPatchInfo}, this, changeQuickRedirect, false,
                "4230c3b63cd3f3d7efe146796c39bff8");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (otherPatchInfo == null) return false;
        return !(patchType != otherPatchInfo.patchType ||
                baseApkVersionCode != otherPatchInfo.baseApkVersionCode ||
                newApkVersionCode != otherPatchInfo.newApkVersionCode ||
                !fileInfo.isSameFileInfoTo(otherPatchInfo.fileInfo) ||
                !TextUtils.equals(packageName, otherPatchInfo.packageName) ||
                !TextUtils.equals(baseApkVersionName, otherPatchInfo.baseApkVersionName) ||
                !TextUtils.equals(baseApkIdentity, otherPatchInfo.baseApkIdentity) ||
                !TextUtils.equals(newApkVersionName, otherPatchInfo.newApkVersionName) ||
                !TextUtils.equals(newApkIdentity, otherPatchInfo.newApkIdentity));
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "363dcddd591c4f9a067febd86e00f8d9");
        if (result != null) {
            return (String) result.result;
        }
        // Renders the fields as indented JSON through GsonUtils, so the text follows whatever that
        // serializer emits for each field.
        return GsonUtils.toPrettyFormatJson(this);
    }

    /**
     * The name depends only on the package and both version codes, so package "com.app", base 100
     * and new 120 give "com.app_100_120.patch". Patches that differ only in identity or file get
     * the same name.
     */
    public String generatePatchFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "7da03dec26ab2687244adbe6b251f194");
        if (result != null) {
            return (String) result.result;
        }
        return packageName + "_" + baseApkVersionCode + "_" + newApkVersionCode + ".patch";
    }

    /**
     * Uses only the package and the new version code, for example "com.app_120.apk", so every
     * patch to the same new version maps to one APK file name.
     */
    public String generateNewApkFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "da7f1e2accb1b4dc0b52d97bdd17ae09");
        if (result != null) {
            return (String) result.result;
        }
        return packageName + "_" + newApkVersionCode + ".apk";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a field must change both together, or later fields are read
     * from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false,
                "6881d5622289759d61a7bdf0874fdffe") != null) {
            return;
        }
        dest.writeInt(this.patchType);
        dest.writeParcelable(this.fileInfo, flags);
        dest.writeString(this.packageName);
        dest.writeInt(this.baseApkVersionCode);
        dest.writeString(this.baseApkVersionName);
        dest.writeString(this.baseApkIdentity);
        dest.writeInt(this.newApkVersionCode);
        dest.writeString(this.newApkVersionName);
        dest.writeString(this.newApkIdentity);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. It skips the Builder checks, so a
     * parceled instance carries whatever values were written.
     */
    protected PatchInfo(Parcel in) {
        this.patchType = in.readInt();
        // Passing the FileInfo class loader lets the nested Parcelable be recreated.
        this.fileInfo = in.readParcelable(FileInfo.class.getClassLoader());
        this.packageName = in.readString();
        this.baseApkVersionCode = in.readInt();
        this.baseApkVersionName = in.readString();
        this.baseApkIdentity = in.readString();
        this.newApkVersionCode = in.readInt();
        this.newApkVersionName = in.readString();
        this.newApkIdentity = in.readString();
    }

    /**
     * Called only from Builder.build, after ensureFieldValid has checked the values.
     */
    private PatchInfo(FileInfo fileInfo, int patchType, String packageName, int baseApkVersionCode, String baseApkVersionName, String baseApkIdentity, int newApkVersionCode, String newApkVersionName, String newApkIdentity) {
        this.fileInfo = fileInfo;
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
     * Required by Parcelable; Android uses it to rebuild a PatchInfo, or an array of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<PatchInfo> CREATOR = new Parcelable.Creator<PatchInfo>() {
        @Override
        public PatchInfo createFromParcel(Parcel source) {
            return new PatchInfo(source);
        }

        @Override
        public PatchInfo[] newArray(int size) {
            return new PatchInfo[size];
        }
    };

    /**
     * Collects PatchInfo values. Its setters return the builder for chaining and do no checks, and
     * the same builder may call build again after more setters. Unset ints stay 0 and unset
     * strings stay null.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int patchType;
        private FileInfo fileInfo;
        private String packageName;
        private int baseApkVersionCode;
        private String baseApkVersionName;
        private String baseApkIdentity;
        private int newApkVersionCode;
        private String newApkVersionName;
        private String newApkIdentity;

        public PatchInfo.Builder patchType(int patchType) {
            this.patchType = patchType;
            return this;
        }

        public PatchInfo.Builder fileInfo(FileInfo fileInfo) {
            this.fileInfo = fileInfo;
            return this;
        }

        public PatchInfo.Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public PatchInfo.Builder baseApkVersionCode(int baseApkVersionCode) {
            this.baseApkVersionCode = baseApkVersionCode;
            return this;
        }

        public PatchInfo.Builder baseApkVersionName(String baseApkVersionName) {
            this.baseApkVersionName = baseApkVersionName;
            return this;
        }

        public PatchInfo.Builder baseApkIdentity(String baseApkIdentity) {
            this.baseApkIdentity = baseApkIdentity;
            return this;
        }

        public PatchInfo.Builder newApkVersionCode(int newApkVersionCode) {
            this.newApkVersionCode = newApkVersionCode;
            return this;
        }

        public PatchInfo.Builder newApkVersionName(String newApkVersionName) {
            this.newApkVersionName = newApkVersionName;
            return this;
        }

        public PatchInfo.Builder newApkIdentity(String newApkIdentity) {
            this.newApkIdentity = newApkIdentity;
            return this;
        }

        /**
         * Validates the current values, then copies them into a new PatchInfo. When a proxy result
         * is present, validation is skipped as well.
         */
        public PatchInfo build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "bc6cd9c6565010f9ec5f38b7275a27b8");
            if (result != null) {
                return (PatchInfo) result.result;
            }
            ensureFieldValid();
            return new PatchInfo(fileInfo, patchType, packageName, baseApkVersionCode, baseApkVersionName, baseApkIdentity, newApkVersionCode, newApkVersionName, newApkIdentity);
        }

        /**
         * Throws IllegalArgumentException on the first failed rule, checked in this order.
         * baseApkVersionName, baseApkIdentity and newApkVersionName are not checked and may be
         * null.
         */
        private void ensureFieldValid() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2908465e879d379e0b8ea8b78e237078")
                    != null) {
                return;
            }
            if (!PatchType.isValidPatchType(this.patchType)) {
                throw new IllegalArgumentException("PatchInfo.patchType must be one elem of PatchInfo.PatchType");
            }
            if (fileInfo == null) {
                throw new IllegalArgumentException("PatchInfo.fileInfo must not be null");
            }
            if (TextUtils.isEmpty(packageName)) {
                throw new IllegalArgumentException("PatchInfo.packageName must not be empty");
            }
            if (baseApkVersionCode <= 0) {
                throw new IllegalArgumentException("PatchInfo.baseApkVersionCode must > 0");
            }
            // Equal codes pass: base 100 with new 100 is accepted, while base 100 with new 99
            // throws.
            if (newApkVersionCode < baseApkVersionCode) {
                throw new IllegalArgumentException("PatchInfo.newApkVersionCode must > PatchInfo.baseApkVersionCode");
            }
            if (TextUtils.isEmpty(newApkIdentity)) {
                throw new IllegalArgumentException("PatchInfo.newApkIdentity must not be empty");
            }
        }
    }

    /**
     * The accepted patch type values, 2 and 3. parseFromHunterPackage handles pack type 1 before
     * validation.
     */
    public static final class PatchType {
        public static final int PATCH_TYPE_HDIFF = 2;
        public static final int PATCH_TYPE_REMOTE_DIFF = 3;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Not proxied; returns true only for PATCH_TYPE_HDIFF or PATCH_TYPE_REMOTE_DIFF.
         */
        public static boolean isValidPatchType(int patchType) {
            return patchType == PATCH_TYPE_HDIFF || patchType == PATCH_TYPE_REMOTE_DIFF;
        }
    }
}
