/*
 * A TextView labelled "RN", white on dark gray, whose click listener forwards taps to the
 * MagnetViewListener. FloatingView calls notifyRemoved when it takes the button off, so the
 * listener hears onRemove. With no listener set, taps and removal do nothing further.
 */
package com.bytedance.react.framework.floatingview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The small debug button floating over an RN window; a tap tells the listener.
 */
public class FloatingMagnetView extends TextView {
    private MagnetViewListener listener;

    public FloatingMagnetView(Context context) {
        super(context);
        setText("RN");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    void notifyRemoved() {
        if (listener != null) {
            listener.onRemove(this);
        }
    }
}
