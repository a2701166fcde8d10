/*
 * A FrameLayout whose onInterceptTouchEvent answers with a settable flag: while true, the layout
 * takes touch events from its children and handles them itself; while false, the default, the
 * children receive them as usual.
 */
package com.elderex.p6cloudgame.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GameFrameLayout extends FrameLayout {
    private boolean interceptTouchEvent = false;

    public GameFrameLayout(Context context) {
        super(context);
    }

    public GameFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvent;
    }

    public void setInterceptTouchEvent(boolean intercept){
        this.interceptTouchEvent = intercept;
    }
}
