/*
 * Result of a real-name query; Gson maps JSON keys onto the fields, with has_realname filling
 * hasRealName. gsdkError carries no @SerializedName, so Gson matches it by its field name.
 */
package com.bytedance.ttgame.module.compliance.api.realname.pojo;

import com.bytedance.ttgame.base.GSDKError;
import com.google.gson.annotations.SerializedName;

/**
 * 实名接口结果
 */
public class RealNameResult {
    @SerializedName("realName")
    public String realName;//实名
    @SerializedName("identityNumber")
    public String identityNumber;
    @SerializedName("age")
    public int age;
    @SerializedName("has_realname")
    public boolean hasRealName;//是否已实名
    public GSDKError gsdkError;//错误码

}
