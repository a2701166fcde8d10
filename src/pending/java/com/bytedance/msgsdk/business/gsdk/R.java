package com.bytedance.msgsdk.business.gsdk;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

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

    public static final class bool {

        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {

        private color() {}

        public static final int notification_action_color_filter = 2131100547;

        public static final int notification_icon_bg_color = 2131100548;

        public static final int notification_material_background_media_default_color = 2131100549;

        public static final int primary_text_default_material_dark = 2131100558;

        public static final int ripple_material_light = 2131100568;

        public static final int secondary_text_default_material_dark = 2131100569;

        public static final int secondary_text_default_material_light = 2131100570;
    }

    public static final class dimen {

        private dimen() {}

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

    public static final class drawable {

        private drawable() {}

        public static final int notification_action_background = 2131231429;

        public static final int notification_bg = 2131231430;

        public static final int notification_bg_low = 2131231431;

        public static final int notification_bg_low_normal = 2131231432;

        public static final int notification_bg_low_pressed = 2131231433;

        public static final int notification_bg_normal = 2131231434;

        public static final int notification_bg_normal_pressed = 2131231435;

        public static final int notification_icon_background = 2131231436;

        public static final int notification_template_icon_bg = 2131231437;

        public static final int notification_template_icon_low_bg = 2131231438;

        public static final int notification_tile_bg = 2131231439;

        public static final int notify_panel_notification_icon_bg = 2131231440;
    }

    public static final class id {

        private id() {}

        public static final int action0 = 2131361853;

        public static final int action_container = 2131361865;

        public static final int action_divider = 2131361867;

        public static final int action_image = 2131361868;

        public static final int action_text = 2131361877;

        public static final int actions = 2131361881;

        public static final int async = 2131361901;

        public static final int blocking = 2131361953;

        public static final int cancel_action = 2131361992;

        public static final int chronometer = 2131362031;

        public static final int end_padder = 2131362430;

        public static final int event_log = 2131362445;

        public static final int floating_back = 2131362479;

        public static final int forever = 2131362482;

        public static final int get_message_log = 2131362489;

        public static final int icon = 2131362541;

        public static final int icon_group = 2131362543;

        public static final int info = 2131362921;

        public static final int italic = 2131362927;

        public static final int line1 = 2131363001;

        public static final int line3 = 2131363002;

        public static final int log_show = 2131363046;

        public static final int media_actions = 2131363100;

        public static final int normal = 2131363187;

        public static final int notification_background = 2131363189;

        public static final int notification_main_column = 2131363191;

        public static final int notification_main_column_container = 2131363192;

        public static final int right_icon = 2131363324;

        public static final int right_side = 2131363325;

        public static final int send_message_log = 2131363394;

        public static final int status_bar_latest_event_content = 2131363445;

        public static final int text = 2131363489;

        public static final int text2 = 2131363490;

        public static final int time = 2131363542;

        public static final int title = 2131363546;

        public static final int total_log = 2131363560;

        public static final int tv_data = 2131363612;

        public static final int tv_log = 2131363641;

        public static final int tv_time = 2131363685;

        public static final int tv_type = 2131363695;
    }

    public static final class integer {

        private integer() {}

        public static final int cancel_button_image_alpha = 2131427332;

        public static final int status_bar_notification_info_maxnum = 2131427385;
    }

    public static final class layout {

        private layout() {}

        public static final int activity_debug_panel = 2131558431;

        public static final int item_log = 2131558673;

        public static final int notification_action = 2131558767;

        public static final int notification_action_tombstone = 2131558768;

        public static final int notification_media_action = 2131558770;

        public static final int notification_media_cancel_action = 2131558771;

        public static final int notification_template_big_media = 2131558774;

        public static final int notification_template_big_media_custom = 2131558775;

        public static final int notification_template_big_media_narrow = 2131558776;

        public static final int notification_template_big_media_narrow_custom = 2131558777;

        public static final int notification_template_custom_big = 2131558778;

        public static final int notification_template_icon_group = 2131558779;

        public static final int notification_template_lines_media = 2131558780;

        public static final int notification_template_media = 2131558781;

        public static final int notification_template_media_custom = 2131558782;

        public static final int notification_template_part_chronometer = 2131558783;

        public static final int notification_template_part_time = 2131558784;
    }

    public static final class mipmap {

        private mipmap() {}

        public static final int floating_back = 2131623945;

        public static final int floating_icon = 2131623946;
    }

    public static final class string {

        private string() {}

        public static final int app_name = 2131886150;

        public static final int status_bar_notification_info_overflow = 2131887318;
    }

    public static final class style {

        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131952116;

        public static final int TextAppearance_Compat_Notification_Info = 2131952117;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131952118;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131952119;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131952120;

        public static final int TextAppearance_Compat_Notification_Media = 2131952121;

        public static final int TextAppearance_Compat_Notification_Time = 2131952122;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131952123;

        public static final int TextAppearance_Compat_Notification_Title = 2131952124;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131952125;

        public static final int Widget_Compat_NotificationActionContainer = 2131952487;

        public static final int Widget_Compat_NotificationActionText = 2131952488;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] FontFamily = {
            2130969146,
            2130969147,
            2130969148,
            2130969149,
            2130969150,
            2130969151,
            2130969152
        };

        public static final int[] FontFamilyFont = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969144,
            2130969153,
            2130969154,
            2130969155,
            2130969936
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

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        public static final int FontFamily_fontProviderSystemFontFamily = 6;
    }
}
