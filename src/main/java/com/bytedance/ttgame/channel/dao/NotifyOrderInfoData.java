/*
 * Holds one row of notify_order_info: an order id and the SDK open id it belongs to. The Gson
 * names match the field names and the column names the DAO reads and writes. equals compares both
 * fields by value through TextUtils.equals, so two null fields count as equal and ("A", null)
 * equals ("A", null).
 */
package com.bytedance.ttgame.channel.dao;

import android.text.TextUtils;

import com.bytedance.ttgame.library.luffy.db.PrimaryKeyName;
import com.bytedance.ttgame.library.luffy.db.TableName;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

@TableName("notify_order_info")
public class NotifyOrderInfoData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pins the serialized form's version so instances serialized earlier stay readable while the
     * fields are unchanged.
     */
    private static final long serialVersionUID = -6075214150442907129L;

    @PrimaryKeyName
    @SerializedName("orderId")
    public String orderId;

    @SerializedName("sdkOpenId")
    public String sdkOpenId;

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false,
                "003df5e6a75e0281f8b78ef6ac5f6639");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        if (!(o instanceof NotifyOrderInfoData)) return false;
        NotifyOrderInfoData that = (NotifyOrderInfoData) o;
        return TextUtils.equals(orderId, that.orderId) &&
                TextUtils.equals(sdkOpenId, that.sdkOpenId);
    }
}
