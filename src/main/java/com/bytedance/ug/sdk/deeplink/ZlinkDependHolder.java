/*
 * Holds one static ZlinkDependAbility set by package code and exposes its settings through
 * null-tolerant static accessors. Until setDependAbility is called, or after it is called with
 * null, boolean queries return false, object queries return null, and setForbiddenClipboardByHost
 * does nothing.
 */
package com.bytedance.ug.sdk.deeplink;

import com.bytedance.ug.sdk.deeplink.fission.CallbackForFission;

import java.util.List;

public class ZlinkDependHolder {
    /**
     * Replaced on each setDependAbility call. Every accessor reads it fresh, so they reflect the
     * latest instance.
     */
    private static ZlinkDependAbility dependAbility;

    static void setDependAbility(ZlinkDependAbility dependAbility) {
        ZlinkDependHolder.dependAbility = dependAbility;
    }

    static boolean isAutoCheck() {
        if (dependAbility  == null) {
            return false;
        }
        return dependAbility.getAutoCheck();
    }

    public static boolean isDebug() {
        if (dependAbility == null) {
            return false;
        }
        return dependAbility.isDebug();
    }

    public static boolean isPrivacyConfirmed() {
        // Calls getZlinkDepend twice. Privacy counts as confirmed only when a depend object exists
        // and reports confirmation.
        return getZlinkDepend() != null && getZlinkDepend().isConfirmedPrivacy();
    }

    public static IZlinkDepend getZlinkDepend() {
        return dependAbility == null ? null : dependAbility.getZlinkDepend();
    }

    public static CallBackForAppLink getCallBackForAppLink() {
        return dependAbility == null ? null : dependAbility.getCallBackForAppLink();
    }

    public static boolean isClipboardOutsideEnabled() {
        if (dependAbility == null) {
            return false;
        }
        return dependAbility.getEnableClipboardOutside();
    }

    public static boolean isClipboardCheckForbidden() {
        // Yields false, meaning clipboard checks are not forbidden, when no ability is set.
        return dependAbility == null ? false : dependAbility.isForbiddenCheckClipBoard();
    }

    public static void setForbiddenClipboardByHost(boolean banned) {
        if (dependAbility == null) {
            return;
        }
        dependAbility.setForbiddenClipboardByHost(banned);
    }

    public static CallbackForFission getCallbackForFission() {
        return dependAbility == null ? null : dependAbility.getCallbackForFission();
    }

    /**
     * Can return null instead of an empty list, so callers must check for null.
     */
    public static List<String> getForbiddenActivityList() {
        return dependAbility == null ? null : dependAbility.getForbiddenActivityList();
    }

    public static boolean isLaunchLogEnabled(){
        if (dependAbility==null){
            return false;
        }
        return dependAbility.enableLaunchLogForAppLink();
    }

    public static String getLaunchLogEntrance(){
        return dependAbility == null ? null : dependAbility.entranceOfLaunchLogForAppLink();
    }
}
