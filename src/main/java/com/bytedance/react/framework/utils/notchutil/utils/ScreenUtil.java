package com.bytedance.react.framework.utils.notchutil.utils;

import android.content.Context;
import android.graphics.Rect;

import gsdk.impl.dynamic.DEFAULT.NotchUtils;

/**
 * Screen sizes and the notch's rectangle for the RN container.
 */
public class ScreenUtil {
    /** The real screen size in pixels, {width, height}. */
    public static int[] getScreenSize(Context context) {
        return NotchUtils.getScreenSize(context);
    }

    /** A notch of this size centred at the top of the screen as it is turned now. */
    public static Rect calculateNotchRect(Context context, int notchWidth, int notchHeight) {
        return NotchUtils.getNotchRect(context, notchWidth, notchHeight);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
