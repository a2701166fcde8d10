/*
 * Shows short toasts from text or a string resource, and does nothing when the context, or the
 * text, is null.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short platform toasts, by text or by string resource.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
