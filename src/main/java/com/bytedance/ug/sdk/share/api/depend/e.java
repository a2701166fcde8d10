package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.k;

import org.json.JSONObject;

import java.util.List;

/**
 * Monitoring and logs: a metric, the monitor's setup, an event, a log line.
 */
public interface e {
    void a(String aid, com.bytedance.ug.sdk.share.api.entity.k entity);

    void a(Context context, String aid, JSONObject params, List<String> configUrls, List<String> reportUrls);

    void a(String event, JSONObject extra);

    void a(int priority, String tag, String msg);
}
