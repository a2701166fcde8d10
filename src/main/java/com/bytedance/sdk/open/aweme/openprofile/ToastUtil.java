package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    public static void showShortToast(Context context, String str) {
        // A null context is ignored and nothing is shown.
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(str);
        toast.show();
    }

    public static void showLongToast(Context context, String str) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
        toast.setText(str);
        // Only the long toast is centred. The short toast keeps the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
