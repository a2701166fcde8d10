package com.bytedance.ug.sdk.share.impl.ui.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;

/**
 * A loading icon that turns as its level runs, for an indeterminate progress bar.
 */
public class LoadingDrawable extends RotateDrawable {
    public LoadingDrawable(Drawable icon) {
        setDrawable(icon);
        setFromDegrees(0f);
        setToDegrees(360f);
    }
}
