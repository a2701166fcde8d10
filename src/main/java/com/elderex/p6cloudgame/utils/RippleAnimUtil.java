package com.elderex.p6cloudgame.utils;

import android.graphics.Paint;

/**
 * Paint for the ripple views: type 0 fills the ripple, any other type draws its outline.
 */
public class RippleAnimUtil {
    public static Paint initPaint(int strokeWidth, int rippleType, int rippleColor) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(rippleColor);
        if (rippleType == 0) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }
        return paint;
    }
}
