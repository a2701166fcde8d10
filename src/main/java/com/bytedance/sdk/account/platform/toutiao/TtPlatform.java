/*
 * Adapts TtOpenApi to ActivityResultPlatform: the constructor sets up the API only when given a
 * non-empty param, the two status checks query it, authorize delegates to TtAuthDispatcher, and
 * onActivityResult turns a still-pending authorization into a cancellation. With an empty param
 * openApi stays null, so both status checks and authorize return false.
 */
package com.bytedance.sdk.account.platform.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.account.open.tt.api.TtOpenApi;
import com.bytedance.sdk.account.open.tt.impl.TtOpenApiFactory;
import com.bytedance.sdk.account.platform.api.ActivityResultPlatform;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tt.com.bytedance.sdk.account.bdopen.impl.StringHolder;
import tt.com.bytedance.sdk.account.common.model.AuthEvents;

public class TtPlatform implements ActivityResultPlatform {
    public static ChangeQuickRedirect redirectTarget;

    /**
     * Null when the constructor received an empty or null param.
     */
    private TtOpenApi openApi;
    public static final int SUPPORT_TYPE = 1;

    /**
     * With a non-empty param, TtOpenApiFactory.init runs with the param wrapped in a StringHolder
     * before the API is created from context, on every construction.
     */
    public TtPlatform(Context context, String param) {
        if (!TextUtils.isEmpty(param)) {
            TtOpenApiFactory.init(new StringHolder(param));
            this.openApi = TtOpenApiFactory.create(context);
        }
    }

    @Override
    public boolean isLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirectTarget, false, "6121a5ba068474f30a8c98ac58786cd8");
        if (result != null) {
            return (Boolean) result.result;
        }
        // True only when the API exists and reports the client as installed.
        return this.openApi != null && this.openApi.isInstalled();
    }

    @Override
    public boolean isReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirectTarget, false, "4d109b1555b2f09765c9b49abd2f88f9");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Also requires support for API type 1, equal to SUPPORT_TYPE, and availability; the
        // checks short-circuit, so a null openApi gives false.
        return this.openApi != null && this.openApi.isApiSupported(1) && this.openApi.isAvailable();
    }

    @Override
    public boolean authorize(Activity activity, Request request, AuthCallback authCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, request, authCallback}, this, redirectTarget, false, "2cffc98e0f5c58e54b70d7eaba45b48c");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Any exception here is printed and turned into false.
        try {
            return TtAuthDispatcher.authorize(activity, this.openApi, request, authCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, redirectTarget, false, "e12cb6d88499b7fc1d07c641d91bcb1e") != null) {
            return;
        }
        // Drops only the callback; isIdle is untouched, so a later onActivityResult still resets
        // it but reaches no callback.
        TtAuthDispatcher.clearListener();
    }

    /**
     * requestCode, resultCode and data are not inspected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, redirectTarget, false, "7795936528f9c7301273cd816afffe7b") != null) {
            return;
        }
        // An authorization still in flight when the activity returns counts as cancelled
        if (!TtAuthDispatcher.isIdle) {
            AuthEvents.Response response = new AuthEvents.Response();
            // -2 is the code notifyError flags as isCancel, so the caller receives onError with
            // isCancel true.
            response.errorCode = -2;
            TtAuthDispatcher.handleResponse(response);
        }
    }
}
