/*
 * Drives the on-screen playback controls of a video view: a top bar, a centre bar, a bottom bar
 * with a seek bar, a thin progress bar and a playback speed panel, all laid over the gesture view.
 * Player events arrive through handleEvent, which updates shared flags (started, playing,
 * pendingPlay, buffering, barsShown) and pushes them out through setControlsVisible,
 * applyPlayingState or updateBarShowState. User input flows the other way: bar listeners and the
 * speed panel turn taps and seeks into host calls, requests and messages. While playing, a delayed
 * handler message hides the bars 3000 ms after they were last shown. The bars exist only after an
 * event with state 200 runs initBars, so most steps first check for null bars.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Acts as a gesture listener on the gesture view and as the message listener of its own handler,
 * so touches and the delayed hide message both come back into this one object. Every path ends up
 * calling updateBarShowState, which decides what is visible.
 */
public class ToolbarPlugin extends BaseVideoPlugin implements VideoGestureSupportViewGroup.GestureListener, WeakMessageHandler.MessageListener {
    /**
     * Most methods first offer the call to PatchProxy with this field. When it returns a non-null
     * result, the method returns at once (with the result's value where there is one); otherwise
     * the body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "video_ToolbarPlugin";
    private static final int MSG_HIDE_BARS = 1001;
    private static final int HIDE_DELAY_MS = 3000;
    /**
     * Constructed with this as its listener, so the delayed message 1001 sent by scheduleAutoHide
     * is delivered to onMessage.
     */
    private final WeakMessageHandler handler = new WeakMessageHandler(this);
    // state
    private boolean started = false;
    /**
     * The requested visibility of the bars, set mainly through setControlsVisible. Cases 104
     * (float window), 401 and 402 set it directly, which skips the buffering check and the
     * auto-hide timer.
     */
    private boolean barsShown = false;
    /**
     * Gates auto-hide: scheduleAutoHide only posts the hide message while this is true, so a
     * paused or finished player keeps its bars on screen.
     */
    private boolean playing = false;
    /**
     * Passed with playing to both bars in applyPlayingState. Cases 102 and 402 set it; cases 103,
     * 104, 204 and a seek start clear it.
     */
    private boolean pendingPlay = false;
    /**
     * While true, setControlsVisible ignores requests to show. Case 100 sets it; cases 108 and 113
     * clear it.
     */
    private boolean buffering = false;
    /**
     * Updated from case 202 and read only when logging a replay click.
     */
    private boolean fullScreen = true;
    private int orientation;
    /**
     * Optional per-video config read in updateBarShowState. When null, no button flags are
     * applied, and both the toolbars and the progress bar are shown without the enabled check.
     */
    private VideoConfig showState;
    /**
     * Despite its name, holds the centre bar's visibility saved before a seek or move gesture
     * hides it, so it can be restored afterwards. Null means there is nothing to restore;
     * onGestureStart clears it so each gesture captures a fresh value.
     */
    private Boolean resumePlayingState = null;
    // bars
    private VideoTopToolbar topBar;
    private CenterToolbarLayout centerBar;

    /** The bottom bar stays hidden while the speed panel is open over it. */
    private boolean isCenterBarSuppressed() {
        return speedPopup != null && speedPopup.isShowing();
    }
    private BottomToolbarLayout bottomBar;
    private BottomProgressPlugin progressBar;
    /**
     * Created in initBars together with the other bars and added to the gesture view, so it is
     * non-null whenever areBarsReady is true.
     */
    private PlaybackSpeedPanel speedPopup;

    /**
     * Builds the bars at most once each: every view is created only while its field is null, so a
     * second call reuses the existing ones. Listener registration and the click handler on the
     * gesture view run on every call. Ends with setControlsVisible(true), which can only take
     * effect now that areBarsReady holds.
     */
    protected void initBars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "98eb4e71288e6806ea2be271afd36dc7") != null) {
        } else {
            getGestureView().gestureListeners.add(this);
            getGestureView().setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "a1ef89100c3a006c5b2c5b0dd56bfe9e") != null) {
                        return;
                    }
                    // A tap on the video first closes an open speed panel; only when no panel is
                    // showing does it toggle the bars, e.g. barsShown true becomes
                    // setControlsVisible(false).
                    if (ToolbarPlugin.this.speedPopup != null && ToolbarPlugin.this.speedPopup.isShowing()) {
                        ToolbarPlugin.this.speedPopup.hide();
                    } else {
                        ToolbarPlugin.this.setControlsVisible(!ToolbarPlugin.this.barsShown);
                    }
                }
            });
            if (this.centerBar == null) {
                this.centerBar = new CenterToolbarLayout();
                this.centerBar.inflate3(getContext(), getGestureView());
                this.centerBar.setListener(new CenterToolbarLayout.CenterToolbarListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.bytedance.sdk.open.aweme.openprofile.CenterToolbarLayout.CenterToolbarListener
                    public void onPlayToggled(boolean isPlay) {
                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "90d51237b8d7b673309aec7e474969ea") != null) {
                            return;
                        }
                        Log.i(ToolbarPlugin.TAG, "onCenterPlayOrPauseBtnClick, " + isPlay);
                        // Forwards the centre button's new state to the host as one of two
                        // controller indices chosen by isPlay; the bottom bar's play button below
                        // does the same.
                        if (isPlay) {
                            ToolbarPlugin.this.getHost().removeControllerAt(2007);
                        } else {
                            ToolbarPlugin.this.getHost().removeControllerAt(2008);
                        }
                    }
                });
            }
            if (this.topBar == null) {
                this.topBar = new VideoTopToolbar();
                this.topBar.inflate3(getContext(), getGestureView());
                this.topBar.setCloseListener(new VideoTopToolbar.CloseListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.bytedance.sdk.open.aweme.openprofile.VideoTopToolbar.CloseListener
                    public void onClose() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "024e1adeab18a97e736f6f9e3699f0ce") != null) {
                            return;
                        }
                        Log.i(ToolbarPlugin.TAG, "onTopFullScreenBackClick");
                        // The host is null-checked here but not in the play-toggle handlers.
                        if (ToolbarPlugin.this.getHost() != null) {
                            ToolbarPlugin.this.getHost().removeControllerAt(1008);
                        }
                    }
                });
            }
            if (this.bottomBar == null) {
                this.bottomBar = new BottomToolbarLayout();
                this.bottomBar.inflate3(getContext(), getGestureView());
                this.bottomBar.setListener(new BottomToolbarLayout.BottomToolbarListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.bytedance.sdk.open.aweme.openprofile.BottomToolbarLayout.BottomToolbarListener
                    public void onPlayToggled(boolean isPlay) {
                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cdb46b45427121039721fd48ff64cf16") != null) {
                            return;
                        }
                        Log.i(ToolbarPlugin.TAG, "onBottomPlayOrPauseClick, curIsPlaying" + ToolbarPlugin.this.playing + ", isPlay: " + isPlay);
                        if (isPlay) {
                            ToolbarPlugin.this.getHost().removeControllerAt(2007);
                        } else {
                            ToolbarPlugin.this.getHost().removeControllerAt(2008);
                        }
                    }

                    @Override // com.bytedance.sdk.open.aweme.openprofile.BottomToolbarLayout.BottomToolbarListener
                    public void onSeekStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b38b1bd15ec968abe99600cafbf6a040") != null) {
                            return;
                        }
                        // Stops the pending hide so the bars stay up for the whole drag;
                        // onSeekFinished schedules it again.
                        ToolbarPlugin.this.cancelAutoHide();
                        if (ToolbarPlugin.this.getHost() != null) {
                            ToolbarPlugin.this.getHost().removeControllerAt(2010);
                        }
                        // A seek clears the pending flag and refreshes both play buttons before
                        // the drag continues.
                        if (ToolbarPlugin.this.pendingPlay) {
                            ToolbarPlugin.this.pendingPlay = false;
                            ToolbarPlugin.this.applyPlayingState();
                        }
                        // Remembers whether the centre bar was showing, then hides it during the
                        // drag. onSeekFinished restores exactly that value.
                        ToolbarPlugin.this.resumePlayingState = Boolean.valueOf(ToolbarPlugin.this.centerBar.isVisible());
                        ToolbarPlugin.this.centerBar.setVisible(false);
                    }

                    @Override // com.bytedance.sdk.open.aweme.openprofile.BottomToolbarLayout.BottomToolbarListener
                    public void onSeek(int position) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "f8d162221e865c97e230d0f26803883c") != null) {
                            return;
                        }
                        // Each drag step sends request 116 tagged "seekBar". Case 116 in
                        // handleEvent only copies positions tagged "seekGesture", so these values
                        // are not written back into the bars by that case.
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putString("seekFrom", "seekBar");
                        ToolbarPlugin.this.getHost().consumeRequest(new PlayerEventData(116, bundle));
                    }

                    @Override // com.bytedance.sdk.open.aweme.openprofile.BottomToolbarLayout.BottomToolbarListener
                    public void onSeekFinished(int from, int to) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(from), Integer.valueOf(to)}, this, changeQuickRedirect, false, "665989b1e5dd6692b395bf05868b3f40") != null) {
                            return;
                        }
                        // Restores the centre bar only when onSeekStart saved a value; null leaves
                        // it as it is.
                        if (ToolbarPlugin.this.resumePlayingState != null) {
                            ToolbarPlugin.this.centerBar.setVisible(ToolbarPlugin.this.resumePlayingState.booleanValue());
                        }
                        if (ToolbarPlugin.this.getHost() != null) {
                            ToolbarPlugin.this.getHost().consumeRequest(new PlayerEventData(117));
                        }
                        // Restarts the hide timer. If the player is not playing, this just
                        // cancels, so the bars stay visible.
                        ToolbarPlugin.this.scheduleAutoHide();
                    }

                    @Override // com.bytedance.sdk.open.aweme.openprofile.BottomToolbarLayout.BottomToolbarListener
                    public void onSeekComplete(int seekPos, boolean isOutofBuffer) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(seekPos), Byte.valueOf(isOutofBuffer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cf0f26b1ec6f6fa7a1e545fa0942f6f9") != null) {
                            return;
                        }
                        if (ToolbarPlugin.this.getHost() != null) {
                            Log.d(ToolbarPlugin.TAG, "seekTo, seekPos: " + seekPos + " isOutofBuffer: " + isOutofBuffer);
                            // The final position goes to the host as message 2009 with the
                            // position boxed as an Integer; isOutofBuffer is only logged.
                            ToolbarPlugin.this.getHost().dispatchMessage(new BasicMessage(2009, Integer.valueOf(seekPos)));
                        }
                    }

                    @Override // com.bytedance.sdk.open.aweme.openprofile.BottomToolbarLayout.BottomToolbarListener
                    public boolean onSeekBarTouch(View view, MotionEvent event) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, "042f5262d16906648af8221b26f1491f");
                        if (patchProxyResult != null) {
                            return ((Boolean) patchProxyResult.result).booleanValue();
                        }
                        // Action 0 is ACTION_DOWN and stops the gesture view from intercepting the
                        // drag. ACTION_UP (1) and ACTION_CANCEL (3) hand interception back. Other
                        // actions change nothing, and the event is never reported as consumed.
                        if (event != null) {
                            int action = event.getAction();
                            if (action != 0) {
                                if (action == 1 || action == 3) {
                                    ToolbarPlugin.this.getGestureView().requestDisallowInterceptTouchEvent(false);
                                }
                            } else {
                                ToolbarPlugin.this.getGestureView().requestDisallowInterceptTouchEvent(true);
                            }
                            return false;
                        }
                        return false;
                    }

                    @Override // com.bytedance.sdk.open.aweme.openprofile.BottomToolbarLayout.BottomToolbarListener
                    public void onReplayClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "07ed1e24ba5ca5bcfd71161cf35e8122") != null) {
                            return;
                        }
                        if (ToolbarPlugin.this.getHost() != null) {
                            Log.i(ToolbarPlugin.TAG, "onFullScreenClick, oldFullScreenState: " + ToolbarPlugin.this.fullScreen);
                        }
                    }

                    @Override // com.bytedance.sdk.open.aweme.openprofile.BottomToolbarLayout.BottomToolbarListener
                    public void onNextClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0d33794c01c2ed485da08caa1678c686") != null) {
                            return;
                        }
                        ToolbarPlugin.this.getHost().removeControllerAt(1011);
                    }

                    @Override // com.bytedance.sdk.open.aweme.openprofile.BottomToolbarLayout.BottomToolbarListener
                    public void onZoomOutClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3ecce84fcc483878ff055f30f71f5998") != null) {
                            return;
                        }
                        ToolbarPlugin.this.getHost().removeControllerAt(1009);
                    }

                    @Override // com.bytedance.sdk.open.aweme.openprofile.BottomToolbarLayout.BottomToolbarListener
                    public void onPreviousClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2f2cb87c1f146fb1c162a6c3d5d8cf1a") != null) {
                            return;
                        }
                        ToolbarPlugin.this.getHost().removeControllerAt(1010);
                    }
                });
            }
            if (this.progressBar == null) {
                this.progressBar = new BottomProgressPlugin();
                this.progressBar.inflate3(getContext(), getGestureView());
            }
            // The speed panel fills the gesture view. Dismissing it shows the bars again, and
            // choosing a speed is sent to the host as message 2015 with the speed as a Float.
            if (this.speedPopup == null) {
                this.speedPopup = new PlaybackSpeedPanel(getContext());
                this.speedPopup.setOnDismissListener(new PlaybackSpeedPanel.DismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.bytedance.sdk.open.aweme.openprofile.PlaybackSpeedPanel.DismissListener
                    public void onDismiss() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "23469efb12e49a8cd2c3867d46771cee") != null) {
                            return;
                        }
                        ToolbarPlugin.this.setControlsVisible(true);
                    }
                });
                this.speedPopup.setOnSpeedSelectListener(new PlaybackSpeedPanel.SpeedSelectListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.bytedance.sdk.open.aweme.openprofile.PlaybackSpeedPanel.SpeedSelectListener
                    public void onSpeedSelected(float newSpeed) {
                        if (PatchProxy.proxy(new Object[]{Float.valueOf(newSpeed)}, this, changeQuickRedirect, false, "d24fb76a09967d8958863ecf0fa8225d") != null) {
                            return;
                        }
                        Log.i(ToolbarPlugin.TAG, "onSpeedSelect, speed: " + newSpeed);
                        if (ToolbarPlugin.this.getHost() != null) {
                            ToolbarPlugin.this.getHost().dispatchMessage(new BasicMessage(2015, Float.valueOf(newSpeed)));
                        }
                    }
                });
                // Starts at 1.0; case 120 later syncs it to the speed reported by the player.
                this.speedPopup.setSpeed(1.0f);
                getGestureView().addView(this.speedPopup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Shows the freshly built bars. While playing, this also starts the 3000 ms hide
            // timer.
            setControlsVisible(true);
        }
    }

    @Override // com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup.GestureListener
    public void onGestureStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7d7d99dabb1e6c4a394a438caf53b494") != null) {
            return;
        }
        // A new gesture forgets any visibility saved by an earlier one and keeps the bars from
        // hiding while the finger is down.
        this.resumePlayingState = null;
        cancelAutoHide();
    }

    @Override // com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup.GestureListener
    public void onGestureEnd(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "12ecd62156971de237354cc920a4005d") != null) {
            return;
        }
        // Restores the centre bar only if onGestureMove saved its visibility during this gesture,
        // then restarts the hide timer.
        Boolean bool = this.resumePlayingState;
        if (bool != null) {
            this.centerBar.setVisible(bool.booleanValue());
        }
        scheduleAutoHide();
    }

    @Override // com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup.GestureListener
    public void onDoubleTap() {
    }

    @Override // com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup.GestureListener
    public void onGestureMove(Integer gestureType, MotionEvent start, MotionEvent newEvent) {
        if (PatchProxy.proxy(new Object[]{gestureType, start, newEvent}, this, changeQuickRedirect, false, "b05e18ff8671455606e0bb56b150d875") != null) {
            return;
        }
        // Any move while the speed panel is open only closes the panel.
        if (this.speedPopup != null && this.speedPopup.isShowing()) {
            this.speedPopup.hide();
        } else if (gestureType != null && 1 == gestureType.intValue()) {
            VideoConfig videoConfig = this.showState;
            if (videoConfig != null && videoConfig.showMenu) {
                if (this.resumePlayingState == null) {
                    this.resumePlayingState = Boolean.valueOf(this.centerBar.isVisible());
                }
                this.centerBar.setVisible(false);
            }
        }
    }

    @Override // com.bytedance.sdk.open.aweme.openprofile.WeakMessageHandler.MessageListener
    public void onMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "b17c39f227c40c728c15b5cc5a0d78a6") != null) {
            return;
        }
        // Only message 1001, the auto-hide message, is acted on; any other what value is ignored.
        if (message.what == 1001) {
            setControlsVisible(false);
        }
    }

    @Override // com.bytedance.sdk.open.aweme.openprofile.BaseVideoPlugin
    public int getPriority() {
        return 201;
    }

    @Override // com.bytedance.sdk.open.aweme.openprofile.BaseVideoPlugin
    public boolean handleEvent(PlayerEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "cd0134270ca7e838ce1240810ede71aa");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Stays 0 when an event carries no bundle, so cases 102 and 402 then report progress (0,
        // 0).
        int duration = 0;
        // A null event skips the switch and goes straight to the base handler. Every case except
        // 200 falls through to super.handleEvent as well.
        if (event != null) {
            Log.d(TAG, "handleVideoEvent " + event.getState());
            Bundle bundle = event.getBundle();
            switch (event.getState()) {
                case 100:
                    // Set before hiding, so later show requests are ignored until case 108 or 113
                    // clears it.
                    this.buffering = true;
                    setControlsVisible(false);
                    break;
                case 101:
                    // Hides the bars first, then resets each bar that exists and marks the player
                    // as not playing.
                    setControlsVisible(false);
                    if (this.centerBar != null) {
                        this.centerBar.onReset();
                    }
                    if (this.bottomBar != null) {
                        this.bottomBar.onReset();
                    }
                    if (this.progressBar != null) {
                        this.progressBar.onReset();
                    }
                    this.playing = false;
                    break;
                case 102:
                    // Marks playback as stopped but pending and shows the bars. Because playing is
                    // false, setControlsVisible schedules no hide, so the bars stay up.
                    this.playing = false;
                    this.pendingPlay = true;
                    cancelAutoHide();
                    setControlsVisible(true);
                    applyPlayingState();
                    // Passes duration as both position and total, so the bars show full: a bundle
                    // duration of 60000 gives updateProgressAsync(60000, 60000).
                    if (event.getBundle() != null) {
                        duration = event.getBundle().getInt("duration");
                    }
                    if (this.bottomBar != null) {
                        this.bottomBar.updateProgressAsync(duration, duration);
                    }
                    if (this.progressBar != null) {
                        this.progressBar.setProgress(duration, duration);
                    }
                    break;
                case 103:
                    // Playback running: both play buttons update, then the bars hide at once
                    // instead of waiting for the timer.
                    this.started = true;
                    this.playing = true;
                    this.pendingPlay = false;
                    applyPlayingState();
                    updateBarShowState();
                    setControlsVisible(false);
                    break;
                case 104:
                    // Stops playback and clears the pending flag. When the bundle says
                    // is_from_float_window, the bars are marked started and shown directly, and
                    // the timer is cancelled.
                    this.playing = false;
                    this.pendingPlay = false;
                    applyPlayingState();
                    if (bundle != null && bundle.getBoolean("is_from_float_window", false)) {
                        this.started = true;
                        this.barsShown = true;
                        updateBarShowState();
                    }
                    cancelAutoHide();
                    break;
                case 105:
                    if (this.centerBar != null) {
                        this.centerBar.setVisible(false);
                    }
                    break;
                // Copies the bundle's percent to the secondary progress of both the bottom and
                // thin bars.
                case 106:
                    if (this.bottomBar != null) {
                        this.bottomBar.setSecondaryProgress(bundle.getInt("percent"));
                    }
                    if (this.progressBar != null) {
                        this.progressBar.setSecondaryProgress(bundle.getInt("percent"));
                    }
                    break;
                // Shows the centre bar unless the speed panel is open.
                case 107:
                    if (this.centerBar != null) {
                        this.centerBar.setVisible(!this.speedPopup.isShowing());
                    }
                    break;
                case 108:
                    // Clears the flag before setControlsVisible(true), so the show request on the
                    // next line is not ignored.
                    this.buffering = false;
                    if (event.getBundle() != null) {
                        duration = event.getBundle().getInt("duration");
                    }
                    if (this.bottomBar != null) {
                        this.bottomBar.setDuration(duration);
                    }
                    setControlsVisible(true);
                    break;
                case 111:
                    // Copies position and duration from the bundle into both progress bars on each
                    // update.
                    if (this.bottomBar != null) {
                        this.bottomBar.updateProgressAsync(bundle.getInt("position"), bundle.getInt("duration"));
                    }
                    if (this.progressBar != null) {
                        this.progressBar.setProgress(bundle.getInt("position"), bundle.getInt("duration"));
                    }
                    break;
                case 113:
                    if (this.centerBar != null) {
                        this.centerBar.onReset();
                    }
                    if (this.bottomBar != null) {
                        this.bottomBar.onReset();
                    }
                    if (this.progressBar != null) {
                        this.progressBar.onReset();
                    }
                    // Resets the bars and clears both buffering and playing.
                    // setControlsVisible(true) then shows them without scheduling a hide.
                    this.buffering = false;
                    this.playing = false;
                    setControlsVisible(true);
                    break;
                case 116:
                    // Copies the position into both bars only for requests tagged "seekGesture"
                    // that carry a position.
                    if (bundle.containsKey("position") && "seekGesture".equals(bundle.getString("seekFrom", null))) {
                        int progress = bundle.getInt("position");
                        this.bottomBar.setProgress(progress);
                        this.progressBar.setPrimaryProgress(progress);
                    }
                    break;
                case 120:
                    // Falls back to 1.0 when the bundle has no speed. The panel is only updated
                    // when the value differs, and the bottom bar's title then shows the panel's
                    // label.
                    float f = bundle.getFloat("speed", 1.0f);
                    if (this.speedPopup.getSpeed() != f) {
                        this.speedPopup.setSpeed(f);
                    }
                    this.bottomBar.setTitle(this.speedPopup.getLabel());
                    this.started = true;
                    setControlsVisible(true);
                    break;
                case 200:
                    // bars are created lazily on the first event of this kind
                    if (!areBarsReady()) {
                        initBars();
                        // Returning true here skips super.handleEvent for the event that built the
                        // bars. Once the bars exist, the event breaks out and reaches the base
                        // handler like the others.
                        return true;
                    }
                    break;
                case 202:
                    // Applies the full-screen flag to the top, centre and bottom bars and closes
                    // the speed panel. The top bar's setVisible2 value is read back through
                    // isVisible2 in updateBarShowState.
                    this.fullScreen = bundle.getBoolean("fullscreen");
                    this.orientation = bundle.getInt("orientation");
                    VideoTopToolbar videoTopToolbar = this.topBar;
                    if (videoTopToolbar != null) {
                        videoTopToolbar.setVisible2(this.fullScreen);
                        this.topBar.setVisible(this.fullScreen);
                    }
                    CenterToolbarLayout centerToolbarLayout = this.centerBar;
                    if (centerToolbarLayout != null) {
                        centerToolbarLayout.setFullScreen(this.fullScreen);
                    }
                    BottomToolbarLayout bottomToolbarLayout = this.bottomBar;
                    if (bottomToolbarLayout != null) {
                        bottomToolbarLayout.setFullScreen(this.fullScreen);
                    }
                    PlaybackSpeedPanel playbackSpeedPanel = this.speedPopup;
                    if (playbackSpeedPanel != null) {
                        playbackSpeedPanel.hide();
                    }
                    break;
                case 203:
                    // Replaces the config and recomputes every button and bar from it.
                    this.showState = (VideoConfig) bundle.getSerializable("showState");
                    updateBarShowState();
                    break;
                case 204:
                    // Clearing started hides the centre and bottom bars in updateBarShowState
                    // whatever barsShown is, and also keeps the thin progress bar hidden.
                    this.started = false;
                    this.pendingPlay = false;
                    if (this.centerBar != null) {
                        this.centerBar.onReset();
                    }
                    if (this.bottomBar != null) {
                        this.bottomBar.onReset();
                    }
                    if (this.progressBar != null) {
                        this.progressBar.onReset();
                    }
                    setControlsVisible(false);
                    break;
                case 205:
                    this.started = true;
                    setControlsVisible(true);
                    break;
                case 401:
                    // Cases 401 and 402 set the flags directly and cancel the timer, so the bars
                    // stay visible with no hide scheduled. Case 402 also marks play as pending and
                    // fills the progress as in case 102.
                    this.playing = false;
                    this.started = true;
                    this.barsShown = true;
                    applyPlayingState();
                    updateBarShowState();
                    cancelAutoHide();
                    break;
                case 402:
                    this.playing = false;
                    this.started = true;
                    this.barsShown = true;
                    this.pendingPlay = true;
                    applyPlayingState();
                    updateBarShowState();
                    cancelAutoHide();
                    if (event.getBundle() != null) {
                        duration = event.getBundle().getInt("duration");
                    }
                    if (this.bottomBar != null) {
                        this.bottomBar.updateProgressAsync(duration, duration);
                    }
                    if (this.progressBar != null) {
                        this.progressBar.setProgress(duration, duration);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.handleEvent(event);
    }

    /**
     * The one place that turns a show or hide request into the timer and state. It does nothing
     * before initBars, and refuses to show while buffering, leaving barsShown untouched. For
     * example, a tap during buffering calls setControlsVisible(true), which returns early.
     */
    private void setControlsVisible(boolean show) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "13094181d54ff4a4570360dd22eeb41a") != null) {
            return;
        }
        if (!areBarsReady()) {
            return;
        }
        if (this.buffering && show) {
            return;
        }
        this.barsShown = show;
        // Any earlier hide is cancelled first, so the 3000 ms restarts from this call. Shown at
        // t=0 and shown again at t=2000, the bars hide at t=5000, not t=3000.
        cancelAutoHide();
        updateBarShowState();
        if (this.barsShown) {
            scheduleAutoHide();
        }
    }

    /**
     * Leaves at most one hide message queued: an old one is removed before a new one is posted.
     * When not playing, it only cancels.
     */
    private void scheduleAutoHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "feb03bda6405ad02b3a996ed9ddbcc7c") != null) {
            return;
        }
        if (!this.playing) {
            cancelAutoHide();
        } else if (this.handler != null) {
            this.handler.removeMessages(1001);
            this.handler.sendMessageDelayed(this.handler.obtainMessage(1001), 3000);
        }
    }

    private void cancelAutoHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "249688bfad539dfe3b6ffe0ee62dccbb") != null) {
            return;
        }
        if (this.handler != null) {
            this.handler.removeMessages(1001);
        }
    }

    /**
     * Checks the four bars but not the speed panel; initBars creates all five in the same call.
     */
    private boolean areBarsReady() {
        return (this.topBar == null || this.centerBar == null || this.bottomBar == null || this.progressBar == null) ? false : true;
    }

    /**
     * The visibility work is posted to the gesture view, so it runs later and reads the flags as
     * they are then; when several calls queue up, the last run wins. Nothing happens while there
     * is no gesture view.
     */
    private void updateBarShowState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4d957035e82ab55104a0420f1b0ef643") != null) {
            return;
        }
        if (getGestureView() != null) {
            getGestureView().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    boolean showProgressBar = false;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "33309969c096ce78c16ff0e87d040c5a") != null) {
                        return;
                    }
                    // Checked again inside the runnable, since it runs later than the call that
                    // posted it.
                    if (ToolbarPlugin.this.topBar == null || ToolbarPlugin.this.centerBar == null || ToolbarPlugin.this.bottomBar == null || ToolbarPlugin.this.progressBar == null) {
                        Log.w(ToolbarPlugin.TAG, "some of bar is null");
                        return;
                    }
                    // The bars show only when requested and the speed panel is closed. A config
                    // with enabled false vetoes them too, and also closes an open speed panel.
                    boolean showToolBar = ToolbarPlugin.this.barsShown && !ToolbarPlugin.this.speedPopup.isShowing();
                    if (ToolbarPlugin.this.showState != null) {
                        boolean showToolBar2 = showToolBar && ToolbarPlugin.this.showState.enabled;
                        if (ToolbarPlugin.this.speedPopup.isShowing() && !ToolbarPlugin.this.showState.enabled) {
                            ToolbarPlugin.this.speedPopup.hide();
                        }
                        // Each button's visibility comes from one config predicate, in the order
                        // written: centre play from isCenterAligned, bottom play from
                        // isBottomAligned, full screen from isRecoverable, mute from isSettable,
                        // speed from isScrollable, previous from isCloseAllowed, next from
                        // isDragAllowed, zoom out from isSwipeAllowed.
                        boolean showCenterPlayBtn = ToolbarPlugin.this.showState.isCenterAligned();
                        boolean showBottomPlayBtn = ToolbarPlugin.this.showState.isBottomAligned();
                        boolean showFullScreenBtn = ToolbarPlugin.this.showState.isRecoverable();
                        boolean showMuteBtn = ToolbarPlugin.this.showState.isSettable();
                        boolean showSpeedControlBtn = ToolbarPlugin.this.showState.isScrollable();
                        Log.i(ToolbarPlugin.TAG, "updateBarShowStateshowCenterPlayBtn= " + showCenterPlayBtn + "showBottomPlayBtn= " + showBottomPlayBtn + "showFullScreenBtn= " + showFullScreenBtn + "showMuteBtn= " + showMuteBtn + "showSpeedControlBtn= " + showSpeedControlBtn);
                        ToolbarPlugin.this.centerBar.setCenterPlayVisibility(showCenterPlayBtn);
                        ToolbarPlugin.this.bottomBar.setBottomPlayVisibility(showBottomPlayBtn);
                        ToolbarPlugin.this.bottomBar.setFullScreenVisibility(showFullScreenBtn);
                        ToolbarPlugin.this.bottomBar.setMuteState(showMuteBtn, ToolbarPlugin.this.showState.hidden);
                        ToolbarPlugin.this.bottomBar.setSpeedControlVisibility(showSpeedControlBtn);
                        ToolbarPlugin.this.bottomBar.setPreVisibility(ToolbarPlugin.this.showState.isCloseAllowed());
                        ToolbarPlugin.this.bottomBar.setNextVisibility(ToolbarPlugin.this.showState.isDragAllowed());
                        ToolbarPlugin.this.bottomBar.setZoomOutVisibility(ToolbarPlugin.this.showState.isSwipeAllowed());
                        showToolBar = showToolBar2;
                    }
                    // The top bar also needs isVisible2(). The centre and bottom bars also need
                    // started, and the bottom bar is kept hidden while the speed panel is open.
                    ToolbarPlugin.this.topBar.setVisible(showToolBar && ToolbarPlugin.this.topBar.isVisible2());
                    ToolbarPlugin.this.centerBar.setVisible(ToolbarPlugin.this.started && showToolBar);
                    ToolbarPlugin.this.bottomBar.setVisible(ToolbarPlugin.this.started && showToolBar && !ToolbarPlugin.this.isCenterBarSuppressed());
                    BottomProgressPlugin bottomProgressPlugin = ToolbarPlugin.this.progressBar;
                    // The thin progress bar takes over when the bottom bar is hidden, using the
                    // visibility just set above. For example, started true, barsShown false, no
                    // panel and config enabled or null: bottom bar hidden, progress bar shown.
                    if (!ToolbarPlugin.this.speedPopup.isShowing() && ToolbarPlugin.this.started && !ToolbarPlugin.this.bottomBar.isVisible() && (ToolbarPlugin.this.showState == null || ToolbarPlugin.this.showState.enabled)) {
                        showProgressBar = true;
                    }
                    bottomProgressPlugin.setVisible(showProgressBar);
                }
            });
        }
    }

    /**
     * Pushes playing and pendingPlay to both play buttons. Bars that are still null are skipped,
     * so it is safe to call before initBars.
     */
    private void applyPlayingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "341c72fea49263f25d81ecfce25e0995") != null) {
            return;
        }
        CenterToolbarLayout centerToolbarLayout = this.centerBar;
        if (centerToolbarLayout != null) {
            centerToolbarLayout.setPlayState(this.playing, this.pendingPlay);
        }
        BottomToolbarLayout bottomToolbarLayout = this.bottomBar;
        if (bottomToolbarLayout != null) {
            bottomToolbarLayout.setPlayState(this.playing, this.pendingPlay);
        }
    }
}
