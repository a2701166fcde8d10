/*
 * Names event identifiers and log keys as compile-time String constants in three nested groups.
 * Apart from the digit codes and FACE_DETECTION_COLOR_QUALITY_2, each value is its constant's name
 * in lower case. Because these are constants, their values are copied into every class that uses
 * them at build time, so a changed value reaches only code rebuilt afterwards. Strings that come
 * from elsewhere should be compared with equals.
 */
package com.ss.android.bytedcert.constants;

public class EventConstants {
    /**
     * Holds event names alongside short outcome words and digit strings; nothing in this group
     * ties a code to a particular event.
     */
    public interface UcEvents {
        String UC_LOGIN = "uc_login";
        String ALERT_SHOW = "alert_show";
        String QUIT = "quit";
        String RETRY = "retry";
        String DETECTION = "detection";
        String LOAD_MODEL = "load_model";
        String BACK_CANCEL = "back_cancel";
        String BACK_CONFIRM = "back_confirm";
        /**
         * ZERO_CODE equals ZERO_FLAG and ONE_CODE equals ONE_FLAG by value, so string comparison
         * cannot tell which constant produced a "0" or a "1".
         */
        String ZERO_CODE = "0";
        String ONE_CODE = "1";
        String TWO_CODE = "2";
        String SUCCESS = "success";
        String FAIL = "fail";
        String HAS_PERMISSION = "has_permission";
        String NO_PERMISSION = "no_permission";
        String WEB_REQ_SUCCESS = "web_req_success";
        String WEB_REQ_FAIL = "web_req_fail";
        /**
         * Has the same text as FaceEvents.FACE_DETECTION_COLOR_QUALITY_2, so either constant names
         * the same event string.
         */
        String FACE_DETECTION_COLOR_QUALITY = "face_detection_color_quality";
        String FACE_DETECTION_COLOR = "face_detection_color";
        String SELF = "self";
        String ZHIFUBAO = "zhifubao";
        String ALIYUN = "aliyun";
        String ONE_FLAG = "1";
        String ZERO_FLAG = "0";
    }

    /**
     * Key strings, all in lower snake case. SCENE, MODE, TICKET and SDK_VERSION carry the same
     * text as the matching CommonConstants.IntentKeys entries, so one literal serves both groups.
     */
    public interface LogKeys {
        String DURING_QUERY_LIVE = "during_query_live";
        String DURING_START_ACTIVITY = "during_start_activity";
        String ALREADY_HAS_PERMISSION = "already_has_permission";
        String VERIFY_DETECTION_TYPE = "verify_detection_type";
        String COLOR_PROMPT_RESULT = "color_prompt_result";
        String COLOR_PROMPT_INFO = "color_prompt_info";
        String COLOR_LIST = "color_list";
        String INTERRUPT_TIMES = "interrupt_times";
        String COLOR_DETECTION_RESULT = "color_detection_result";
        String READ_NUMBER = "read_number";
        String VIDEO_DETECTION_RESULT = "video_detection_result";
        String VIDEO_PROMPT_RESULT = "video_prompt_result";
        String VIDEO_PROMPT_INFO = "video_prompt_info";
        String VERIFY_SOURCE = "verify_source";
        String LAST_MODULE = "last_module";
        String MODULE = "module";
        String IS_FINISH = "is_finish";
        String ALL_MODULE = "all_module";
        String AGE_LARGER_14 = "age_larger_14";
        String REQUIRE_LIST = "require_list";
        String ERROR_STACK = "error_stack";
        String SKD_PROCESS = "skd_process";
        String SCENE = "scene";
        String MODE = "mode";
        String TICKET = "ticket";
        String UC_VERIFY_ACTION_TIME = "uc_verify_action_time";
        String PARAMS_FOR_SPECIAL = "params_for_special";
        String SDK_VERSION = "sdk_version";
        String APP_ID = "app_id";
        String ACTION_TYPE = "action_type";
        String FAIL_REASON = "fail_reason";
        String DETECTION_TYPE = "detection_type";
        String BACK_POSITION = "back_position";
        String BACK_RESULT = "back_result";
        String PROMPT_INFO = "prompt_info";
        String PROMPT_RESULT = "prompt_result";
        String RESULT = "result";
        String ERROR_CODE = "error_code";
        String BUTTON = "button";
        String EXCEPTION_STACK_TRACE = "exception_stack_trace";
        String EXCEPTION_MSG = "exception_msg";
        String CAMERA_PERMIT = "camera_permit";
        String WEB_REQ_RESULT = "web_req_result";
        String DURATION = "duration";
        String ERROR_MSG = "error_msg";
        String URL_PATH = "url_path";
        String LOG_ID = "log_id";
        String DURING_QUERY_INIT = "during_query_init";
    }

    /**
     * These event names differ from similar-looking LogKeys, for example
     * FACE_DETECTION_COLOR_RESULT here against COLOR_DETECTION_RESULT there, so the two groups are
     * not interchangeable.
     */
    public interface FaceEvents {
        String FACE_DETECTION_COLOR_RESULT = "face_detection_color_result";
        String FACE_DETECTION_VIDEO_RESULT = "face_detection_video_result";
        String FACE_DETECTION_VIDEO_QUALITY = "face_detection_video_quality";
        String FACE_DETECTION_VIDEO_ERROR = "face_detection_video_error";
        String SDK_FINAL_RESULT = "sdk_final_result";
        String AUTH_VERIFY_START = "auth_verify_start";
        String AUTH_VERIFY_END = "auth_verify_end";
        String FACE_DETECTION_LIVE_RESULT = "face_detection_live_result";
        String FACE_DETECTION_FINAL_RESULT = "face_detection_final_result";
        String RETURN_PREVIOUS_PAGE = "return_previous_page";
        String CONFIRM_BACK_POPUP = "confirm_back_popup";
        String FACE_DETECTION_ENTER = "face_detection_enter";
        String FACE_DETECTION_PROMPT = "face_detection_prompt";
        String FACE_DETECTION_FAIL_POPUP = "face_detection_fail_popup";
        String FACE_DETECTION_SUCCESS = "face_detection_success";
        String FACE_DETECTION_FAIL = "face_detection_fail";
        String FACE_DETECTION_IMAGE_RESULT = "face_detection_image_result";
        String ID_CARD_PHOTO_UPLOAD_ALERT_CLICK = "id_card_photo_upload_alert_click";
        String FACE_DETECTION_START = "face_detection_start";
        String FACE_DETECTION_CAMERA_PERMIT = "face_detection_camera_permit";
        String FACE_DETECTION_START_WEB_REQ = "face_detection_start_web_req";
        String ID_CARD_PHOTO_UPLOAD_SELECT_FINISH = "id_card_photo_upload_select_finish";
        String ID_CARD_PHOTO_UPLOAD_CAMERA_BUTTON = "id_card_photo_upload_camera_button";
        String BYTED_CERT_SDK_EXCEPTION = "byted_cert_sdk_exception";
        String CERT_START_BYTED_CERT = "cert_start_byted_cert";
        String CERT_START_FACE_LIVE_INTERNAL = "cert_start_face_live_internal";
        String AUTH_SDK_NETWORK_REQUEST = "auth_sdk_network_request";
        String CERT_START_FACE_LIVE = "cert_start_face_live";
        String CERT_MOTION_TYPES = "cert_motion_types";
        String CERT_MODEL_UPDATE = "cert_model_update";
        String CERT_MODEL_PRELOAD = "cert_model_preload";
        String CERT_MODEL_PRELOAD_START = "cert_model_preload_start";
        String CERT_DO_STILL_LIVENESS = "cert_do_still_liveness";
        String CERT_OFFLINE_FACE_VERIFY = "cert_offline_face_verify";

        /**
         * Has its own name but exactly the text of UcEvents.FACE_DETECTION_COLOR_QUALITY; it is
         * the only value in this group that is not its constant's name in lower case.
         */
        String FACE_DETECTION_COLOR_QUALITY_2 = "face_detection_color_quality";
    }
}
