/*
 * Playback listener that receives state codes, user actions, previous and next video ids, and
 * per-video errors.
 */
package com.bytedance.sdk.open.aweme.openprofile.api;

import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoConstant;

/**
 * 视频播放状态回调
 */
public interface VideoStateListener {
    void onVideoState(int videoState);

    void onVideoAction(VideoConstant.VideoActionType action);

    void onNextPlay(String nextVideoId);

    void onPrePlay(String prevVideoId);

    void onError(String videoId, int errCode, String errMsg);
}
