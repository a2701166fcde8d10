/*
 * Shows a white, vertically centred error screen with a message and an error image drawn above it.
 * The constructors only set orientation, gravity and background; the text and image are added
 * later by buildView, which sizes the image from the screen dimensions passed in. requestLayout is
 * overridden so that, besides the normal request, it posts a forced measure and layout at the
 * view's current size. Every method first asks PatchProxy.proxy and skips its own body when that
 * call returns non-null.
 */
package com.bytedance.react.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.reactnative.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ReactLoadFailView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReactLoadFailView(Context context) {
        super(context);
        initView();
    }

    public ReactLoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReactLoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors; it adds no children, so the view stays empty until
     * buildView runs.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b801caf9c359cd24e7c1379aaf494b0f")
                != null) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * Each call appends a new TextView and keeps any existing children.
     */
    public void buildView(int screenWidth, int screenHeight) {
        if (PatchProxy.proxy(new Object[]{screenWidth, screenHeight}, this, changeQuickRedirect, false,
                "4d8a39db7b2a67f6b2809630aa24ba40") != null) {
            return;
        }
        // The logo is a square half the shorter screen side: a 1080 by 1920 screen gives 1080 >> 1
        // = 540, so a 540 by 540 pixel image.
        int logoWidth;
        if(screenWidth < screenHeight) {
            logoWidth = screenWidth >> 1;
        } else {
            logoWidth = screenHeight >> 1;
        }
        TextView textView = new TextView(getContext());
        textView.setText("load resource error, please try again");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding(dip2px(getContext(), 20),0,dip2px(getContext(), 20),0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(android.R.color.black));
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.sign_paper_error);
        // setCompoundDrawables draws the drawable at the bounds it already has, so without these
        // bounds the image would not show at the intended size.
        drawable.setBounds(0, 0, logoWidth, logoWidth);
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setCompoundDrawablePadding(dip2px(getContext(), 20));
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        this.addView(textView, textParams);
    }

    @Override
    public void requestLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "710001e1fcd4939c31ccb9ea7d23e949")
                != null) {
            return;
        }
        super.requestLayout();
        // Force a measure and layout pass with the current bounds once the request has been queued
        post(new Runnable() {
            // The runnable has its own static field, so its run body is redirected separately from
            // the outer view's methods.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "6409b901aae8db434e30e40424de4da7") != null) {
                    return;
                }
                // EXACTLY specs pin the size to the current width and height; before the first
                // layout these are 0, so the pass then measures at zero size.
                measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
            }
        });
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest: 7 dp at density 1.5
     * gives 10.5 + 0.5 = 11.0, truncated to 11. A null context yields 0.
     */
    private int dip2px(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dpValue}, this, changeQuickRedirect,
                false, "4e28dcf6d090be9d571fcad1756233aa");
        if (result != null) {
            // The redirected result is unboxed, so it must be an Integer or the cast throws.
            return (Integer) result.result;
        }
        if(context == null){
            return 0;
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }
}
