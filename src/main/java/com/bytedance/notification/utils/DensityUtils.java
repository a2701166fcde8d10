/*
 * Converts density-independent pixels to physical pixels, rounding to the nearest: 10dp at density
 * 2.75 gives 28.
 */
package com.bytedance.notification.utils;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
