/*
 * Frame that inflates video_view_layout and exposes its media root and plugin container. It also
 * holds a VideoCoreView slot that is filled only through setVideoView.
 */
package com.bytedance.sdk.open.aweme.openprofile.videoview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.open.aweme.openprofile.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 视频渲染+插件容器
 */

public class VideoViewLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 视频播放
    private VideoCoreView videoView;

    // 插件容器
    private VideoGestureSupportViewGroup pluginMainContainer;

    private ViewGroup mediaRootView;


    public VideoViewLayout(Context context) {
        this(context, null, 0);
    }

    public VideoViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f717f2d9d91bee7444cd7540660efc4f")
                != null) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.video_view_layout, this);
        // The cast requires video_plugin_root in the layout to be a VideoGestureSupportViewGroup;
        // otherwise a ClassCastException ends construction.
        pluginMainContainer = (VideoGestureSupportViewGroup) findViewById(R.id.video_plugin_root);
        mediaRootView = (ViewGroup) findViewById(R.id.video_media_root);
    }

    public boolean isPlayerVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "f226ba994ea59283bcf9d6fab2a1ddbf");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Checks only this view's own visibility flag, not whether it is attached or whether its
        // ancestors are shown.
        return getVisibility() == VISIBLE;
    }


    public ViewGroup getMediaRootView() {
        return mediaRootView;
    }

    public VideoGestureSupportViewGroup getPluginMainContainer() {
        return pluginMainContainer;
    }

    // 渲染的view(!!!可能为null)
    public VideoCoreView getVideoView() {
        return videoView;
    }

    /**
     * Only stores the reference; it does not add the view to mediaRootView or to any other parent.
     */
    public void setVideoView(VideoCoreView view) {
        videoView = view;
    }
}
