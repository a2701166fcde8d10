/*
 * Connects a VideoCoreView to the player controller inherited from AbstractVideoController and
 * translates between the two. Player state changes arrive in onVideoStateChange and go out as
 * numbered PlayerEventData requests. Numbered codes sent to removeControllerAt become listener
 * callbacks or player calls before the base class handles them. attachVideoView creates the layout
 * holding the video view, so it must run before gestures are available; release detaches the view
 * again so a later attachVideoView can re-add it.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoConstant;
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoCoreView;
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup;
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoViewLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class ProfileVideoView extends AbstractVideoController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so this controller does not keep the Context alive. attachVideoView always sets
     * it; release sets it only if it is still unset.
     */
    private WeakReference<Context> contextRef;

    /**
     * The video view is created here, so videoView is non-null for later methods.
     */
    public ProfileVideoView(Context context) {
        super(context);
        ensureVideoView(context);
    }

    @Override
    public void removeControllerAt(int pri) {
        if (PatchProxy.proxy(new Object[]{new Integer(pri)}, this, changeQuickRedirect, false, "a5da6deb23326a57d4844afecf372ffe") != null) {
            return;
        }
        switch (pri) {
            case 1003:
                if (videoStateListener != null) {
                    videoStateListener.onVideoAction(VideoConstant.VideoActionType.JUMP_TO_FULLSCREEN);
                }
                break;
            case 1008:
                if (playStateListener != null) {
                    playStateListener.onStop();
                }
                break;
            case 1009:
                if (playStateListener != null) {
                    playStateListener.onJumpToFloatWindow();
                }
                if (videoStateListener != null) {
                    videoStateListener.onVideoAction(VideoConstant.VideoActionType.JUMP_TO_FLOAT_WINDOW);
                }
                enterFullScreen();
                break;
            case 1010:
                if (playStateListener != null) {
                    playStateListener.onResume();
                }
                break;
            case 1011:
                if (playStateListener != null) {
                    playStateListener.onPause();
                }
                break;
            case 2007:
                startPlayback();
                break;
            case 2008:
                pauseVideo();
                break;
            case 2010:
                reloadVideo();
                break;
            case 2012:
                removeProgressMessages();
                break;
            case 2013:
                setMuted(true);
                break;
            case 2014:
                setMuted(false);
                break;
            default:
                break;
        }
        super.removeControllerAt(pri);
    }

    /**
     * Detaches the video view from the current layer so it can join a new parent later. It then
     * resets the controller, installs a FloatVideoToolBarPlugin and sends event 200. An earlier
     * stored context is kept.
     */
    public void release(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "9388818b3e0a0bc485e1d724688fc91f") != null) {
            return;
        }
        if (contextRef == null) {
            contextRef = new WeakReference<>(context);
        }
        if (videoLayer != null) {
            videoLayer.getMediaRootView().removeView(videoView);
        }
        reset();
        addController(new FloatVideoToolBarPlugin());
        consumeRequest(new PlayerEventData(200));
    }

    protected VideoViewLayout videoLayer;

    /**
     * Builds a new VideoViewLayout on each call and puts the video view at child index 0, so the
     * layer's other children draw above it. It then sends event 200 and fills frameLayout with the
     * layer. The video view must have no parent when this runs, because addView throws otherwise;
     * release removes it from the previous layer.
     */
    public void attachVideoView(Context context, ViewGroup frameLayout) {
        if (PatchProxy.proxy(new Object[]{context, frameLayout}, this, changeQuickRedirect, false, "9c5745d79c79defa51a6aa1eb3780073") != null) {
            return;
        }
        contextRef = new WeakReference<>(context);
        videoLayer = new VideoViewLayout(context);
        videoLayer.getMediaRootView().addView(videoView, 0,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayer.setVideoView(videoView);
        consumeRequest(new PlayerEventData(200));
        frameLayout.addView(videoLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    @Override
    public void dispatchMessage(Message2 msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "a183f249546b18a9bda33a0d600e5e38") != null) {
            return;
        }
        if (msg != null) {
            // 2009: seek request carrying the target position
            if (msg.getCode() == 2009) {
                int pos = (Integer) msg.getData();
                if (pos >= 0) {
                    seek(pos);
                }
            }
        }
        super.dispatchMessage(msg);
    }

    @Override
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "85c58abf6517c7b90000702cbf4eb8c1");
        if (result != null) {
            return (Context) result.result;
        }
        if (contextRef == null || contextRef.get() == null) {
            return null;
        }
        return contextRef.get();
    }

    /**
     * Creates the view only once, but re-registers this controller as its callback on every call.
     */
    public VideoCoreView ensureVideoView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "d4013e7d798db9de00d5e33c78405bbe");
        if (result != null) {
            return (VideoCoreView) result.result;
        }
        if (videoView == null) {
            videoView = new VideoCoreView(context);
        }
        videoView.setVideoViewCallback(this);
        return videoView;
    }

    @Override
    public VideoGestureSupportViewGroup getGestureView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a306e4cbef786ac2198b800087716ce9");
        if (result != null) {
            return (VideoGestureSupportViewGroup) result.result;
        }

        if (videoLayer != null) {
            return videoLayer.getPluginMainContainer();
        }

        return null;
    }

    @Override
    public void onVideoStateChange(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "537ba18f8ac6b752f8e5c68bd767a14d") != null) {
            return;
        }
        super.onVideoStateChange(state);
        switch (state) {
            case -1:
                consumeRequest(new PlayerEventData(110));
                break;
            case 2:
                consumeRequest(new PlayerEventData(100));
                break;
            case 3:
                consumeRequest(new PlayerEventData(108));
                break;
            case 4:
                sendProgressMessage();
                consumeRequest(new PlayerEventData(103));
                break;
            // isReadyToShow is consumed here, so only the first state-5 event after it is set
            // carries the is_from_float_window flag.
            case 5: {
                PlayerEventData data = new PlayerEventData(104);
                if (isReadyToShow) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_from_float_window", isReadyToShow);
                    data.setBundle(bundle);
                    isReadyToShow = false;
                }
                consumeRequest(data);
                break;
            }
            case 6:
                consumeRequest(new PlayerEventData(113));
                break;
            case 7: {
                Bundle bundle = new Bundle();
                bundle.putInt("duration", getDuration());
                // getAndSet runs first, so every state-7 event clears resumeAfterSeek. If it was
                // set, or isReadyToShow is set, event 402 is sent and isReadyToShow is cleared;
                // otherwise event 102 is sent. Both events carry the duration.
                if (resumeAfterSeek.getAndSet(false) || isReadyToShow) {
                    PlayerEventData event = new PlayerEventData(402);
                    event.setBundle(bundle);
                    consumeRequest(event);
                    isReadyToShow = false;
                } else {
                    PlayerEventData event = new PlayerEventData(102);
                    event.setBundle(bundle);
                    consumeRequest(event);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public VideoCoreView getCoreView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9cb1de5a03a32f1bb9bba9ca4b8e1288");
        if (result != null) {
            return (VideoCoreView) result.result;
        }
        VideoCoreView videoView = super.getCoreView();
        if (videoView == null) {
            videoView = ensureVideoView(context);
        }
        return videoView;
    }

    @Override
    public void release2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "17de953301fa2b4306e07c4891f6a3cc") != null) {
            return;
        }
        super.release2();
    }
}
