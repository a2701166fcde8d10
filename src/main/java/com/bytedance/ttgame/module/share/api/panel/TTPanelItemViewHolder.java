package com.bytedance.ttgame.module.share.api.panel;

import android.view.View;

/**
 * The view of one item on the share panel.
 */
public class TTPanelItemViewHolder {
    public final View itemView;

    public TTPanelItemViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
