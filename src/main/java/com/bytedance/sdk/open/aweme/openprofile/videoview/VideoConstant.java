/*
 * Shared constants for the video view: play-button position strings, a tag prefix, integer
 * playback states, scale-mode strings, and the actions a video view can request.
 */
package com.bytedance.sdk.open.aweme.openprofile.videoview;

public class VideoConstant {
    public static final String PLAY_BTN_POSITION_CENTER = "center";
    public static final String PLAY_BTN_POSITION_BOTTOM = "bottom";
    public static final String TAG_PREFIX = "video_";

    //视频播放过程中的各种状态
    public static class PlayState {
        /**
         * States are plain ints that rise in the listed order from idle (0) to 8, with error as -1
         * below all of them.
         */
        public static final int STATE_ERROR = -1; //播放出错
        public static final int STATE_IDLE = 0;//起始空闲状态
        public static final int STATE_INITLIZED = 1;
        public static final int STATE_PREPARING = 2;//资源准备中
        public static final int STATE_PREPARED = 3;//准备完成
        public static final int STATE_PLAYING = 4;//开始播放
        public static final int STATE_PAUSED = 5;//暂停播放
        public static final int STATE_STOP = 6;//停止播放
        public static final int STATE_COMPLETED = 7;//结束播放
        public static final int STATE_END = 8;
    }

    //视频播放 拉伸策略
    public static class ScaleMode {
        /**
         * Scale modes are string values, so callers compare them with equals rather than by
         * identity.
         */
        public static final String CONTAIN = "contain";
        public static final String FILL = "fill";
        public static final String COVER = "cover";
    }

    //视频界面的操作：跳转全屏、跳转悬浮窗、关闭、重播
    public enum VideoActionType {
        JUMP_TO_FULLSCREEN,
        JUMP_TO_FLOAT_WINDOW,
        CLOSE,
        REPLAY;
    }
}
