/*
 * Static view helpers: dip2Px multiplies dp by the screen density (2 dp at density 3.0 gives 6
 * px), and setViewVisibility skips null views and unchanged values.
 */
package com.bytedance.sdk.open.aweme.utils;

import android.content.Context;
import android.view.View;

public class UIUtils {
    public static float dip2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
