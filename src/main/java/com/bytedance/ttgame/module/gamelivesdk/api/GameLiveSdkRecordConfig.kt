package com.bytedance.ttgame.module.gamelivesdk.api

/**
 * Defaults record 1024x576 video at 30 fps with no audio; the default videoBitrate is 2 * 1024 *
 * 1024 = 2,097,152. Being a data class, copy() overrides single fields.
 */
data class GameLiveSdkRecordConfig(
        //录制导出模式
        val type: GameLiveRecordMode = GameLiveRecordMode.MODE_RECORD_PUSH_STREAM,

        val keyFrameInsertIntervalMs: Int = 500,


        //视频
        //是否需要带视频
        val haveVideo: Boolean = true,
        //视频宽度
        val videoWidth: Int = 1024,
        //视频高度
        val videoHeight: Int = 576,
        //视频码率
        val videoBitrate: Long = 2 * 1024 * 1024L, //2Mb
        //视频帧率
        val videoFps: Long = 30,
        //视频采用高 Profile 编码
        val videoProfileHigh: Boolean = false,


        //音频
        //是否需要带声音
        val haveAudio: Boolean = false,
        //音频采样率
        val audioSample: Long = 44100,
        //音频通道数
        val audioChannel: Long = 2,
        //音频比特率
        val audioBitrate: Long = 64,

        //混流方案是否使用MediaMuxer，默认使用系统的MediaMuxer
        val useMediaMuxer: Boolean = true
)
