/*
 * Collects the string constants shared by the push code for event names, identity and version
 * parameters, notification status and app fields. Each value is its constant's name in lower case,
 * so RULE_ID64 holds "rule_id64" and TTPUSH_EVENT_EXTRA holds "ttpush_event_extra".
 */
package com.ss.android.pushmanager;

public class PushConstants {
    /**
     * These are compile-time constants, so other classes copy the literal into their own bytecode;
     * changing a value here needs those classes rebuilt too.
     */
    public static final String PUSH_SHOW_UG = "push_show_ug";
    public static final String PULL_START = "pull_start";
    public static final String PULL_REQUEST = "pull_request";
    public static final String PULL_REQUEST_RESULT = "pull_request_result";
    public static final String RED_BADGE_SHOW = "red_badge_show";

    public static final String DEVICE_ID = "device_id";
    public static final String INSTALL_ID = "install_id";
    public static final String USER_ID = "user_id";
    public static final String OPENUDID = "openudid";
    public static final String CLIENTUDID = "clientudid";
    public static final String ALIAS = "alias";

    public static final String PUSH_SDK_VERSION = "push_sdk_version";
    public static final String PUSH_SDK_VERSION_NAME = "push_sdk_version_name";
    /**
     * RULE_ID and RULE_ID64 are distinct keys, so a value stored under one is not found under the
     * other.
     */
    public static final String RULE_ID = "rule_id";
    public static final String RULE_ID64 = "rule_id64";
    public static final String SENDER = "sender";

    public static final String VERSION_CODE = "version_code";
    public static final String UPDATE_VERSION_CODE = "update_version_code";
    public static final String CHANNEL = "channel";

    public static final String TTPUSH_GROUP_ID = "ttpush_group_id";
    public static final String TTPUSH_PUSH_NOTIFICATION_STATUS = "ttpush_push_notification_status";
    public static final String IN_STATUS = "in_status";
    public static final String OUT_STATUS = "out_status";
    public static final String OPEN = "open";
    public static final String CLOSE = "close";

    /**
     * TTPUSH_SEC_TARGET_UID and LOCAL_SEC_UID hold different strings, so one cannot stand in for
     * the other as a key.
     */
    public static final String TTPUSH_SEC_TARGET_UID = "ttpush_sec_target_uid";

    public static final String LOCAL_SEC_UID = "local_sec_uid";

    public static final String PUSH_SHOW_TYPE = "push_show_type";
    public static final String ORIGIN_APP = "origin_app";
    public static final String TARGET_APP = "target_app";

    public static final String TTPUSH_EVENT_EXTRA                = "ttpush_event_extra";
}
