package com.bytedance.ttgame.module.gamelivesdk.api

// 直播间屏幕方向
enum class ScreenOrientation {
    /**
     * 横屏
     */
    OrientationLandscape,

    /**
     * 竖屏
     */
    OrientationPortrait
}
