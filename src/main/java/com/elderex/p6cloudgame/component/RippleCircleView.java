package com.elderex.p6cloudgame.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One ring of RippleAnimCircleRelativeLayout: a circle inside the view's bounds, inset by the
 * stroke width; the layout scales it up.
 */
public class RippleCircleView extends View {
    private final int strokeWidth;
    private final Paint paint;

    public RippleCircleView(Context context, int strokeWidth, Paint paint) {
        super(context);
        this.strokeWidth = strokeWidth;
        this.paint = paint;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokeWidth, paint);
    }
}
