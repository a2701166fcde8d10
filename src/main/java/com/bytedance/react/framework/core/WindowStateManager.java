/*
 * Turns an activity-level RESUME or PAUSE into two WINDOW_STATE_EVENT messages for the window
 * identified by token, sending the PAGE_ variant first. With an empty token, BRNWindowManager
 * delivers them to the last registered window.
 */
package com.bytedance.react.framework.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WindowStateManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String EVENT_NAME = "WINDOW_STATE_EVENT";

    public enum WindowState {
        RESUME,
        PAUSE,
        PAGE_RESUME,
        PAGE_PAUSE
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static void sendStateToRN(String token, WindowState state) {
        Object[] args = {token, state};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "439831014ca592ba11bb2cd0cc875463");
        if (proxy != null) {
            return;
        }
        // The match compares enum name strings, so PAGE_RESUME, PAGE_PAUSE and null send nothing.
        // For RESUME the messages go out as "PAGE_RESUME" and then "RESUME".
        if (state != null && state.toString().equals(WindowState.RESUME.toString())) {
            BRNWindowManager.sendEventToRN(EVENT_NAME, WindowState.PAGE_RESUME.toString(), token);
            BRNWindowManager.sendEventToRN(EVENT_NAME, WindowState.RESUME.toString(), token);
        } else if (state != null && state.toString().equals(WindowState.PAUSE.toString())) {
            BRNWindowManager.sendEventToRN(EVENT_NAME, WindowState.PAGE_PAUSE.toString(), token);
            BRNWindowManager.sendEventToRN(EVENT_NAME, WindowState.PAUSE.toString(), token);
        }
    }
}
