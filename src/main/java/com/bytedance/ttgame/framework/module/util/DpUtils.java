/*
 * Multiplies dp by the display density and adds 0.5 before truncating. For example, 10 dp at
 * density 2.75 gives 27.5 + 0.5 = 28 px.
 */
package com.bytedance.ttgame.framework.module.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public final class DpUtils {
    private DpUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
