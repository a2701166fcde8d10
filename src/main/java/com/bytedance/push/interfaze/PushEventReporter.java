/*
 * Reporting contract for push events. It has per-message reports keyed by an int event with local,
 * success and redirect flags, click and intent reports, raw JSON reports with or without an extra
 * flag, message counts, and device status.
 */
package com.bytedance.push.interfaze;

import android.content.Context;
import android.content.Intent;

import com.bytedance.push.PushBody;

import org.json.JSONObject;

public interface PushEventReporter {
    void reportPush(int event, PushBody msg, boolean localMessage, boolean isSuccessful, boolean isRedirect);

    void reportIntentEvent(Context context, Intent intent, String tag, JSONObject object);

    void reportClick(Context context, PushBody msg, boolean failed, JSONObject extraJson);

    void reportJson(JSONObject json, int event, String from);

    void reportMessage(Context context, String message, int count);

    void reportEvent(Context context, long msgId, String tag, String label, boolean failed, JSONObject extraJson);

    void reportJsonWithFlag(JSONObject json, int event, String from, boolean flag);

    void reportStatus(String deviceId, int status1, String msgKey);
}
