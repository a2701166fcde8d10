package com.bytedance.ug.sdk.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.utils.JsonUtils;

import org.json.JSONObject;

/** Launch log: reports how the app was opened by a link, through the host's onEvent. */
public class m {
    /** The launch method of a link: an http(s) app link or a custom scheme. */
    public String a(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) ? "app_link" : "scheme";
    }

    public void a(String launchMethod, Uri uri, String entrance, JSONObject extra) {
        IZlinkDepend depend = ZlinkDependHolder.getZlinkDepend();
        if (uri == null || depend == null || !ZlinkDependHolder.isLaunchLogEnabled()) {
            return;
        }
        JSONObject params = new JSONObject();
        JsonUtils.put(params, "launch_method", launchMethod);
        JsonUtils.put(params, "schema", uri.toString());
        JsonUtils.put(params, "host", uri.getHost());
        JsonUtils.put(params, "entrance", TextUtils.isEmpty(entrance) ? ZlinkDependHolder.getLaunchLogEntrance() : entrance);
        JsonUtils.put(params, "extra", extra);
        depend.onEvent("launch_log", params);
    }
}
