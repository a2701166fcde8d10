/*
 * Bottom playback toolbar with a play/pause/replay button, elapsed and total time labels, a seek
 * bar, and previous, next and zoom-out buttons. All user actions go to one BottomToolbarListener.
 * inflate3 must run first, because it looks up the views and wires the click, seek and touch
 * listeners, and methods without null checks assume it found them. The player pushes state in
 * through setPlayState, updateProgressAsync, setDuration and setSecondaryProgress. Drags on the
 * bar are treated as a percentage and turned into millisecond positions for the listener, and the
 * duration and progress fields carry the last millisecond values between calls.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.utils.UIUtils;

/**
 * 底部工具栏，包括播放按钮、进度条以及上一个、下一个和缩小按钮
 */
public class BottomToolbarLayout extends BasePluginView implements View.OnClickListener,
        PlaybackSpeedPanel.DismissListener {
    private static final String TAG = "video_BottomToolbarLayout";

    private ImageView playButton;
    private TextView currentTimeView;
    private SeekBar progressBar;
    private TextView durationView;
    /**
     * Together with replaying, this picks the button icon; it also decides what onClick asks for,
     * since a tap requests the opposite state.
     */
    private boolean playing;
    private boolean replaying;
    private boolean fullScreen = true;
    private View seekBarLayout;
    private ImageView previousButton;
    private ImageView nextButton;
    private ImageView zoomOutButton;

    /**
     * Total length in milliseconds, used to turn bar percentages back into positions; it stays 0
     * until setDuration runs, which makes every drag report position 0.
     */
    private int duration;
    /**
     * Last position shown in the elapsed label, kept so setDuration can redraw it when the time
     * format changes.
     */
    private int progress;

    /**
     * setDuration switches this to a form with an hour field for videos longer than one hour.
     */
    private String timeFormat = "%02d:%02d";
    private boolean muted = false;

    /**
     * Sets the duration before the position so the elapsed label uses the format that matches the
     * new duration, then moves the bar to the position's share of the duration.
     */
    private void updateProgress(int duration, int progress) {
        setDuration(duration);
        updateCurrentTime(progress);
        if (progressBar != null) {
            progressBar.setProgress(VideoTimeUtils.percent(progress, duration));
        }
    }

    private void updateCurrentTime(int progress) {
        this.progress = progress;
        if (currentTimeView != null) {
            currentTimeView.setText(VideoTimeUtils.formatTime(progress, timeFormat));
        }
    }

    /**
     * Playing wins over replaying, so a state with both flags set shows pause; with neither set,
     * play shows.
     */
    private int getPlayIconRes() {
        if (playing) {
            return R.drawable.open_profile_video_pause_icon;
        } else if (replaying) {
            return R.drawable.open_profile_video_replay_icon;
        } else {
            return R.drawable.open_profile_video_play_icon;
        }
    }

    private void updatePlayIcon() {
        playButton.setImageResource(getPlayIconRes());
    }

    private void updateLayout() {
    }

    /**
     * Shows the seek bar row again when the playback speed panel closes.
     */
    @Override
    public void onDismiss() {
        seekBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * super inflates the layout into rootView; if that gives nothing, every view field stays null.
     */
    @Override
    public void inflate3(Context context, ViewGroup viewGroup) {
        super.inflate3(context, viewGroup);
        if (rootView == null) {
            return;
        }
        playButton = rootView.findViewById(R.id.microapp_m_video_bottom_play);
        currentTimeView = rootView.findViewById(R.id.microapp_m_video_time_play);
        progressBar = rootView.findViewById(R.id.microapp_m_video_seekbar);
        durationView = rootView.findViewById(R.id.microapp_m_video_time_left_time);
        seekBarLayout = rootView.findViewById(R.id.microapp_m_video_seekbar_layout);
        previousButton = rootView.findViewById(R.id.video_pre_iv);
        nextButton = rootView.findViewById(R.id.video_next_iv);
        zoomOutButton = rootView.findViewById(R.id.video_zoom_out_play_iv);

        playButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int startProgress;

            // Only user drags are forwarded; for example, bar value 25 with a duration of 200000
            // ms updates the label and reports a seek to 50000 ms, while programmatic changes are
            // only logged.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    updateCurrentTime(progress * duration / 100);

                    if (listener != null) {
                        listener.onSeek(progress * duration / 100);
                    }
                }
                Log.d(TAG, "onProgressChanged: " + progress + " fromUser: " + fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Bar value at drag start, later paired with the end value in onSeekFinished.
                startProgress = seekBar.getProgress();

                if (listener != null) {
                    listener.onSeekStart();
                }
            }
            // Reports the raw start and end bar values first, then the end position in
            // milliseconds along with whether it passed the buffered mark.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int endProgress = seekBar.getProgress();
                boolean isBeyondBuffer = isBeyondBuffer(endProgress);

                if (listener != null) {
                    listener.onSeekFinished(startProgress, endProgress);
                }

                if (listener != null) {
                    listener.onSeekComplete(endProgress * duration / 100,
                            isBeyondBuffer);
                }

            }
        });

        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps enclosing views from intercepting the gesture, so a scrolling container
                // can't take over mid-drag.
                progressBar.getParent().requestDisallowInterceptTouchEvent(true);
                // The listener's result decides whether the event is consumed; returning true,
                // which also happens with no listener, keeps the SeekBar's own touch handling from
                // running, so the bar does not move by itself.
                if (listener != null) {
                    return listener.onSeekBarTouch(v, event);
                }
                return true;
            }

        });

        updateLayout();
    }

    interface BottomToolbarListener {

        /**
         * Called when the play button being toggled.
         *
         * @param isPlay Whether the video is playing.
         */
        void onPlayToggled(boolean isPlay);

        /**
         * Called when the replay button being clicked.
         */
        void onReplayClick();

        /**
         * Called when the progress bar being scrolled.
         *
         * @param progress The changed progress (msec)
         */
        void onSeek(int progress);

        void onSeekStart();

        /**
         * Called when the scroll gesture stopped.
         *
         * @param newPosition New position of the video (msec), in the range [0, duration]
         * @param beyondBuffer Whether the seek position lies beyond the buffered area.
         */
        void onSeekComplete(int newPosition, boolean beyondBuffer);
        void onPreviousClick();
        void onNextClick();
        void onZoomOutClick();
        boolean onSeekBarTouch(View v, MotionEvent event);
        void onSeekFinished(int start, int end);
    }

    private BottomToolbarListener listener;

    public void setListener(BottomToolbarListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {

    }

    public void setMuteState(boolean show, boolean isMute) {
        Log.d(TAG, "setMuteState,showMuteBtn: "+show +" isMute: "+isMute);
    }

    /**
     * True only when the value is above the bar's secondary (buffered) progress; with no bar, it
     * reports false. The comparison uses whatever scale setSecondaryProgress was given.
     */
    public boolean isBeyondBuffer(int progress) {
        if (progressBar == null
                || progress <= progressBar.getSecondaryProgress()) {
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.microapp_m_plugin_bottom_toolbar;
    }

    /**
     * Converts a millisecond position into the bar's scale using the stored duration, so
     * setDuration has to come first.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(VideoTimeUtils.percent(progress, duration));
    }

    /**
     * Posts to the seek bar row's queue so the update runs on that view's thread, letting a player
     * thread report progress; the parameters come as position then duration, while updateProgress
     * takes duration first.
     */
    public void updateProgressAsync(int position, int duration) {
        seekBarLayout.post(() -> updateProgress(duration, position));
    }

    public void setBottomPlayVisibility(boolean visible) {
        Log.d(TAG, "setBottomPlayVisibility: "+visible);
        UIUtils.setViewVisibility(playButton, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The flags change at once, so a tap right after already toggles from the new state, while the
     * icon refresh is posted to the button's thread.
     */
    public void setPlayState(boolean isPlay, boolean isReplay) {
        this.replaying = isReplay;
        this.playing = isPlay;
        if (playButton != null) {
            playButton.post(() -> updatePlayIcon());
        }
    }

    @Override
    protected int getViewId() {
        return R.id.microapp_m_video_bottom_layout;
    }

    /**
     * Expects the progress drawable to be a LayerDrawable and recolors only its
     * android.R.id.progress layer; SRC mode replaces that layer's colors with the given color and
     * leaves the background and buffered layers untouched.
     */
    public void setProgressColor(int color) {
        Drawable drawable = ((LayerDrawable) progressBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC);
        }
    }

    public void setLoadingState(boolean isLoading) {

    }

    public void setFullScreen(boolean fullScreen) {
        Log.d(TAG, "setFullScreen: "+fullScreen);
        this.fullScreen = fullScreen;
        updateLayout();
    }

    @Override
    public void onReset() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }

        updateCurrentTime(0);
        setPlayState(false, false);
    }

    /**
     * Above 3600000 ms the format gains an hour field, so 3600001 ms selects "%d:%02d:%02d", while
     * exactly one hour keeps minutes and seconds; the elapsed label is then redrawn so both labels
     * share one format.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        timeFormat = duration > 3600 * 1000
                ? "%d:%02d:%02d" : "%02d:%02d";
        if (durationView != null) {
            durationView.setText(VideoTimeUtils.formatTime(duration, timeFormat));
        }
        updateCurrentTime(progress);
    }

    public void setFullScreenVisibility(boolean visible) {
        Log.d(TAG, "setFullScreenVisibility: "+visible);
    }

    /**
     * Takes the value unconverted, unlike setProgress; isBeyondBuffer compares bar values against
     * it.
     */
    public void setSecondaryProgress(int progress) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(progress);
        }
    }

    public void setNextVisibility(boolean visible) {
        nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPreVisibility(boolean visible) {
        previousButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSpeedControlVisibility(boolean visible) {
        Log.d(TAG, "setSpeedControlVisibility: "+visible);
    }
    public void setZoomOutVisibility(boolean visible) {
        zoomOutButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches by view id; the play button asks for the opposite of the current playing flag and
     * leaves the state change to the player's later setPlayState call.
     */
    @Override
    public void onClick(View view) {
        view.getId();
        if (view.getId() == R.id.microapp_m_video_bottom_play) {
            if (listener != null) {
                listener.onPlayToggled(!playing);
            }
        } else if (view.getId() == R.id.video_pre_iv) {
            if (listener != null) {
                listener.onPreviousClick();
            }
        } else if (view.getId() == R.id.video_next_iv) {
            if (listener != null) {
                listener.onNextClick();
            }
        } else if (view.getId() == R.id.video_zoom_out_play_iv) {
            if (listener != null) {
                listener.onZoomOutClick();
            }
        }

    }
}
