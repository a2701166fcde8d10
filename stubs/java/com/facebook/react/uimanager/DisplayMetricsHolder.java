// Stand-in for the React Native engine (no JavaScript runs): the display metrics a page lays out with.
package com.facebook.react.uimanager;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayMetricsHolder {
    private static DisplayMetrics windowDisplayMetrics;

    public static void initDisplayMetrics(Context context) {
        windowDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getWindowDisplayMetrics() {
        return windowDisplayMetrics != null ? windowDisplayMetrics : Resources.getSystem().getDisplayMetrics();
    }
}
