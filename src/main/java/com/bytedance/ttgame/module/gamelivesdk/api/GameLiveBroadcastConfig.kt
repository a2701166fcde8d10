/*
 * Carries the settings for a game live broadcast (intro tip, maximum expanded height in dp,
 * orientation, engine, and video and audio capture types), made only through the nested Builder.
 * Each Builder setter stores one value and returns the same builder so calls can be chained. build
 * copies the builder's current values into a new config. No value is validated on the way in.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

/**
 * The constructor is private, so Builder.build is the only way in; build passes all six arguments,
 * so these defaults never take effect through it.
 */
class GameLiveBroadcastConfig private constructor(
    val mShowIntroduceTip : Boolean = true,
    var mMaxExpandedHeightDp : Int = 178,
    val mOrientation : ScreenOrientation = ScreenOrientation.OrientationLandscape,
    val mGameEngine : GameEngine = GameEngine.ENGINE_UNITY,
    val mVideoCaptureType : VideoCapture = VideoCapture.SCREENSHOT,
    val mAudioCaptureType : AudioCapture = AudioCapture.SYSTEM_RECORD
) {

    override fun toString(): String {
        return "GameLiveBroadcastConfig(mShowIntroduceTip=$mShowIntroduceTip, " +
                "mMaxExpandedHeightDp=$mMaxExpandedHeightDp, mOrientation=$mOrientation, " +
                "mGameEngine=$mGameEngine, " +
                "mVideoCaptureType=$mVideoCaptureType, " +
                "mAudioCaptureType=$mAudioCaptureType)"
    }

    /**
     * A builder can be reused: calling build again after more setter calls yields a separate
     * config with the updated values.
     */
    class Builder() {
        private var showIntroduceTip = true
        private var maxExpandedHeightDp = 178
        private var orientation = ScreenOrientation.OrientationLandscape
        private var gameEngine = GameEngine.ENGINE_UNITY
        private var videoCaptureType = VideoCapture.SCREENSHOT
        private var audioCaptureType = AudioCapture.SYSTEM_RECORD

        fun showIntroduceTip(showIntroduceTip : Boolean): GameLiveBroadcastConfig.Builder {
            this.showIntroduceTip = showIntroduceTip
            return this
        }

        fun setMaxExpandedHeightDp(maxExpandedHeightDp : Int): GameLiveBroadcastConfig.Builder {
            this.maxExpandedHeightDp = maxExpandedHeightDp
            return this
        }

        fun setOrientation(orientation : ScreenOrientation): GameLiveBroadcastConfig.Builder {
            this.orientation = orientation
            return this
        }

        fun setGameEngine(gameEngine : GameEngine): GameLiveBroadcastConfig.Builder {
            this.gameEngine = gameEngine
            return this
        }

        fun setVideoCaptureType(videoCaptureType : VideoCapture): GameLiveBroadcastConfig.Builder {
            this.videoCaptureType = videoCaptureType
            return this
        }

        fun setAudioCaptureType(audioCaptureType : AudioCapture): GameLiveBroadcastConfig.Builder {
            this.audioCaptureType = audioCaptureType
            return this
        }

        /**
         * Arguments are positional, so their order must match the constructor's parameter order.
         */
        fun build(): GameLiveBroadcastConfig {
            return GameLiveBroadcastConfig(showIntroduceTip, maxExpandedHeightDp, orientation, gameEngine,
                videoCaptureType, audioCaptureType)
        }
    }

}
