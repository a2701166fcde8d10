/*
 * Holds one telephone number received as JSON under the tel key; Gson fills the public field, and
 * the getter and setter read or replace it as is.
 */
package com.bytedance.cloudplay.bussiness.msg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 接收GSDK的tel信息
 */
public class PangleTelMsg {

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 电话号码
     */
    @SerializedName("tel")
    public String tel;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
