/*
 * Hands out the AssistService for a context: after the PatchProxy check, it returns null for a
 * null context and otherwise delegates to AssistServiceFactory.getService.
 */
package com.bytedance.watson.assist.api;

import android.content.Context;

import com.bytedance.watson.assist.core.AssistServiceFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AssistProvider {
    public static ChangeQuickRedirect redirect;

    public static AssistService getAssistService(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, redirect, true, "ee04abe73defbaff12b9450647524683");
        if (proxy != null) {
            return (AssistService) proxy.result;
        }
        if (context == null) {
            return null;
        }
        // Whatever the factory returns, null included, goes to the caller unchanged.
        return AssistServiceFactory.getService(context);
    }
}
