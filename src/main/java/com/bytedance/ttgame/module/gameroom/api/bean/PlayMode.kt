/*
 * Integer codes for display modes; mode is a mutable var.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

enum class PlayMode(var mode: Int) {
    FullScreen(0), //全屏
    FloatWindow(1) //悬浮窗
}
