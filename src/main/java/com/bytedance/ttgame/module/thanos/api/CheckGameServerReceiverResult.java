/*
 * Integer outcome codes, 0 to 8, for the game-server check, all held as constants and used by
 * value.
 */
package com.bytedance.ttgame.module.thanos.api;

/**
 * Codes 0 to 2 carry notes that they are also the values handed to outside callbacks; codes 3 to 8
 * carry no such note.
 */
public class CheckGameServerReceiverResult {
    /**
     * 进入游戏
     * 对外引号回调的值为0
     */
    public static final int CODE_ENTER_GAME = 0;

    /**
     * 清空数据重启游戏(回正)
     * 对外引号回调的值为1
     */
    public static final int CODE_CLEAR_DATA_AND_RESTART_TO_OFFICIAL = 1;

    /**
     * 清空数据重启游戏(抢占)
     * 对外引号回调的值为2
     */
    public static final int CODE_CLEAR_DATA_AND_RESTART_TO_PREEMPTIVE = 2;

    /**
     * 服务器判定安全，直接更新（回正）
     */
    public static final int CODE_UPDATE_TO_OFFICIAL = 3;

    /**
     * 服务器判定安全，直接更新（抢占）
     */
    public static final int CODE_UPDATE_TO_PREEMPTIVE = 4;

    /**
     * 因致命原因切换抢占失败，应直接退出游戏
     */
    public static final int CODE_SWITCH_TO_PREEMPTIVE_FAILED_FATAL = 5;

    /**
     * 因网络原因切换抢占失败，应重新检查上报
     */
    public static final int CODE_SWITCH_TO_PREEMPTIVE_FAILED_NET_ERROR = 6;

    /**
     * 切换回正失败
     */
    public static final int CODE_SWITCH_TO_OFFICIAL_FAILED = 7;

    /**
     * 因网络原因切换回正失败
     */
    public static final int CODE_SWITCH_TO_OFFICIAL_FAILED_NET_ERROR = 8;
}
