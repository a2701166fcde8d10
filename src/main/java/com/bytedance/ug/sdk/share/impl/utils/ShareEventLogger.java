/*
 * Forwards a named event and its JSON payload to ShareConfig's reportEvent, unless a PatchProxy
 * patch handles the call first.
 */
package com.bytedance.ug.sdk.share.impl.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

public class ShareEventLogger {
    public static ChangeQuickRedirect patchRedirect;

    public static void logEvent(String eventName, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{eventName, data}, null, patchRedirect, true, "812a02109cc1a82948bb36ea1c42f6c2") != null) {
            return;
        }
        // The logger keeps no state; reporting is delegated entirely.
        ShareConfig.getInstance().reportEvent(eventName, data);
    }
}
