/*
 * Adapts the host's monitor, whose methods are all named a, to the SDK's EventReporter. Each
 * readable method forwards its arguments unchanged to the a overload with matching parameter
 * types.
 */
package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.entity.ReportEntity;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.k;

import org.json.JSONObject;

import java.util.List;

/**
 * Monitoring and logs: a metric, the monitor's setup, an event, a log line.
 */
public interface e extends EventReporter {
    void a(String aid, com.bytedance.ug.sdk.share.api.entity.k entity);

    void a(Context context, String aid, JSONObject params, List<String> configUrls, List<String> reportUrls);

    void a(String event, JSONObject extra);

    void a(int priority, String tag, String msg);

    // The share SDK's config calls these readable forms.
    @Override
    default void reportEvent(String event, JSONObject params) {
        a(event, params);
    }

    @Override
    default void reportEventDetails(Context context, String event, JSONObject params, List<String> configUrls,
                                    List<String> reportUrls) {
        // The SDK's event name is passed into the parameter the host names aid.
        a(context, event, params, configUrls, reportUrls);
    }

    @Override
    default void reportEvent(String event, ReportEntity entity) {
        // Only entities of this package's k type reach the host. Any other ReportEntity, and null
        // (instanceof is false for null), is dropped without error.
        if (entity instanceof com.bytedance.ug.sdk.share.api.entity.k) {
            a(event, (com.bytedance.ug.sdk.share.api.entity.k) entity);
        }
    }

    @Override
    default void reportEventCode(int priority, String tag, String msg) {
        a(priority, tag, msg);
    }
}
