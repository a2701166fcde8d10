package com.eldanex.gamesdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int bottom_top_enter_anim = 2130771988;
        public static final int bottom_top_exit_anim = 2130771989;
        public static final int center_enter_anim = 2130772010;
        public static final int center_exit_anim = 2130772011;
        public static final int left_right_enter_anim = 2130772044;
        public static final int left_right_exit_anim = 2130772045;
        public static final int right_left_enter_anim = 2130772064;
        public static final int right_left_exit_anim = 2130772065;
        public static final int top_bottom_enter_anim = 2130772075;
        public static final int top_bottom_exit_anim = 2130772076;

        private anim() {
        }
    }

    public static final class bool {
        public static final int mock_ali_logic_runnable = 2131034123;

        private bool() {
        }
    }

    public static final class color {
        public static final int obrevo_game_mouse_btn_text_selector = 2131100667;

        private color() {
        }
    }

    public static final class string {
        public static final int agile_plugin_host_resource = 2131886142;
        public static final int app_name = 2131886150;
        public static final int wl_plugin_install_fail = 2131887746;
        public static final int wl_plugin_install_ing = 2131887747;
        public static final int wlplugin_access_oldpluginfile_fail = 2131887748;
        public static final int wlplugin_access_patchfile_fail = 2131887749;
        public static final int wlplugin_available_space_not_enough = 2131887750;
        public static final int wlplugin_is_not_wlcg_plugin = 2131887751;
        public static final int wlplugin_md5_not_match = 2131887752;
        public static final int wlplugin_patchfile_md5_nor_match = 2131887753;
        public static final int wlplugin_plugin_name_not_match = 2131887754;
        public static final int wlplugin_plugin_version_not_match = 2131887755;
        public static final int wlplugin_plugin_version_not_match2 = 2131887756;
        public static final int wlplugin_pluginfile_not_accessable = 2131887757;
        public static final int wlplugin_prepare_plugin_fail = 2131887758;
        public static final int wlplugin_set_plugin_version_fail = 2131887759;
        public static final int wlplugin_update_type_not_conformance = 2131887760;
        public static final int wlplugin_version_is_null = 2131887761;

        private string() {
        }
    }
}
