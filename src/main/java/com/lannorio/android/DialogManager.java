/*
 * Builds and shows alert dialogs on the activity held by ActivityManager, using the light
 * device-default theme. The platform's DialogInterface click callbacks are bridged to this
 * package's DialogListener interface. showConfirm adds positive and negative buttons, each wired
 * to its own listener, while showMessage shows a single neutral button.
 */
package com.lannorio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogManager {

    /**
     * 显示一个对话框
     * @param title 标题
     * @param msg 内容
     * @param okLabel 确认按钮
     * @param okListener 点击确认时回调
     * @param cancelLabel 取消按钮
     * @param cancelListener 点击取消时回调
     */
    public static void showConfirm(
            String title,
            String msg,
            String okLabel,
            final DialogListener okListener,
            String cancelLabel,
            final DialogListener cancelListener) {
        DialogInterface.OnClickListener okLis = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The listener is dereferenced only when the button is clicked, so a null listener
                // fails at click time, not while the dialog is built.
                okListener.onClick();
            }
        };

        DialogInterface.OnClickListener cancelLis = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                cancelListener.onClick();
            }
        };
        // Needs an activity already stored in ActivityManager; call from the UI thread, since the
        // dialog is created and shown on the calling thread.
        Activity activity = ActivityManager.getActivity();
        AlertDialog.Builder dlg = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dlg.setTitle(title);
        dlg.setMessage(msg);
        dlg.setPositiveButton(okLabel, okLis);
        dlg.setNegativeButton(cancelLabel, cancelLis);
        // The builder leaves the dialog cancelable by default, so the back key can close it
        // without calling either listener.
        dlg.create().show();
    }

    /**
     * 显示一个对话框
     * @param title 标题
     * @param msg 内容
     * @param label 确认按钮
     * @param listener 点击确认时回调
     */
    public static void showMessage(
            String title,
            String msg,
            String label,
            final DialogListener listener) {
        DialogInterface.OnClickListener okLis = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.onClick();
            }
        };

        Activity activity = ActivityManager.getActivity();
        AlertDialog.Builder dlg = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dlg.setTitle(title);
        dlg.setMessage(msg);
        // The single action sits on a neutral button rather than a positive one.
        dlg.setNeutralButton(label, okLis);
        dlg.create().show();
    }
}
