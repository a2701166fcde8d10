/*
 * Shows toasts and ignores a null context; the short toast appears at the default position and the
 * long one centered on screen.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    public static void showShortToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    public static void showLongToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setText(text);
        // Centers the long toast with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
