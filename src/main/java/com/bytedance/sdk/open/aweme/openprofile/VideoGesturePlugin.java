/*
 * A player plugin that turns drags on the video's gesture view group into brightness, volume and
 * seek control. handleEvent tracks player state (duration, position, paused, fullscreen and the
 * show config) from incoming events, builds the overlay and a centred time label on event 200, and
 * turns each gesture direction on or off from the config. The gesture view then calls
 * onGestureStart, onGestureMove and onGestureEnd in that order. Vertical drags change brightness
 * on the left half and volume on the right, relative to values captured at start. Horizontal drags
 * compute a seek target, show it in the label and send quiet seek requests, and onGestureEnd
 * commits the last target. Fields such as leftSide, seekStartPosition and pendingProgress carry
 * state between these callbacks within one gesture.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

public class VideoGesturePlugin extends BaseVideoPlugin implements VideoGestureSupportViewGroup.GestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String TAG = "VideoGesturePlugin";

    @Override
    public int getPriority() {
        return 209;
    }

    private Context context;
    /**
     * Drag length for a full 0..1 change of brightness or volume; dragging half of it adds 0.5.
     */
    private float swipeDistance;
    private List<Integer> brightnessIcons = Arrays.asList(
            R.drawable.microapp_m_video_gesture_brightness1,
            R.drawable.microapp_m_video_gesture_brightness2,
            R.drawable.microapp_m_video_gesture_brightness3
    );
    private List<Integer> volumeIcons = Arrays.asList(
            R.drawable.microapp_m_video_gesture_volume1,
            R.drawable.microapp_m_video_gesture_volume2,
            R.drawable.microapp_m_video_gesture_volume3
    );
    private float brightnessStart;
    private float volumeStart;
    /**
     * -1 means nothing was applied yet in this gesture, so the first move always differs by at
     * least 0.02 and is written to the device.
     */
    private float lastBrightness = -1f;
    private float lastVolume = -1f;
    /**
     * Null until the first vertical move of a gesture picks a half; then fixed for the rest of
     * that gesture.
     */
    private Boolean leftSide;
    /**
     * Lets the controller removal at the start of a horizontal drag run once per gesture; cleared
     * in onGestureEnd.
     */
    private boolean seekStarted = false;

    public VideoGesturePlugin(Context context) {
        this.context = context;
        swipeDistance = DisplayUtils.dp2px(context, 150);
        // Replaced by a new label in initViews.
        timeText = new TextView(this.context);
    }

    private VideoConfig showState = null;
    private GestureOverlayView gestureView = null;
    private TextView timeText = null;
    private ObjectAnimator fadeIn = ObjectAnimator.ofFloat(timeText, "alpha", 0, 1f);
    private ObjectAnimator fadeOut = ObjectAnimator.ofFloat(timeText, "alpha", 1f, 0);
    private boolean fullscreen = true;
    private boolean overlayShown = false;

    /**
     * Top margin of the overlay in dp, chosen by fullscreen state in updateOverlayMargin.
     */
    public static int fullscreenTopDp = 68;
    public static int normalTopDp = 20;

    private float clampProgress(float progress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect,
                false, "");
        if (result != null) {
            return (Float) result.result;
        }
        // Delegates to VideoTimeUtils.clamp with bounds 0 and 1.
        return VideoTimeUtils.clamp(progress, 0, 1);
    }

    private int pickIcon(List<Integer> icons, float progress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{icons, new Float(progress)}, this,
                changeQuickRedirect, false, "");
        if (result != null) {
            return (Integer) result.result;
        }
        // Splits 0..1 into equal buckets, one per icon: with three icons 0.2 gives index 0 and 0.5
        // gives 1, while 1.0 gives 3 and is capped to 2.
        int position = Math.min((int) (progress * icons.size()), icons.size() - 1);
        return icons.get(position);
    }

    private void applyBrightness(float brightness, boolean force) {
        if (PatchProxy.proxy(new Object[]{new Float(brightness), new Byte(force ? (byte) 1 :
                (byte) 0)}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        if (gestureView != null) {
            gestureView.setImageResource(pickIcon(brightnessIcons, brightness));
            gestureView.setProgress(brightness);
        }
        // With force set only the overlay changes; onGestureMove uses this for steps under 0.02 so
        // the device is not written on every tiny move.
        if (!force) {
            // The plugin's context must be an Activity here, or the cast throws.
            Activity current = (Activity) getContext();
            DeviceBrightnessVolume.getInstance().setBrightness(current, brightness);
        }
    }

    private void updateSeekText(float progress, boolean forward, boolean showDrawable, boolean
            quiet) {
        if (PatchProxy.proxy(new Object[]{new Float(progress), new Byte(forward ? (byte) 1 :
                (byte) 0), new Byte(showDrawable ? (byte) 1 : (byte) 0), new Byte(quiet
                ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // For example progress 0.25 of a 200000 ms video gives 50000 ms.
        int ms = (int) (progress * duration);
        if (timeText != null) {
            SpannableStringBuilder sp = new SpannableStringBuilder();
            // The format with hours is used once duration exceeds 3600000 ms.
            String milliSeparator = duration > 3600 * 1000 ? VideoTimeUtils.TIME_FORMAT_WITH_HOURS
                    : VideoTimeUtils.TIME_FORMAT_MINUTES;
            sp.append(VideoTimeUtils.formatTime(ms, milliSeparator));
            // Current time in opaque white, then "/total" in white at alpha 0xB2, about 70
            // percent.
            sp.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, sp.length(), Spanned
                    .SPAN_INCLUSIVE_INCLUSIVE);
            int spStart = sp.length();
            sp.append('/').append(VideoTimeUtils.formatTime(duration, milliSeparator));
            sp.setSpan(new ForegroundColorSpan(0xB2FFFFFF), spStart, sp.length(), Spanned
                    .SPAN_INCLUSIVE_INCLUSIVE);
            timeText.setText(sp);
            // Fades the label in only when it isn't fully visible and isn't already fading in.
            if (timeText.getAlpha() < 1 && !fadeIn.isRunning()) {
                fadeIn.setFloatValues(timeText.getAlpha(), 1);
                fadeOut.cancel();
                fadeIn.cancel();
                fadeIn.start();
            }
            if (showDrawable) {
                Drawable drawableStart;
                if (forward) {
                    drawableStart = forwardIcon();
                } else {
                    drawableStart = rewindIcon();
                }
                if (drawableStart != timeText.getCompoundDrawables()[0]) {
                    timeText.setCompoundDrawables(drawableStart, null, null, null);
                }
            }
        }
        // The seek request goes to the host on every call, even without a label; quiet only skips
        // the controller removal and message dispatch, which happen just when a seek is committed.
        Bundle extra = new Bundle();
        extra.putInt("position", ms);
        extra.putString("seekFrom", "seekGesture");
        getHost().consumeRequest(new PlayerEventData(116, extra));
        if (!quiet) {
            PlayerHost host = getHost();
            if (host != null) {
                host.removeControllerAt(2007);
                host.dispatchMessage(new BasicMessage(2009, ms));
            }
        }
    }

    private void applyVolume(float volume, boolean force) {
        if (PatchProxy.proxy(new Object[]{new Float(volume), new Byte(force ? (byte) 1 : (byte)
                0)}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Exactly 0 shows the dedicated zero-volume icon instead of the lowest bucket.
        gestureView.setImageResource(volume == 0
                ? R.drawable.microapp_m_video_gesture_volume0
                : pickIcon(volumeIcons, volume));
        gestureView.setProgress(volume);
        if (!force) {
            DeviceBrightnessVolume.getInstance().setVolume(getContext(), volume);
        }
    }

    private Drawable forwardIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Drawable) result.result;
        }
        Drawable drawable = this.timeText.getResources().getDrawable(R.drawable
                .microapp_m_video_gesture_fast_forward);
        // Bounds must be set because setCompoundDrawables draws with the drawable's own bounds;
        // here a 32 dp square.
        int size = (int) DisplayUtils.dp2px(this.timeText.getContext(), 32);
        drawable.setBounds(new Rect(0, 0, size, size));
        return drawable;
    }

    private Drawable rewindIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Drawable) result.result;
        }
        Drawable drawable = this.timeText.getResources().getDrawable(R.drawable
                .microapp_m_video_gesture_rewind);
        int size = (int) DisplayUtils.dp2px(this.timeText.getContext(), 32);
        drawable.setBounds(new Rect(0, 0, size, size));
        return drawable;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // The overlay is created and this plugin registered as a listener only once; the time
        // label below is created and added on every call, and the fade animators are moved onto
        // it.
        if (gestureView == null) {
            gestureView = new GestureOverlayView(getContext());
            getGestureView().addView(gestureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            getGestureView().gestureListeners.add(this);
            updateOverlayMargin();
        }
        timeText = new TextView(getContext());
        timeText.setGravity(Gravity.CENTER);
        timeText.setTextSize(24);
        timeText.setShadowLayer(2, 0, 2, 0x77000000);
        timeText.setAlpha(0);
        // The fade animators were created before the text view existed
        fadeIn.setTarget(timeText);
        fadeOut.setTarget(timeText);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        getGestureView().addView(timeText, lp);
    }

    private void updateOverlayMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        if (gestureView != null) {
            ViewGroup.LayoutParams lp = gestureView.getLayoutParams();
            // The margin is applied only when the parent supplies margin layout params.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = (int) DisplayUtils.dp2px
                        (getContext(), 1.0f * (fullscreen ? fullscreenTopDp : normalTopDp));
                gestureView.setLayoutParams(lp);
            }
        }
    }

    private void updateGestureEnabled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        if (showState != null) {
            // Seek drags follow showMenu, brightness and volume drags follow
            // isEnabledFor(fullscreen), and double tap follows showLogo; with no config all three
            // are off.
            getGestureView().setEnableHorizontalGesture(showState.showMenu);
            getGestureView().setEnableVerticalGesture(showState.isEnabledFor(fullscreen));
            getGestureView().awaitingDoubleTap = showState.showLogo;
        } else {
            getGestureView().setEnableHorizontalGesture(false);
            getGestureView().setEnableVerticalGesture(false);
            getGestureView().awaitingDoubleTap = false;
        }
    }

    @Override
    public void onDoubleTap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Ignored unless the config shows the logo; then removes controller 2008 while paused or
        // 2007 while playing, returning early if there is no host.
        if (showState == null || !showState.showLogo) {
            return;
        }
        if (paused) {
            if (getHost() == null) {
                return;
            }
            getHost().removeControllerAt(2008);
        } else {
            PlayerHost host = getHost();
            if (host == null) {
                return;
            }
            host.removeControllerAt(2007);
        }
    }

    @Override
    public void onGestureStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Brightness and volume start values are read once per gesture so every move is measured
        // from them, not from the previous move.
        overlayShown = false;
        if (getGestureView() != null && getGestureView().isVerticalGestureEnabled()) {
            this.brightnessStart = DeviceBrightnessVolume.getInstance().getBrightness
                    (getContext());
            this.volumeStart = DeviceBrightnessVolume.getInstance().getVolume(getContext());
            this.lastBrightness = -1;
            this.lastVolume = -1;
            this.leftSide = null;
        }
        if (getGestureView() != null && getGestureView().isHorizontalGestureEnabled()) {
            // Seek offsets in onGestureMove are added to the position at gesture start.
            this.seekStartPosition = this.position;
        }
        // Cleared so a gesture with no horizontal move commits no seek on end.
        this.pendingProgress = null;
    }

    private Float pendingProgress;

    @Override
    public void onGestureMove(Integer action, MotionEvent from, MotionEvent to) {
        if (PatchProxy.proxy(new Object[]{action, from, to}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Action 2 drives brightness or volume and action 1 drives seeking; any other action does
        // nothing.
        if (action == null || from == null || to == null) {
            return;
        }
        if (action == 2
                && showState != null
                && showState.isEnabledFor(fullscreen)) {
            // Width and height of the gesture area; nothing happens until it has been laid out.
            int h = getGestureView().getWidth(), v = getGestureView().getHeight();
            if (h <= 0 || v <= 0) return;
            // Left half of the view controls brightness, right half controls volume
            if (leftSide == null) {
                int[] locationPair = new int[2];
                getGestureView().getLocationInWindow(locationPair);
                // The side is taken from the touch's raw X relative to the view's left edge in the
                // window, so a touch exactly at half width counts as left.
                leftSide = from.getRawX() - locationPair[0] <= h / 2;
            }
            // Screen y grows downward, so an upward drag is positive: from y 500 to y 300 with a
            // 400 px swipe distance gives +0.5.
            float prog = (from.getY() - to.getY()) / swipeDistance;
            if (leftSide) {
                prog = clampProgress(brightnessStart + prog);
                // The device is written only after the value has moved at least 0.02 from the last
                // written value; smaller steps just update the overlay.
                if (Math.abs(prog - lastBrightness) >= 0.02F) {
                    lastBrightness = prog;
                    applyBrightness(prog, false);
                } else {
                    applyBrightness(prog, true);
                }
            } else {
                prog = clampProgress(volumeStart + prog);
                if (Math.abs(prog - lastVolume) >= 0.02F) {
                    lastVolume = prog;
                    applyVolume(prog, false);
                } else {
                    applyVolume(prog, true);
                }
            }
        } else if (action == 1
                && showState != null && showState.showMenu) {
            // On the first horizontal move the brightness/volume overlay is hidden at once so only
            // the time label shows.
            if (!overlayShown) {
                if (gestureView != null) {
                    gestureView.hideWithDelay(true);
                }
                overlayShown = true;
            }
            float h = getGestureView().getWidth();
            if (h <= 0 || duration <= 0) return;
            // Dragged fraction of the width, scaled by 0.7 of the duration: width 1000 px, drag
            // 500 px, duration 100000 ms and start 20000 ms give (35000 + 20000) / 100000 = 0.55.
            float wholeProg = (to.getX() - from.getX()) / h;
            float prog = clampProgress((wholeProg * duration * 0.7f + seekStartPosition) / duration);
            float startProg = 1.0f * seekStartPosition / duration;
            if (!seekStarted) {
                PlayerHost host = getHost();
                if (host != null) {
                    host.removeControllerAt(2010);
                }
                seekStarted = true;
            }
            // The icon shows forward when the target is at or after the start; quiet so that
            // during the drag only the seek request is sent.
            updateSeekText(prog, prog >= startProg, true, true);
            pendingProgress = prog;
        }
    }

    @Override
    public void onGestureEnd(MotionEvent e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Commits the last drag target non-quietly, which also removes controller 2007 and
        // dispatches message 2009, then fades the label out.
        if (pendingProgress != null) {
            updateSeekText(pendingProgress, false, false, false);
            fadeIn.cancel();
            fadeOut.cancel();
            fadeOut.start();
        }
        if (gestureView != null) {
            // A normal end hides the overlay after the one-second delay.
            gestureView.hideWithDelay(false);
        }
        seekStarted = false;
    }

    private boolean paused = false;
    /**
     * Both stay 0 until a player event supplies positive values.
     */
    private int duration = 0, position = 0;
    private int seekStartPosition = 0;

    @Override
    public boolean handleEvent(PlayerEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean handled = false;
        Bundle param = null;
        if (event != null) {
            param = event.getBundle();
            int state = event.getState();
            switch (state) {
                case 108:
                case 111:
                    // Bundle.getInt returns 0 for a missing key, so only positive values replace
                    // the stored ones and an event without them leaves them untouched.
                    if (param != null) {
                        int newDur = param.getInt("duration");
                        if (newDur > 0) {
                            this.duration = newDur;
                        }
                        int pos = param.getInt("position");
                        if (pos > 0) {
                            this.position = pos;
                        }
                    }
                    break;
                case 101:
                case 102:
                case 104:
                case 113:
                    // These events mark playback as not paused; event 103 sets it back, and
                    // onDoubleTap picks its controller from this flag.
                    paused = false;
                    break;
                case 203:
                    // The new config replaces the old one, and gesture directions are recomputed
                    // from it at once.
                    showState = (VideoConfig) param.getSerializable
                            ("showState");
                    updateGestureEnabled();
                    break;
                case 202:
                    if (param != null) {
                        fullscreen = param.getBoolean("fullscreen");
                        updateGestureEnabled();
                        updateOverlayMargin();
                    }
                    // falls through to the seek handling
                case 116:
                    // Only seeks from the seek bar are echoed in the label; this plugin's own
                    // requests are tagged "seekGesture" and ignored here.
                    if (param != null && param.containsKey("position")
                            && "seekBar".equals(param.getString("seekFrom", null))) {
                        int ms = param.getInt("position");
                        this.updateSeekText(clampProgress(1.0f * ms / duration),
                                ms >= position, true, true);
                    }
                    break;
                case 103:
                    paused = true;
                    break;
                case 200:
                    // Only this event is reported as handled; every event is still passed to the
                    // base class unless this one returns true first.
                    handled = true;
                    initViews();
                    break;
                case 117:
                    fadeIn.cancel();
                    fadeOut.cancel();
                    // Fades the label out from whatever alpha it has now.
                    fadeOut.setFloatValues(timeText.getAlpha(), 0);
                    fadeOut.start();
                    break;
            }
        }
        return handled || super.handleEvent(event);
    }
}
