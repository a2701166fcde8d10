/*
 * Groups fixed strings and ints by purpose into nested interfaces, whose fields are implicitly
 * public static final.
 */
package com.ss.android.bytedcert.constants;

public class CommonConstants {
    public static final int ACTION_COUNT = 85;
    public static final String ACTION_NUM_KEY = "action_num";

    public interface DetectionTypes {
        String NORMAL_TYPE = "normal";
        String HARD_TYPE = "hard";
    }

    public interface LivenessTypes {
        String VIDEO_TYPE = "video";
        String REFLECTION_TYPE = "reflection";
        String MOTION_TYPE = "motion";
    }

    /**
     * These codes are ints, while EventConstants.UcEvents carries codes such as "0" and "1" as
     * strings, so the two cannot be compared directly.
     */
    public interface CodeConstants {
        int CODE_OK = 0;
        int CODE_TIMEOUT = 40;
    }

    public interface WebConstants {
        String WEB_URL_KEY = "web_url";
        String ENTRY_PAGE_ADDRESS_KEY = "entry_page_address";
        String WEB_TITLE_KEY = "web_title";
    }

    public interface AliCloudConstants {
        String BYTE_TYPE = "byte";
        String ALI_CLOUD_TYPE = "aliCloud";
    }

    /**
     * SCENE_KEY, MODE_KEY, TICKET_KEY and SDK_VERSION_KEY share their text with
     * EventConstants.LogKeys SCENE, MODE, TICKET and SDK_VERSION.
     */
    public interface IntentKeys {
        String SCENE_KEY = "scene";
        String TICKET_KEY = "ticket";
        String MODE_KEY = "mode";
        String CERT_APP_ID_KEY = "cert_app_id";
        String IDENTITY_CODE_KEY = "identity_code";
        String IDENTITY_NAME_KEY = "identity_name";
        String SDK_VERSION_KEY = "sdk_version";
        String LIVENESS_TYPE_KEY = "liveness_type";
        String ALGO_ACTION_VERSION_KEY = "algo_action_version";
        String VERIFY_CHANNEL_KEY = "verify_channel";
        String USE_SYSTEM_V2_KEY = "use_system_v2";
    }
}
