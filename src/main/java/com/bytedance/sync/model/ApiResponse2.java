/*
 * Gson-mapped holder for a server reply: a string data field, a message read from the "msg" key
 * and a status code read from "status_code", exposed through plain getters and setters.
 */
package com.bytedance.sync.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class ApiResponse2 {
    public static ChangeQuickRedirect redirector;
    /**
     * The annotation sits above a blank line but still applies to the data field below it.
     */
    @SerializedName("data")

    private String data;
    @SerializedName("msg")

    private String message;
    @SerializedName("status_code")

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode2) {
        this.statusCode = statusCode2;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message2) {
        this.message = message2;
    }

    public String getData() {
        return data;
    }

    public void setData(String data2) {
        this.data = data2;
    }
}
