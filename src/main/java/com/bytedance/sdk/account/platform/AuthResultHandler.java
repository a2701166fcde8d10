/*
 * Wraps an auth callback so that every result is reported to AuthMonitor under the tag given at
 * construction before the subclass sees it. onSuccess reports status 1 and then calls
 * handleSuccess; onError reports status 0 with the error's details and then calls handleError.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.bytedance.sdk.account.monitor.AuthMonitor;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 处理授权结果，包括成功，失败和进行监控数据上报
 */
public abstract class AuthResultHandler implements AuthCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String monitorTag;

    /**
     * The tag is stored as given and sent unchanged with each report.
     */
    public AuthResultHandler(String monitorTag) {
        this.monitorTag = monitorTag;
    }

    @Override
    public void onSuccess(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "7cdd325584396f14db4c7718936c89f8") != null) {
            return;
        }
        // A success has no error code, message or cancel flag, so those slots are null or false.
        AuthMonitor.report(monitorTag, "auth",
                1, null,
                null, false, null);
        handleSuccess(data);
    }

    @Override
    public void onError(AuthError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "66fdcc82ce8034ccc15382e58c627772") != null) {
            return;
        }
        // Reports failure as status 0 with the error's code, message and cancel flag; a null
        // error throws here and handleError is never reached.
        AuthMonitor.report(monitorTag, "auth",
                0, error.errorCode,
                error.errorMessage, error.isCancel, null);
        handleError(error);
    }


    /**
     * Subclasses receive each result only after it has been reported.
     */
    public abstract void handleSuccess(Bundle data);

    public abstract void handleError(AuthError error);

}
