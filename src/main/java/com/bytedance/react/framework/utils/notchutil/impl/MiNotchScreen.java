/*
 * Fulfils INotchScreen by delegating to the one MiuiNotchProvider each instance creates. Notch
 * support, its rectangles and whether the window draws into the notch all come straight from the
 * provider.
 */
package com.bytedance.react.framework.utils.notchutil.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import com.bytedance.react.framework.utils.notchutil.INotchScreen;

import java.util.List;

import gsdk.impl.dynamic.DEFAULT.MiuiNotchProvider;

/**
 * The vendor's notch screen, read through the dynamic container's MiuiNotchProvider.
 */
public class MiNotchScreen implements INotchScreen {
    private final MiuiNotchProvider provider = new MiuiNotchProvider();

    @Override
    public boolean hasNotch(Context context) {
        return provider.isNotchSupported(context);
    }

    @Override
    public List<Rect> getNotchRect(Context context, Window window) {
        return provider.getNotchRects(context, window);
    }

    /**
     * Empty body: asking to draw into the notch leaves the window unchanged.
     */
    @Override
    public void setDisplayInNotch(Window window) {
    }

    @Override
    public boolean isShowInNotch(Window window) {
        return provider.isShowInNotch(window);
    }
}
