/*
 * Hosts the video TextureView inflated from video_core_view and turns its texture lifecycle into
 * VideoViewCallback calls. The inner VideoTextureView forwards its events here. Each
 * SurfaceTexture is wrapped in a new Surface for onSurfaceAvailable and onSurfaceDestroyed, while
 * size changes pass through unwrapped. Keep-screen-on is switched on while a surface exists and
 * off when it is destroyed. Size, object-fit and visibility setters go straight to the inner view,
 * and setVideoViewCallback must come before the surface becomes available for onSurfaceAvailable
 * to reach the callback.
 */
package com.bytedance.sdk.open.aweme.openprofile.videoview.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.open.aweme.openprofile.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 视频播放核心View
 */

public class VideoCoreView extends RelativeLayout implements TextureView.SurfaceTextureListener {
    /**
     * Each guarded method returns as soon as PatchProxy.proxy gives back a non-null result,
     * skipping its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private VideoTextureView videoTextureView;
    /**
     * Null until setVideoViewCallback is called; while it is null, surface events are received but
     * not passed on.
     */
    private VideoViewCallback callback;
    private View contentView;


    public VideoCoreView(Context context) {
        this(context, null, 0);
    }

    public VideoCoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as root makes the layout's views children of this RelativeLayout.
     * Registering this as the listener works because VideoTextureView stores it and forwards to it
     * from its own internal listener.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "3430ac184632026e618e403f96c04005") != null) {
            return;
        }
        contentView = LayoutInflater.from(context).inflate(
                R.layout.video_core_view, this);
        videoTextureView = (VideoTextureView) contentView.findViewById(R.id.video_texture_view);
        videoTextureView.setSurfaceTextureListener(this);
    }

    public void setVideoSize(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false,
                "7b31e45259cb073fad03776009c3846e") != null) {
            return;
        }
        // Relies on initView having found video_texture_view; the inner view ignores a size equal
        // to the current one.
        videoTextureView.setVideoSize(width, height);
    }

    /**
     * 播放过程中是否为屏幕保持唤醒
     *
     * @param keepScreenOn true的话，RenderView会保持唤醒
     */
    public void setScreenOnWhilePlaying(boolean keepScreenOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(keepScreenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "2f5058c7030fbc7902a4a014554f3389") != null) {
            return;
        }
        if (videoTextureView != null) {
            videoTextureView.setKeepScreenOn(keepScreenOn);
        }
    }

    public TextureView getRenderView() {
        return videoTextureView;
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (PatchProxy.proxy(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect,
                false, "6b96a9362c98b1ad1bf3150143c646bc") != null) {
            return;
        }
        // The screen stays awake from the moment a surface exists, whether or not playback has
        // started.
        setScreenOnWhilePlaying(true);
        if (callback != null) {
            // A new Surface is built over the SurfaceTexture on each call, so the callback gets a
            // different Surface object each time.
            callback.onSurfaceAvailable(new Surface(surface));
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false,
                "b1eaeb4dbc3ee2f99fcfa10de3d01763");
        if (result != null) {
            return (Boolean) result.result;
        }
        setScreenOnWhilePlaying(false);
        if (callback != null) {
            callback.onSurfaceDestroyed(new Surface(surface));

        }
        // Returning false tells TextureView not to release the SurfaceTexture itself, which leaves
        // releasing it to its owner.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (PatchProxy.proxy(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect,
                false, "fd4af6a35cc18a0100d76081a29f078d") != null) {
            return;
        }
        if (callback != null) {
            callback.onSurfaceTextureSizeChanged2(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * 黑色不透明遮罩
     */
    public void setBlackForegroundOverlayVisibility(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "5018bb06cba82d627d91f3752844242d") != null) {
            return;
        }
        // View.setForeground exists only from API 23, so on older devices this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // inflate with a non-null root returns that root, so contentView is this view and the
            // black drawable covers the whole layout, video included.
            this.contentView.setForeground(visible ? new ColorDrawable(Color.BLACK) : null);
        }
    }


    public void setObjectFit(String objectFit) {
        if (PatchProxy.proxy(new Object[]{objectFit}, this, changeQuickRedirect, false,
                "4ca930cc1256810b99f5b575c5525f14") != null) {
            return;
        }
        if (videoTextureView != null) {
            // VideoTextureView understands fill, cover and contain; any other value measures like
            // contain, and null is ignored.
            videoTextureView.setObjectFit(objectFit);
        }
    }

    //设置渲染视频的View的可见性
    public void setSurfaceViewVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false,
                "9102585a24611774ef40d3ecdf1ff40e") != null) {
            return;
        }
        if (videoTextureView != null) {
            // Takes a View visibility constant such as VISIBLE or GONE; only the texture view
            // changes, not this container.
            videoTextureView.setVisibility(visible);
        }
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    public interface VideoViewCallback {
        void onSurfaceTextureSizeChanged2(SurfaceTexture surface, int width, int height);

        void onSurfaceAvailable(Surface surface);

        void onSurfaceDestroyed(Surface surface);
    }

}
