/*
 * Plays one video through a single MediaPlayer and feeds a video view with its surface, size and
 * progress. bindVideo, loadVideo and reloadVideo reach applyVideoModel, which decides whether to
 * rebuild the player, attaches its listeners, sets the data source and prepares it asynchronously.
 * setPlayState keeps an integer play state and passes each change to onVideoStateChange and two
 * optional listeners. Playback asked for before the view reports a Surface is queued by
 * runWhenReady and run from onSurfaceAvailable. While the video plays, a handler message loops
 * through onMessage and updateProgress every 250 ms and sends position and duration as event 111
 * through consumeRequest.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener;
import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoConstant;
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoCoreView;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractVideoController extends BasePluginHost implements VideoCoreView.VideoViewCallback,
        WeakMessageHandler.MessageListener {
    /**
     * Shared by this class's PatchProxy.proxy calls; each inner listener class declares its own. A
     * non-null proxy result makes a method return early and skip its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VideoController";
    protected final Context context;
    protected VideoCoreView videoView;
    /**
     * Gets the video dimensions for setGravityOffset, and is suspended when a paused or completed
     * video is bound again.
     */
    protected VideoFloatView sizeListener;
    public MediaPlayer mediaPlayer;
    public VideoConfig currentVideo;
    /**
     * Set to true only where a paused seek lands exactly at the end and playback restarts.
     */
    protected AtomicBoolean resumeAfterSeek = new AtomicBoolean(false);
    /**
     * The view's current Surface; kept from onSurfaceAvailable until onSurfaceDestroyed, even when
     * it is not yet attached to the player.
     */
    private Surface surface;
    /**
     * Surface this controller builds over the SurfaceTexture on each size change; it owns this
     * surface and releases the one it replaces.
     */
    private Surface sizeSurface;
    /**
     * True between onSurfaceAvailable and onSurfaceDestroyed; runWhenReady and startPlayback
     * decide on this flag.
     */
    private boolean surfaceReady;
    /**
     * True once a surface has actually been handed to the player; after that, a new surface is
     * attached only while the profile card is visible.
     */
    private boolean surfaceInitialized;
    protected boolean isReadyToShow;
    private boolean muted;
    /**
     * Created lazily; holds actions deferred until a surface exists. pauseVideo and release2 empty
     * it.
     */
    private ArrayList<Runnable> pendingActions;
    /**
     * Re-entrancy guard so a nested runPendingActions call cannot replay the same list.
     */
    private boolean dispatchingPending;
    // play states: -1 error, 1 initialized, 2 preparing, 3 prepared, 4 playing, 5 paused, 7 completed, 8 released
    private int videoHeight, videoWidth, videoPlayState = 0, duration, position;
    /**
     * Posts the progress ticks back to onMessage.
     */
    protected WeakMessageHandler messageHandler = new WeakMessageHandler(this);
    protected PlayerCallback playStateListener = null;
    protected VideoStateListener videoStateListener = null;
    private static final int MSG_UPDATE_PROGRESS = 101;
    private static final int PROGRESS_INTERVAL_MS = 250;

    public AbstractVideoController(Context context) {
        this.context = context;
    }

    /**
     * Applies a model in stages: an early error path, an optional player rebuild, then one-shot
     * flags (autoHide, showCover) and looping. The order matters because needsReload must compare
     * against the previous currentVideo.
     */
    private void applyVideoModel(VideoConfig videoModel, boolean isRecreated) {
        if (PatchProxy.proxy(new Object[]{videoModel, new Byte(isRecreated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3c6aa55defd44e0520274b1edfbd9667") != null) {
            return;
        }
        // A model without a title is ignored, and the current video and player stay as they are.
        if (videoModel == null || videoModel.title == null) {
            LogUtils.w(TAG, "video path is null");
            return;
        }
        // Computed before currentVideo is replaced, since needsReload compares the new title with
        // the old one.
        boolean needRecreate = needsReload(videoModel);
        currentVideo = videoModel;
        // With mute set, the player is torn down and no playback is set up. Events 101 and 205 are
        // sent, the state becomes -1, and event 110 carries placeholder as the custom error
        // message.
        if (videoModel.mute) {
            resetPlayer();
            PlayerEventData eventData = new PlayerEventData(101);
            consumeRequest(eventData);
            setPlayState(-1);
            PlayerEventData hide = new PlayerEventData(205);
            consumeRequest(hide);
            Bundle error = new Bundle();
            error.putBoolean("showCustomErrMsg", true);
            error.putString(" customErrMsg", videoModel.placeholder);
            PlayerEventData errorEvent = new PlayerEventData(110, error);
            consumeRequest(errorEvent);
            return;
        }
        if (needRecreate) {
            try {
                resetPlayer();
                mediaPlayer = new MediaPlayer();
                // A fresh player does not know the stored muted flag, so the volume is applied
                // again here.
                mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onPrepared(MediaPlayer mp) {
                        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, "9aaea16784dc3e10591ee250f3d4c3cc") != null) {
                            return;
                        }
                        LogUtils.d(TAG, "onPrepared");
                        AbstractVideoController.this.setPlayState(3);
                        // Playback starts automatically once prepared only when showControls is
                        // set; otherwise the player waits in state 3 for startPlayback.
                        if (AbstractVideoController.this.currentVideo.showControls) {
                            AbstractVideoController.this.startPlayback();
                        }
                        AbstractVideoController.this.duration = AbstractVideoController.this.mediaPlayer.getDuration();
                    }
                });
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        if (PatchProxy.proxy(new Object[]{mp, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, "acf81d7936bc686985d9f329df64d4b4") != null) {
                            return;
                        }
                        // The dimensions are read from the player, not from the callback
                        // arguments, and pushed to both the view and sizeListener.
                        AbstractVideoController.this.videoHeight = mp.getVideoHeight();
                        AbstractVideoController.this.videoWidth = mp.getVideoWidth();
                        if (AbstractVideoController.this.videoView != null) {
                            AbstractVideoController.this.videoView.setVideoSize(AbstractVideoController.this.videoWidth, AbstractVideoController.this.videoHeight);
                        }
                        if (AbstractVideoController.this.sizeListener != null) {
                            AbstractVideoController.this.sizeListener.setGravityOffset(AbstractVideoController.this.videoWidth, AbstractVideoController.this.videoHeight);
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mp, Integer.valueOf(what), Integer.valueOf(extra)}, this, changeQuickRedirect, false, "812d6c6e63b719830d1f72d92c4637d3");
                        if (proxy != null) {
                            return ((Boolean) proxy.result).booleanValue();
                        }
                        AbstractVideoController.this.setPlayState(-1);
                        LogUtils.w(TAG, "error: what=" + what + " extra=" + extra);
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener; the state stays -1.
                        return true;
                    }
                });
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        if (PatchProxy.proxy(new Object[]{mp, Integer.valueOf(percent)}, this, changeQuickRedirect, false, "627f90dd3c9edefa07c8bafd3e070fd6") != null) {
                            return;
                        }
                        LogUtils.d(TAG, "onBufferingUpdate: percent=" + percent);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onCompletion(MediaPlayer mp) {
                        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, "ca7f66d3dc88abcc86987af67c5f9bdf") != null) {
                            return;
                        }
                        LogUtils.d(TAG, "seek completion");
                        // State 7 is what doPlay later reads as a replay, and what seek treats as
                        // completed.
                        AbstractVideoController.this.setPlayState(7);
                    }
                });

                mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                    return onPlayerInfo(mp, what, extra);
                });
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Catches an empty title that passed the null check above; the new player stays
                // unprepared in state -1.
                if (TextUtils.isEmpty(videoModel.title)) {
                    setPlayState(-1);
                    return;
                }
                // The title field is parsed as the data source Uri. The steps run in order: source
                // set (state 1), surface attached if one exists, prepareAsync (state 2), then
                // onPrepared moves to state 3.
                mediaPlayer.setDataSource(context, Uri.parse(videoModel.title));
                setPlayState(1);
                if (surface != null) {
                    mediaPlayer.setSurface(surface);
                }
                mediaPlayer.prepareAsync();
                setPlayState(2);
            } catch (Exception e) {
                e.printStackTrace();
                setPlayState(-1);
            }
        }
        // autoHide is used once: when set, it resizes the view, starts a progress tick unless
        // already playing, and refreshes a paused position. It is then cleared so the next apply
        // skips this.
        isReadyToShow = isReadyToPlay(videoModel);
        if (isReadyToShow) {
            videoView.setVideoSize(videoWidth, videoHeight);
            videoModel.autoHide = false;
            if (videoPlayState != 4) {
                // The player is not playing here, so updateProgress sends one update and does not
                // schedule another.
                sendProgressMessage();
            }
            restorePosition();
            onVideoStateChange(videoPlayState);
        }

        // showCover is set by enterFullScreen and used once here. A paused or completed video is
        // seeked back into place and sizeListener is suspended.
        boolean showCover = isPendingStart(videoModel);
        if (showCover) {
            videoModel.showCover = false;
            if (videoPlayState == 5 || videoPlayState == 7) {
                restorePosition();
                onVideoStateChange(videoPlayState);
                sizeListener.setSuspended(true);
            }

        }
        if (mediaPlayer != null) {
            // Looping is applied to a reused player as well as a new one, so a changed loop flag
            // takes effect without a rebuild.
            mediaPlayer.setLooping(videoModel.loop);
        }
    }

    /**
     * Only called while no surface is ready; the actions run in insertion order from
     * runPendingActions.
     */
    private void queueAction(Runnable action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "78f769acc7fffc52978ef3139b760b20") != null) {
            return;
        }
        if (pendingActions == null) {
            pendingActions = new ArrayList<>();
        }
        pendingActions.add(action);
    }

    private boolean onPlayerInfo(MediaPlayer mp, int what, int extra) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mp, Integer.valueOf(what), Integer.valueOf(extra)}, this, changeQuickRedirect, false, "1344bedd6f23ee330c4aa577356ca29b");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Hides the black overlay that resetPlayer shows, at the first rendered frame. Every info
        // event returns false, so none is marked as consumed.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoView != null) {
            videoView.setBlackForegroundOverlayVisibility(false);
            return false;
        }
        return false;
    }

    /**
     * Reads autoHide only when a current model and a player exist. applyVideoModel calls it after
     * setting currentVideo, so in practice this checks the player.
     */
    private boolean isReadyToPlay(VideoConfig model) {
        boolean started = false;
        if (currentVideo != null && mediaPlayer != null) {
            started = model.autoHide;
        }
        return started;
    }


    /**
     * Despite its name, this only toggles the core view's keep-screen-on-while-playing flag;
     * onSurfaceDestroyed turns it off.
     */
    private void setForegroundOverlay(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6473f65d35e07e5c03405f5eb1cebae6") != null) {
            return;
        }
        if (getCoreView() != null) {
            getCoreView().setScreenOnWhilePlaying(isShow);
        }
    }

    /**
     * Same pattern as isReadyToPlay, for the showCover flag.
     */
    private boolean isPendingStart(VideoConfig model) {
        boolean pendingStart = false;
        if (currentVideo != null && mediaPlayer != null) {
            pendingStart = model.showCover;
        }
        return pendingStart;
    }

    /**
     * Decides whether applyVideoModel builds a new player. Example: same title, showTitle false,
     * state 5 gives false, so the paused player is reused. In state -1 or 8 it gives true. A
     * different title, or showTitle true, gives true and clears showTitle, so that flag forces
     * only one rebuild.
     */
    private boolean needsReload(VideoConfig videoModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoModel}, this, changeQuickRedirect, false, "0f210cd1e75f4edb31906acb810c8c11");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (currentVideo == null || mediaPlayer == null) {
            return true;
        }
        if (TextUtils.equals(videoModel.title, currentVideo.title) && !videoModel.showTitle) {
            return videoPlayState == -1 || videoPlayState == 8;
        }
        videoModel.showTitle = false;
        return true;
    }


    private void clearPendingActions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d9a912ff2ff90bd8da5fb1f416155ee7") != null) {
            return;
        }
        if (pendingActions != null && !pendingActions.isEmpty()) {
            pendingActions.clear();
        }
    }

    /**
     * Callers must have checked mediaPlayer for null. API 26 and later seek to the closest frame;
     * older levels lack the mode overload.
     */
    private void seekMediaPlayer(int pos) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pos)}, this, changeQuickRedirect, false, "ac23c7954202a79aa3955742bb7e9e32") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(pos, MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo(pos);
        }
    }

    /**
     * Listeners hear only real changes: setting the same state again updates nothing downstream.
     * Order: onVideoStateChange, then playStateListener.onProgress, then
     * videoStateListener.onVideoState.
     */
    private void setPlayState(int state) {
        final boolean changed = (videoPlayState != state);
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, "d61cd091ec0f78e015d74efa106c0781") != null) {
            return;
        }
        videoPlayState = state;
        if (changed) {
            onVideoStateChange(state);
            if (playStateListener != null) {
                playStateListener.onProgress(state);
            }
            if (videoStateListener != null) {
                videoStateListener.onVideoState(state);
            }
        }
    }

    /**
     * Runs queued actions once a surface is attached. A snapshot is iterated so an action that
     * touches pendingActions does not invalidate the loop; the whole list is then cleared.
     */
    private void runPendingActions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "90709859b38d9c79b643486270b96f2a") != null) {
            return;
        }
        if (dispatchingPending) {
            return;
        }
        if (pendingActions == null || pendingActions.isEmpty()) {
            return;
        }
        dispatchingPending = true;
        ArrayList<Runnable> actions = new ArrayList<>(pendingActions);
        for (Runnable action : actions) {
            action.run();
        }
        pendingActions.clear();
        dispatchingPending = false;
    }

    @Override
    public void onSurfaceTextureSizeChanged2(SurfaceTexture surface, int width, int height) {
        if (PatchProxy.proxy(new Object[]{surface, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, "dc626d59c7e5e14fbc80b87d58da8bc4") != null) {
            return;
        }
        // Without a player, the new texture size is ignored and no Surface is created.
        if (mediaPlayer != null) {
            // Every size change hands the player a new Surface that wraps the texture; the
            // previous one is released once the player no longer uses it.
            Surface previous = sizeSurface;
            sizeSurface = new Surface(surface);
            mediaPlayer.setSurface(sizeSurface);
            if (previous != null) {
                previous.release();
            }
        }
    }

    @Override
    public void onMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "75b6d9c791095bd85ac11df6da9bb951") != null) {
            return;
        }

        // Only the progress message is handled; other message codes are dropped.
        if (message.what == MSG_UPDATE_PROGRESS) {
            updateProgress();
        }
    }

    /**
     * One tick of the progress loop. When completed, position is reported as the duration: current
     * 9980 and duration 10000 gives 10000. Nothing is sent while the duration is 0 or less.
     */
    private void updateProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "20612f7d91f2bad41cf35d5669a6ea84") != null) {
            return;
        }
        try {
            if (mediaPlayer != null) {
                if (isPrepared()) {
                    int current = mediaPlayer.getCurrentPosition();
                    int dur = mediaPlayer.getDuration();
                    this.position = isCompleted() ? dur : current;
                    this.duration = dur;
                    Log.d(TAG, "update progress, duration = " + dur + " current = " + current);
                    if (dur > 0) {
                        PlayerEventData eventData = new PlayerEventData(111);
                        Bundle bundle = new Bundle();
                        bundle.putInt("duration", dur);
                        bundle.putInt("position", position);
                        eventData.setBundle(bundle);
                        consumeRequest(eventData);
                    }
                }
            }
            // Reposting only while in state 4 is what ends the loop after a pause, completion or
            // error; an exception above also ends it, because no repost happens.
            if (isPlayingNow()) {
                Message next = messageHandler.obtainMessage(MSG_UPDATE_PROGRESS);
                messageHandler.sendMessageDelayed(next, PROGRESS_INTERVAL_MS);
            }
        } catch (Exception e) {
            Log.e(TAG, "update progress exception: " + e);
        }
    }

    /** Releases the player (ProfileVideoView.release). */
    protected void reset() {
        // resetPlayer leaves the released player in the field, so it is cleared here before the
        // state becomes 8.
        resetPlayer();
        mediaPlayer = null;
        setPlayState(8);
    }

    /**
     * 释放MediaPlayer
     */
    private void resetPlayer() {
        // Resets and releases the player but does not clear the field; applyVideoModel then
        // replaces it and reset nulls it. The black overlay is shown whenever a player existed,
        // even if release failed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0726d1f2081325a5b73a2326f5bd5b70") != null) {
            return;
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                LogUtils.w(TAG, "resetPlayer fail");
            }
            if (videoView != null) {
                videoView.setBlackForegroundOverlayVisibility(true);
            }
        }
    }

    public void setVideoStateListener(VideoStateListener listener) {
        this.videoStateListener = listener;
    }

    public void setSizeListener(VideoFloatView listener) {
        sizeListener = listener;
    }

    /**
     * 恢复播放进度
     */
    private void restorePosition() {
        // Only acts in state 5 and when not sitting at the end. It seeks the player to the
        // position it already reports, at the closest frame where the API allows.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3efcce3bd88fc545399f659abab0c7fd") != null) {
            return;
        }
        if (videoPlayState != 5) {
            return;
        }
        if (mediaPlayer == null || mediaPlayer.getCurrentPosition() == duration) {
            return;
        }
        seekMediaPlayer(mediaPlayer.getCurrentPosition());
    }

    /**
     * Without a surface, it cycles the surface view and defers doPlay through runWhenReady. With
     * one, it reattaches the surface once the player is past state 1 and plays at once.
     */
    public void startPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "90689126380b47acdfae8920c3b97449") != null) {
            return;
        }
        if (!surfaceReady) {
            refreshSurfaceView();
            runWhenReady(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1c00de8457454369681a680481507afa") != null) {
                        return;
                    }
                    doPlay();
                }
            });
            return;
        }
        if (mediaPlayer != null) {
            if (surface != null && videoPlayState > 1) {
                mediaPlayer.setSurface(surface);
            }
            doPlay();
        }
    }
    /**
     * Registering this controller as the view callback is what delivers the surface events below.
     */
    public void setVideoView(VideoCoreView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "778accf7e6681af95eeb80293a93a167") != null) {
            return;
        }
        videoView = view;
        if (videoView != null) {
            videoView.setVideoViewCallback(this);
        }
    }

    /**
     * Sets showCover on the current model so the next applyVideoModel runs its paused or completed
     * restore path, then shows the profile card.
     */
    public void enterFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5e6e07349fe7016ea39f155b058b2cef") != null) {
            return;
        }
        if (ProfileCardManager.Companion.getInstance() != null) {
            currentVideo.showCover = true;
            ProfileCardManager.Companion.getInstance().show();
        }
    }

    public void setPlayStateListener(PlayerCallback playStateListener) {
        this.playStateListener = playStateListener;
    }

    /**
     * Stored so a player built later starts with the same volume: 0 when muted, 1 otherwise.
     */
    public void setMuted(boolean muted) {
        if (PatchProxy.proxy(new Object[]{new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7bb0c9e27dbd15f1d882684a6fcd78ed") != null) {
            return;
        }
        LogUtils.i(TAG, "setIsMute = " + muted);
        this.muted = muted;
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        if (PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, "1445657cf9dd36fbc218407b172ea326") != null) {
            return;
        }
        surfaceReady = true;
        this.surface = surface;
        // After the first attach, a replacement surface is not attached while the profile card
        // exists but is hidden.
        if (surfaceInitialized && ProfileCardManager.Companion.getInstance() != null && !ProfileCardManager.Companion.getInstance().isVisible()) {
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setSurface(surface);
        surfaceInitialized = true;

        runPendingActions();
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {
        if (PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, "713d185b1f7194df71aeef8c22939482") != null) {
            return;
        }
        // Clearing surfaceInitialized means the next surface is attached whether or not the card
        // is visible.
        surfaceReady = false;
        this.surface = null;
        setForegroundOverlay(false);
        surfaceInitialized = false;
    }

    /**
     * A null action is ignored. It runs now when a surface is ready, otherwise after the next
     * successful onSurfaceAvailable.
     */
    public void runWhenReady(Runnable action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "fd9c887a3875b57108e25c037aaf7cdd") != null) {
            return;
        }
        if (action == null) {
            return;
        }
        if (surfaceReady) {
            action.run();
        } else {
            queueAction(action);
        }
    }

    /**
     * Called on each state change and on some re-binds; here it only logs. It is public and not
     * final, so subclasses can override it.
     */
    public void onVideoStateChange(int videoPlayState) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(videoPlayState)}, this, changeQuickRedirect, false, "2c9ea15c8073497ddee1d46403687c2f") != null) {
            return;
        }
        Log.d(TAG, "onVideoStateChange: " + videoPlayState);
    }

    /**
     * Accepted only in states 3, 4, 5 and 7; otherwise the call is logged and dropped. The
     * progress loop stops first, and the completion listener decides how it resumes.
     */
    public void seek(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "a666a26409666aac78882e40d24ac140") != null) {
            return;
        }
        if (mediaPlayer != null) {
            LogUtils.d(TAG, "seek videoPlayState=" + videoPlayState);
            if (videoPlayState == 3 || videoPlayState == 4 || videoPlayState == 5 || videoPlayState == 7) {
                removeProgressMessages();
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onSeekComplete(MediaPlayer mp) {
                        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, "573badcf1c999de009bc322f2be6b2a2") != null) {
                            return;
                        }
                        // The state is read when the seek completes, not when it was requested.
                        if (videoPlayState == 4) {
                            sendProgressMessage();
                        } else if (videoPlayState == 3) {
                            if (!currentVideo.showControls) {
                                return;
                            }
                            sendProgressMessage();
                        } else if (videoPlayState == 7) {
                            // A completed, looping video goes back to polling. A non-looping one
                            // that landed away from the end moves to paused, unless dragging is
                            // allowed.
                            if (currentVideo.loop) {
                                sendProgressMessage();
                                return;
                            }
                            if (mp.getCurrentPosition() != duration) {
                                if (!currentVideo.isDragAllowed()) {
                                    setPlayState(5);
                                }
                            }
                        } else if (videoPlayState == 5) {
                            // Example: duration 10000, paused, seek(10000) lands at 10000. Without
                            // drag permission it starts the player and marks the state completed.
                            if (mp.getCurrentPosition() == duration) {
                                if (!currentVideo.isDragAllowed()) {
                                    resumeAfterSeek.set(true);
                                    mediaPlayer.start();
                                    setPlayState(7);
                                }
                            }
                        }
                    }
                });
                seekMediaPlayer(position);
            } else {
                LogUtils.d(TAG, "play state invalid");
            }
        }
    }
    /**
     * updateShowState runs even when loadVideo ignored the model, so scale mode and event 203
     * always follow.
     */
    public void bindVideo(VideoConfig videoModel) {
        if (PatchProxy.proxy(new Object[]{videoModel}, this, changeQuickRedirect, false, "bb47e5477de2c9d5cc191d4fe95e3063") != null) {
            return;
        }
        loadVideo(videoModel);
        updateShowState(videoModel);
    }

    public void loadVideo(VideoConfig videoModel) {
        if (PatchProxy.proxy(new Object[]{videoModel}, this, changeQuickRedirect, false, "02772f83565514f5922bdbcf88d961ec") != null) {
            return;
        }
        // reloadVideo passes true here; the flag is not read in the body of applyVideoModel.
        applyVideoModel(videoModel, false);
    }

    /**
     * Maps the current state to the action that reaches state 4. States 3 and 5 start; 7 also
     * reports REPLAY; 1 and 6 prepare synchronously, then start. State 2 waits for onPrepared, and
     * other states refuse.
     */
    protected void doPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c0368d400f67054f85b040112b96a129") != null) {
            return;
        }
        if (mediaPlayer != null) {
            try {
                Log.d(TAG, "doPlay videoPlayState=" + videoPlayState);
                LogUtils.d(TAG, "doPlay videoPlayState=" + videoPlayState);
                // Already playing: it falls through to setPlayState(4), which changes nothing
                // because the state is unchanged.
                if (videoPlayState == 4) {
                    LogUtils.d(TAG, "STATE_PLAYING, do nothing");
                } else {
                    if (videoPlayState == 5 || videoPlayState == 3) {
                        mediaPlayer.start();
                    } else if (videoPlayState == 7) {
                        if (videoStateListener != null) {
                            videoStateListener.onVideoAction(VideoConstant.VideoActionType.REPLAY);
                        }
                        mediaPlayer.start();
                    } else if (videoPlayState == 6 || videoPlayState == 1) {
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } else if (videoPlayState == 2) {
                        LogUtils.d(TAG, "wait for preparing");
                        return;
                    } else {
                        LogUtils.d(TAG, "videoPlayState error,can't play");
                        return;
                    }

                }
                // Reached only when start succeeded or playback was already running. An exception
                // above sets the error state.
                setPlayState(4);
            } catch (Exception e) {
                LogUtils.w(TAG, "doPlay fail");
                setPlayState(-1);
            }
        }
    }

    /**
     * Applies scaleMode as the view's object fit, if a core view exists. It then sends the whole
     * model as a Serializable under showState in event 203.
     */
    public void updateShowState(VideoConfig videoModel) {
        if (PatchProxy.proxy(new Object[]{videoModel}, this, changeQuickRedirect, false, "035cc768770f89050150e4dc6bb77300") != null) {
            return;
        }
        VideoCoreView coreView = getCoreView();
        if (coreView != null) {
            coreView.setObjectFit(videoModel.scaleMode);
        } else {
            LogUtils.w(TAG, "updateShowStateError coreVideoView == null");
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("showState", videoModel);
        PlayerEventData eventData = new PlayerEventData(203, bundle);
        consumeRequest(eventData);
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }
    public PlayerCallback getPlayStateListener() {
        return playStateListener;
    }

    public VideoCoreView getCoreView() {
        return videoView;
    }

    /**
     * True while preparing. In states 3 and 4 it is true only when showControls is set; in other
     * states, or without a player, it is false.
     */
    public boolean isLoading() {
        if (mediaPlayer != null) {
            if (videoPlayState == 2) {
                return true;
            }

            if (videoPlayState == 3 || videoPlayState == 4) {
                return currentVideo != null && currentVideo.showControls;
            }
        }
        return false;
    }

    public boolean isPrepared() {
        // States 3 to 7 count as prepared; -1, 0, 1 and 2 fall below 3, and 8 is excluded
        // explicitly.
        return mediaPlayer != null && videoPlayState >= 3 && videoPlayState != 8;
    }

    public boolean isCompleted() {
        return mediaPlayer != null && videoPlayState == 7;
    }

    public boolean isLooping() {
        return currentVideo != null && currentVideo.loop;
    }

    public boolean isPlayingNow() {
        return mediaPlayer != null && videoPlayState == 4;
    }

    protected boolean isProgressEnabled() {
        return true;
    }

    /**
     * Cancels any tick that is already scheduled; a seek or release needs this to stop the loop.
     */
    protected void removeProgressMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e8652daf240da431e0d09e54890d58f1") != null) {
            return;
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }


    /**
     * Queued actions are dropped first, so a deferred doPlay cannot start after the pause. Only
     * state 4 is paused; other states are left as they are.
     */
    public void pauseVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6b9b09c99736a3a6eacff9d27d6e4633") != null) {
            return;
        }
        clearPendingActions();
        if (mediaPlayer != null) {
            LogUtils.d(TAG, "pauseVideo videoPlayState=" + videoPlayState);
            if (videoPlayState == 4) {
                mediaPlayer.pause();
                setPlayState(5);
            } else {
                LogUtils.d(TAG, "current state is not playing, don't need pause");
            }
        }
    }

    /**
     * Hides and then shows the core view's surface view straight away; startPlayback does this
     * before queueing play until a surface arrives.
     */
    public void refreshSurfaceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a4a3ea3558b85d107a8cfed6e541f71b") != null) {
            return;
        }
        if (getCoreView() != null) {
            getCoreView().setSurfaceViewVisible(View.GONE);
            getCoreView().setSurfaceViewVisible(View.VISIBLE);
        }
    }

    /**
     * Releases the player without reset, drops queued actions and ticks, then sets state 8.
     * Forgetting currentVideo makes the next applyVideoModel rebuild, because needsReload returns
     * true. Any exception is ignored.
     */
    public void release2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "46cf91ab53451969b42b5b751c0eb392") != null) {
            return;
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            clearPendingActions();
            removeProgressMessages();
            setPlayState(8);
            currentVideo = null;
        } catch (Exception e) {
        }
    }

    /**
     * Posts a tick only when none is pending, so two calls in a row still leave one loop at 250
     * ms.
     */
    protected void sendProgressMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6ee16dc019e17e2e0a09a940e7e38134") != null) {
            return;
        }
        if (messageHandler == null) {
            return;
        }
        if (!messageHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
            messageHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * Applies the current model again, and needsReload decides whether to rebuild. Example: same
     * title after an error (state -1) rebuilds; a playing video only has its flags reapplied.
     */
    public void reloadVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ecfd865d0e24758cca7b4100908ef6f5") != null) {
            return;
        }
        if (currentVideo != null) {
            applyVideoModel(currentVideo, true);
        }
    }
}
