/*
 * Maps platform names to integer codes; only AWEME (4) exists.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

enum class PlatformCode(val code: Int) {
    AWEME(4) //安卓抖音
}
