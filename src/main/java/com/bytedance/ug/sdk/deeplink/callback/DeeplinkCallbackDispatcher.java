package com.bytedance.ug.sdk.deeplink.callback;

import android.content.ClipData;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.IZlinkDepend;
import com.bytedance.ug.sdk.deeplink.ZlinkDependHolder;
import com.bytedance.ug.sdk.deeplink.utils.MainThreadUtils;

/**
 * Hands the result of a clipboard or deferred-link check to the host, on the main thread: with a
 * link, that link; without one, the checked text (empty when nothing was found).
 */
public final class DeeplinkCallbackDispatcher {
    private DeeplinkCallbackDispatcher() {
    }

    public static void dispatch(final String link, final String text, ClipData clipData) {
        final IZlinkDepend depend = ZlinkDependHolder.getZlinkDepend();
        if (depend == null) {
            return;
        }
        final boolean hasLink = !TextUtils.isEmpty(link);
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                depend.dealWithClipboard(hasLink, hasLink ? link : (text == null ? "" : text));
            }
        });
    }
}
