/*
 * Turns outcomes that the Tencent SDK reports for a Qzone share into ShareResult objects and hands
 * them to the share callback held by ShareManager. onActivityResult passes the returned activity
 * data to Tencent.onActivityResultData with one static listener, which QqShareChannel2 also passes
 * when it starts a share. Each listener event builds a result tagged SharePanelType.QZONE,
 * delivers it only if a callback is registered, then clears that callback.
 */
package com.bytedance.ug.sdk.share.channel.qq.impl;

import android.content.Intent;

import com.bytedance.ug.sdk.share.api.callback.ShareCallback2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.share.api.ActivityResultHandler2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqChannelHandler implements ActivityResultHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so the channel and every handler instance share one listener; it keeps no state of
     * its own and reads the callback from ShareManager on each event.
     */
    public static IUiListener uiListener = new IUiListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onComplete(Object response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "598143dd806b692a443d0e69afa20dec") != null) {
                return;
            }
            // Result code 10000 is used for a completed share; onCancel uses 10001, onError 10002
            // and onWarning 10003.
            ShareResult shareResult = new ShareResult(10000, SharePanelType.QZONE);
            // The SDK response is kept only as its text form in detailErrorMsg.
            shareResult.detailErrorMsg = response.toString();
            ShareCallback2 callback = ShareManager.getInstance().getShareCallback();
            if (callback != null) {
                callback.onShareResult(shareResult);
                // Clearing after delivery means a later event for the same share finds no callback
                // and is dropped, so one share yields at most one delivery.
                ShareManager.getInstance().clearShareCallback();
            }
        }

        @Override
        public void onError(UiError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "6c460cda27e56fbe94596618576fc457") != null) {
                return;
            }
            ShareResult shareResult = new ShareResult(10002, SharePanelType.QZONE);
            shareResult.errorCode = error.errorCode;
            // Message and detail are joined with no separator, so "failed" and "(timeout)" become
            // "failed(timeout)".
            shareResult.detailErrorMsg = error.errorMessage + error.errorDetail;
            ShareCallback2 callback = ShareManager.getInstance().getShareCallback();
            if (callback != null) {
                callback.onShareResult(shareResult);
                ShareManager.getInstance().clearShareCallback();
            }
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7487a027696a9898617006e958398a48") != null) {
                return;
            }
            ShareResult shareResult = new ShareResult(10001, SharePanelType.QZONE);
            ShareCallback2 callback = ShareManager.getInstance().getShareCallback();
            if (callback != null) {
                callback.onShareResult(shareResult);
                ShareManager.getInstance().clearShareCallback();
            }
        }

        @Override
        public void onWarning(int code) {
            if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "67fdf47a730a0f0600f5de53498b9ae1") != null) {
                return;
            }
            ShareResult shareResult = new ShareResult(10003, SharePanelType.QZONE);
            // Unlike onComplete and onCancel, the warning code travels in errorCode so the
            // receiver can tell warnings apart.
            shareResult.errorCode = code;
            ShareCallback2 callback = ShareManager.getInstance().getShareCallback();
            if (callback != null) {
                callback.onShareResult(shareResult);
                ShareManager.getInstance().clearShareCallback();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "4f119c30dfae9bb7d0cd385aab392d42") != null) {
            return;
        }
        // The SDK reads requestCode, resultCode and data and reports the outcome through
        // uiListener; without this call no listener event fires for a share.
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }
}
