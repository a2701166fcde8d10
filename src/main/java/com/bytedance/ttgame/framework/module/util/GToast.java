/*
 * Holds one Toast built on the application context. The constructor gives it the caller's view, a
 * short duration and centred gravity with no offset. newBuilder creates the instance and showToast
 * shows it.
 */
package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * A toast showing a custom view, centred.
 */
public final class GToast {
    private final Toast toast;

    private GToast(Context context, View view) {
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public static GToast newBuilder(Context context, View view) {
        return new GToast(context, view);
    }

    public void showToast() {
        toast.show();
    }
}
