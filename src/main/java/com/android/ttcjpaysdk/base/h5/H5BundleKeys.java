/*
 * Holds the string keys used to pass options for an H5 page, plus the mapping from a right-button
 * label to RightButtonType. Keys declared without public can be read only inside this package.
 */
package com.android.ttcjpaysdk.base.h5;

import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class H5BundleKeys {
    static final String OPEN_H5_CONTEXT_KEY = "key_open_h5_context";
    static final String CANVAS_MODE_KEY = "key_canvas_mode";
    public static final String IS_FROM_BANNER_KEY = "key_is_from_banner";
    public static final String CALLBACK_ID_KEY = "key_callback_id";
    public static final String EXTEND_PARAMS_KEY = "key_extend_params";
    public static final String HOST_BACK_URL_KEY = "host_back_url";
    static final String ENABLE_FONT_SCALE_KEY = "key_enable_font_scale";
    public static final String KEEP_ORIGINAL_QUERY_KEY = "keep_original_query";
    /**
     * These fields and STATUS_BAR_COLOR_KEY are public static but not final, so any code can
     * reassign them, and readers see whatever value was set last.
     */
    public static String RIFLE_MEGA_OBJECT_ID_KEY = "rifle_mega_object_id";
    public static String RIFLE_MEGA_OBJECT_KEY = "rifle_mega_object";
    public static String RIGHT_BUTTON_TYPE_KEY = "right_button_type";
    public static String RIGHT_BUTTON_COLOR_KEY = "right_button_color";
    public static final String LINK_ORIGIN_KEY = "link_origin";

    static final String LINK_KEY = "link";
    static final String TITLE_KEY = "title";
    static final String SHOW_TITLE_KEY = "show_title";
    static final String IS_SHOW_TITLE_BAR_KEY = "key_is_show_title_bar";
    static final String IS_TRANS_TITLE_BAR_KEY = "key_is_trans_title_bar";
    static final String BACKGROUND_COLOR_KEY = "key_background_color";
    static final String BACK_BUTTON_COLOR_KEY = "key_back_button_color";
    static final String IS_NEED_TRANSPARENT_KEY = "key_is_need_transparent";
    static final String STATUS_BAR_TEXT_STYLE_KEY = "key_status_bar_text_style";
    static final String BACK_BUTTON_ICON_KEY = "key_back_button_icon";
    static final String TITLE_TEXT_COLOR_KEY = "key_title_text_color";
    static final String TITLE_BAR_BG_COLOR_KEY = "key_title_bar_bg_color";
    static final String SHOW_LOADING_KEY = "key_show_loading";
    /**
     * This one and the next are a colour value and an empty string, not bundle keys.
     */
    static final String WHITE_COLOR_VALUE = "#ffffff";
    static final String EMPTY_STRING = "";
    public static String STATUS_BAR_COLOR_KEY = "status_bar_color";
    static final String DISABLE_CLOSE_KEY = "key_disable_close";
    static final String TIMEOUT_KEY = "key_timeout";
    static final String FROM_DOU_PLUS_KEY = "key_from_dou_plus";
    static final String FROM_WX_INDEPENDENT_SIGN_KEY = "key_from_wx_independent_sign";
    static final String NAVIGATION_BAR_COLOR_KEY = "key_navigation_bar_color";
    static final String WX_PAY_REFER_KEY = "key_wx_pay_refer";
    static final String WX_PAY_IS_HIDE_WEBVIEW_KEY = "key_wx_pay_is_hide_webview";
    static final String IS_SUPPORT_MULTIPLE_THEME_KEY = "key_is_support_multiple_theme";
    static final String SCREEN_TYPE_KEY = "key_screen_type";

    /**
     * Each constant carries the label text that resolve compares against.
     */
    public enum RightButtonType {
        NULL("null"),
        SHARE("share"),
        ;

        private final String label;

        RightButtonType(String label) {
            this.label = label;
        }

        /**
         * Delivers the result through the callback, which is invoked exactly once and
         * synchronously, instead of returning it.
         */
        public static void resolve(String label, Function1<RightButtonType, Unit> callback) {
            // Only an exact, case-sensitive match with "share" yields SHARE. TextUtils.equals
            // accepts null, so a null label gives NULL. For example, resolve("Share", cb) also
            // calls cb with NULL.
            if (TextUtils.equals(RightButtonType.SHARE.label, label)) {
                callback.invoke(RightButtonType.SHARE);
            } else {
                callback.invoke(RightButtonType.NULL);
            }
        }

    }
}
