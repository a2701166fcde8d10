package com.bytedance.usergrowth.data.deviceinfo;

public final class R {
    private R() {
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165402;
        public static final int compat_button_inset_vertical_material = 2131165403;
        public static final int compat_button_padding_horizontal_material = 2131165404;
        public static final int compat_button_padding_vertical_material = 2131165405;
        public static final int compat_control_corner_material = 2131165406;
        public static final int notification_action_icon_size = 2131165962;
        public static final int notification_action_text_size = 2131165963;
        public static final int notification_big_circle_margin = 2131165964;
        public static final int notification_content_margin_start = 2131165965;
        public static final int notification_large_icon_height = 2131165966;
        public static final int notification_large_icon_width = 2131165967;
        public static final int notification_main_column_padding_top = 2131165968;
        public static final int notification_media_narrow_margin = 2131165969;
        public static final int notification_right_icon_size = 2131165970;
        public static final int notification_right_side_padding_top = 2131165971;
        public static final int notification_small_icon_background_padding = 2131165972;
        public static final int notification_small_icon_size_as_large = 2131165973;
        public static final int notification_subtext_size = 2131165974;
        public static final int notification_top_pad = 2131165975;
        public static final int notification_top_pad_large_text = 2131165976;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131100536;
        public static final int notification_icon_bg_color = 2131100537;
        public static final int ripple_material_light = 2131100556;
        public static final int secondary_text_default_material_light = 2131100558;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131231430;
        public static final int notification_bg = 2131231431;
        public static final int notification_bg_low = 2131231432;
        public static final int notification_bg_low_normal = 2131231433;
        public static final int notification_bg_low_pressed = 2131231434;
        public static final int notification_bg_normal = 2131231435;
        public static final int notification_bg_normal_pressed = 2131231436;
        public static final int notification_icon_background = 2131231437;
        public static final int notification_template_icon_bg = 2131231438;
        public static final int notification_template_icon_low_bg = 2131231439;
        public static final int notification_tile_bg = 2131231440;
        public static final int notify_panel_notification_icon_bg = 2131231441;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 2131361864;
        public static final int action_divider = 2131361866;
        public static final int action_image = 2131361867;
        public static final int action_text = 2131361876;
        public static final int actions = 2131361880;
        public static final int async = 2131361900;
        public static final int blocking = 2131361945;
        public static final int chronometer = 2131362023;
        public static final int forever = 2131362466;
        public static final int icon = 2131362525;
        public static final int icon_group = 2131362527;
        public static final int info = 2131362910;
        public static final int italic = 2131362913;
        public static final int line1 = 2131362986;
        public static final int line3 = 2131362987;
        public static final int normal = 2131363170;
        public static final int notification_background = 2131363172;
        public static final int notification_main_column = 2131363174;
        public static final int notification_main_column_container = 2131363175;
        public static final int right_icon = 2131363299;
        public static final int right_side = 2131363300;
        public static final int text = 2131363454;
        public static final int text2 = 2131363455;
        public static final int time = 2131363506;
        public static final int title = 2131363510;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131427385;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131558763;
        public static final int notification_action_tombstone = 2131558764;
        public static final int notification_template_custom_big = 2131558774;
        public static final int notification_template_icon_group = 2131558775;
        public static final int notification_template_part_chronometer = 2131558779;
        public static final int notification_template_part_time = 2131558780;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886146;
        public static final int status_bar_notification_info_overflow = 2131887264;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131952115;
        public static final int TextAppearance_Compat_Notification_Info = 2131952116;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952118;
        public static final int TextAppearance_Compat_Notification_Time = 2131952121;
        public static final int TextAppearance_Compat_Notification_Title = 2131952123;
        public static final int Widget_Compat_NotificationActionContainer = 2131952485;
        public static final int Widget_Compat_NotificationActionText = 2131952486;
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130969144;
        public static final int fontProviderAuthority = 2130969146;
        public static final int fontProviderCerts = 2130969147;
        public static final int fontProviderFetchStrategy = 2130969148;
        public static final int fontProviderFetchTimeout = 2130969149;
        public static final int fontProviderPackage = 2130969150;
        public static final int fontProviderQuery = 2130969151;
        public static final int fontStyle = 2130969153;
        public static final int fontWeight = 2130969155;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = {
                2130969146, 2130969147, 2130969148, 2130969149,
                2130969150, 2130969151, 2130969152
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130969144, 2130969153, 2130969154,
                2130969155, 2130969886
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
