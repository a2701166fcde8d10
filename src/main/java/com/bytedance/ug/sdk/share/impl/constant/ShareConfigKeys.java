/*
 * Collects the keys of share settings as string constants; every value equals its constant's name
 * in lower case, and the class holds no state or logic, so a new key can follow the same pattern.
 */
package com.bytedance.ug.sdk.share.impl.constant;

public class ShareConfigKeys {

    public final static String DEFAULT_ACT_SHARE_INFO_URL = "default_act_share_info_url";
    /**
     * These three keys differ only in the act, pic and video part of the name, so another kind of
     * token key would take the same form.
     */
    public final static String DEFAULT_TOKEN_ACT_REG = "default_token_act_reg";
    public final static String DEFAULT_TOKEN_PIC_REG = "default_token_pic_reg";
    public final static String DEFAULT_TOKEN_VIDEO_REG = "default_token_video_reg";
    public final static String ENABLE_NEW_TOKEN_RULE = "enable_new_token_rule";
    public final static String KEEP_OPEN_URL = "keep_open_url";
    public final static String DISABLE_TOKEN_ACTIVITIES = "disable_token_activities";
    public final static String ENABLE_TOKEN = "enable_token";
    public final static String ENABLE_TEXT_TOKEN = "enable_text_token";
    public final static String ENABLE_ALBUM_PARSE = "enable_album_parse";
    /**
     * Parse and watermark switches come in image and video pairs, and each video key adds a video
     * part to the matching name.
     */
    public final static String ENABLE_QRCODE_PARSE = "enable_qrcode_parse";
    public final static String ENABLE_HIDDEN_WATERMARK = "enable_hidden_watermark";
    public final static String ENABLE_VIDEO_QRCODE_PARSE = "enable_video_qrcode_parse";
    public final static String ENABLE_VIDEO_HIDDEN_WATERMARK = "enable_video_hidden_watermark";
    /**
     * The start and end keys share one prefix and differ only in their last word.
     */
    public static final String VIDEO_HIDDEN_WATERMARK_START_TIME = "video_hidden_watermark_start_time";
    public static final String VIDEO_HIDDEN_WATERMARK_END_TIME = "video_hidden_watermark_end_time";
    public static final String ENABLE_GET_SHARE_INFO = "enable_get_share_info";
    public static final String ENABLE_DOWNLOAD_DIALOG_CANCEL = "enable_download_dialog_cancel";
    public static final String ENABLE_DOWNLOAD_DIALOG_CANCEL_TOUCH_OUTSIDE = "enable_download_dialog_cancel_touch_outside";
    public static final String DOWNLOAD_SUCCESS_SHARE_DELAY = "download_success_share_delay";
    public static final String ENABLE_LONG_IMAGE_HIDDEN_WATERMARK = "enable_long_image_hidden_watermark";
    public static final String HIDE_SAVE_IMAGE_PREVIEW_DIALOG = "hide_save_image_preview_dialog";
    public static final String CHECK_ALBUM_IMAGE_NUM = "check_album_image_num";
    public static final String OPT_IMAGE_TOKEN_SHARE = "opt_image_token_share";
    public static final String IMAGE_DOWNLOAD_LOADING_DELAY = "image_download_loading_delay";
    /**
     * Both keys end in times, and the second only adds continue to the first name.
     */
    public static final String SAVE_VIDEO_SHARE_DIALOG_TIMES = "save_video_share_dialog_times";
    public static final String SAVE_VIDEO_CONTINUE_SHARE_DIALOG_TIMES = "save_video_continue_share_dialog_times";

    /**
     * A second group of keys begins after the blank line, and its values keep the same lower case
     * pattern.
     */
    public static final String DEFAULT_PANEL_LIST = "default_panel_list";
    public static final String NEED_SHORT_URL = "need_short_url";
    public static final String USE_HOST_CLIPBOARD = "use_host_clipboard";
    /**
     * The max time and max size keys share the media parse prefix.
     */
    public static final String MEDIA_PARSE_MAX_TIME = "media_parse_max_time";
    public static final String MEDIA_PARSE_MAX_SIZE = "media_parse_max_size";
}
