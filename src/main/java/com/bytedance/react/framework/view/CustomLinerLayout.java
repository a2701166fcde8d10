/*
 * A LinearLayout that takes every touch event away from its child views and handles it itself.
 * onInterceptTouchEvent always claims the event, so touches go to this view's onTouchEvent. That
 * method first lets PatchProxy supply a result and otherwise falls back to the normal LinearLayout
 * handling.
 */
package com.bytedance.react.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomLinerLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomLinerLayout(Context context) {
        super(context);
    }

    public CustomLinerLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public CustomLinerLayout(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }

    public CustomLinerLayout(Context context,AttributeSet attrs,int defStyle,int defStyleRes) {
        super(context,attrs,defStyle,defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        // A non-null PatchProxy result replaces the default handling, and its result field is
        // unboxed as a Boolean. A null result falls through to the superclass.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false,
                "dbbc1f78b28c36d8dd2dcde21f68b0c7");
        if (result != null) {
            return (Boolean) result.result;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 由于onInterceptTouchEvent返回true，那么所有touchEvent事件就被拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because this is true even for ACTION_DOWN, child views never start a gesture of their
        // own.
        return true;
    }
    
}
