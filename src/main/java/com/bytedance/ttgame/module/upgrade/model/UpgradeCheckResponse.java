/*
 * Response envelope for the GET upgrade check. JSON keys are bound to fields by @SerializedName,
 * with code and message at the top level and the upgrade details in data.
 */
package com.bytedance.ttgame.module.upgrade.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UpgradeCheckResponse {

    @SerializedName("data")
    public Data data;
    @SerializedName("message")
    public String message;
    @SerializedName("code")
    public int code;

    /**
     * Upgrade details. Flags such as forceUpdate, useTaptap and antiHijacking are plain ints, so a
     * key missing from the JSON reads as 0.
     */
    public static class Data {

        /**
         * Robust hot-patch hook checked by toString; it is public, static and non-final, so it can
         * be assigned at runtime.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("updateId")
        public String updateId;
        @SerializedName("appId")
        public String appId;
        @SerializedName("channelId")
        public String channelId;
        @SerializedName("status")
        public int status;
        @SerializedName("url")
        public String url;
        /**
         * Stored next to url; nothing in this class chooses between the two.
         */
        @SerializedName("bakUrl")
        public String bakUrl;
        @SerializedName("text")
        public String text;
        @SerializedName("urlType")
        public int urlType;
        @SerializedName("useTaptap")
        public int useTaptap;
        @SerializedName("forceUpdate")
        public int forceUpdate;
        @SerializedName("forceUpdateType")
        public int forceUpdateType;
        /**
         * When the key is missing and the object is built through its no-argument constructor,
         * minVersion keeps "0" and maxVersion keeps an empty string instead of null.
         */
        @SerializedName("minVersion")
        public String minVersion = "0";
        @SerializedName("maxVersion")
        public String maxVersion = "";
        @SerializedName("version")
        public String version;
        @SerializedName("channel")
        public String channel;
        @SerializedName("taptapSchema")
        public String taptapSchema;
        @SerializedName("antiHijacking")
        public int antiHijacking;

        @Override
        public String toString() {
            // A non-null PatchProxyResult means a patch handled the call, and its result replaces
            // the string built below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "93686b6d92d73327ba22e13865c240ff");
            if (result != null) {
                return (String) result.result;
            }
            // String fields are quoted and int fields are not, so a null string field prints as
            // 'null' inside quotes.
            return "Data{" +
                    "updateId='" + updateId + '\'' +
                    ", appId='" + appId + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", status=" + status +
                    ", url='" + url + '\'' +
                    ", bakUrl='" + bakUrl + '\'' +
                    ", text='" + text + '\'' +
                    ", urlType=" + urlType +
                    ", useTaptap=" + useTaptap +
                    ", forceUpdate=" + forceUpdate +
                    ", forceUpdateType=" + forceUpdateType +
                    ", minVersion='" + minVersion + '\'' +
                    ", maxVersion='" + maxVersion + '\'' +
                    ", version='" + version + '\'' +
                    ", channel='" + channel + '\'' +
                    ", taptapSchema='" + taptapSchema + '\'' +
                    ", antiHijacking=" + antiHijacking +
                    '}';
        }
    }
}
