package com.bytedance.sdk.open.aweme.adapter.okhttp;

public final class R {
  private R() {}

  public static final class color {
    public static final int aweme_loading_view_background = 0x7f060024;
    public static final int aweme_loading_view_text_color = 0x7f060025;
    public static final int aweme_network_error_button_color = 0x7f060026;
    public static final int aweme_network_error_content_color = 0x7f060027;
    public static final int aweme_network_error_dialog_bg = 0x7f060028;
    public static final int aweme_network_error_title_color = 0x7f060029;
    public static final int aweme_open_loading_color1 = 0x7f06002a;
    public static final int aweme_open_loading_color2 = 0x7f06002b;

    private color() {}
  }

  public static final class dimen {
    public static final int default_loading_side = 0x7f0700e4;

    private dimen() {}
  }

  public static final class drawable {
    public static final int aweme_open_common_retry_bg = 0x7f080071;
    public static final int icon_web_authorize_titlebar_back = 0x7f080261;
    public static final int openplatform_auth_backpress_icon = 0x7f0802fb;
    public static final int openplatform_open_custom_dialog_bg = 0x7f0802fc;
    public static final int selector_web_authorize_titlebar_back = 0x7f080342;

    private drawable() {}
  }

  public static final class id {
    public static final int cancel = 0x7f0a00bf;
    public static final int click_ll = 0x7f0a01d7;
    public static final int confirm = 0x7f0a01e7;
    public static final int content_fl = 0x7f0a01ef;
    public static final int content_tv = 0x7f0a01f5;
    public static final int custom_dialog_fl = 0x7f0a0209;
    public static final int double_loading_view = 0x7f0a0240;
    public static final int error_retry_click = 0x7f0a0271;
    public static final int error_tips = 0x7f0a0272;
    public static final int horizontal_divide = 0x7f0a02d9;
    public static final int open_header_view = 0x7f0a0578;
    public static final int open_loading_group = 0x7f0a0579;
    public static final int open_rl_container = 0x7f0a057a;
    public static final int progressBarLayout = 0x7f0a05a0;
    public static final int statusbar_image_view_offset = 0x7f0a0655;
    public static final int statusbar_status_bar_view = 0x7f0a0656;
    public static final int tv_confirm = 0x7f0a06f0;
    public static final int tv_content = 0x7f0a06f1;
    public static final int tv_title = 0x7f0a074a;
    public static final int vertical_divide = 0x7f0a076a;

    private id() {}
  }

  public static final class layout {
    public static final int aweme_open_loading_layout = 0x7f0d0032;
    public static final int layout_aweme_open_common_error = 0x7f0d0116;
    public static final int layout_open_loading_view = 0x7f0d011a;
    public static final int layout_open_network_error_dialog = 0x7f0d011b;
    public static final int layout_open_web_authorize = 0x7f0d011c;
    public static final int openplatform_open_custom_dialog = 0x7f0d0186;

    private layout() {}
  }

  public static final class string {
    public static final int aweme_loading = 0x7f120045;
    public static final int aweme_open_dialog_cancel = 0x7f120047;
    public static final int aweme_open_dialog_confirm = 0x7f120048;
    public static final int aweme_open_error_tips_cancel = 0x7f120049;
    public static final int aweme_open_network_error_confirm = 0x7f12004a;
    public static final int aweme_open_network_error_tips = 0x7f12004b;
    public static final int aweme_open_network_error_title = 0x7f12004c;
    public static final int aweme_open_request_click_to_retry = 0x7f12004d;
    public static final int aweme_open_request_error = 0x7f12004e;
    public static final int aweme_open_ssl_cancel = 0x7f12004f;
    public static final int aweme_open_ssl_continue = 0x7f120050;
    public static final int aweme_open_ssl_error = 0x7f120051;
    public static final int aweme_open_ssl_expired = 0x7f120052;
    public static final int aweme_open_ssl_mismatched = 0x7f120053;
    public static final int aweme_open_ssl_notyetvalid = 0x7f120054;
    public static final int aweme_open_ssl_ok = 0x7f120055;
    public static final int aweme_open_ssl_untrusted = 0x7f120056;
    public static final int aweme_open_ssl_warning = 0x7f120057;
    public static final int aweme_open_web_auth_cancel = 0x7f120058;

    private string() {}
  }

  public static final class style {
    public static final int custom_dialog = 0x7f130481;

    private style() {}
  }
}
