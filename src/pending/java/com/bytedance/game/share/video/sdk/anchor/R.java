package com.bytedance.game.share.video.sdk.anchor;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int suspend_root_frameLayout = 2131363459;
        public static final int iv_debug = 2131362935;
        public static final int debug_close_iv = 2131362333;
        public static final int debug_info_copy_btn = 2131362339;
        public static final int debug_video_url_et = 2131362344;
        public static final int debug_info_root_view = 2131362340;
        public static final int debug_info_title_tv = 2131362341;
        public static final int debug_gameId_tv = 2131362336;
        public static final int debug_gameName_tv = 2131362337;
        public static final int debug_clientId_tv = 2131362332;
        public static final int debug_entranceId_tv = 2131362334;
        public static final int debug_gameExtra_tv = 2131362335;
        public static final int debug_response_check_video_tv = 2131362343;
        public static final int debug_request_check_video_btn = 2131362342;
        public static final int debug_iconUrl_tv = 2131362338;
        public static final int debug_anchorType_tv = 2131362331;

        private id() {
        }

    }


    public static final class drawable {

        private drawable() {
        }

        public static final int anchor_iv_close = 2131230828;
        public static final int anchor_shape_debug_float_ball = 2131230829;
        public static final int anchor_share_debug_info = 2131230830;
    }

    public static final class layout {
        public static final int anchor_suspend_ball_layout = 2131558449;
        public static final int anchor_dialog_debug_info_layout = 2131558448;

        private layout() {
        }
    }

    public static final class color {
        private color() {
        }

        public static final int anchor_color_transparent_70 = 2131099692;
        public static final int anchor_colorPrimaryDark = 2131099689;
        public static final int anchor_colorPrimary = 2131099688;
        public static final int anchor_colorYellow = 2131099691;
        public static final int anchor_colorWhite = 2131099690;
        public static final int anchor_colorBlue = 2131099687;
        public static final int anchor_colorAccent = 2131099686;
    }

    public static final class string {

        private string() {
        }

        public static final int anchor_debug_app_name = 2131886144;
        public static final int anchor_debug_ball = 2131886145;
    }

    public static final class style {
        public static final int Anchor_FullScreenTransparentDialog = 2131951620;
        public static final int Anchor_FullScreenDialog = 2131951619;

        private style() {
        }
    }
}
