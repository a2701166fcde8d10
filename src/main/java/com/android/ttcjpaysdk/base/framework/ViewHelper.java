/*
 * Thin wrapper around one View that captures its Context at construction. show and hide switch the
 * view between VISIBLE and GONE, and shouldIntercept returns false unless a subclass overrides it.
 */
package com.android.ttcjpaysdk.base.framework;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View view;

    /**
     * view must be non-null; its context is read once here, so getContext keeps returning that
     * Context.
     */
    public ViewHelper(View view) {
        this.view = view;
        this.context = view.getContext();
    }

    public boolean shouldIntercept() {
        return false;
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return view;
    }

    /**
     * GONE rather than INVISIBLE, so the view also gives up its layout space.
     */
    public void hide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "8824fc4dd3edb7f720f8a2fd72b0e838");
        if (proxy != null) {
            return;
        }
        this.view.setVisibility(View.GONE);
    }

    public void show() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "770585288e6d888142f7e36a470df4af");
        if (proxy != null) {
            return;
        }
        this.view.setVisibility(View.VISIBLE);
    }
}
