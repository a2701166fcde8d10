/*
 * Text view that resets its gravity after each layout: one line is centered, and a line count
 * below the number of lines that fit its height is left-aligned and vertically centered.
 */
package com.bytedance.thanos.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AutoAlignTextView extends AppCompatTextView{ public static ChangeQuickRedirect changeQuickRedirect;

    public AutoAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
     * @see android.widget.TextView#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // A non-null PatchProxy result means a patch handled the call, so the method returns at
        // once; most methods here begin with this check.
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "071ac546e584df878a3162e1f6ac387e") != null) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);

        // The count is read after super.onLayout so it matches the new size. With height 120 and
        // line height 40, getMaxLines gives 3: 0 or 1 line centers, 2 lines go left, and 3 or more
        // keep the previous gravity.
        int lineCount = getLineCount();
        if (lineCount <= 1) {
            this.setGravity(Gravity.CENTER);
        } else if (lineCount > 1 && lineCount < this.getMaxLines(this)) {
            this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }
    /**
     * Whole lines that fit the current height, by integer division; unrelated to TextView's
     * maxLines setting.
     */
    public int getMaxLines(TextView view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "e3044c2cd48ec6d9b400f96fe7ba9e65");
        return proxy != null ? ((Integer) proxy.result) : view.getHeight() / view.getLineHeight();
    }
}
