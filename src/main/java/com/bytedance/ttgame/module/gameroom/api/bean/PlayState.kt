package com.bytedance.ttgame.module.gameroom.api.bean

/**
 * Plain Int codes, not an enum; they run from -1 for error up to 8 for end.
 */
class PlayState {

    companion object {
        const val STATE_ERROR = -1  //播放错误
        const val STATE_IDLE = 0 //播放未开始
        const val STATE_INITLIZED = 1 //播放引擎初始化
        const val STATE_PREPARING = 2 //播放引擎准备中
        const val STATE_PREPARED = 3 //播放引擎准备完成
        const val STATE_PLAYING = 4 //播放中
        const val STATE_PAUSED = 5 //暂停播放
        const val STATE_STOP = 6 //停止播放
        const val STATE_COMPLETED = 7 //播放完成
        const val STATE_END = 8 //播放完成End
    }

}
