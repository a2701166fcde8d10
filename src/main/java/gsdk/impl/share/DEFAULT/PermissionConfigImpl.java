/*
 * Checks and requests Android runtime permissions for sharing. hasPermission compares
 * ActivityCompat's check against PERMISSION_GRANTED, and requestPermissions hands the request to
 * PermissionMediator. Each answer the mediator reports, single or batch, is turned into onGranted
 * or onDenied on the caller's callback through one shared dispatch step.
 */
package gsdk.impl.share.DEFAULT;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.module.share.api.callback.TTRequestPermissionCallback;
import com.bytedance.ttgame.module.share.api.depend.ITTSharePermissionConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 权限配置
 */
public class PermissionConfigImpl implements ITTSharePermissionConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean hasPermission(Context context, String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permission}, this, changeQuickRedirect, false, "dd2ee47ac20ad908c2b5143046e878ce");
        if (result != null) {
            return (Boolean) result.result;
        }
        // context must be non-null; any result other than PERMISSION_GRANTED counts as not held.
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, TTShareModel sharedContent, TTRequestPermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, sharedContent, callback}, this, changeQuickRedirect, false, "d4687f0806127fbafb3391536875cd27") != null) {
            return;
        }

        // Results arrive through one of two listener overloads, one for a single permission and
        // one for a batch; both end in dispatchResult, so the caller sees one callback per
        // permission name.
        PermissionMediator.checkPermission(activity, permissions, new PermissionMediator.OnPermissionRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionRequest(boolean granted, String permission) {
                if (PatchProxy.proxy(new Object[]{new Byte(granted ? (byte) 1 : (byte) 0), permission}, this, changeQuickRedirect, false,
                        "3226243649280941f3ab6471f3e824eb") != null) {
                    return;
                }
                Log.d(TAG, "ITTSharePermissionConfigImpl, onPermissionRequest: permission -> " + permissions);
                dispatchResult(granted, permission, callback);
            }

            @Override
            public void onPermissionRequest(boolean granted, String[] permissions, int[] results) {
                if (PatchProxy.proxy(new Object[]{new Byte(granted ? (byte) 1 : (byte) 0), permissions, results}, this, changeQuickRedirect, false,
                        "a1d38882629ee12d3ed1bf412dbd8cc1") != null) {
                    return;
                }
                Log.d(TAG, "ITTSharePermissionConfigImpl, onPermissionRequest: permissions -> " + permissions);
                // A null or empty batch sends nothing. Otherwise each name gets one call decided
                // by the shared granted flag: with granted false and three names, onDenied runs
                // three times, once per name.
                if (permissions != null && permissions.length > 0) {
                    for (String permission : permissions) {
                        dispatchResult(granted, permission, callback);
                    }
                }
            }

            // Final step for both overloads: a null callback ends it after logging, onGranted
            // carries no name, and onDenied receives the permission that was refused.
            private void dispatchResult(boolean granted, String permission, TTRequestPermissionCallback resultCallback) {
                if (PatchProxy.proxy(new Object[]{new Byte(granted ? (byte) 1 : (byte) 0), permission, resultCallback}, this, changeQuickRedirect, false,
                        "73df482e8cf31ef7a4844a77040169f5") != null) {
                    return;
                }
                Log.d(TAG, "ITTSharePermissionConfigImpl, handleResult: permission -> " + permission);
                if (resultCallback == null) {
                    return;
                }
                if (granted) {
                    resultCallback.onGranted();
                } else {
                    resultCallback.onDenied(permission);
                }
            }
        });
    }

    private static final String TAG = "gsdk_service_share";
}
