package com.bytedance.sdk.account.platform.taptap;

public final class R {
  private R() {}

  public static final class anim {
    public static final int tds_common_anim_loading = 2130772068;

    public static final int tds_common_slide_sheet_land_slide_in = 2130772069;

    public static final int tds_common_slide_sheet_land_slide_out = 2130772070;

    public static final int tds_common_slide_sheet_port_slide_in = 2130772071;

    public static final int tds_common_slide_sheet_port_slide_out = 2130772072;

    private anim() {}
  }

  public static final class drawable {
    public static final int bg_loading = 2131230861;

    public static final int cancel = 2131230919;

    public static final int tds_common_alert_negative_gray_bg = 2131231686;

    public static final int tds_common_alert_positive_bg = 2131231687;

    public static final int tds_common_authorize_cancel = 2131231688;

    public static final int tds_common_bg_gray_radius_8dp = 2131231689;

    public static final int tds_common_bg_loading = 2131231690;

    public static final int tds_common_bg_toast = 2131231691;

    public static final int tds_common_bg_white_radius_8dp = 2131231692;

    public static final int tds_common_btn_close = 2131231693;

    public static final int tds_common_ic_avatar_default = 2131231694;

    public static final int tds_common_ic_preloading_avatar = 2131231695;

    public static final int tds_common_ic_refresh = 2131231696;

    public static final int tds_common_loading_toast = 2131231697;

    public static final int tds_common_permission_alert_bg = 2131231698;

    public static final int tds_common_permission_close = 2131231699;

    public static final int tds_common_permission_negative_bg = 2131231700;

    public static final int tds_common_permission_positive_bg = 2131231701;

    private drawable() {}
  }

  public static final class id {
    public static final int bt_permission_cancel = 2131361960;

    public static final int bt_permission_ok = 2131361961;

    public static final int close = 2131362276;

    public static final int container = 2131362295;

    public static final int fl_toast_loading = 2131362471;

    public static final int iv_permission_close = 2131362944;

    public static final int iv_toast_loading = 2131362949;

    public static final int preLoadingLinearLayout = 2131363246;

    public static final int progress = 2131363255;

    public static final int refreshAreaLinearLayout = 2131363306;

    public static final int refreshMessageTextView = 2131363307;

    public static final int rl_permission_top = 2131363332;

    public static final int sdk_fg_container = 2131363378;

    public static final int taptap_sdk_container = 2131363482;

    public static final int tds_common_tag_unhandled_key_event_manager = 2131363483;

    public static final int tds_common_tag_unhandled_key_listeners = 2131363484;

    public static final int trickView = 2131363572;

    public static final int tv_alert_button_container = 2131363591;

    public static final int tv_alert_negative = 2131363592;

    public static final int tv_alert_positive = 2131363593;

    public static final int tv_permission_content = 2131363664;

    public static final int tv_permission_title = 2131363666;

    public static final int tv_toast_message = 2131363694;

    public static final int web_container = 2131363793;

    public static final int webview = 2131363802;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_login = 2131558626;

    public static final int fragment_webview_login = 2131558650;

    public static final int sdk_activity_container = 2131558805;

    public static final int tds_common_activity_oauth_entry = 2131558823;

    public static final int tds_common_permission_forward_setting = 2131558824;

    public static final int tds_common_view_alert = 2131558825;

    public static final int tds_common_view_preloading = 2131558826;

    public static final int tds_common_view_refresh_area = 2131558827;

    public static final int tds_common_view_toast = 2131558828;

    public static final int tds_common_view_toast_message = 2131558829;

    public static final int tds_common_webview_authorize = 2131558830;

    private layout() {}
  }

  public static final class style {
    public static final int tds_common_DialogTheme = 2131952807;

    public static final int tds_common_animation_slideSheetDialog_landscape = 2131952808;

    public static final int tds_common_animation_slideSheetDialog_portrait = 2131952809;

    public static final int tds_common_permission_dialog = 2131952810;

    private style() {}
  }
}
