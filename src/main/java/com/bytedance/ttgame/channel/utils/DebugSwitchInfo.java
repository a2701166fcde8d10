/*
 * Reads and writes debug switches as values in one shared preferences file, each switch under its
 * own key.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;

import com.bytedance.ttgame.framework.module.util.SpUtil;

public class DebugSwitchInfo {

    private static final String SHARED_PREFS_DORAEMON = "shared_prefs_doraemon";


    public static boolean isDebugFlagOpen(Context context) {
        // Every getter here defaults to false when its key was never written.
        return SpUtil.getSharedPreferences(SHARED_PREFS_DORAEMON, "debug_flag_open", context, false);
    }

    public static void setDebugFlagOpen(Context context, boolean isDebugFlagOpen) {
        SpUtil.setSharedPreferences(SHARED_PREFS_DORAEMON, "debug_flag_open", isDebugFlagOpen, context);
    }

    public static boolean isBoeFlagOpen(Context context) {
        return SpUtil.getSharedPreferences(SHARED_PREFS_DORAEMON, "boe_flag_open", context, false);
    }

    /**
     * Only persists the switch; nothing here applies it to the running config.
     */
    public static void setBoeFlagOpen(Context context,boolean isOpen) {
        SpUtil.setSharedPreferences(SHARED_PREFS_DORAEMON, "boe_flag_open", isOpen, context);
    }

    /**
     * applog_flag_open and boe_header are only written here; no getter in this class reads them.
     */
    public static void setAppLogFlagOpen(Context context,boolean isOpen) {
        SpUtil.setSharedPreferences(SHARED_PREFS_DORAEMON, "applog_flag_open", isOpen, context);
    }

    public static boolean isSandBoxFlagOpen(Context context) {
        return SpUtil.getSharedPreferences(SHARED_PREFS_DORAEMON, "sandbox_flag_open", context, false);
    }

    public static void setSandBoxFlagOpen(Context context,boolean isOpen) {
        SpUtil.setSharedPreferences(SHARED_PREFS_DORAEMON, "sandbox_flag_open", isOpen, context);
    }

    /**
     * The only string value among these keys; the others are booleans.
     */
    public static void  setBoeHeader(Context context,String header) {
        SpUtil.setSharedPreferences(SHARED_PREFS_DORAEMON, "boe_header", header, context);
    }

    /**
     * setRnFlagOpen and isRnDebugFlagOpen share the rn_flag_open key despite their differing
     * names.
     */
    public static void setRnFlagOpen(Context context ,boolean isOpen) {
        SpUtil.setSharedPreferences(SHARED_PREFS_DORAEMON, "rn_flag_open", isOpen, context);
    }

    public static boolean isRnDebugFlagOpen(Context context) {
        return SpUtil.getSharedPreferences(SHARED_PREFS_DORAEMON, "rn_flag_open", context, false);
    }
}
