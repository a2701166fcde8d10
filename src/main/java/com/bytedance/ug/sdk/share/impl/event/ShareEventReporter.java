/*
 * Each public method fixes only the event name and hands its numbers to report, which builds a
 * JSON body of status and duration, plus url when one is given, and passes it to the host through
 * ShareConfig. If building the body throws a JSONException, the event is dropped without any log.
 */
package com.bytedance.ug.sdk.share.impl.event;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The share SDK's own monitor events (status code and duration) sent through the host's event
 * reporter. startTime is when the current share began, clickTimestamp when a panel item was clicked.
 */
public final class ShareEventReporter {
    public static long startTime;
    public static long clickTimestamp;

    private ShareEventReporter() {
    }

    private static void report(String event, int status, long duration, String url) {
        try {
            JSONObject params = new JSONObject().put("status", status).put("duration", duration);
            // Only the image-load and video-download events pass a url. The other events pass
            // null, so their body has no url key at all.
            if (url != null) {
                params.put("url", url);
            }
            ShareConfig.getInstance().reportEvent(event, params);
        } catch (JSONException ignored) {
        }
    }

    /**
     * The argument order here is (status, url, duration), unlike report's (status, duration, url),
     * so take care when moving arguments between the two.
     */
    public static void reportResult(int status, String url, long duration) {
        report("ug_sdk_share_image_load", status, duration, url);
    }

    public static void reportClickDuration(int status, long duration) {
        report("ug_sdk_share_click_duration", status, duration, null);
    }

    public static void reportDuration(int status, long duration) {
        report("ug_sdk_share_token_dialog_duration", status, duration, null);
    }

    public static void reportCost(int status, long duration) {
        report("ug_sdk_share_cost", status, duration, null);
    }

    public static void reportVideoDownload(int status, String url, long duration) {
        report("ug_sdk_share_video_download", status, duration, url);
    }
}
