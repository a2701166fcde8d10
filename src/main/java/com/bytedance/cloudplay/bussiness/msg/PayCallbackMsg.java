/*
 * Carries a payment callback whose data string must be read according to type, which takes the
 * three TYPE_ values 0, 1 and 2. Gson maps both fields, and the class leaves data uninterpreted.
 */
package com.bytedance.cloudplay.bussiness.msg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * PayCallbackMsg
 *
 */
public class PayCallbackMsg {

    /**
     * 表示{@link #data}数据是付款结果
     */
    public static final int TYPE_RESULT = 0x00;

    /**
     * 表示{@link #data}数据是响应事件
     */
    public static final int TYPE_EVENT = 0x01;

    /**
     * 表示{@link #data}数据是监控事件
     */
    public static final int TYPE_MONITOR = 0x02;

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 支付回调的data
     */
    @SerializedName("data")
    public String data;

    /**
     * data的类型
     */
    @SerializedName("type")
    public int type;

    ///////////////////////////////////////////get///////////////////////////////////////////

    public String getData() {
        return data;
    }

    /**
     * When Gson fills this class and the type key is absent, the int stays 0, which reads as
     * TYPE_RESULT.
     */
    public int getType() {
        return type;
    }

    ///////////////////////////////////////////set///////////////////////////////////////////

    public void setData(String data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
