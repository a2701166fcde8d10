package gsdk.impl.dynamic.DEFAULT;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Subclasses draw using the view's bounds and the notch rect.
 */
public abstract class NotchPainter {
    /**
     * 绘制ViewGroup
     * @param canvas
     * @param viewBound view所在位置
     * @param notchRect notch的位置
     * @param paint
     */
    public abstract void draw(Canvas canvas, Rect viewBound, Rect notchRect, Paint paint);
}
