/*
 * Shared base for share-panel items: it stores an optional title and icon resource that subclasses
 * read as overrides, and gives each bound item a press effect that dims its container while it is
 * touched.
 */
package com.bytedance.ug.sdk.share.impl.model;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ug.sdk.share.api.panel.PanelItem;

public abstract class BaseShareItem implements PanelItem {

    protected String title;

    /**
     * Zero or less means no override, so PanelShareItem falls back to config and built-in icons.
     */
    protected int iconResId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    @Override
    public void bindView(View containerView, ImageView iconImage, TextView iconText) {

        if (containerView == null) {
            return;
        }

        // Alpha is captured once at bind time, so a container at 0.8 dims to 0.4 on press and
        // returns to 0.8 on release or cancel.
        final float alpha = containerView.getAlpha();
        containerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        containerView.setAlpha(alpha * 0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        containerView.setAlpha(alpha);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }
}
