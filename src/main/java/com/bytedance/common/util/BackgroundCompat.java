/*
 * Sets a View's background through a helper chosen by Android version: on API 16 and later it
 * calls View.setBackground, and earlier it falls back to setBackgroundDrawable. The helper is
 * created lazily on the first call with a non-null view and is reused afterwards. Each method
 * first asks PatchProxy, and a non-null result skips the normal body.
 */
package com.bytedance.common.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackgroundCompat {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Null until the first setBackground call with a non-null view; after that it stays fixed for
     * the process.
     */
    private static BackgroundCompatBase impl;

    public static void setBackground(View view, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{view, drawable}, null, quickRedirect, true, "845b37b2c06194c06d40f6e1687749a1") != null) return;
        // A null view makes the call a silent no-op, before any helper is created.
        if (view == null) {
            return;
        }
        if (impl == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                impl = new BackgroundCompatApi16();
            } else {
                impl = new BackgroundCompatBase();
            }
        }
        impl.setBackground(view, drawable);
    }

    private static class BackgroundCompatBase {
        public static ChangeQuickRedirect quickRedirect;

        BackgroundCompatBase() {
        }

        public void setBackground(View view, Drawable drawable) {
            if (PatchProxy.proxy(new Object[]{view, drawable}, this, quickRedirect, false, "b4683190d70941e0a6e5bcdb3ea09bde") != null) return;
            view.setBackgroundDrawable(drawable);
        }
    }

    private static class BackgroundCompatApi16 extends BackgroundCompatBase {
        public static ChangeQuickRedirect quickRedirect;

        private BackgroundCompatApi16() {
            super();
        }

        @Override
        public void setBackground(View view, Drawable drawable) {
            if (PatchProxy.proxy(new Object[]{view, drawable}, this, quickRedirect, false, "81ef1160dc129d272e5a3357d1535558") != null) return;
            view.setBackground(drawable);
        }
    }
}
