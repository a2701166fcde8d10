/*
 * A View that draws a single rounded rectangle with a Paint supplied by its creator. The rectangle
 * is inset by the stroke width on every side, and the corner radius is given in dp.
 * RippleAnimRoundRectRelativeLayout creates it hidden and then scales and fades it.
 */
package com.elderex.p6cloudgame.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elderex.p6cloudgame.utils.ScreenUtils;

public class RippleRoundRectView extends View {
    private Paint paint;
    private int strokeWidth;
    private int cornerRadiusDp;

    public RippleRoundRectView(Context context, Paint paint, int strokeWidth, int cornerRadiusDp) {
        this(context, null);
        // Starts hidden. The owning layout reveals it only when the ripple animation starts.
        setVisibility(View.INVISIBLE);
        this.paint = paint;
        this.strokeWidth = strokeWidth;
        this.cornerRadiusDp = cornerRadiusDp;
    }

    public RippleRoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleRoundRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inset keeps a stroked outline inside the view bounds. For example, a 202x102 view
        // with stroke 2 draws the rectangle from (2,2) to (200,100).
        RectF rect = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        float cornerRadius = ScreenUtils.dp2px(getContext(), cornerRadiusDp);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
