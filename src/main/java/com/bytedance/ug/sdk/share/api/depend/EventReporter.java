/*
 * Declares the host's reporting hooks: events with JSON params, detailed events with URL lists,
 * monitor entities and coded log lines. e implements each of them by forwarding to its a methods.
 */
package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ReportEntity;

import org.json.JSONObject;

import java.util.List;

/** The host's event and log reporter (its short form e). */
public interface EventReporter {
    void reportEvent(String event, JSONObject params);

    void reportEventDetails(Context context, String event, JSONObject params, List<String> configUrls, List<String> reportUrls);

    void reportEvent(String event, ReportEntity entity);

    void reportEventCode(int priority, String tag, String msg);
}
