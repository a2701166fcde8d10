/*
 * Switches the paint of a TextView, or a bare Paint, between plain fill and fill-plus-stroke. The
 * stroke outlines each glyph at the given width, so the text is drawn heavier. A null view or
 * paint is ignored.
 */
package com.android.ttcjpaysdk.base.utils;

import android.graphics.Paint;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文本描边工具类
 */
public class TextStrokeUtils {

    /**
     * PatchProxy.proxy reads this redirect field; a non-null proxy result makes each method return
     * before its body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static void applyDefaultTextStroke(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, null, patchRedirect, true, "fb9a9a23fb027a07d1b763cbc93abf08") != null) {
            return;
        }
        // 0.5f is the default outline width, in pixels as Paint stroke widths are measured.
        applyTextStroke(textView, 0.5f);
    }

    public static void applyTextStroke(TextView textView, float width) {
        if (PatchProxy.proxy(new Object[]{textView, new Float(width)}, null, patchRedirect, true, "7a9d7d65a92cce7a51101de47c0897af") != null) {
            return;
        }
        if (textView == null) {
            return;
        }
        // The view's own paint is changed in place, so all text this view draws keeps the stroke
        // until removeTextStroke resets it.
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(width);
    }

    public static void removeTextStroke(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, null, patchRedirect, true, "8ea94d556563b114abba3df1c62bb840") != null) {
            return;
        }
        if (textView == null) {
            return;
        }
        // Resetting both the style and the width restores the plain-fill drawing that
        // applyTextStroke replaced.
        textView.getPaint().setStyle(Paint.Style.FILL);
        textView.getPaint().setStrokeWidth(0);
    }

    public static void applyPaintStroke(Paint paint, float width) {
        if (PatchProxy.proxy(new Object[]{paint, new Float(width)}, null, patchRedirect, true, "8a6402437678b1be24f4525e5119d2f1") != null) {
            return;
        }
        if (paint == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(width);
    }
}
