/*
 * Base for overlay views that are inflated from a subclass's layout into a parent group and then
 * shown or hidden. Subclasses supply the layout and the id of the root view inside it. inflate3
 * must run first to set rootView. setVisible then records the flag and applies it to that view.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BasePluginView {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected abstract int getLayoutId();
    protected abstract int getViewId();

    protected View rootView;
    protected boolean visible;

    private void updateVisibility() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "737017a94037a86bd41dad8077f51003");
        if (proxy != null) {
            return;
        }
        // Hiding uses INVISIBLE rather than GONE, so the view keeps its space in the layout.
        DisplayUtils.setViewVisibility(rootView, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void inflate3(Context context, ViewGroup group) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, group}, this, changeQuickRedirect, false, "b2ddf81825497cae2a2b3e54376e3ccd");
        if (proxy != null) {
            return;
        }
        // With a null context or group nothing is inflated and rootView keeps its earlier value,
        // so subclasses check it for null.
        if (context != null && group != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot true adds the layout straight into group. The lookup below then
            // searches the whole group, so the view id should be unique there.
            inflater.inflate(getLayoutId(), group, true);
            rootView = group.findViewById(getViewId());
        }
    }

    public void setVisible(boolean visible) {
        // The boolean reaches the patch proxy as a byte, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "1e14ccd0db1f58b462595d6b28caef66");
        if (proxy != null) {
            return;
        }
        this.visible = visible;
        updateVisibility();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Does nothing by default; subclasses override it to clear their own state.
     */
    public void onReset() {

    }
}
