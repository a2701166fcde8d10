package com.bytedance.platform.push_3rd_sync;

public final class R {

  private R() {
  }

  public static final class attr {

    private attr() {
    }

    public static final int font = 0x7f040238;

    public static final int fontProviderAuthority = 0x7f04023a;

    public static final int fontProviderCerts = 0x7f04023b;

    public static final int fontProviderFetchStrategy = 0x7f04023c;

    public static final int fontProviderFetchTimeout = 0x7f04023d;

    public static final int fontProviderPackage = 0x7f04023e;

    public static final int fontProviderQuery = 0x7f04023f;

    public static final int fontStyle = 0x7f040241;

    public static final int fontWeight = 0x7f040243;
  }

  public static final class bool {

    private bool() {
    }

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }

  public static final class color {

    private color() {
    }

    public static final int notification_action_color_filter = 0x7f060378;

    public static final int notification_icon_bg_color = 0x7f060379;

    public static final int ripple_material_light = 0x7f06038c;

    public static final int secondary_text_default_material_light = 0x7f06038e;
  }

  public static final class dimen {

    private dimen() {
    }

    public static final int compat_button_inset_horizontal_material = 0x7f0700da;

    public static final int compat_button_inset_vertical_material = 0x7f0700db;

    public static final int compat_button_padding_horizontal_material = 0x7f0700dc;

    public static final int compat_button_padding_vertical_material = 0x7f0700dd;

    public static final int compat_control_corner_material = 0x7f0700de;

    public static final int mohist_utility_large_pad_min_height = 0x7f070246;

    public static final int mohist_utility_large_pad_min_width = 0x7f070247;

    public static final int notification_action_icon_size = 0x7f07030a;

    public static final int notification_action_text_size = 0x7f07030b;

    public static final int notification_big_circle_margin = 0x7f07030c;

    public static final int notification_content_margin_start = 0x7f07030d;

    public static final int notification_large_icon_height = 0x7f07030e;

    public static final int notification_large_icon_width = 0x7f07030f;

    public static final int notification_main_column_padding_top = 0x7f070310;

    public static final int notification_media_narrow_margin = 0x7f070311;

    public static final int notification_right_icon_size = 0x7f070312;

    public static final int notification_right_side_padding_top = 0x7f070313;

    public static final int notification_small_icon_background_padding = 0x7f070314;

    public static final int notification_small_icon_size_as_large = 0x7f070315;

    public static final int notification_subtext_size = 0x7f070316;

    public static final int notification_top_pad = 0x7f070317;

    public static final int notification_top_pad_large_text = 0x7f070318;
  }

  public static final class drawable {

    private drawable() {
    }

    public static final int notification_action_background = 0x7f0802c6;

    public static final int notification_bg = 0x7f0802c7;

    public static final int notification_bg_low = 0x7f0802c8;

    public static final int notification_bg_low_normal = 0x7f0802c9;

    public static final int notification_bg_low_pressed = 0x7f0802ca;

    public static final int notification_bg_normal = 0x7f0802cb;

    public static final int notification_bg_normal_pressed = 0x7f0802cc;

    public static final int notification_icon_background = 0x7f0802cd;

    public static final int notification_template_icon_bg = 0x7f0802ce;

    public static final int notification_template_icon_low_bg = 0x7f0802cf;

    public static final int notification_tile_bg = 0x7f0802d0;

    public static final int notify_panel_notification_icon_bg = 0x7f0802d1;
  }

  public static final class id {

    private id() {
    }

    public static final int action_container = 0x7f0a0048;

    public static final int action_divider = 0x7f0a004a;

    public static final int action_image = 0x7f0a004b;

    public static final int action_text = 0x7f0a0054;

    public static final int actions = 0x7f0a0058;

    public static final int async = 0x7f0a006c;

    public static final int blocking = 0x7f0a0099;

    public static final int chronometer = 0x7f0a00e7;

    public static final int forever = 0x7f0a02a2;

    public static final int icon = 0x7f0a02dd;

    public static final int icon_group = 0x7f0a02df;

    public static final int info = 0x7f0a045e;

    public static final int italic = 0x7f0a0461;

    public static final int line1 = 0x7f0a04aa;

    public static final int line3 = 0x7f0a04ab;

    public static final int normal = 0x7f0a0562;

    public static final int notification_background = 0x7f0a0564;

    public static final int notification_main_column = 0x7f0a0566;

    public static final int notification_main_column_container = 0x7f0a0567;

    public static final int right_icon = 0x7f0a05e3;

    public static final int right_side = 0x7f0a05e4;

    public static final int text = 0x7f0a067e;

    public static final int text2 = 0x7f0a067f;

    public static final int time = 0x7f0a06b2;

    public static final int title = 0x7f0a06b6;
  }

  public static final class integer {

    private integer() {
    }

    public static final int status_bar_notification_info_maxnum = 0x7f0b0039;
  }

  public static final class layout {

    private layout() {
    }

    public static final int notification_action = 0x7f0d016b;

    public static final int notification_action_tombstone = 0x7f0d016c;

    public static final int notification_template_custom_big = 0x7f0d0176;

    public static final int notification_template_icon_group = 0x7f0d0177;

    public static final int notification_template_part_chronometer = 0x7f0d017b;

    public static final int notification_template_part_time = 0x7f0d017c;
  }

  public static final class string {

    private string() {
    }

    public static final int app_name = 0x7f120042;

    public static final int hours_ago = 0x7f1203bb;

    public static final int just_now = 0x7f1203c3;

    public static final int minutes_ago = 0x7f1203fc;

    public static final int status_bar_notification_info_overflow = 0x7f1204a0;
  }

  public static final class style {

    private style() {
    }

    public static final int TextAppearance_Compat_Notification = 0x7f1301f3;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f1301f4;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1301f6;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f1301f9;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f1301fb;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f130365;

    public static final int Widget_Compat_NotificationActionText = 0x7f130366;
  }

  public static final class styleable {

    private styleable() {
    }

    public static final int[] FontFamily = {
        0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d,
        0x7f04023e, 0x7f04023f, 0x7f040240
    };

    public static final int FontFamily_fontProviderAuthority = 0x0;

    public static final int FontFamily_fontProviderCerts = 0x1;

    public static final int FontFamily_fontProviderFetchStrategy = 0x2;

    public static final int FontFamily_fontProviderFetchTimeout = 0x3;

    public static final int FontFamily_fontProviderPackage = 0x4;

    public static final int FontFamily_fontProviderQuery = 0x5;

    public static final int FontFamily_fontProviderSystemFontFamily = 0x6;

    public static final int[] FontFamilyFont = {
        0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
        0x01010570, 0x7f040238, 0x7f040241, 0x7f040242,
        0x7f040243, 0x7f04051e
    };

    public static final int FontFamilyFont_android_font = 0x0;

    public static final int FontFamilyFont_android_fontStyle = 0x2;

    public static final int FontFamilyFont_android_fontVariationSettings = 0x4;

    public static final int FontFamilyFont_android_fontWeight = 0x1;

    public static final int FontFamilyFont_android_ttcIndex = 0x3;

    public static final int FontFamilyFont_font = 0x5;

    public static final int FontFamilyFont_fontStyle = 0x6;

    public static final int FontFamilyFont_fontVariationSettings = 0x7;

    public static final int FontFamilyFont_fontWeight = 0x8;

    public static final int FontFamilyFont_ttcIndex = 0x9;
  }
}
