package gsdk.impl.upgrade.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * The update platform's answer to the v2 upgrade check (gsdk/update_platform/valid). The keys are
 * the ones the platform sends to the hot-update module as well (see ThanosUpgradeResponse): code 0
 * with data offers an upgrade, code 0 without data or code 1 means no upgrade, any other code is an
 * error.
 */
public class UpgradeModels {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public CheckResponseV2 data;

    /**
     * One offered upgrade. urlType 1 is an apk to download, 2 a scheme to open, 3 a page to open.
     */
    public static class CheckResponseV2 {

        @SerializedName("url_type")
        public int urlType;

        @SerializedName("url")
        public String url;

        @SerializedName("backup_url")
        public String bakUrl;

        /** 1 is a forced upgrade. */
        @SerializedName("force_update")
        public int forceUpdate;

        @SerializedName("update_tips")
        public String text;

        /** 1 is a full apk; any other value is the type of a patch against the installed apk. */
        @SerializedName("apk_type")
        public int patchType;

        /** 1 installs over the app, 2 is a hot update. */
        @SerializedName("update_type")
        public int updateType;

        @SerializedName("is_customized_rule")
        public int useCustomRule;

        @SerializedName("customized_rule")
        public String customRule;

        @SerializedName("use_thanos")
        public int useThanos;

        @SerializedName("min_version")
        public String minVersion;

        @SerializedName("max_version")
        public String maxVersion;

        /** A preload upgrade runs without any dialog. */
        @SerializedName("is_preload")
        public boolean duringPreload;

        @SerializedName("need_upload_entry_info")
        public boolean needUploadEntryInfo;

        @SerializedName("package")
        public ApkInfo apkInfo;

        public String backGroundUrls;

        @Override
        public String toString() {
            return "CheckResponseV2{urlType=" + urlType + ", url='" + url + "', bakUrl='" + bakUrl
                    + "', forceUpdate=" + forceUpdate + ", text='" + text + "', patchType=" + patchType
                    + ", updateType=" + updateType + ", useThanos=" + useThanos + ", minVersion='" + minVersion
                    + "', maxVersion='" + maxVersion + "', duringPreload=" + duringPreload + ", apkInfo=" + apkInfo + '}';
        }
    }

    /** The package the upgrade leads to, and for a patch the package it applies to. */
    public static class ApkInfo {

        @SerializedName("package_name")
        public String packageName;

        @SerializedName("target_package_version_code")
        public int versionCode;

        @SerializedName("target_package_version")
        public String versionName;

        @SerializedName("target_apk_identity")
        public String identity;

        @SerializedName("patch_base_version_code")
        public int baseVersionCode;

        @SerializedName("patch_base_version")
        public String baseVersionName;

        @SerializedName("patch_base_apk_identity")
        public String baseIdentity;

        @SerializedName("patch_md5")
        public String patchMd5;

        @SerializedName("patch_crc32")
        public String patchCrc32;

        @SerializedName("apk_md5")
        public String apkMd5;

        @SerializedName("apk_crc32")
        public String apkCrc32;

        @SerializedName("file_length")
        public long fileLength;

        @Override
        public String toString() {
            return "ApkInfo{packageName='" + packageName + "', versionCode=" + versionCode + ", versionName='"
                    + versionName + "', baseVersionCode=" + baseVersionCode + ", fileLength=" + fileLength + '}';
        }
    }
}
