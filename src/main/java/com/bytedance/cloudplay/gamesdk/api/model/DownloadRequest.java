/*
 * Models a download request. The constructor stamps the current time and derives a download id
 * from it, and callers set only the url. toString prints all three fields unless a Robust patch
 * supplies the text.
 */
package com.bytedance.cloudplay.gamesdk.api.model;

import com.bytedance.cloudplay.gamesdk.api.util.SignUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DownloadRequest implements ApiModel {
    /**
     * Gson writes this field under "download_id"; timestamp and url keep their own field names.
     */
    @SerializedName("download_id")
    private String downloadId;
    private String timestamp;
    private String url;

    public DownloadRequest() {
        timestamp = String.valueOf(System.currentTimeMillis());
        // The md5 input joins the millisecond string with this object's hash code, so a timestamp
        // "1000" and hash code 42 give "100042". Two requests made in the same millisecond differ
        // only if their hash codes differ.
        downloadId = SignUtils.md5(timestamp + this.hashCode(), true);
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadId() {
        return downloadId;
    }

    @Override
    public String toString() {
        // When PatchProxy returns a non-null result, its value replaces the string built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f5be7fa9605617173932d348b6ce20ec");
        if (result != null) {
            return (String) result.result;
        }
        return "DownloadRequest{" +
                "downloadId='" + downloadId + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
