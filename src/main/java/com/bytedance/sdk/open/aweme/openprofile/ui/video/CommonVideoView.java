/*
 * Wraps a video controller and a full-size core video view in a RelativeLayout, and forwards seek,
 * load, pause, resume, release and position queries to that controller. Every constructor ends in
 * initView, which builds the controller and attaches the view, so the controller exists before any
 * other method is reached. pause and resume share two flags and a pending runnable. A resume
 * restarts playback only if the earlier pause interrupted playing or loading, and it does so after
 * a short delay that a later pause can cancel. Most methods first offer the call to PatchProxy and
 * return early when it yields a result.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.open.aweme.openprofile.AbstractVideoController;
import com.bytedance.sdk.open.aweme.openprofile.VideoConfig;
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoCoreView;
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 视频播放控件
 */
public class CommonVideoView extends RelativeLayout {
    /**
     * Hook passed to every PatchProxy.proxy call in this class; a non-null proxy result makes the
     * method return without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in initView and never replaced; every playback call goes through it.
     */
    private AbstractVideoController controller;
    /**
     * Snapshot taken by pause when no delayed start is pending: whether the controller was loading
     * and whether it was playing. resume restarts playback only when either one is true.
     */
    private boolean playingBeforePause = false, hiddenBeforePause = false;
    /**
     * Delayed start posted by resume. It is non-null only during the 100 ms before it runs, and
     * either the runnable itself or pause clears it.
     */
    private Runnable pendingHide;


    public CommonVideoView(Context context) {
        this(context, null);
    }


    public CommonVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * All constructors end here, so initView runs once per instance before any caller can reach
     * the controller.
     */
    public CommonVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b8da04a34dca64e84803847953f871f8") != null) {
            return;
        }
        // Anonymous controller bound to this view: it reports the view's own context and returns
        // null for the gesture view.
        controller = new AbstractVideoController(getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Context getContext() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9070a7bb898b31f5f08a12de65a762bc");
                if (patchProxyResult != null) {
                    return (Context) patchProxyResult.result;
                }
                return CommonVideoView.this.getContext();
            }

            @Override
            public VideoGestureSupportViewGroup getGestureView() {
                return null;
            }
        };
        // The core view is handed to the controller before being added, and it fills this layout
        // in both directions.
        VideoCoreView videoView = new VideoCoreView(getContext());
        controller.setVideoView(videoView);
        addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void seekTo(int ms) {
        if (PatchProxy.proxy(new Object[]{new Integer(ms)}, this, changeQuickRedirect, false, "132d9793976d4ef0285678d9e616c1d3") != null) {
            return;
        }
        controller.seek(ms);
    }

    public void setDataSource(VideoConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, "7298aa380562e4ac69880d76aeb037b4") != null) {
            return;
        }
        // Loads the video first, then updates the show state from the same config.
        controller.loadVideo(config);
        controller.updateShowState(config);
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3091ce9b28086d5c2da55fd5fabb37de") != null) {
            return;
        }
        // A pending start means resume ran less than 100 ms ago and playback has not restarted
        // yet. In that case the start is only cancelled, and the flags from the earlier pause are
        // kept for the next resume.
        if (pendingHide == null) {
            hiddenBeforePause = controller.isLoading();
            playingBeforePause = controller.isPlayingNow();
            // Pauses only when something is running; for an idle player both flags stay false, so
            // the next resume does nothing.
            if (playingBeforePause || hiddenBeforePause) {
                controller.pauseVideo();
            }
        } else {
            removeCallbacks(pendingHide);
            pendingHide = null;
        }
    }

    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f2e386b9cb31b2e7a502e7f966b0d2c3") != null) {
            return;
        }
        // Restarts if the video was playing or loading. Playback starts 100
        // ms later, and a pause() in that window cancels it.
        if (playingBeforePause || hiddenBeforePause) {
            pendingHide = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1abbf934f70ca1e182395a9456b03d12") != null) {
                        return;
                    }
                    controller.startPlayback();
                    // Clearing the handle after starting makes a later pause record fresh state
                    // instead of taking the cancel branch.
                    pendingHide = null;
                }
            };
            postDelayed(pendingHide, 100);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ecb122b06b16795425158ebd349c9053") != null) {
            return;
        }
        // Teardown is forwarded to the controller; the hosting activity calls this from onDestroy.
        controller.release2();
    }

    public AbstractVideoController getController() {
        return controller;
    }

    public int getCurPosition() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "540e6adc0d785f76b491cf2f101750d9");
        if (patchProxyResult != null) {
            return (int) patchProxyResult.result;
        }
        // Position and duration come straight from the controller; a patched result is cast back
        // to int.
        return controller.getPosition();
    }

    public int getDuration() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "caa34a72412bc25daefd68b292312846");
        if (patchProxyResult != null) {
            return (int) patchProxyResult.result;
        }
        return controller.getDuration();
    }
}
