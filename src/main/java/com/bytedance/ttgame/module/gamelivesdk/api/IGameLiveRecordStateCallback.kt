package com.bytedance.ttgame.module.gamelivesdk.api

//录屏状态和结果回调接口
interface IGameLiveRecordStateCallback {

    /**
     * 录屏状态发生变化时，会通过次方法回调
     * recordState 表示回调的状态码，目前支持的有:
     *
     * RECORD_STATE_UNKNOWN 未知状态，用于状态机中间过程，非最终状态码 CODE=1
     * RECORD_STATE_READY_TO_START 直播成功，在此状态下，可调用 startLiveRecord
     *      接口开始录屏 CODE=2
     * RECORD_STATE_STARTED 开始录屏,通过 code 区分开始/失败的错误码 CODE=4
     * RECORD_STATE_STOPPED 停止录屏，通过 code 区分停止/失败的错误码 CODE=8
     * RECORD_STATE_FAILED 与直播/导播相关的错误错误，如直播过程中芒果导致导播的停止
     *      CODE=16
     *
     * msg 异常信息
     */
    fun onRecordStateChanged(recordState: Int, code: Int = 0, msg: String = "")

    /**
     * Each state is a distinct single bit (1, 2, 4, 8, 16), matching the CODE values in the doc
     * above. The negative FAILED_* values travel in the code argument, not in recordState: -1000
     * to -1030 explain a failed start, -1035 to -1045 a stopped or failed recording.
     */
    companion object {

        // 开始录屏
        const val RECORD_STATE_STARTED = 0x04

        // 停止录屏
        const val RECORD_STATE_STOPPED = 0x08

        // 录屏过程中出现错误，如内存不足，此时 msg 中会包含错误信息
        const val RECORD_STATE_FAILED = 0x10

        //准备就绪
        const val RECORD_STATE_READY_TO_START = 0x02

        //未知状态，用于状态机中间过程
        const val RECORD_STATE_UNKNOWN = 0x01

        /** 表示开始录屏失败，当前有录屏任务正在进行 */
        const val FAILED_IS_RECORDING = -1000

        /** 表示开始录屏失败，录屏配置参数异常 */
        const val FAILED_RECORD_CONFIG = -1005

        /** 表示开始录屏失败，手机内存不足 */
        const val FAILED_MEMORY_LOW = -1010

        /** 表示开始录屏失败，相关文件名无法写入 */
        const val FAILED_FILE_NAME = -1015

        /** 表示开始录屏失败，当前 LiveCore 底层没有初始化 */
        const val FAILED_LIVE_CORE_NOT_INIT = -1020

        /** 表示开始录屏失败，当前没有录屏授权 */
        const val FAILED_PERMISSION_NOT_GRANT_PROJECTION = -1025

        /** 表示开始录屏失败，当前没有外部存储授权 */
        const val FAILED_PERMISSION_NOT_GRANT_STORAGE = -1030

        /** 表示停止录屏中，由于底层录屏写入文件失败 */
        const val FAILED_STOP_WRITE = -1035

        /** 表示停止录屏中，由于当前正在直播，而直播断流 */
        const val FAILED_STOP_BY_STREAM_OFF = -1040

        /** 表示停止录屏中，由于当前正在导播，而导播暂停 */
        const val FAILED_STOP_BY_STREAM_PAUSE = -1045
    }
}
