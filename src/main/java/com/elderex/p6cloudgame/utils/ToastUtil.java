/*
 * Builds Toasts whose view is inflated from the dialog_toast layout with the message placed in its
 * toast_text view; the caller still has to call show(). The two overloads differ only in taking a
 * string resource id or a string.
 */
package com.elderex.p6cloudgame.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elderex.p6cloudgame.R;

public class ToastUtil {

    public static Toast makeText(Context context, int resId, int duration) {
        // With a null root the layout is inflated without a parent, so its root layout parameters
        // are not applied.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null);
        TextView txt_toast = emptyView.findViewById(R.id.toast_text);
        txt_toast.setText(resId);
        Toast toast = new Toast(context);
        toast.setView(emptyView);
        toast.setDuration(duration);
        return toast;
    }

    public static Toast makeText (Context context, String charSequence, int duration) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null);
        TextView txt_toast = emptyView.findViewById(R.id.toast_text);
        txt_toast.setText(charSequence);
        Toast toast = new Toast(context);
        toast.setView(emptyView);
        toast.setDuration(duration);
        return toast;
    }
}
