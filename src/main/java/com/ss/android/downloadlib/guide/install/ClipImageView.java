/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view. Corner radii
 * come from setRadius, or from setRoundRadius for one radius on every corner. onDraw clips the
 * canvas to that shape and can fill it with the setBackgroundColor color before ImageView draws
 * the image. Each method returns early when PatchProxy.proxy gives a non-null result.
 */
package com.ss.android.downloadlib.guide.install;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可以自定义圆角区域的ImageView
 */
public class ClipImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Eight values, an x and a y radius for each corner, in the order Path.addRoundRect expects;
     * null until a radius is set.
     */
    private float[] mRadius;
    private Path mPath;
    private RectF mRectF;
    private boolean mClip = true;
    /**
     * Created only by setBackgroundColor; while it is null, onDraw fills nothing.
     */
    private Paint mPaint;

    public ClipImageView(Context context) {
        super(context);
        init(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "e0015f132d79ccf5980b827cae528548") != null) {
            return;
        }
        mPath = new Path();
        mRectF = new RectF();
    }

    public void setRadius(float[] radius) {
        if (radius != null && radius.length == 8) {
            // The caller's array is kept rather than copied, so later edits to it change the next
            // draw; null or any other length leaves the old radii.
            mRadius = radius;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "69b76777e9661d07d5b2e7737bece468") != null) {
            return;
        }
        // super is not called, so the color fills only the rounded shape instead of the view's
        // usual background.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "ccebe5dc0e9f0df28982e9aedb0b8596") != null) {
            return;
        }
        if (mClip) {
            mPath.reset();
            // Rebuilt from the current size on every draw, so a 200 by 100 view clips to the
            // rectangle from 0,0 to 200,100.
            mRectF.set(0, 0, getWidth(), getHeight());
            if (mRadius != null) {
                mPath.addRoundRect(mRectF, mRadius, Path.Direction.CW);
            }
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // Clipping before super.onDraw cuts the image to the shape; the fill below is drawn
            // first and sits under the image.
            canvas.clipPath(mPath);
            if (mPaint != null) {
                canvas.drawPath(mPath, mPaint);
            }
        }
        super.onDraw(canvas);
    }

    public void setRoundRadius(int roundRadius) {
        if (PatchProxy.proxy(new Object[]{new Integer(roundRadius)}, this, changeQuickRedirect, false, "659d66c62617ba38a12b6c268cd70f6f") != null) {
            return;
        }
        // Zero or negative values are ignored; 12 becomes eight values of 12, a round corner of
        // radius 12 at every corner.
        if (roundRadius > 0) {
            setRadius(new float[]{roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius});
        }
    }

    public void setClip(boolean mClip) {
        // Takes effect on the next draw; this method does not ask for a redraw.
        this.mClip = mClip;
    }

    public boolean isClip() {
        return mClip;
    }
}
