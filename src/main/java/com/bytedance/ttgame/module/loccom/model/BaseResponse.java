/*
 * Holds a response envelope with a numeric code, a log id, a message and a nested DataBean, in a
 * shape suitable for Gson. The envelope fields carry no annotation, so Gson maps them by field
 * name, while DataBean maps the capitalized keys "ClientIP" and "Location". getLocationBean and
 * getClientIP reach through data and return null when it is absent, so callers can read either
 * value without checking data themselves. The non-trivial methods first try PatchProxy and return
 * its result when it is non-null.
 */
package com.bytedance.ttgame.module.loccom.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int code;
    private String log_id;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the patch result if there is one, else null when data is missing, else data's
     * LocationBean, which may itself be null.
     */
    public LocationBean getLocationBean() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "53f0d23f9b1b5e7f2a6e5d7ca155ff58");
        if (patchResult != null) {
            return (LocationBean) patchResult.result;
        } else if (this.data == null) {
            return null;
        } else {
            return this.data.getLocationBean();
        }
    }

    /**
     * Follows the same order as getLocationBean but reads the client IP string from data.
     */
    public String getClientIP() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "674059b71b16d1a142185a4afbbba6de");
        if (patchResult != null) {
            return (String) patchResult.result;
        } else if (this.data == null) {
            return null;
        } else {
            return this.data.getLocationClientIP();
        }
    }

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bbec8a0e97df2e88585278d68fab203d");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        // Nested data is printed through DataBean.toString, and a missing data prints as "null".
        return "BaseResponse{code=" + this.code + ", log_id='" + this.log_id + '\'' + ", message='" + this.message + '\'' + ", data=" + this.data + '}';
    }

    /**
     * Holds the payload of the response: the client IP and the parsed location.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These annotations tie the lower-case Java field names to the capitalized JSON keys;
         * renaming a field without its annotation would break nothing, but changing the annotation
         * value would.
         */
        @SerializedName("ClientIP")
        private String clientIP;
        @SerializedName("Location")
        private LocationBean locationBean;

        public DataBean() {
        }

        public LocationBean getLocationBean() {
            return this.locationBean;
        }

        public String getLocationClientIP() {
            return this.clientIP;
        }

        public void setLocationBean(LocationBean locationBean) {
            this.locationBean = locationBean;
        }

        @Override
        public String toString() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "51b7347f35e3700e504eff03a2635c3a");
            if (patchResult != null) {
                return (String) patchResult.result;
            }
            // Prints the location and the IP on separate lines, and embeds LocationBean.toString
            // for the location.
            return "DataBean{locationBean=" + this.locationBean + "\nclientIP=" + this.clientIP + "\n}";
        }
    }
}
