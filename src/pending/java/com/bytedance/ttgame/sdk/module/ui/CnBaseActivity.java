/*
 * Overrides onAttachedToWindow to apply the resized landscape window from the class comment. The
 * resize runs just after the base class attaches, and it runs only when the subclass's orientation
 * string is exactly sensorLandscape.
 */
package com.bytedance.ttgame.sdk.module.ui;

import android.view.View;
import android.view.WindowManager;

import com.bytedance.ttgame.module.common.impl.R;

/**
 * 屏幕方向为 sensorLandscape 时，在窗口附加后强制使用横屏弹框的宽高
 *
 * @see BaseGameActivity
 */
public abstract class CnBaseActivity extends BaseGameActivity {
    private final String SENSOR_LANDSCAPE = "sensorLandscape";

    @Override
    public void onAttachedToWindow() {
        // The window's decor view needs its layout params in place before they can be changed, so
        // the base call comes first.
        super.onAttachedToWindow();
        forceWidthHeight();
    }

    private void forceWidthHeight() {
        // The constant is on the left, so a null orientation just skips the resize.
        if (!SENSOR_LANDSCAPE.equals(provideScreenOrientation())) {
            return;
        }

        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
        // Overwrites only height and width, keeping the window's other params, then pushes them to
        // the window manager.
        params.height = getResources().getDimensionPixelSize(R.dimen.gsdk_base_layout_landscape_height);
        params.width = getResources().getDimensionPixelSize(R.dimen.gsdk_base_layout_landscape_width);
        getWindowManager().updateViewLayout(decorView, params);
    }
}
