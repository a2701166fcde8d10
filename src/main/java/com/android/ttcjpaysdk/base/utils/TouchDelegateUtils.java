/*
 * Enlarges a view's clickable area by giving its parent a TouchDelegate over the view's hit
 * rectangle, widened by a per-side amount. The rectangle is measured in a Runnable posted to the
 * parent, not at once.
 */
package com.android.ttcjpaysdk.base.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchDelegateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Expands the touch area of a view through its parent's touch delegate.
     *
     * @param target extra size from left,top,right,bottom
     */
    public static void expandTouchArea(final View view, final int[] target) {
        if (PatchProxy.proxy(new Object[]{view, target}, null, changeQuickRedirect, true, "74a6ef6e279335e950d78d609f04e5d7") != null) {
            return;
        }
        try {
            // A null target makes target.length throw, and a non-View parent fails the cast; both
            // are caught below. An array of any length other than four is silently ignored.
            if (view != null && target.length == 4) {
                final View parent = (View) view.getParent();
                // Posting defers the measurement until after the parent's current work, when the
                // view's hit rectangle reflects layout. Exceptions thrown inside run escape the
                // catch below.
                parent.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5d34ffc17e1384bceef03596f6d652a7") != null) {
                            return;
                        }
                        Rect bound = new Rect();
                        // Hit rect is in the parent's coordinates; for example left 100 with
                        // target {20,0,0,0} gives a touch area starting at 80.
                        view.getHitRect(bound);

                        bound.left -= target[0];
                        bound.top -= target[1];
                        bound.right += target[2];
                        bound.bottom += target[3];

                        TouchDelegate delegate = new TouchDelegate(bound, view);

                        // A View holds one touch delegate, so calling this for two children of the
                        // same parent keeps only the last.
                        parent.setTouchDelegate(delegate);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
