/*
 * When any permission is missing, the whole set is requested and the callback is parked in a
 * static field. It waits there until the activity forwards the request's answer to
 * handleRequestResult. When all permissions are already granted, onStart runs at once and nothing
 * is parked. Only one request can wait at a time: a second request replaces the parked callback.
 */
package com.ss.android.bytedcert.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ss.android.bytedcert.callback.StartStopCallback;

/**
 * Asks for permissions: onStart when all are granted, onStop when one is refused.
 */
public final class PermissionUtils {
    private static final int REQUEST_CODE = 1001;
    private static StartStopCallback pending;

    private PermissionUtils() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, StartStopCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Parked before the request because the answer arrives later, through the
                // activity, which has to pass it on to handleRequestResult.
                pending = callback;
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        callback.onStart();
    }

    public static void handleRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        StartStopCallback callback = pending;
        // Answers with another request code, or arriving when nothing is parked, are ignored and
        // leave any parked callback in place.
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // Cleared before the callback runs, so one request's answer is delivered at most once.
        pending = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onStop();
                return;
            }
        }
        // An empty result array, as when the dialog is interrupted, counts as refused.
        if (grantResults.length > 0) {
            callback.onStart();
        } else {
            callback.onStop();
        }
    }
}
