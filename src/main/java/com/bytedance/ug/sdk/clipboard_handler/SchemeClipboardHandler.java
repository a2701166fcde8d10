/*
 * Recognises clipboard text whose unwrapped link has a scheme from the host's scheme list, and
 * dispatches it. One shared instance serves as a ClipHandler. checkClip leaves the time and clip
 * check to ClipboardHelper, while handleClipWithScheme and dispatchClip both rest on
 * isSchemeMatched.
 */
package com.bytedance.ug.sdk.clipboard_handler;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.ClipHandler;
import com.bytedance.ug.sdk.deeplink.DeeplinkParams;
import com.bytedance.ug.sdk.deeplink.IZlinkDepend;
import com.bytedance.ug.sdk.deeplink.ZlinkDependHolder;
import com.bytedance.ug.sdk.deeplink.callback.DeeplinkCallbackDispatcher;
import com.bytedance.ug.sdk.deeplink.utils.LinkUtils;

import java.util.List;

/**
 * Clipboard tokens that hold a link in one of the host's own schemes (for example "myapp://room?id=1"
 * inside a shared text). A match is handed to the host's callback.
 */
public class SchemeClipboardHandler implements ClipHandler {
    private static final SchemeClipboardHandler INSTANCE = new SchemeClipboardHandler();

    private SchemeClipboardHandler() {
    }

    public static SchemeClipboardHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public int getMode() {
        return DEFAULT_MODE;
    }

    @Override
    public boolean checkClip(long now, ClipData clipPrimary) {
        return ClipboardHelper.getInstance().matchClipboard(now, clipPrimary);
    }

    @Override
    public boolean isSchemeMatched(String clipText) {
        if (TextUtils.isEmpty(clipText)) {
            return false;
        }
        String scheme = Uri.parse(LinkUtils.unwrap(clipText, null)).getScheme();
        IZlinkDepend depend = ZlinkDependHolder.getZlinkDepend();
        // With no depend there is no scheme list, so nothing matches.
        List<String> schemes = depend == null ? null : depend.getSchemeList();
        return !TextUtils.isEmpty(scheme) && schemes != null && schemes.contains(scheme);
    }

    @Override
    public boolean handleClipWithScheme(String clipText, ClipData clipAll) {
        return isSchemeMatched(clipText);
    }

    @Override
    public boolean dispatchClip(Context context, String clipText, ClipData clipPrimary) {
        if (!isSchemeMatched(clipText)) {
            return false;
        }
        String link = LinkUtils.unwrap(clipText, null);
        // A link the host refuses is still dispatched, with a null link next to the raw text, and
        // the method still returns true.
        DeeplinkCallbackDispatcher.dispatch(DeeplinkParams.shouldDrop(clipPrimary, clipText, link) ? null : link, clipText, clipPrimary);
        return true;
    }
}
