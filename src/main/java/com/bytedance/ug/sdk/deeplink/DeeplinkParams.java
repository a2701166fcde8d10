package com.bytedance.ug.sdk.deeplink;

import android.content.ClipData;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/** What a found link carries, and whether the host takes it. */
public final class DeeplinkParams {
    private DeeplinkParams() {
    }

    /** A link is dropped when no host depend is set or the depend's dealWithSchema refuses it. */
    public static boolean shouldDrop(ClipData clipData, String clipboardText, String link) {
        IZlinkDepend depend = ZlinkDependHolder.getZlinkDepend();
        return depend == null || !depend.dealWithSchema(link);
    }

    /** The link's zlink_data parameter as JSON (ug_code, extra), or null without a valid one. */
    public static JSONObject buildParams(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        try {
            String data = Uri.parse(link).getQueryParameter("zlink_data");
            return TextUtils.isEmpty(data) ? null : new JSONObject(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
