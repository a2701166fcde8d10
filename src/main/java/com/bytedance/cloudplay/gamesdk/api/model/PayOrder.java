/*
 * Holds a payment order for the pay scene. Either constructor fills the fields, and setters adjust
 * them. isValid accepts the order once its id is non-empty, and toJsonObject turns it into an
 * org.json object. Each of those two methods first asks Robust's PatchProxy, whose non-null result
 * is returned in place of the method body.
 */
package com.bytedance.cloudplay.gamesdk.api.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder implements ApiModel {
    private String order_id;
    private long order_amount;
    private String goods_id;
    private String goods_name;
    private String extra;

    /**
     * Leaves the amount at 0 and goods id, goods name and extra null.
     */
    public PayOrder(String orderId) {
        this.order_id = orderId;
    }

    public PayOrder(String orderId, long orderAmount, String goodsId, String goodsName) {
        this.order_id = orderId;
        this.order_amount = orderAmount;
        this.goods_id = goodsId;
        this.goods_name = goodsName;
    }

    public String getOrderId() {
        return order_id;
    }

    public void setOrderId(String orderId) {
        this.order_id = orderId;
    }

    public long getOrderAmount() {
        return order_amount;
    }

    public void setOrderAmount(long orderAmount) {
        this.order_amount = orderAmount;
    }

    public String getGoodsId() {
        return goods_id;
    }

    public void setGoodsId(String goodsId) {
        this.goods_id = goodsId;
    }

    public String getGoodsName() {
        return goods_name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGoodsName(String goodsName) {
        this.goods_name = goodsName;
    }

    public boolean isValid(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2f6cfcee1a2a8d090949d7b7dc475e4a");
        if (result != null) {
            return (Boolean) result.result;
        }
        // TextUtils.isEmpty is true for both null and "", so only the id is checked; an amount of
        // 0 or missing goods fields still pass.
        return !TextUtils.isEmpty(this.order_id);
    }

    public JSONObject toJsonObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7bcedca33440cb273cf281e6bc1bbb27");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so unset goods fields or
            // extra are left out of the object rather than written as null.
            jsonObject.put("order_id", getOrderId());
            jsonObject.put("goods_id", getGoodsId());
            jsonObject.put("goods_name", getGoodsName());
            // The amount goes under the key "account", not "order_amount", so a reader of this
            // JSON must look for that key.
            jsonObject.put("account", getOrderAmount());
            jsonObject.put("extra", getExtra());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Static hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
