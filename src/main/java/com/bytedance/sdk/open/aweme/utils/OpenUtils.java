/*
 * Sets a view's visibility only when it differs from the current one, and ignores a null view.
 */
package com.bytedance.sdk.open.aweme.utils;

import android.view.View;

/** The open SDK's view helpers. */
public class OpenUtils {
    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
