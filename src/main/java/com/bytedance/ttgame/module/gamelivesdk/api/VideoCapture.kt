package com.bytedance.ttgame.module.gamelivesdk.api

/**
 * 视频采集方式
 */
enum class VideoCapture(value: Int) {

    /**
     * unity截屛
     */
    UNITY(0x01),

    /**
     * SDK截屛
     */
    SCREENSHOT(0x02),

    /**
     * OpenGl直接获取视频流
     */
    GL_CAPTURE(0x03);
}
