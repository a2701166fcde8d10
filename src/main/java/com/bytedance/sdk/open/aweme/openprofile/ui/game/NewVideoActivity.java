/*
 * Plays the video list stored for an open ID in a full-window activity, stepping forward and back
 * through it as player callbacks arrive. launch picks a landscape or reverse-landscape subclass
 * and passes the open ID, start index, start time and play mode as extras. onCreate reads those
 * extras, copies the list from ProfileManager, and builds a VideoConfig either from the shared
 * popup session or from scratch. currentIndex, playParams and the popup's index are shared by the
 * callbacks, which make their index changes on the UI thread. isClosing links the player's pause
 * callback to onPause and onDestroy, so a close started by the player skips detaching, stopping
 * playback and releasing the session.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.openprofile.ProfileCardManager;
import com.bytedance.sdk.open.aweme.openprofile.ProfileManager;
import com.bytedance.sdk.open.aweme.openprofile.ProfileVideoView;
import com.bytedance.sdk.open.aweme.openprofile.PlayerCallback;
import com.bytedance.sdk.open.aweme.openprofile.R;
import com.bytedance.sdk.open.aweme.openprofile.VideoConfig;
import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi.PlayMode;
import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener;
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo;
import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoConstant;
import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoView;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewVideoActivity extends Activity {
    /**
     * Robust hot-patch hook: when a patch is installed, each method's PatchProxy.proxy call can
     * handle the call itself, and the method then returns early with the patch's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NewVideoActivity";
    /**
     * Intent extra keys written by launch and read back in onCreate, so both sides must use the
     * same strings.
     */
    private static String EXTRA_OPEN_ID = "SHOW_OPEN_ID";
    private static String EXTRA_START_TIME = "video_start_time";
    private static String EXTRA_VIDEO_INDEX = "video_index";
    private static String EXTRA_VIDEO_LIST = "video_list";
    private static String EXTRA_PLAY_MODE = "play_mode";

    /**
     * Captured once when the activity is constructed; the code treats it as possibly null and
     * checks it before each use.
     */
    private final ProfileCardManager session = ProfileCardManager.Companion.getInstance();
    /**
     * Receives error, next, previous and close events; it may stay null, so every call site checks
     * it first.
     */
    private VideoStateListener stateListener;

    private VideoView videoView;
    /**
     * Set when the player's own pause callback closes the activity; onPause then skips detaching,
     * and onDestroy skips stopping and releasing while clearing the flag.
     */
    private final AtomicBoolean isClosing = new AtomicBoolean(false);

    // 播放模式
    private PlayMode playMode;

    // 视频列表
    private List<VideoInfo> videoList;

    /**
     * Taken from videoView once onCreate has configured it; its play-state listener drives every
     * index change.
     */
    private ProfileVideoView videoController;

    // 当前播放视频索引
    private int currentIndex = 0;
    // 视频开始时间
    private int startTime = 0;
    // 视频总数量
    private int videoCount = 0;

    /**
     * Config shared by onCreate and the onProgress advance path; null until onCreate assigns it,
     * and every branch of onCreate does.
     */
    private VideoConfig playParams = null;
    private String openId;
    /**
     * Placeholder text shown in place of invalid videos, loaded from resources in onCreate.
     */
    private String invalidVideoMsg = "";
    /**
     * Kept so onDestroy can unregister it; stays null when no TelephonyManager was available.
     */
    private PhoneStateListener phoneStateListener;

    /**
     * Returns the first non-empty URL of the video at index. It gives null when the list is
     * missing, index is outside [0, size), or the entry is null or invalid. It also gives null
     * when no URL is non-empty; e.g. URLs ["", "b"] give "b".
     */
    private String getVideoUrl(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "2c2901b1febbfacfb0ec155bbbeb1eb6");
        if (result != null) {
            return (String) result.result;
        }
        if (videoList == null) {
            return null;
        }
        if (index >= videoList.size() || index < 0) {
            return null;
        }
        VideoInfo video = videoList.get(index);
        if (video != null && video.isValid && video.videoUrlList != null && !video.videoUrlList.isEmpty()) {
            for (String url : video.videoUrlList) {
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return null;
    }

    /**
     * Registers a call-state listener so that an incoming call detaches the player; onDestroy
     * unregisters it.
     */
    private void listenCallState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dd2057daa152770be0bb107c7c17d05b") != null) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (PatchProxy.proxy(new Object[]{new Integer(state), phoneNumber}, this, changeQuickRedirect, false, "7e0a51dd823055a7db0fc49f2de30c94") != null) {
                    return;
                }
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        // Only ringing reacts; idle and off-hook states just reach the base
                        // handler.
                        videoView.handleDetach();
                        break;
                }
                super.onCallStateChanged(state, phoneNumber);
            }
        };
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Starts the video activity for openId without passing the list itself, which onCreate looks
     * up in ProfileManager by openId; if none is registered there, onCreate reports error 21002
     * and finishes.
     */
    public static void launch(Context context, String openId, int orientation, int index, int startTime,
                              PlayMode playMode) {
        if (PatchProxy.proxy(new Object[]{context, openId, new Integer(orientation), new Integer(index), new Integer(startTime),
                playMode}, null, changeQuickRedirect, true, "40e7b54770b7de28cbc7284f47cad8ab") != null) {
            return;
        }
        Class<?> clz;
        // orientation 为 3，或为 0 且当前屏幕旋转为 3 时使用反向横屏
        if (orientation == 1 || orientation != 3 && (orientation != 0 || !(context instanceof Activity)
                || ((Activity) context).getWindowManager().getDefaultDisplay().getRotation() != 3)) {
            clz = LandscapeVideoActivity.class;
        } else {
            clz = ReverseLandscapeVideoActivity.class;
        }
        // A null playMode throws at name() and, like a failing startActivity, is only logged.
        try {
            final Intent intent = new Intent(context, clz);
            intent.putExtra(EXTRA_START_TIME, startTime);
            intent.putExtra(EXTRA_OPEN_ID, openId);
            intent.putExtra(EXTRA_PLAY_MODE, playMode.name());
            intent.putExtra(EXTRA_VIDEO_INDEX, index);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.w(TAG, e.getMessage());
        }
    }

    /**
     * Bounds-checked lookup returning null for a missing list or an index outside [0, size);
     * unlike getVideoUrl it also returns invalid entries.
     */
    private VideoInfo getVideoInfo(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "89110f641af47c2bffaeb0763ae5111e");
        if (result != null) {
            return (VideoInfo) result.result;
        }
        if (videoList == null) {
            return null;
        }
        if (index >= videoList.size() || index < 0) {
            return null;
        }
        return videoList.get(index);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "be3912d80e239550df101bcf997ca55a") != null) {
            return;
        }
        // Removes the float-activity registration made in onCreate, and
        // overridePendingTransition(0, 0) suppresses the exit animation.
        super.finish();
        ProfileManager.getInstance().removeFloatActivity(openId);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "21a59a2f260689968fc0cfd0645627a5") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video_activity);
        // Extras written by launch; the popup session's index may later replace currentIndex.
        startTime = getIntent().getIntExtra(EXTRA_START_TIME, 0);
        currentIndex = getIntent().getIntExtra(EXTRA_VIDEO_INDEX, 0);
        this.openId = getIntent().getStringExtra(EXTRA_OPEN_ID);
        // valueOf throws if the extra is absent or does not name a PlayMode constant.
        this.playMode = PlayMode.valueOf(getIntent().getStringExtra(EXTRA_PLAY_MODE));
        this.videoList = ProfileManager.getInstance().getVideoList(openId);
        // Whenever a session exists, its listener replaces the one removed from ProfileManager,
        // even when the session's listener is null.
        this.stateListener = ProfileManager.getInstance().removeVideoListener(openId);
        if (this.session != null) {
            this.stateListener = this.session.getListener();
        }
        // Without a registered list nothing can play, so error 21002 is reported with an empty
        // index and the activity closes.
        if (videoList == null) {
            if (this.stateListener != null) {
                this.stateListener.onError("", 21002, "can't find video");
            }
            finish();
            return;
        }
        this.invalidVideoMsg = getString(R.string.open_profile_video_invalid_msg);
        // Shallow copy, so later changes to the manager's list cannot shift indices while this
        // activity runs; videoCount is fixed from it.
        this.videoList = new ArrayList<>(videoList);
        // Undone in finish, which removes the registration by the same openId.
        ProfileManager.getInstance().putFloatActivity(this, openId);
        videoCount = videoList.size();
        videoView = findViewById(R.id.video_view);
        // With a live popup, the player reuses the popup's float manager, and where the popup has
        // a saved config it also takes over that config and the popup's index, with autoHide
        // turned on.
        if (session != null && session.getPopup() != null) {
            videoView.setController(session.getPopup().getFloatManager(), true);
            playParams = session.getPopup().getVideoModel();
            if (playParams != null) {
                currentIndex = session.getPopup().videoIndex;
                playParams.autoHide = true;
            } else {
                playParams = new VideoConfig();
                String videoUrl = getVideoUrl(currentIndex);
                // The title field carries the stream URL, with an empty string when there is none.
                playParams.title = videoUrl == null ? "" : videoUrl;
            }
        } else {
            playParams = new VideoConfig();
            String videoUrl = getVideoUrl(currentIndex);
            playParams.title = videoUrl == null ? "" : videoUrl;
            final VideoInfo video = getVideoInfo(currentIndex);
            // An invalid entry is still shown, but muted, with the placeholder message and no URL,
            // and its error is passed to the listener.
            if (video != null && !video.isValid) {
                playParams.mute = true;
                playParams.placeholder = invalidVideoMsg;
                playParams.title = "";
                if (stateListener != null) {
                    stateListener.onError(video.videoIndex, video.errCode, video.errMsg);
                }
            }
            // Without a popup the view builds its own controller, which the next line then reads.
            videoView.initController();
        }
        videoController = videoView.getController();
        // Sentinel progress value: only onProgress(7) advances, and onCreate passes it itself to
        // skip past a completed video.
        final int progress = 7;
        // Callbacks may arrive off the main thread, so each index change is posted with
        // runOnUiThread before it touches currentIndex or the view.
        videoController.setPlayStateListener(new PlayerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPlay() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a827d2891d9dc1ae957fb51c0643173") != null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "afcfa32e288f3054c95fda0e5895f4a3") != null) {
                            return;
                        }
                        // With 3 videos, index 1 moves to 2; at index 2 the check fails and
                        // nothing changes.
                        if (currentIndex + 1 < videoList.size() && currentIndex + 1 >= 0) {
                            currentIndex++;
                            if (session != null && session.getPopup() != null) {
                                session.getPopup().setCurrentVideoIndex(currentIndex);
                            }
                            String videoUrl = getVideoUrl(currentIndex);
                            VideoConfig config = new VideoConfig();
                            config.title = videoUrl == null ? "" : videoUrl;
                            // Flags follow position: with 3 videos, index 0 gets allowDrag true
                            // and allowClose false, while index 2 gets allowDrag false and
                            // allowClose true.
                            config.allowDrag = currentIndex != videoCount - 1;
                            config.allowClose = currentIndex > 0;
                            // Swipe needs a non-empty URL and float-window mode, and the
                            // invalid-entry branch below clears it again.
                            config.allowSwipe = !TextUtils.isEmpty(videoUrl) && playMode == PlayMode.FLOAT_WINDOW;
                            final VideoInfo video = videoList.get(currentIndex);
                            if (video != null && !video.isValid) {
                                config.allowSwipe = false;
                                config.mute = true;
                                config.placeholder = invalidVideoMsg;
                                config.title = "";
                                if (stateListener != null) {
                                    stateListener.onError(video.videoIndex, video.errCode, video.errMsg);
                                }
                            }
                            // The view is updated before the listener hears about the move.
                            videoView.setListener(config);
                            if (stateListener != null && video != null) {
                                stateListener.onNextPlay(video.videoIndex);
                            }
                        }
                    }
                });
            }

            @Override
            public void onProgress(final int p) {
                if (PatchProxy.proxy(new Object[]{new Integer(p)}, this, changeQuickRedirect, false, "1716498207740b1c99e257daf1d26636") != null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "18fbe75a33e6a55b2bb191a9ec9046d2") != null) {
                            return;
                        }
                        if (p == progress) {
                            if (currentIndex + 1 < videoList.size() && currentIndex + 1 >= 0) {
                                currentIndex++;
                                // 更新 popup 数据
                                if (session != null && session.getPopup() != null) {
                                    session.getPopup().setCurrentVideoIndex(currentIndex);
                                }
                                String videoUrl = getVideoUrl(currentIndex);
                                playParams.title = videoUrl;
                                playParams.autoNext = true;
                                playParams.allowDrag = currentIndex != videoCount - 1;
                                playParams.allowClose = currentIndex > 0;
                                playParams.allowSwipe = !TextUtils.isEmpty(videoUrl) && playMode == PlayMode.FLOAT_WINDOW;
                                // A fresh VideoConfig supplies default mute and placeholder
                                // values, so settings left by an earlier invalid video do not
                                // carry over to this one.
                                VideoConfig defaults = new VideoConfig();
                                playParams.mute = defaults.mute;
                                playParams.placeholder = defaults.placeholder;
                                final VideoInfo video = videoList.get(currentIndex);
                                if (video != null && !video.isValid) {
                                    playParams.mute = true;
                                    playParams.placeholder = invalidVideoMsg;
                                    playParams.allowSwipe = false;
                                    playParams.title = "";
                                    if (stateListener != null) {
                                        stateListener.onError(video.videoIndex, video.errCode, video.errMsg);
                                    }
                                }
                                videoView.setListener(playParams);
                                if (stateListener != null && video != null) {
                                    stateListener.onNextPlay(video.videoIndex);
                                }
                            } else {
                                // Reached when the sentinel arrives on the last video; only a log
                                // line is written.
                                LogUtils.d(TAG, "已经在最后一条");
                            }
                        }
                    }
                });
            }

            @Override
            public void onPause() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ebaf14c73a33c85adbb785bbdf4b8a87") != null) {
                    return;
                }
                isClosing.set(true);
                videoController.setPlayStateListener(null);
                finish();
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "21cbb53eb15f84ecf50c2e9c90b963aa") != null) {
                    return;
                }
                // 释放profile session
                finish();
                if (ProfileCardManager.Companion.getInstance() != null) {
                    ProfileCardManager.Companion.getInstance().release();
                }
            }

            @Override
            public void onError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4fbfe215c4df51b046ec43763f1091cc") != null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fc29a27fdc61382453f875b7cc2f0ce5") != null) {
                            return;
                        }
                        // With 3 videos, index 2 moves to 1, while at index 0 the lower check
                        // fails.
                        if (currentIndex - 1 < videoList.size() && currentIndex - 1 >= 0) {
                            currentIndex--;
                            // 更新 popup 数据
                            if (session != null && session.getPopup() != null) {
                                session.getPopup().setCurrentVideoIndex(currentIndex);
                            }
                            String videoUrl = getVideoUrl(currentIndex);
                            VideoConfig config = new VideoConfig();
                            config.title = videoUrl == null ? "" : videoUrl;
                            config.allowDrag = currentIndex != videoCount - 1;
                            config.allowClose = currentIndex > 0;
                            config.allowSwipe = !TextUtils.isEmpty(videoUrl) && playMode == PlayMode.FLOAT_WINDOW;
                            final VideoInfo video = videoList.get(currentIndex);
                            if (video != null && !video.isValid) {
                                config.allowSwipe = false;
                                config.mute = true;
                                config.placeholder = invalidVideoMsg;
                                config.title = "";
                                if (stateListener != null) {
                                    stateListener.onError(video.videoIndex, video.errCode, video.errMsg);
                                }
                            }
                            videoView.setListener(config);
                            if (stateListener != null && video != null) {
                                stateListener.onPrePlay(video.videoIndex);
                            }
                        }
                    }
                });
            }
        });
        // Set for the first shown video from play mode alone, overriding any earlier value.
        playParams.allowSwipe = playMode == PlayMode.FLOAT_WINDOW;
        // If the controller has not finished, the current video is shown with flags based on its
        // position.
        if (!videoController.isCompleted()) {
            playParams.allowDrag = currentIndex != videoCount - 1;
            playParams.allowClose = currentIndex > 0;
            videoView.setListener(playParams);
        } else {
            // A finished controller with a next video skips ahead through the sentinel onProgress
            // path, which posts the step on the UI thread.
            if (currentIndex + 1 < videoList.size()) {
                videoController.getPlayStateListener().onProgress(progress);
            } else {
                // Finished on the last video, so it is shown again with its position flags.
                playParams.allowDrag = currentIndex != videoCount - 1;
                playParams.allowClose = currentIndex > 0;
                videoView.setListener(playParams);
            }
        }
        // Registered only after videoView is configured, because the ringing handler calls into
        // it.
        listenCallState();
    }

    @Override
    protected void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "98b7c845ca07f809462c821e699fc3d8") != null) {
            return;
        }
        super.onDestroy();
        // LISTEN_NONE stops call-state updates, so the telephony service no longer calls into this
        // activity.
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = null;
        }
        // getAndSet both reads and clears the flag. Unless the player's pause callback closed the
        // activity, this reports CLOSE in fullscreen mode, stops playback, and releases and resets
        // the shared session.
        if (!isClosing.getAndSet(false) && videoView != null) {
            if (playMode == PlayMode.FULLSCREEN && this.stateListener != null) {
                this.stateListener.onVideoAction(VideoConstant.VideoActionType.CLOSE);
            }
            videoView.stopPlayback();
            if (ProfileCardManager.Companion.getInstance() != null) {
                ProfileCardManager.Companion.getInstance().release();
            }
            ProfileCardManager.Companion.reset();
        }
    }

    @Override
    protected void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "feca81780081a9c752d9cd3acd14cc21") != null) {
            return;
        }
        super.onPause();
        // Detaches the player when the activity goes to the background, unless the player itself
        // is closing.
        if (!isClosing.get()) {
            videoView.handleDetach();
        }
    }

    @Override
    protected void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8b0e4602bf05ea898245393a9533d7fc") != null) {
            return;
        }
        super.onResume();
        // Pairs with the handleDetach calls made in onPause and by the ringing handler.
        videoView.scheduleResume();
    }
}
