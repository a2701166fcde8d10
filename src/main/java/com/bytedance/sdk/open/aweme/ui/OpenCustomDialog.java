/*
 * Builds an AlertDialog from a Builder. create() puts either a content view or a message in the
 * dialog, always adds the confirm button, and adds the cancel button unless setOnlyConfirm(true)
 * was called. A height set on the Builder is written into the window's attributes each time the
 * dialog is shown.
 */
package com.bytedance.sdk.open.aweme.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

/** The open SDK's confirm dialog: a message or a content view, a confirm and an optional cancel. */
public class OpenCustomDialog extends AlertDialog {
    /**
     * In pixels. A value of 0, the Builder's default, or less keeps the window's own height.
     */
    private final int height;

    private OpenCustomDialog(Context context, int height) {
        super(context);
        this.height = height;
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() and again on every show, so the given height replaces the one
        // from the dialog's layout.
        if (height > 0 && getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = height;
            getWindow().setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        private View contentView;
        private int height;
        private boolean onlyConfirm;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setOnlyConfirm(boolean onlyConfirm) {
            this.onlyConfirm = onlyConfirm;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public OpenCustomDialog create() {
            // Each call makes a new dialog from the builder's current values.
            OpenCustomDialog dialog = new OpenCustomDialog(context, height);
            // A content view takes precedence: the message is ignored whenever a content view is
            // set.
            if (contentView != null) {
                dialog.setView(contentView);
            } else {
                dialog.setMessage(message);
            }
            dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            // With onlyConfirm, the negative text and listener are ignored.
            if (!onlyConfirm) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
