/*
 * Holds the fixed description of one apk: its file data, package name, version and identity. It
 * can be passed between processes as a Parcelable. Instances built in code come from a validating
 * Builder, either converted from a server package entry of full-apk type or made as a test value;
 * others are read back from a Parcel in the same field order that writeToParcel uses.
 * isSameApkInfoTo compares two descriptions field by field and hands the file comparison to
 * FileInfo.
 */
package com.bytedance.thanos.v2.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.v2.util.GsonUtils;

/**
 * 描述一个Apk文件，包含该文件信息，包含文件信息
 */
public class ApkInfo implements Parcelable {

    public final FileInfo fileInfo;
    public final String packageName;
    public final int versionCode;
    public final String versionName;
    public final String apkIdentity;

    /**
     * Returns null for any packType other than 1. For a full apk, the nested FileInfo is parsed
     * from the same entry, and build throws IllegalArgumentException if the name or identity is
     * empty or versionCode is not positive.
     */
    public static ApkInfo parseFromHunterPackage(HunterResponse.Package p) {
        // only full apk packages (packType 1) describe an apk
        if (p.packType != 1) {
            return null;
        }
        return new Builder()
            .fileInfo(FileInfo.parseFromHunterPackage(p))
            .packageName(p.packageName)
            .versionCode(p.versionCode)
            .versionName(p.versionName)
            .apkIdentity(p.apkIdentity)
            .build();
    }

    /**
     * Builds a fixed value for tests that uses the running app's package name. It still goes
     * through build's checks, so the FileInfo returned by generateTestFileInfo must be valid as
     * well.
     */
    public static ApkInfo generateTestApkInfo() {
        return new Builder()
            .fileInfo(FileInfo.generateTestFileInfo())
            .packageName(AppEnvironment.getPackageName())
            .versionCode(2)
            .versionName("2.0")
            .apkIdentity("test")
            .build();
    }

    /**
     * Returns true only when the files match by length, md5 and crc32 and every other field also
     * matches. TextUtils.equals treats two nulls as equal, and download URLs are not compared.
     */
    public boolean isSameApkInfoTo(ApkInfo o) {
        if (o == null) {
            return false;
        }
        return this.fileInfo.isSameFileInfoTo(o.fileInfo)
            && this.versionCode == o.versionCode
            && TextUtils.equals(this.packageName, o.packageName)
            && TextUtils.equals(this.versionName, o.versionName)
            && TextUtils.equals(this.apkIdentity, o.apkIdentity);
    }

    @Override
    public String toString() {
        return GsonUtils.toPrettyFormatJson(this);
    }

    /**
     * For example, packageName com.example.app with versionCode 2 gives com.example.app_2.apk. Two
     * apks with different apkIdentity but the same package and version get the same name.
     */
    public String generateFileName() {
        return packageName + "_" + versionCode + ".apk";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly,
        // because reordering either side misreads every later field.
        dest.writeParcelable(this.fileInfo, flags);
        dest.writeString(this.packageName);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.apkIdentity);
    }

    protected ApkInfo(Parcel in) {
        // Passes FileInfo's class loader so the nested Parcelable class can be resolved when the
        // data is read back.
        this.fileInfo = in.readParcelable(FileInfo.class.getClassLoader());
        this.packageName = in.readString();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.apkIdentity = in.readString();
    }

    /**
     * Reachable only through Builder.build, so instances created in code have passed
     * ensureFieldValid. The Parcel constructor skips those checks.
     */
    private ApkInfo(FileInfo fileInfo, String packageName, int versionCode, String versionName, String apkIdentity) {
        this.fileInfo = fileInfo;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkIdentity = apkIdentity;
    }

    public static final Parcelable.Creator<ApkInfo> CREATOR = new Parcelable.Creator<ApkInfo>() {
        public ApkInfo createFromParcel(Parcel source) {
            return new ApkInfo(source);
        }

        public ApkInfo[] newArray(int size) {
            return new ApkInfo[size];
        }
    };

    public static final class Builder {
        private FileInfo fileInfo;
        private String packageName;
        private int versionCode;
        private String versionName;
        private String apkIdentity;

        public Builder fileInfo(FileInfo val) {
            fileInfo = val;
            return this;
        }

        public Builder packageName(String val) {
            packageName = val;
            return this;
        }

        public Builder versionCode(int val) {
            versionCode = val;
            return this;
        }

        public Builder versionName(String val) {
            versionName = val;
            return this;
        }

        public Builder apkIdentity(String val) {
            apkIdentity = val;
            return this;
        }

        public ApkInfo build() {
            ensureFieldValid();
            return new ApkInfo(fileInfo, packageName, versionCode, versionName, apkIdentity);
        }

        /**
         * Checks run in order, so the first invalid field decides the message. versionName is
         * never checked and may be null or empty.
         */
        private void ensureFieldValid() {
            if (fileInfo == null) {
                throw new IllegalArgumentException("ApkInfo.fileInfo must not be null");
            }
            if (TextUtils.isEmpty(packageName)) {
                throw new IllegalArgumentException("ApkInfo.packageName must not be empty");
            }
            if (TextUtils.isEmpty(apkIdentity)) {
                throw new IllegalArgumentException("ApkInfo.apkIdentity must not be empty");
            }
            if (versionCode <= 0) {
                throw new IllegalArgumentException("ApkInfo.versionCode must > 0");
            }
        }
    }
}
