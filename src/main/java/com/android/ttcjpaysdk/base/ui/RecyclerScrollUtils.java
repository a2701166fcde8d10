/*
 * Smoothly scrolls a RecyclerView so that a chosen item lines up with the list's start edge,
 * vertically or horizontally. scrollToPosition builds a TargetPositionScroller aimed at the item
 * and hands it to the layout manager, which then runs the animation.
 */
package com.android.ttcjpaysdk.base.ui;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ScrollTo特定位置,并将position对齐到起始位置
 *
 */

public class RecyclerScrollUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both snap preferences return SNAP_TO_START, so the target ends flush with the top or left
     * edge rather than just coming into view.
     */
    public static class TargetPositionScroller extends LinearSmoothScroller {

        public static ChangeQuickRedirect changeQuickRedirect;

        TargetPositionScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns milliseconds per pixel. At 500 / densityDpi, a 480 dpi screen moves each
            // pixel in about 1.04 ms, so the scroll takes the same physical time on every screen
            // density.
            return 500f / displayMetrics.densityDpi;
        }
    }

    /**
     * 平滑滚动到指定项
     */
    public static void scrollToPosition(RecyclerView recyclerView, int targetPosition) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(targetPosition)}, null, changeQuickRedirect, true, "5f28930cd29aac52c7b835e24703a594") != null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other kind of layout manager is ignored, and nothing scrolls.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llManager = (LinearLayoutManager) layoutManager;
            TargetPositionScroller targetPositionScroller = new TargetPositionScroller(recyclerView.getContext());
            targetPositionScroller.setTargetPosition(targetPosition);
            llManager.startSmoothScroll(targetPositionScroller);
        }
    }
}
