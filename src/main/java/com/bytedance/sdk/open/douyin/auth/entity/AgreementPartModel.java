/*
 * Gson-mapped span of agreement text given by start and end offsets and a url; start stays 0 when
 * the JSON lacks it.
 */
package com.bytedance.sdk.open.douyin.auth.entity;

import com.google.gson.annotations.SerializedName;

public class AgreementPartModel {
    @SerializedName("start")
    public int start=0;

    @SerializedName("end")
    public int end;

    @SerializedName("url")
    public String url;
}
