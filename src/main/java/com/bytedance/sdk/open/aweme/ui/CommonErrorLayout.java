/*
 * Stacks an error message above a retry button, centered vertically. Callers set the message, its
 * color, the button label, the button's visibility and its click handler.
 */
package com.bytedance.sdk.open.aweme.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An error's text with a retry button under it. */
public class CommonErrorLayout extends LinearLayout {
    private final TextView tip;
    private final Button retry;

    public CommonErrorLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tip = new TextView(context);
        retry = new Button(context);
        // The default label, kept until setRetryText replaces it.
        retry.setText("重试");
        addView(tip);
        addView(retry);
    }

    public void setErrTip(String text) {
        tip.setText(text);
    }

    public void setErrTipsTextColor(int color) {
        tip.setTextColor(color);
    }

    public void setRetryText(String text) {
        retry.setText(text);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the button's space.
     */
    public void setRetryVisible(int visibility) {
        retry.setVisibility(visibility);
    }

    public void setRetryClick(View.OnClickListener listener) {
        retry.setOnClickListener(listener);
    }
}
