/*
 * Gson-mapped agreement text whose parts list marks spans of that content, each with a url.
 */
package com.bytedance.sdk.open.douyin.auth.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgreementModel {
    @SerializedName("content")
    public String content;

    @SerializedName("parts")
    public List<AgreementPartModel> parts;
}
