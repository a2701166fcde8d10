/*
 * Supplies a view outline shaped as a rounded rectangle whose size and corner radius are fixed
 * when the provider is built.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui.base;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundRectOutlineProvider extends ViewOutlineProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float radius;
    private int width;
    private int height;

    public RoundRectOutlineProvider(float radius, int width, int height) {
        this.radius = radius;
        this.width = width;
        this.height = height;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, "50ef5a630729dd48d7999b980a80e75f") != null) {
            return;
        }
        // The view's own bounds are not consulted: the rectangle sits at the top-left with the
        // stored size, so a size change needs a new provider, as RoundedFrameLayout builds from
        // onSizeChanged.
        outline.setRoundRect(new Rect(0, 0, width, height), radius);
    }
}
