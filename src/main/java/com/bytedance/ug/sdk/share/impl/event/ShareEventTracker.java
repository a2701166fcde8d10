/*
 * Each tracker takes the event parameters ShareUtils derives from the share content, adds a key or
 * two for the event, and sends them under a fixed event name through ShareConfig's reporter. If
 * adding a key throws a JSONException, that key is skipped but the event still goes out. The
 * recognize-dialog events are the exception: they start from an empty object that holds only the
 * token type of a recognized share.
 */
package com.bytedance.ug.sdk.share.impl.event;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareContent3;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The share SDK's user events (panel shown, channel clicked, token dialogs) sent through the host's reporter. */
public final class ShareEventTracker {
    private ShareEventTracker() {
    }

    private static void send(String event, JSONObject params) {
        ShareConfig.getInstance().reportEvent(event, params);
    }

    public static void trackShowPanel(ShareContent2 content) {
        send("ug_sdk_share_panel_show", ShareUtils.getEventParams(content));
    }

    public static void trackShareResult(ShareContent2 content, boolean panelChannel) {
        trackShareResult(content, panelChannel, null);
    }

    public static void trackShareResult(ShareContent2 content, boolean panelChannel, String label) {
        JSONObject params = ShareUtils.getEventParams(content);
        try {
            // The boolean is sent as a number, so true gives is_panel_channel=1 and false gives 0.
            params.put("is_panel_channel", panelChannel ? 1 : 0);
            if (label != null) {
                params.put("item_label", label);
            }
        } catch (JSONException ignored) {
        }
        send("ug_sdk_share_channel_click", params);
    }

    public static void trackShare(ShareContent2 content, JSONObject params) {
        // Params given by the caller are sent as they are and take the place of the content's
        // default params entirely. Only a null falls back to the defaults.
        send("ug_sdk_share_submit", params != null ? params : ShareUtils.getEventParams(content));
    }

    /** A share to a channel whose app is missing, with the app's address that was opened. */
    public static void trackShare(ShareContent2 content, String appUrl) {
        JSONObject params = ShareUtils.getEventParams(content);
        try {
            params.put("app_url", appUrl);
        } catch (JSONException ignored) {
        }
        // The defaults plus app_url are passed back in as ready params, so the overload above
        // sends them without building them again.
        trackShare(content, params);
    }

    public static void sendTokenDialogShowEvent(ShareContent2 content, String type) {
        JSONObject params = ShareUtils.getEventParams(content);
        try {
            params.put("popup_type", type);
        } catch (JSONException ignored) {
        }
        send("ug_sdk_share_token_dialog_show", params);
    }

    public static void sendTokenDialogClickEvent(ShareContent2 content, String type, String action) {
        JSONObject params = ShareUtils.getEventParams(content);
        try {
            // The puts are chained, so if the first one throws, click_result is left out as well.
            params.put("popup_type", type).put("click_result", action);
        } catch (JSONException ignored) {
        }
        send("ug_sdk_share_token_dialog_click", params);
    }

    /**
     * A null content still yields an event, with token_type -1.
     */
    private static JSONObject recognizeParams(ShareContent3 content) {
        JSONObject params = new JSONObject();
        try {
            params.put("token_type", content == null ? -1 : content.getTokenType());
        } catch (JSONException ignored) {
        }
        return params;
    }

    public static void sendRecognizeDialogShowEvent(ShareContent3 content) {
        send("ug_sdk_share_recognize_dialog_show", recognizeParams(content));
    }

    /**
     * The click event carries the same token_type as the show event, plus the user's click result.
     */
    public static void sendRecognizeDialogClickEvent(ShareContent3 content, String action) {
        JSONObject params = recognizeParams(content);
        try {
            params.put("click_result", action);
        } catch (JSONException ignored) {
        }
        send("ug_sdk_share_recognize_dialog_click", params);
    }
}
