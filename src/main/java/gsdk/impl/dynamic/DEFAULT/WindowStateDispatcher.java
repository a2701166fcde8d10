/*
 * Turns a window's RESUME or PAUSE state into two WINDOW_STATE_EVENT messages, sent through
 * DynamicWindowStack for the given window id.
 */
package gsdk.impl.dynamic.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WindowStateDispatcher {
    public static ChangeQuickRedirect patchRedirect;

    public enum WindowState {
        RESUME,
        PAUSE,
        PAGE_RESUME,
        PAGE_PAUSE;
        public static ChangeQuickRedirect patchRedirect;
    }

    public static void dispatchWindowState(String windowId, WindowState state) {
        if (PatchProxy.proxy(new Object[]{windowId, state}, null, patchRedirect, true, "4bf81d7466cb4f913d03444a8f3afbd6") != null) {
            return;
        }
        // The page-level event is always sent before the window-level one. A null state,
        // PAGE_RESUME and PAGE_PAUSE send nothing, and comparing toString values matches on the
        // enum constant names.
        if (state != null && state.toString().equals(WindowState.RESUME.toString())) {
            DynamicWindowStack.sendMessage("WINDOW_STATE_EVENT", WindowState.PAGE_RESUME.toString(), windowId);
            DynamicWindowStack.sendMessage("WINDOW_STATE_EVENT", WindowState.RESUME.toString(), windowId);
        } else if (state != null && state.toString().equals(WindowState.PAUSE.toString())) {
            DynamicWindowStack.sendMessage("WINDOW_STATE_EVENT", WindowState.PAGE_PAUSE.toString(), windowId);
            DynamicWindowStack.sendMessage("WINDOW_STATE_EVENT", WindowState.PAUSE.toString(), windowId);
        }
    }
}
