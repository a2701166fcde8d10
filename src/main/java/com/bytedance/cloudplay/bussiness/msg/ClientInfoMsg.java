/*
 * Holds the client type sent as JSON, with Gson mapping the client_type key onto clientType; the
 * getter and setter only read and write that one public field.
 */
package com.bytedance.cloudplay.bussiness.msg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * ClientInfoMsg
 *
 */
public class ClientInfoMsg {

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 客户端类型
     */
    @SerializedName("client_type")
    public String clientType;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
