/*
 * Forwards overscroll settings and one-shot location requests to platform calls added in API 9,
 * through a helper chosen once when the class loads. On API 9 and later the helper calls
 * ListView.setOverscrollHeader, View.setOverScrollMode or LocationManager.requestSingleUpdate. On
 * older releases every call lands in a base helper whose methods are empty, so nothing happens and
 * no listener callback ever arrives. The static methods check PatchProxy first and return early on
 * a non-null result.
 */
package com.bytedance.common.util;

import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewLocationCompat {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set once in the static initializer; the static methods read it without any further version
     * checks.
     */
    static CompatBase impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            impl = new ImplApi9();
        } else {
            impl = new CompatBase();
        }
    }

    public static void setOverscrollHeader(ListView listView, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{listView, drawable}, null, quickRedirect, true, "ac7ab7c44c6e10736a361112d693be09") != null) return;
        impl.setOverscrollHeader(listView, drawable);
    }

    public static void setOverScrollMode(View view, int overScrollMode) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(overScrollMode)}, null, quickRedirect, true, "993b5aa1dd399c2a3d75f2170ec1344c") != null) return;
        impl.setOverScrollMode(view, overScrollMode);
    }

    public static void requestSingleUpdate(LocationManager locationManager, Criteria criteria, LocationListener locationListener, Looper looper) {
        if (PatchProxy.proxy(new Object[]{locationManager, criteria, locationListener, looper}, null, quickRedirect, true, "4963ee1aa91f78a1976ee21f7b0ea0c1") != null) return;
        impl.requestSingleUpdate(locationManager, criteria, locationListener, looper);
    }

    public static void requestSingleUpdate(LocationManager locationManager, String provider, LocationListener locationListener, Looper looper) {
        if (PatchProxy.proxy(new Object[]{locationManager, provider, locationListener, looper}, null, quickRedirect, true, "b4d17e870988bed013565c1d576ac6cc") != null) return;
        impl.requestSingleUpdate(locationManager, provider, locationListener, looper);
    }

    /**
     * Helper for releases before API 9: each method is empty, so any argument, including null, is
     * accepted and has no effect.
     */
    static class CompatBase {
        public static ChangeQuickRedirect quickRedirect;

        CompatBase() {
        }

        public void setOverscrollHeader(ListView listView, Drawable drawable) {
        }

        public void setOverScrollMode(View view, int overScrollMode) {
        }

        public void requestSingleUpdate(LocationManager locationManager, Criteria criteria, LocationListener locationListener, Looper looper) {
        }

        public void requestSingleUpdate(LocationManager locationManager, String provider, LocationListener locationListener, Looper looper) {
        }
    }

    /**
     * Each override passes its arguments unchanged to the matching platform method.
     */
    static class ImplApi9 extends CompatBase {
        public static ChangeQuickRedirect quickRedirect;

        ImplApi9() {
        }

        @Override
        public void setOverscrollHeader(ListView listView, Drawable drawable) {
            if (PatchProxy.proxy(new Object[]{listView, drawable}, this, quickRedirect, false, "bbd60a407817669a9e1b0efe3b76a4e9") != null) return;
            // The drawable is shown above the list content when the list overscrolls at the top.
            listView.setOverscrollHeader(drawable);
        }

        @Override
        public void setOverScrollMode(View view, int overScrollMode) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(overScrollMode)}, this, quickRedirect, false, "5de97a6c61aec2d051206d758d4596bc") != null) return;
            // overScrollMode takes one of View's OVER_SCROLL_ALWAYS,
            // OVER_SCROLL_IF_CONTENT_SCROLLS or OVER_SCROLL_NEVER values.
            view.setOverScrollMode(overScrollMode);
        }

        @Override
        public void requestSingleUpdate(LocationManager locationManager, Criteria criteria, LocationListener locationListener, Looper looper) {
            if (PatchProxy.proxy(new Object[]{locationManager, criteria, locationListener, looper}, this, quickRedirect, false, "0fe45b5a704ab85051a34d12d45b6f3d") != null) return;
            // Lets the LocationManager pick the provider that best matches the Criteria; the
            // listener gets one update on the looper's thread.
            locationManager.requestSingleUpdate(criteria, locationListener, looper);
        }

        @Override
        public void requestSingleUpdate(LocationManager locationManager, String provider, LocationListener locationListener, Looper looper) {
            if (PatchProxy.proxy(new Object[]{locationManager, provider, locationListener, looper}, this, quickRedirect, false, "a1fec7a64464f0b5fa4f7e61bef4a2e0") != null) return;
            // Requests one update from the named provider; with a null looper, Android uses the
            // calling thread's looper for the callback.
            locationManager.requestSingleUpdate(provider, locationListener, looper);
        }
    }
}
