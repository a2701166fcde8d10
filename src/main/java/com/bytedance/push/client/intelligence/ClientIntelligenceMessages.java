/*
 * Holds the result of a client-intelligence push display check. Two flags, both starting true, say
 * whether the message may be shown at all and whether the main display may be used. The reason
 * field is null until set. The static strings are fixed reason texts: success, disabled display,
 * invalid or missing modes, backup display, app in foreground, screen on and a full cache.
 */
package com.bytedance.push.client.intelligence;

/**
 * 智能推模式相关
 */
public class ClientIntelligenceMessages {
    public static String successReason = "success";
    public static String disabledShowReason = "enableClientIntelligencePushShow is false";
    public static String noLegalSubModeReason = "no legal client intelligence sub mode";
    public static String backUpShowReason = "back up show notification";
    public static String backUpShowReasonV2 = "back up show notification v2";
    public static String intelligenceOffPushBodyReason = "use client intelligence of pushBody is false";
    public static String invalidShowModeReason = "client intelligence show mode of pushBody is invalid";
    public static String invalidSubModeReason = "client intelligence show sub mode of pushBody is invalid";
    public static String appInForegroundReason = "app_in_foreground";
    public static String screenOnReason = "device_is_screen_on";
    public static String maxCacheNumberReason = "reached_max_cache_number";

    /**
     *  是否可以展示
     */
    public boolean enabled = true;

    /**
     *  是否能进行主展示
     */
    public boolean showEnabled = true;

    /**
     * 原因
     */
    public String reason;

}
