/*
 * Swaps a bold typeface for Typeface.DEFAULT plus TextStrokeUtils.applyDefaultTextStroke, once the
 * TextView constructor has applied the XML attributes; text that is not bold is left untouched.
 */
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.utils.TextStrokeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CJPayBoldTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CJPayBoldTextView(Context context) {
        this(context, null);
    }

    public CJPayBoldTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CJPayBoldTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Runs after super, so getTypeface already reflects any textStyle from the attributes; a
        // typeface set later in code is not rechecked.
        init();
    }

    private void init() {
        // A non-null proxy result means a registered patch handled the call, so the local logic is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a6368ada5e4bd47f3d14884c0148f817") != null) {
            return;
        }
        if (getTypeface() != null && getTypeface().isBold()) {
            setTypeface(Typeface.DEFAULT);
            TextStrokeUtils.applyDefaultTextStroke(this);
        }
    }
}
