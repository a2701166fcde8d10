/*
 * Thin package-level wrappers over the observer list in ClipboardUtils, plus a monitor event for a
 * clipboard read. In that event, category has_clip tells whether a clip was read, and metric
 * duration carries the given cost.
 */
package com.bytedance.ug.sdk.clipboard_handler;

import android.content.ClipData;

import com.bytedance.ug.sdk.deeplink.ClipboardUtils;
import com.bytedance.ug.sdk.deeplink.interfaces.AbstractClipboardObserver;
import com.bytedance.ug.sdk.deeplink.monitor.DeeplinkMonitor;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils;

import org.json.JSONObject;

/** Clipboard observers and the cost report of a host's clipboard read. */
final class ClipboardUtils2 {
    private ClipboardUtils2() {
    }

    static void addObserver(AbstractClipboardObserver observer) {
        ClipboardUtils.addObserver(observer);
    }

    static void release() {
        // Clears every observer in ClipboardUtils, including those added from elsewhere.
        ClipboardUtils.removeObservers();
    }

    static void reportClipboardCost(ClipData clipData, long cost) {
        JSONObject category = new JSONObject();
        JsonUtils.put(category, "has_clip", clipData != null);
        JSONObject metric = new JSONObject();
        JsonUtils.put(metric, "duration", cost);
        DeeplinkMonitor.reportEvent("ug_deeplink_clipboard_cost", category, metric, null);
    }
}
