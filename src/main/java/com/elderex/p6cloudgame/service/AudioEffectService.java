/*
 * Plays the app's UI sound effects and optional looping background music with two static
 * MediaPlayer instances shared by all callers. startMainActivityBGM opens the asset descriptors
 * that playEffectAudio needs to reload the reused effect player after its first sound. Each effect
 * passes gates before playing: a live activity, the global isEnable switch and a per-kind flag
 * that the disable methods clear for a given number of milliseconds. onMainActivityDestroy
 * releases both players so the next start creates new ones.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.TagUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AudioEffectService {

    private static String LOG_TAG = TagUtil.buildTag(AudioEffectService.class.getSimpleName());

    /**
     * Created lazily, only when enableBGM is true; the pause and resume handlers check it for
     * null.
     */
    private static MediaPlayer bgmPlayer;

    // 播放音效
    private static MediaPlayer effectPlayer;

    /**
     * Opened once by initAssetDesc and reused for every later play of each sound; playEffectAudio
     * passes the start offset and length so the player reads just that resource out of the package
     * file.
     */
    private static AssetFileDescriptor panelOpenDesc;
    private static AssetFileDescriptor panelCloseDesc;
    private static AssetFileDescriptor btnCommonDesc;
    private static AssetFileDescriptor btnStartGameDesc;

    // 标记音效或背景音乐是否可用。
    private static boolean isEnable = true;

    /**
     * Volatile because the Timer threads in the disable methods set them back to true while other
     * threads read them.
     */
    private static volatile boolean clickEnabled = true;
    private static volatile boolean panelOpenEnabled = true;
    private static volatile boolean panelCloseEnabled = true;

    /**
     * Gates the music in startMainActivityBGM; while it is false bgmPlayer is never created and
     * the pause and resume handlers do nothing.
     */
    private static boolean enableBGM = false;

    public static void startMainActivityBGM(MainActivity activity) {
        if (enableBGM) {
            // Reused across calls, so returning to the activity restarts one player instead of
            // creating another.
            if (bgmPlayer == null) {
                bgmPlayer = MediaPlayer.create(activity, R.raw.music_fleet);
            }
            bgmPlayer.setLooping(true);
            bgmPlayer.start();
        }
        // Runs whether or not music is on, because effects after the first need these descriptors.
        initAssetDesc(activity);
        return;
    }

    public static void onPanelOpen(Activity activity) {
        if (activity == null) {
            return;
        }
        // Skips sounds for an activity being torn down, since the first play builds the player
        // from this activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!isEnable || !panelOpenEnabled) {
            return;
        }
        playEffectAudio(activity, R.raw.ui_panel_open,panelOpenDesc);
        return;
    }

    public static void onPanelClose(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!isEnable || !panelCloseEnabled) {
            return;
        }
        playEffectAudio(activity, R.raw.ui_panel_close ,panelCloseDesc);
        return;
    }

    public static void onButtonClick(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!isEnable || !clickEnabled) {
            return;
        }
        playEffectAudio(activity, R.raw.ui_btn_common ,btnCommonDesc);
        return;
    }

    /**
     * Unlike the other triggers, checks neither the activity's state nor a per-kind flag, only the
     * global switch.
     */
    public static void onStartGameButtonClick(Activity activity) {
        if (!isEnable) {
            return;
        }
        playEffectAudio(activity, R.raw.ui_btn_start_game,btnStartGameDesc);
        return;
    }

    /**
     * Mutes click sounds for delayInMS milliseconds; a new Timer thread restores the flag and then
     * cancels itself so that thread ends. Overlapping calls each restore the flag at their own
     * expiry, so the earliest timer ends the mute, e.g. calls of 500 ms then 100 ms unmute after
     * 100 ms.
     */
    public static void disableClickEffect(Activity activity, int delayInMS) {
        clickEnabled = false;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                clickEnabled = true;
                timer.cancel();
            }
        }, delayInMS);

        return;
    }

    /**
     * Same timed mute as disableClickEffect, for the panel-close sound.
     */
    public static void disablePanelClose(Activity activity, int delayInMS) {
        panelCloseEnabled = false;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                panelCloseEnabled = true;
                timer.cancel();
            }
        }, delayInMS);

        return;
    }

    /**
     * Same timed mute as disableClickEffect, for the panel-open sound.
     */
    public static void disablePanelOpen(Activity activity, int delayInMS) {
        panelOpenEnabled = false;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                panelOpenEnabled = true;
                timer.cancel();
            }
        }, delayInMS);

        return;
    }

    /**
     * Nulls both fields after release so later calls create fresh players instead of touching
     * released ones.
     */
    public static void onMainActivityDestroy() {
        if (bgmPlayer != null) {
            bgmPlayer.release();
            bgmPlayer = null;
        }
        if (effectPlayer != null) {
            effectPlayer.release();
            effectPlayer = null;
        }
        return;
    }

    /**
     * Global switch read by every effect trigger and by pause and resume; it does not stop sound
     * already playing.
     */
    public static void enable() {
        isEnable = true;
        return;
    }

    public static void disable() {
        isEnable = false;
        return;
    }

    public static void onMainActivityPause(MainActivity activity) {
        // Honours isEnable, so while disabled the music keeps its current state across pause and
        // resume.
        if (bgmPlayer != null && bgmPlayer.isPlaying() && isEnable) {
            bgmPlayer.pause();
        }
    }

    public static void onMainActivityResume(MainActivity activity) {
        if (bgmPlayer != null && !bgmPlayer.isPlaying() && isEnable) {
            bgmPlayer.start();
        }
    }

    private static void initAssetDesc(Activity act){
        // Keyed on panelOpenDesc alone, as all four descriptors are opened together.
        if (panelOpenDesc ==null){
            panelOpenDesc = act.getResources().openRawResourceFd(R.raw.ui_panel_open);
            panelCloseDesc = act.getResources().openRawResourceFd(R.raw.ui_panel_close);
            btnStartGameDesc = act.getResources().openRawResourceFd(R.raw.ui_btn_start_game);
            btnCommonDesc = act.getResources().openRawResourceFd(R.raw.ui_btn_common);
        }
    }

    /**
     * The first call builds a player already prepared for resId; later calls reset that same
     * player and load the descriptor instead, so resId matters only the first time. A failed
     * reload is logged and reported, and start is still attempted.
     */
    private static void playEffectAudio(Activity activity, int resId, AssetFileDescriptor assetDesc) {
        if (effectPlayer == null) {
            effectPlayer = MediaPlayer.create(activity, resId);
        }else{
            try {
                effectPlayer.reset();
                effectPlayer.setDataSource(assetDesc.getFileDescriptor(), assetDesc.getStartOffset(), assetDesc.getLength());
                effectPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                effectPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(LOG_TAG, "play effect audio error:" + e.getMessage());
                PostExceptionUtil.postException(activity,"play effect audio error", "", e, "ClientException");
            }
        }
        // MediaPlayer.create returns null when the resource cannot be prepared, hence this check.
        if (effectPlayer != null) {
            effectPlayer.setLooping(false);
            effectPlayer.start();
        }
    }

}
