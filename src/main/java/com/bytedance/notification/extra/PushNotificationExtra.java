package com.bytedance.notification.extra;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The style a push message asks for, read from its extra JSON: keep the system's plain style
 * (use_origin_style), an icon and an extra icon (URLs, or colours "#RRGGBB" to paint when no icon
 * loads; -1 means none), a banner, extras put on the notification, and a proxy (an icon and open
 * URL it must have).
 */
public class PushNotificationExtra {
    public boolean useOriginStyle;
    public ProxyExtra proxyExtra;
    public String iconUrl;
    public Bitmap iconBitmap;
    public boolean useIconColor;
    public int iconColor;
    public String extraIconUrl;
    public Bitmap extraIconBitmap;
    public boolean useExtraIconColor;
    public int extraIconColor;
    public boolean showBanner;
    public JSONObject notificationExtras;

    public PushNotificationExtra(String bdPushStr) {
        JSONObject json;
        try {
            json = new JSONObject(TextUtils.isEmpty(bdPushStr) ? "{}" : bdPushStr);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        useOriginStyle = json.optBoolean("use_origin_style");
        iconUrl = json.optString("icon_url");
        useIconColor = json.optBoolean("use_icon_color");
        iconColor = color(json.optString("icon_color"));
        extraIconUrl = json.optString("extra_icon_url");
        useExtraIconColor = json.optBoolean("use_extra_icon_color");
        extraIconColor = color(json.optString("extra_icon_color"));
        showBanner = json.optBoolean("show_banner");
        notificationExtras = json.optJSONObject("notification_extras");
        JSONObject proxy = json.optJSONObject("proxy_extra");
        if (proxy != null) {
            proxyExtra = new ProxyExtra();
            proxyExtra.proxyType = proxy.optInt("proxy_type");
            proxyExtra.iconUrl = proxy.optString("icon_url");
        }
    }

    private static int color(String value) {
        try {
            return TextUtils.isEmpty(value) ? -1 : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    /** A message shown on behalf of another app: type 2 needs its icon and open URL. */
    public static class ProxyExtra {
        public int proxyType;
        public String iconUrl;
    }
}
