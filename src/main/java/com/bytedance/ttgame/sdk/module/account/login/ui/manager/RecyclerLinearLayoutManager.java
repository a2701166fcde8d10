/*
 * Wraps LinearLayoutManager so that the list it lays out measures no taller than the height passed
 * to the constructor, while still shrinking to fit its items when they need less room.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.manager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerLinearLayoutManager extends LinearLayoutManager{
    public static ChangeQuickRedirect redirect;
    private int maxSize;

    public RecyclerLinearLayoutManager(Context context, int maxSize) {
        super(context);
        this.maxSize = maxSize;
    }

    /**
     * Limits the measured height to maxSize.
     */
    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        // A non-null result from PatchProxy.proxy means the call was handled through the redirect,
        // so the normal measuring below is skipped.
        if (PatchProxy.proxy(new Object[]{childrenBounds, new Integer(wSpec), new Integer(hSpec)}, this, redirect, false, "56724292f3d10d140b99242b451af8cd") != null) {
            return;
        }
        // maxSize is the maximum height
        hSpec = View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.AT_MOST);
        // Under AT_MOST the parent chooses the smaller of maxSize and the content height including
        // padding. With maxSize 400, items taking 600 px give 400 and items taking 200 px give
        // 200.
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
    }
}
