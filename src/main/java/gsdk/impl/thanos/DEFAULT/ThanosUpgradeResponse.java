/*
 * Holds the JSON reply of the update request, with Gson annotations naming the JSON key of each
 * field. When Gson deserializes it, keys missing from the reply leave fields at their Java
 * defaults (0, false or null). ThanosUpgradeManager reads code, message and data, and hands
 * UpgradeData to the listener; UpgradePackage sits inside that data.
 */
package gsdk.impl.thanos.DEFAULT;

import com.google.gson.annotations.SerializedName;

public class ThanosUpgradeResponse {

    /**
     * Null together with code 0 is treated by the manager as no upgrade available.
     */
    @SerializedName("data")
    public UpgradeData data;

    /**
     * The manager treats 0 as a normal answer and 1 as no upgrade. Every other value, -10
     * included, goes to onFailure as the error code; -10 also makes later transport failures
     * retryable.
     */
    @SerializedName("code")
    public int code;

    /**
     * Passed to onFailure as the message for codes other than 0 and 1; it may be null.
     */
    @SerializedName("message")
    public String message;

    @SerializedName("log_id")
    public String logId;

    public static class UpgradeData {

        @SerializedName("url_type")
        public int urlType;

        /**
         * If both url and backupUrl are null or empty, the manager reports failure -3 instead of
         * an upgrade; one non-empty value is enough.
         */
        @SerializedName("url")
        public String url;

        @SerializedName("apk_type")
        public int apkType;

        @SerializedName("need_upload_entry_info")
        public boolean needUploadEntryInfo;

        @SerializedName("backup_url")
        public String backupUrl;

        @SerializedName("force_update")
        public int forceUpdate;

        @SerializedName("update_type")
        public int updateType;

        @SerializedName("update_tips")
        public String updateTips;

        @SerializedName("is_customized_rule")
        public int isCustomizedRule;

        @SerializedName("customized_rule")
        public String customizedRule;

        @SerializedName("use_thanos")
        public int useThanos;

        @SerializedName("min_version")
        public String minVersion;

        @SerializedName("max_version")
        public String maxVersion;

        @SerializedName("is_preload")
        public boolean isPreload;

        /**
         * The JSON key "package" is a Java keyword and cannot be a field name, so the field is
         * named packageInfo.
         */
        @SerializedName("package")
        public UpgradePackage packageInfo;

        @SerializedName("client_data")
        public String clientData;

        /**
         * Builds a log string in which most values, numeric ones included, are wrapped in single
         * quotes; for example, urlType 2 appears as urlType='2'. packageInfo is rendered through
         * UpgradePackage.toString, or as 'null'.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "urlType='" + urlType + '\'' +
                    ", url='" + url + '\'' +
                    ", apkType='" + apkType + '\'' +
                    ", needUploadEntryInfo=" + needUploadEntryInfo +
                    ", backupUrl='" + backupUrl + '\'' +
                    ", forceUpdate='" + forceUpdate + '\'' +
                    ", updateType='" + updateType + '\'' +
                    ", urlType=" + urlType +
                    ", updateTips=" + updateTips +
                    ", isCustomizedRule=" + isCustomizedRule +
                    ", customizedRule='" + customizedRule + '\'' +
                    ", useThanos='" + useThanos + '\'' +
                    ", minVersion='" + minVersion + '\'' +
                    ", maxVersion='" + maxVersion + '\'' +
                    ", isPreload='" + isPreload + '\'' +
                    ", packageInfo='" + packageInfo + '\'' +
                    ", client_data='" + clientData + '\'' +
                    '}';
        }
    }

    /**
     * Details of the package, mapped from the "package" object inside data.
     */
    public static class UpgradePackage {
        @SerializedName("package_name")
        public String packageName;

        @SerializedName("target_package_version_code")
        public int targetPackageVersionCode;

        @SerializedName("target_package_version")
        public String targetPackageVersion;

        @SerializedName("target_apk_identity")
        public String targetApkIdentity;

        @SerializedName("patch_base_version_code")
        public int patchBaseVersionCode;

        @SerializedName("patch_base_version")
        public String patchBaseVersion;

        @SerializedName("patch_base_apk_identity")
        public String patchBaseApkIdentity;

        @SerializedName("patch_md5")
        public String patchMd5;

        @SerializedName("patch_crc32")
        public String patchCrc32;

        @SerializedName("apk_md5")
        public String apkMd5;

        @SerializedName("apk_crc32")
        public String apkCrc32;

        /**
         * Declared long, so lengths beyond the int range parse without overflow.
         */
        @SerializedName("file_length")
        public long fileLength;

        /**
         * Log string only; null fields print as the text null, for example apkMd5=null.
         */
        @Override
        public String toString() {
            return "Package{" +
                    "packageName='" + packageName + '\'' +
                    ", target_package_version_code='" + targetPackageVersionCode + '\'' +
                    ", target_package_version='" + targetPackageVersion + '\'' +
                    ", target_apkIdentity=" + targetApkIdentity +
                    ", patchBaseVersionCode='" + patchBaseVersionCode + '\'' +
                    ", patchBaseVersionName='" + patchBaseVersion + '\'' +
                    ", patchBaseApkIdentity='" + patchBaseApkIdentity + '\'' +
                    ", patchMd5='" + patchMd5 + '\'' +
                    ", patchCrc32='" + patchCrc32 + '\'' +
                    ", apkMd5=" + apkMd5 +
                    ", apkCrc32=" + apkCrc32 +
                    ", fileLength=" + fileLength +
                    '}';
        }
    }
}
