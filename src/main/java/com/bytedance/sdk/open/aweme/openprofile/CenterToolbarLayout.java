/*
 * Central play button that only toggles playback: a tap reports the opposite of the current
 * playing flag to a CenterToolbarListener. setPlayState picks the pause, replay or play icon, each
 * in a fullscreen or normal variant. setFullScreen redraws the icon through setPlayState, and
 * inflate3 must run first to find the button.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 中间部分播放控制，仅用于控制视频播放状态（播放/暂停），详细控制请参照底部部分
 */
public class CenterToolbarLayout extends BasePluginView implements View.OnClickListener {
    private static final String TAG = "video_CenterToolbarLayout";

    interface CenterToolbarListener {
        void onPlayToggled(boolean isPlay);
    }

    private CenterToolbarListener listener;
    private boolean playing;
    private boolean replaying;
    private ImageView playButton;
    private boolean fullScreen = false;

    /**
     * Playing wins over replaying; fullScreen only chooses which variant of the picked icon is
     * shown.
     */
    private int getPlayIconRes() {
        if (playing) {
            return fullScreen ? R.drawable.microapp_m_material_fullscreen_pause:
                    R.drawable.microapp_m_material_pause;
        } else if (replaying) {
            return fullScreen ? R.drawable.microapp_m_material_fullscreen_replay :
                    R.drawable.microapp_m_material_replay;
        } else {
            return fullScreen ? R.drawable.microapp_m_material_fullscreen_play :
                    R.drawable.microapp_m_material_play;
        }
    }

    @Override
    public void inflate3(Context context, ViewGroup viewGroup) {
        super.inflate3(context, viewGroup);
        if (rootView == null) {
            return;
        }
        playButton = rootView.findViewById(R.id.microapp_m_video_play);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.microapp_m_video_play) {
            if (listener != null) {
                listener.onPlayToggled(!playing);
            }
        }
    }

    public void setListener(CenterToolbarListener l) {
        this.listener = l;
    }

    /**
     * Sets the icon directly rather than posting it, so calls belong on the button's UI thread;
     * before inflate3, only the flags change.
     */
    public void setPlayState(boolean isPlay, boolean isReplay) {
        this.replaying = isReplay;
        this.playing = isPlay;
        if (playButton != null) {
            playButton.setImageResource(getPlayIconRes());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.microapp_m_plugin_center_toolbar;
    }

    void setCenterPlayVisibility(boolean visible) {
        Log.d(TAG, "setCenterPlayBtnVisibility: "+visible);
        DisplayUtils.setViewVisibility(playButton, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getViewId() {
        return R.id.video_middle_layout;
    }

    /**
     * Returns early when nothing changes; otherwise it reapplies the stored play state so the icon
     * swaps to the other variant.
     */
    public void setFullScreen(boolean fullScreen) {
        if (this.fullScreen == fullScreen) {
            return;
        }
        this.fullScreen = fullScreen;
        setPlayState(this.playing, this.replaying);
    }


    /**
     * Lets the base class reset first, then shows the play icon.
     */
    @Override
    public void onReset() {
        super.onReset();
        setPlayState(false, false);
    }
}
