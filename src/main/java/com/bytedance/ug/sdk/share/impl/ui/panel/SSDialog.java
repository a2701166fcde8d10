/*
 * Dialog bound to an Activity that skips showing once that activity is finishing, and catches
 * exceptions from show and dismiss, printing their stack traces instead of rethrowing.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.app.Dialog;

public class SSDialog extends Dialog {
    /**
     * Held as an Activity so isViewValid can ask whether it is finishing.
     */
    protected Activity mContext;

    public SSDialog(Activity context) {
        super(context);
        mContext = context;
    }

    public SSDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected SSDialog(Activity context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * True only while the owning activity is not finishing; show returns without displaying
     * otherwise.
     */
    public boolean isViewValid() {
        return !mContext.isFinishing();
    }

    @Override
    public void show() {

        try {

            if (!isViewValid()) {

                return;
            }

            super.show();
        } catch(Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void dismiss() {

        try {

            super.dismiss();
        } catch(Exception e) {

            e.printStackTrace();
        }

    }

}
