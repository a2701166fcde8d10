/*
 * Top toolbar plugin whose one wired control is a close button. inflate3 lets the base class
 * inflate the layout, finds the button in rootView and routes its clicks to onClick, which
 * forwards them to the registered CloseListener.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoTopToolbar extends BasePluginView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView closeButton;
    /**
     * Starts true; set and read only through setVisible2 and isVisible2.
     */
    private boolean visible2 = true;
    private CloseListener closeListener;

    private void initListeners() {
    }

    @Override
    public void inflate3(Context context, ViewGroup frameLayout) {
        if (PatchProxy.proxy(new Object[]{context, frameLayout}, this, changeQuickRedirect, false, "cc67a8ac90c821ed7f62c92c24709992") != null) {
            return;
        }
        super.inflate3(context, frameLayout);
        View tv = this.rootView;
        if (tv == null) return;
        this.closeButton = (ImageView) tv.findViewById(R.id.close_video_iv);
        this.closeButton.setOnClickListener(this);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.microapp_m_plugin_top_toolbar;
    }

    public void setVisible2(boolean visible) {
        this.visible2 = visible;
    }

    @Override
    protected int getViewId() {
        return R.id.microapp_m_video_top_layout;
    }

    public boolean isVisible2() {
        return visible2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "88277ed43158c0988f5ab25fd7b86709") != null) {
            return;
        }
        if (v.getId() == R.id.close_video_iv) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    public interface CloseListener {
        void onClose();
    }
}
