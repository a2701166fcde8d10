/*
 * Top-level Gson shape of the mobile auth response, wrapping the auth data with a status code and
 * message.
 */
package com.bytedance.sdk.open.douyin.auth.entity;

import com.google.gson.annotations.SerializedName;

public class OpenMoblieAuthResponse {

    @SerializedName("data")
    public OpenAuthData openAuthData;

    /**
     * Starts at -1 so a body without status_code keeps -1 rather than 0.
     */
    @SerializedName("status_code")
    public int statusCode=-1;

    @SerializedName("status_msg")
    public String statusMsg="";
}
