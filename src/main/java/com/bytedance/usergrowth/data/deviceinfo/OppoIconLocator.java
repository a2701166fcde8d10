package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.graphics.Rect;

/**
 * OPPO launcher: icons sit on the 4-column grid of LayoutInfo, so an icon is aligned when its left
 * edge minus the row padding is a whole number of cells.
 */
class OppoIconLocator implements IconLocator {
    @Override
    public int getAlignment(Context context, Rect bounds) {
        LayoutInfo.initSmallLayout(context);
        LayoutInfo.LayoutSpec spec = LayoutInfo.smallConfig;
        if (spec == null || spec.cellWidth <= 0) {
            return UNKNOWN;
        }
        return (bounds.left - spec.padding) % spec.cellWidth == 0 ? ALIGNED : MISALIGNED;
    }
}
