/*
 * Converts between dp and pixels using the display density, and reads the screen size from the
 * context's display metrics. A null context makes the conversions return their input and the sizes
 * return 0.
 */
package com.bytedance.common.utility;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/** Screen sizes, dp conversion and view visibility. */
public final class UIUtils {
    private UIUtils() {
    }

    public static float dip2Px(Context context, float dp) {
        if (context == null) return dp;
        // Not rounded: 10 dp at density 2.625 gives 26.25 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int px2dip(Context context, float px) {
        if (context == null) return (int) px;
        // Adding 0.5 before truncating rounds to nearest: 50 px at density 3.0 gives 16.67 + 0.5 =
        // 17.17, so 17.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        if (context == null) return 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) return 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static void setViewVisibility(View view, int visibility) {
        // Sets visibility only when it differs; a null view is ignored.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
