/*
 * Clips the image view to a rounded rectangle whose four corner radii can differ. The constructors
 * read the radii once from styled attributes, and onLayout records the view size. Each draw builds
 * a clip path from those stored values before letting ImageView draw.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.sdk.open.aweme.openprofile.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundCornerImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared radius, used for any corner whose own attribute resolves to defaultRadius.
     */
    private int radius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    private int defaultRadius = 0;

    /**
     * Size from the last layout; both stay 0 until onLayout runs.
     */
    private float viewWidth, viewHeight;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        initAttributes(context, set);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fa7edc07071ba6261ffbec40fe045056") != null) {
            return;
        }
        // Below API 18, canvas clipPath is not supported with hardware acceleration, so the view
        // is drawn in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        radius = a.getDimensionPixelOffset(
                R.styleable.RoundCornerImageView_radius, defaultRadius);
        leftTopRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_top_radius, defaultRadius);
        rightTopRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_top_radius, defaultRadius);
        rightBottomRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_bottom_radius, defaultRadius);
        leftBottomRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_bottom_radius, defaultRadius);

        // A corner that resolves to defaultRadius, whether its attribute is missing or set to that
        // value, takes the shared radius; e.g. radius 8 with only left_top_radius 4 gives corners
        // 4, 8, 8, 8.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "bb9e31fe9b4086b4ffa294a955deb417") != null) {
            return;
        }
        // The larger radius on each side is summed, giving the least width and height at which
        // opposite corners do not overlap; e.g. all radii 10 need a width of at least 20 and a
        // height above 20.
        int maxRadiusWidth = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int maxRadiusHeight = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        // When the view is too small, or has not been laid out yet, no clip is applied and the
        // image draws with square corners.
        if (viewWidth >= maxRadiusWidth && viewHeight > maxRadiusHeight) {
            Path path = new Path();
            // The path runs clockwise from the end of the top-left curve; each quadTo uses the
            // view's corner as its control point, giving a curve of that corner's radius.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(viewWidth - rightTopRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
            path.lineTo(viewWidth, viewHeight - rightBottomRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
            path.lineTo(leftBottomRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top),
                new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "e9dedc5cc775d1423c095ba895f086b2") != null) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // onDraw reads these stored sizes, so the clip always follows the most recent layout.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    /**
     * Only changes which attribute values initAttributes treats as unset, and initAttributes has
     * already run from the constructor.
     */
    public void setDefaultRadius(int defaultRadius) {
        this.defaultRadius = defaultRadius;
    }

    /**
     * None of the corner setters request a redraw; new values apply on the next onDraw.
     */
    public void setLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
    }

    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
    }

    public void setRightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
    }

    public void setRightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
    }
}
