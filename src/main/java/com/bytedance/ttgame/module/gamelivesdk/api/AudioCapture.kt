/*
 * Audio capture modes. The constructor number is not kept as a property.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

enum class AudioCapture(value: Int) {
    SYSTEM_RECORD(1),//系统录屏采集
    BYTE_AUDIO_RECORD(2),//自定义采集
    HOOK_OUTPUT_AND_SYSTEM_RECORD(3),//Hook输出数据+系统录屏采集（推荐）
    HOOK_OUTPUT_AND_BYTE_AUDIO(4);//Hook输出数据+自定义采集（推荐）
}
