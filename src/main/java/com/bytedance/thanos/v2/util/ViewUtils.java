/*
 * Sets a view's layout width, creating layout params when the view has none.
 */
package com.bytedance.thanos.v2.util;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setViewWidth(View view, int width) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(width)}, null, changeQuickRedirect, true, "71d515f7714fabd5902569d13d1692b5") != null) {
            return;
        }
        // Negative widths are ignored, so the negative constants MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) cannot be set through this method.
        if (view == null || width < 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // New params get a WRAP_CONTENT height; the width is assigned again just below.
            layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }
}
