/*
 * Draws an ImageSpan's drawable centred vertically on the text line instead of sitting on the
 * baseline. getSize widens the line metrics to fit the drawable around the text centre, and draw
 * places the drawable at that same centre; both read the paint's font metrics. The drawable's
 * bounds must already be set, because its height and width come from them.
 */
package com.android.ttcjpaysdk.base.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CenteredImageSpan extends ImageSpan {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, "54a191db3b2a8f36db6737125fc1400a");
        if (result != null) {
            return (Integer) result.result;
        }
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // The centre is worked out relative to the baseline: with ascent -20 and descent 6,
            // fontHeight is 26 and centerY is -7. A 30-pixel drawable then gets ascent -22 and
            // bottom 8.
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaint.ascent + fontHeight / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        // The advance width is rect.right, which equals the drawable's width only when its bounds
        // start at left 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, "c687402b1ad7ae354a8795d633260da1") != null) {
            return;
        }
        Drawable b = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int fontHeight = fm.descent - fm.ascent;
        int drHeight = b.getBounds().bottom - b.getBounds().top;
        // y is the baseline, so this gives the same text centre that getSize used. With y 100 and
        // the metrics above, centerY is 93 and a 30-pixel drawable starts at 78.
        int centerY = y + fm.descent - fontHeight / 2;
        int transY = centerY - drHeight / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
