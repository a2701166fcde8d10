/*
 * Spaces share items along a horizontal RecyclerView. The first item gets an outer left margin and
 * the last gets an outer right margin. Every other item gets a fixed gap on its right, so
 * neighbours are always one gap apart.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向九宫格间距调节
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int edgeSpacing;

    public GridSpacingDecoration(int spacing, int edgeSpacing) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The tag is the holder itself, set in SharePanelAdapter.bindItem. Views whose tag is not
        // a holder get no offsets at all.
        Object holderObj = view.getTag();
        if (!(holderObj instanceof  ShareItemViewHolder)) {
            return;
        }
        int itemPosition = ((ShareItemViewHolder)holderObj).getPosition();
        //第一个设置左边距
        if (itemPosition == 0) {
            outRect.left = edgeSpacing;
        }

        // Example with three items, spacing 8 and edgeSpacing 16: left/right offsets are (16,8),
        // (0,8) and (0,16). A single item is both first and last, so it gets 16 on both sides.
        if (itemPosition != state.getItemCount() - 1) {
            outRect.right = spacing;
        } else {
            // 最后一个设置右边距
            outRect.right = edgeSpacing;
        }
    }
}
