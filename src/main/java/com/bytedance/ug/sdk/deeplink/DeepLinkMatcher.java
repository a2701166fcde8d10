package com.bytedance.ug.sdk.deeplink;

import android.content.ClipData;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.callback.DeeplinkCallbackDispatcher;
import com.bytedance.ug.sdk.deeplink.utils.LinkUtils;

import java.util.List;

/**
 * A deep-link token is a text holding an http(s) link to one of the host's app-link hosts. A
 * match is handed to the host's callback.
 */
public final class DeepLinkMatcher {
    private DeepLinkMatcher() {
    }

    public static boolean match(ClipData clipData, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String link = LinkUtils.unwrap(text, null);
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        CallBackForAppLink callBack = ZlinkDependHolder.getCallBackForAppLink();
        List<String> hosts = callBack == null ? null : callBack.getHostList();
        if (hosts == null || !hosts.contains(uri.getHost())) {
            return false;
        }
        DeeplinkCallbackDispatcher.dispatch(DeeplinkParams.shouldDrop(clipData, text, link) ? null : link, text, clipData);
        return true;
    }
}
