/*
 * Holds one scheduled order request: its timing, identity, target URL and optional download model,
 * and turns it into and back from a flat JSON string for storage as text. toString writes each
 * field under a snake_case key and fromString reads the same keys back, so a key renamed in one
 * must be renamed in the other.
 */
package com.ss.android.downloadlib.addownload.model;

import android.text.TextUtils;

import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 下载预约项，唯一标识 {@link #getKey()}
 */
public class OrderItem {
    /**
     * 下次请求时间间隔
     */
    public long nextRequestInterval;
    /**
     * 上次请求时间
     */
    public long lastRequestTime;
    /**
     * 用户预约id
     */
    public String orderId;
    /**
     * 业务类型
     */
    public String bizType;
    /**
     * 请求地址
     */
    public String orderUrl;
    /**
     * 是否使用V3事件
     */
    public boolean eventV3;
    /**
     * 对应的downloadModel，可为null
     */
    public AdDownloadModel downloadModel;
    /**
     * 预约时间
     */
    public long orderTime;

    /**
     * The two parts are joined with no separator, so bizType "ab" with orderId "c" and bizType "a"
     * with orderId "bc" both give "abc"; a null part becomes the text "null".
     */
    public String getKey() {
        return bizType + orderId;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("next_interval", nextRequestInterval);
            jsonObject.put("last_time", lastRequestTime);
            jsonObject.put("order_id", orderId);
            jsonObject.put("biz_type", bizType);
            jsonObject.put("order_url", orderUrl);
            // Stored as 1 or 0, and fromString treats only 1 as true.
            jsonObject.put("event_v3", eventV3 ? 1 : 0);
            // Putting a null value removes the key, so a null model is simply left out of the
            // output.
            jsonObject.put("download_model", downloadModel == null ? null : downloadModel.toJson());
            jsonObject.put("order_time", orderTime);
        } catch (JSONException e) {
            // On a JSON error the fields written so far are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static OrderItem fromString(String obj) {
        OrderItem orderItem = new OrderItem();
        // Empty or unparseable input gives an item with default field values instead of null, so
        // callers never receive null.
        if (TextUtils.isEmpty(obj)) {
            return orderItem;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(obj);
        } catch (JSONException e) {
            return orderItem;
        }
        orderItem.nextRequestInterval = ToolUtils.optLong(jsonObject, "next_interval");
        orderItem.lastRequestTime = ToolUtils.optLong(jsonObject, "last_time");
        // optString returns "" for a missing key, so a string field that was null when saved comes
        // back as "" rather than null.
        orderItem.orderId = jsonObject.optString("order_id");
        orderItem.bizType = jsonObject.optString("biz_type");
        orderItem.orderUrl = jsonObject.optString("order_url");
        orderItem.eventV3 = jsonObject.optInt("event_v3", 0) == 1;
        orderItem.downloadModel = AdDownloadModel.fromJson(jsonObject.optJSONObject("download_model"));
        orderItem.orderTime = ToolUtils.optLong(jsonObject, "order_time");
        return orderItem;
    }
}
