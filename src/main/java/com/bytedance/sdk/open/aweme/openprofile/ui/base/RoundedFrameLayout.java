/*
 * Clips a frame layout's children to a rounded rectangle with one corner radius, taken from the
 * rounded_radius attribute or setRadius. On API 21 and later, updateOutline installs a
 * RoundRectOutlineProvider sized to the view and clips to that outline. On older versions,
 * dispatchDraw clips the canvas to a cached path instead. onSizeChanged and setRadius drop that
 * path and refresh the outline, so both routes follow the current size.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bytedance.sdk.open.aweme.openprofile.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundedFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int radius;
    private Path clipPath;

    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A radius of 0 means no rounding, and it stays 0 when the attribute is absent.
        radius = 0;
        @SuppressWarnings("TypeMayBeWeakened")
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedView,
                defStyle, 0);

        if (a.hasValue(R.styleable.RoundedView_rounded_radius)) {
            radius = a.getDimensionPixelOffset(R.styleable.RoundedView_rounded_radius, 11);
        }

        a.recycle();
    }

    /**
     * Does nothing for a zero or negative radius or below API 21; otherwise, turning on
     * clip-to-outline makes the rounded outline clip the children.
     */
    private void updateOutline(int w, int h) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "fff9da5f081339598c66fe6c0ba71cb9") != null) {
            return;
        }
        if (radius > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(true);
            setOutlineProvider(new RoundRectOutlineProvider(radius, w, h));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "3d7b96e9b657b9bf40a847283085155c") != null) {
            return;
        }
        if (radius != 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The path is built once, on the first draw with a nonzero size, and then reused.
            // A size or radius change discards it so the next draw rebuilds it.
            if (null == clipPath) {
                // A negative radius leaves clipPath null, so nothing is clipped.
                if (radius > 0) {
                    int w = getWidth(), h = getHeight();
                    if (w > 0 && h > 0) {
                        clipPath = new Path();
                        RectF rect = new RectF(0, 0, w, h);
                        // Eight values, an x and a y radius for each of the four corners, all
                        // equal here.
                        clipPath.addRoundRect(rect, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
                    }
                }
            }
            if (null != clipPath)
                canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this,
                changeQuickRedirect, false, "73132df01b0a97269ffebde7b094168f") != null) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath = null;
        // updateOutline itself ignores a zero radius and versions below API 21.
        if (radius == 0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            updateOutline(w, h);
    }

    public void setRadius(int radius) {
        if (PatchProxy.proxy(new Object[]{new Integer(radius)}, this, changeQuickRedirect, false, "554cd585a49d3d960df15640218ca706") != null) {
            return;
        }
        this.radius = radius;
        clipPath = null;
        // Uses the measured size, which is 0 before the first measure pass; in that case the
        // outline starts as an empty rectangle until onSizeChanged rebuilds it with the real size.
        updateOutline(getMeasuredWidth(), getMeasuredHeight());
    }
}
