// Replacement for the cashier environment library's permission helper (outside code, not served):
// written from its callers.
package com.ss.android.caijing.cjpay.env.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

/**
 * Asks for runtime permissions for a cashier page. Permissions already held are answered at once;
 * otherwise the system asks and the screen hands its answer back through
 * onRequestPermissionsResult.
 */
public class CJPayPermissionHelper {
    private static final CJPayPermissionHelper INSTANCE = new CJPayPermissionHelper();
    private static final int FIRST_REQUEST_CODE = 0x4A50;

    private final SparseArray<PermissionResultCallback> pending = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public interface PermissionResultCallback {
        void onResult(String[] permissions, int[] grantResults, boolean allGranted);
    }

    public static CJPayPermissionHelper getInstance() {
        return INSTANCE;
    }

    /** From Android 13 media files take the media permissions, not external storage. */
    public static boolean usesMediaPermissions(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context != null
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean hasStoragePermission(Context context) {
        return context != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /** Same as hasStoragePermission: whether pictures can be saved. */
    public static boolean hasPermission(Context context) {
        return hasStoragePermission(context);
    }

    /** Without an activity that can ask, the callback hears the permissions as they stand. */
    public void requestPermissions(Context context, String[] permissions, PermissionResultCallback callback) {
        int[] results = new int[permissions.length];
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = context.checkSelfPermission(permissions[i]);
            all &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (all || !(context instanceof Activity)) {
            if (callback != null) {
                callback.onResult(permissions, results, all);
            }
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        ((Activity) context).requestPermissions(permissions, requestCode);
    }

    /** As above; the helper keeps its own request codes, and the system shows its own reasons. */
    public void requestPermissions(Activity activity, int requestCode, String[] permissions, String[] rationales,
                                   PermissionResultCallback callback) {
        requestPermissions(activity, permissions, callback);
    }

    /** The screen's answer to a request made here; other request codes are not this helper's. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultCallback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        callback.onResult(permissions, grantResults, all);
    }
}
