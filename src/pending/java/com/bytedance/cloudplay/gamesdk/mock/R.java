package com.bytedance.cloudplay.gamesdk.mock;

public final class R {

    private R() { }

    public static final class array {

        private array() { }

        public static final int callback_array=2130903050;
    }

    public static final class color {

        private color() { }

        public static final int blue_grey_50=2131099712;

        public static final int blue_grey_800=2131099713;

        public static final int blue_grey_900=2131099714;

        public static final int colorAccent=2131099872;

        public static final int colorPrimary=2131099874;

        public static final int colorPrimaryDark=2131099875;

        public static final int debug_tool_level_filter_color=2131099882;

        public static final int log_backgroud=2131100049;

        public static final int log_backgroud_half=2131100050;

        public static final int log_black=2131100051;

        public static final int log_green=2131100052;

        public static final int log_grey=2131100053;

        public static final int log_red=2131100054;

        public static final int log_tag_grey=2131100055;

        public static final int log_white=2131100056;

        public static final int log_white_grey=2131100057;

        public static final int log_yellow=2131100058;
    }

    public static final class drawable {

        private drawable() { }

        public static final int debug_tool_ic_add=2131231157;

        public static final int debug_tool_ic_cancel=2131231158;

        public static final int debug_tool_ic_debug_tool=2131231159;

        public static final int debug_tool_level_filter_shape=2131231160;

        public static final int debug_tool_tag_backgroud=2131231161;

        public static final int ic_baseline_build_circle_24=2131231203;

        public static final int main_button_shape_blue=2131231356;

        public static final int main_button_shape_gray=2131231357;

        public static final int main_button_shape_normal=2131231358;

        public static final int main_edt_shape=2131231359;

        public static final int main_label_shape=2131231360;

        public static final int main_spinner_shape=2131231361;
    }

    public static final class id {

        private id() { }

        public static final int content_text=2131362304;

        public static final int iv_tool_icon=2131362950;

        public static final int level_text=2131362996;

        public static final int log_level_selector=2131363044;

        public static final int log_list=2131363045;

        public static final int log_tag_selector=2131363048;

        public static final int mock_detail_layout=2131363124;

        public static final int mock_detail_title=2131363125;

        public static final int mock_form_button_mock=2131363126;

        public static final int mock_form_case=2131363127;

        public static final int mock_form_param_edit=2131363128;

        public static final int mock_form_param_label=2131363129;

        public static final int mock_form_spinner_callback=2131363130;

        public static final int mock_form_spinner_scene=2131363131;

        public static final int mock_form_text_hint=2131363132;

        public static final int mock_icon=2131363133;

        public static final int rb_level_debug=2131363292;

        public static final int rb_level_error=2131363293;

        public static final int rb_level_info=2131363294;

        public static final int rb_level_verbose=2131363295;

        public static final int rb_level_warn=2131363296;

        public static final int rg_level_filter=2131363315;

        public static final int tag_text=2131363477;

        public static final int time_text=2131363543;
    }

    public static final class layout {

        private layout() { }

        public static final int debug_log_list_item=2131558558;

        public static final int debug_tool_expand=2131558559;

        public static final int debug_tool_icon=2131558560;

        public static final int debug_tool_level_selector=2131558561;

        public static final int mock_case_button=2131558731;

        public static final int mock_detail=2131558732;

        public static final int mock_icon=2131558733;

        public static final int mock_param_edit=2131558734;
    }

    public static final class string {

        private string() { }

        public static final int debug_copy_to_clip_borad=2131886536;

        public static final int log_tag_selector_empty_tip=2131887072;

        public static final int mock=2131887133;

        public static final int mock_tool=2131887134;

        public static final int random=2131887250;

    }
}
