package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ReportEntity;

import org.json.JSONObject;

import java.util.List;

public interface EventReporter {
    void reportEvent(String event, JSONObject params);

    void reportEventDetails(Context context, String event, JSONObject params, List<String> a, List<String> b);

    void reportEvent(String event, ReportEntity entity);

    void reportEventCode(int priority, String tag, String msg);
}
