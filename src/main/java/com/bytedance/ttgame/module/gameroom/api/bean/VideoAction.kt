package com.bytedance.ttgame.module.gameroom.api.bean

/**
 * action matches ordinal, 0 to 3; reordering cases shifts ordinals but not action.
 */
enum class VideoAction(var action: Int) {
    JumpToFullScreen(0), //跳转到全屏
    JumpToFloatWindow(1), //跳转到悬浮窗
    CloseVideo(2), // 关闭视频
    ReplayVideo(3) // 重播
}
