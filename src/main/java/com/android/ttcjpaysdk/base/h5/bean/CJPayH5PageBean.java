/*
 * The bean's fields start at defaults, and the Uri constructor overwrites each one only when its
 * query param is present and usable. The page url comes from the url param; if that is absent and
 * the uri is itself http or https, the whole uri is used. extraParams are then appended to that
 * page url's query. The text and number helpers fall back to the field's current default, so
 * absent params leave defaults in place.
 */
package com.android.ttcjpaysdk.base.h5.bean;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * How one H5 page opens and shows: its url, title and bar styles, whether it is a modal page and
 * how it animates in. Built from the bridge's arguments or from a scheme url whose query carries
 * the same names as the bridge (url, title, hide_status_bar, ...); the extra params are added to
 * the page url's query.
 */
public class CJPayH5PageBean implements Serializable {
    public String url = "";
    public String title = "";
    public String hideTitleBar = "0";
    public String hideStatusBar = "0";
    public String backgroundColor = "";
    public String statusBarTextStyle = "";
    public String backButtonColor = "";
    public String backButtonIcon = "";
    public String titleTextColor = "";
    public String titleBarBgColor = "";
    public int canvasMode = 0;
    public int showLoading = 0;
    public int enableFontScale = 1;
    public boolean isModal = false;
    public int enableAnimation = 0;
    public int animStyle = 0;
    public int fullPage = 0;
    public boolean forceRefresh = false;
    /**
     * callbackId and forceRefresh are not read by the Uri constructor, so they keep these defaults
     * unless set directly.
     */
    public int callbackId = -1;
    public String hostBackUrl = "";
    public boolean keepOriginalQuery = false;
    public String requestType = "";
    public String formData = "";
    public String rifleMegaObject = "";
    public String rifleMegaObjectId = "";

    public CJPayH5PageBean() {
    }

    public CJPayH5PageBean(Uri uri) {
        this(uri, null);
    }

    public CJPayH5PageBean(Uri uri, Map<String, String> extraParams) {
        // A null uri leaves every field at its default, with url "".
        if (uri == null) {
            return;
        }
        String pageUrl = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(pageUrl) && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            pageUrl = uri.toString();
        }
        // Extra params are added only when there is a page url. appendQueryParameter adds to what
        // is already there, so a key already in the page url appears twice.
        if (!TextUtils.isEmpty(pageUrl) && extraParams != null && !extraParams.isEmpty()) {
            Uri.Builder builder = Uri.parse(pageUrl).buildUpon();
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            pageUrl = builder.build().toString();
        }
        url = pageUrl != null ? pageUrl : "";
        title = text(uri, "title", title);
        hideTitleBar = text(uri, "hide_title_bar", hideTitleBar);
        hideStatusBar = text(uri, "hide_status_bar", hideStatusBar);
        backgroundColor = text(uri, "background_color", backgroundColor);
        statusBarTextStyle = text(uri, "status_bar_text_style", statusBarTextStyle);
        backButtonColor = text(uri, "back_button_color", backButtonColor);
        backButtonIcon = text(uri, "back_button_icon", backButtonIcon);
        titleTextColor = text(uri, "title_text_color", titleTextColor);
        titleBarBgColor = text(uri, "title_bar_bg_color", titleBarBgColor);
        canvasMode = number(uri, "canvas_mode", canvasMode);
        showLoading = number(uri, "show_loading", showLoading);
        enableFontScale = number(uri, "enable_font_scale", enableFontScale);
        // Only "1" makes this true: "true", "0" or an absent param all give false.
        isModal = "1".equals(uri.getQueryParameter("is_modal"));
        enableAnimation = number(uri, "enable_animation", enableAnimation);
        animStyle = number(uri, "anim_style", animStyle);
        fullPage = number(uri, "fullpage", fullPage);
        hostBackUrl = text(uri, "host_back_url", hostBackUrl);
        keepOriginalQuery = "1".equals(uri.getQueryParameter("keep_original_query"));
        requestType = text(uri, "request_type", requestType);
        formData = text(uri, "form_data", formData);
        rifleMegaObject = text(uri, "rifle_mega_object", rifleMegaObject);
        rifleMegaObjectId = text(uri, "rifle_mega_object_id", rifleMegaObjectId);
    }

    public boolean isModal() {
        return isModal;
    }

    private static String text(Uri uri, String key, String fallback) {
        String value = uri.getQueryParameter(key);
        // An empty value counts as absent, so a query param cannot set a field to "".
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    private static int number(Uri uri, String key, int fallback) {
        try {
            // A missing param means parseInt(null), which throws, so the fallback is used. Values
            // such as "1.0" or "abc" also fall back.
            return Integer.parseInt(uri.getQueryParameter(key));
        } catch (Exception e) {
            return fallback;
        }
    }
}
