/*
 * Turns a Bundle mapping permission names to grant codes into a React Native PermissionListener
 * call, delivered on the main thread through a Handler on the main Looper.
 */
package com.reactnativecommunity.webview.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.facebook.react.modules.core.PermissionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewPermissionReceiver extends ResultReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PermissionListener listener;
    private int requestCode;
    private final String[] permissions;

    public WebViewPermissionReceiver(int reqCode, String[] perms, PermissionListener l) {
        super(new Handler(Looper.getMainLooper()));
        requestCode = reqCode;
        permissions = perms;
        listener = l;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (PatchProxy.proxy(new Object[]{resultCode, resultData}, this, changeQuickRedirect, false, "c44ff347994a821f21c625533213f889") != null) {
            return;
        }
        super.onReceiveResult(resultCode, resultData);
        // The result array follows the order of the permissions given at construction; a name
        // absent from the Bundle counts as PERMISSION_DENIED, so unanswered permissions read as
        // refused.
        int result[] = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            result[i] = resultData.getInt(permissions[i], PackageManager.PERMISSION_DENIED);
        }
        // The stored request code is passed on, not the received resultCode.
        listener.onRequestPermissionsResult(requestCode, permissions, result);
    }
}
