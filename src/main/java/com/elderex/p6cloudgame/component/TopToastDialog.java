/*
 * A non-modal Dialog shown as a toast pinned to the top of the window. It inflates a layout that
 * must contain a close ImageView and a MarqueeTextView. onCreate sets up the window and wires the
 * close button to dismiss. The setter methods and enableMarquee look up the text view, so they
 * only find it after the dialog has been created, for example by show().
 */
package com.elderex.p6cloudgame.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elderex.p6cloudgame.R;

public class TopToastDialog extends Dialog {
    private int layoutId = R.layout.toast_info;

    public TopToastDialog(Context context) {
        super(context);
    }

    public TopToastDialog(Context context, int layoutId) {
        super(context);
        // Passing 0 keeps the default toast layout.
        if (layoutId != 0) {
            this.layoutId = layoutId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        getWindow().setGravity(Gravity.TOP);
        // A transparent background with dimming cleared and FLAG_NOT_TOUCH_MODAL set lets touches
        // outside the toast reach the window behind it. Disabling cancel means only the close
        // button or a call to dismiss() closes it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.tipsDialogAnim);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The chosen layout must contain this id, or setting the click listener fails on a null
        // view.
        ImageView closeBtn = findViewById(R.id.id_btn_toast_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setToastContent(int id) {
        MarqueeTextView toastText = findViewById(R.id.id_toast_text);
        toastText.setText(id);
    }

    public void setToastContent(String text) {
        MarqueeTextView toastText = findViewById(R.id.id_toast_text);
        toastText.setText(text);
    }

    /**
     * Single-line, focusable and horizontally scrolling text is what lets MARQUEE ellipsizing
     * scroll. A positive delay holds back the scrolling by posting the marquee settings to the
     * text view after that many milliseconds.
     */
    public void enableMarquee(long delay, int repeatLimit) {
        MarqueeTextView toastText = findViewById(R.id.id_toast_text);
        toastText.setSingleLine();
        toastText.setFocusable(true);
        toastText.setFocusableInTouchMode(true);
        toastText.setHorizontallyScrolling(true);
        if (delay > 0) {
            toastText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    toastText.setMarqueeRepeatLimit(repeatLimit);
                }
            }, delay);
        } else {
            toastText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            toastText.setMarqueeRepeatLimit(repeatLimit);
        }
    }
}
