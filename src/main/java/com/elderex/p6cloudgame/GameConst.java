/*
 * Integer and string constants shared across the client: log types, battle state, kick reasons,
 * audio and web-view actions, frame rates, activity request codes, response codes, bitrates,
 * latency levels, record types, and the keys of received and sent messages. Every member is a
 * static final compile-time constant. Their values are therefore copied into each class that uses
 * them, and a changed value takes effect only in classes that are built again.
 */
package com.elderex.p6cloudgame;

public class GameConst {
    // sdk日志类型定义。
    public static final int LOG_LEVEL_WARN = 0;
    public static final int LOG_LEVEL_ERROR = 1;
    public static final int LOG_LEVEL_EXCEPTION = 2;
    public static final int LOG_LEVEL_ASSERT = 3;
    /**
     * LOG_PROCESS_INFO continues after the four levels, so the five log types cover 0 to 4 with no
     * gap.
     */
    public static final int LOG_PROCESS_INFO = 4;

    // 游戏状态定义
    public static final int STATE_NO_BATTLE = 0;
    public static final int STATE_BATTLE = 1;

    // 游戏被踢出原因定义
    public static final int KICK_REASON_GM_KICK_OUT = 4;
    /**
     * The kick reasons are not consecutive (4, 5, 8, 14), so code must compare a reason with each
     * value; a reason is no index into a four-entry table.
     */
    public static final int KICK_REASON_SERVER_SHUT_DOWN = 5;
    public static final int KICK_REASON_DUPLICATED_LOGIN = 8;
    public static final int KICK_REASON_HEALTH_LIMIT = 14;

    // 音频操作定义
    public static final int AUDIO_ACTION_OPEN = 0;
    public static final int AUDIO_ACTION_CLOSE = 1;

    // 打开webview响应action定义
    public static final int OPEN_WEB_VIEW_RESP_ACTION_DEFAULT = 0;
    /**
     * 0 is the default answer; 1 and 2 tell the open stage from the exit stage.
     */
    public static final int OPEN_WEB_VIEW_RESP_ACTION_ON_OPEN = 1;
    public static final int OPEN_WEB_VIEW_RESP_ACTION_ON_EXIT = 2;

    // 帧数定义
    public static final int FPS_LEVEL_1 = 30;
    /**
     * The three frame rates rise in steps of 15: 30, 45, 60.
     */
    public static final int FPS_LEVEL_2 = 45;
    public static final int FPS_LEVEL_3 = 60;

    // Activity请求码定义
    public static final int REQUEST_CODE_GAME_ACTIVITY = 201;
    /**
     * The request codes are distinct and non-negative, which startActivityForResult needs so that
     * onActivityResult can tell which request is being answered.
     */
    public static final int REQUEST_CODE_ACCOUNT_CENTER_ACTIVITY = 202;
    public static final int REQUEST_CODE_APPLY_FLOAT_WINDOW_PERMISSION = 203;

    // 响应码定义
    public static final int RESP_CODE_SUCCESS = 0;
    /**
     * Success is 0 and every failure shares code 1, so the code alone does not say what went
     * wrong.
     */
    public static final int RESP_CODE_COMMON_FAIL = 1;

    // 码率定义
    public static final int BITRATE_LEVEL_1 = 1500;
    /**
     * The fixed levels rise from 1500 to 8000.
     */
    public static final int BITRATE_LEVEL_2 = 3500;
    public static final int BITRATE_LEVEL_3 = 5500;
    public static final int BITRATE_LEVEL_4 = 8000;
    /**
     * The auto-adjust set keeps level 1 at 1500 but sets levels 2 to 4 lower than the fixed ones:
     * 2000, 4000 and 6000 against 3500, 5500 and 8000.
     */
    public static final int BITRATE_LEVEL_1_AUTO_ADJUST = 1500;
    public static final int BITRATE_LEVEL_2_AUTO_ADJUST = 2000;
    public static final int BITRATE_LEVEL_3_AUTO_ADJUST = 4000;
    public static final int BITRATE_LEVEL_4_AUTO_ADJUST = 6000;

    // 节点网络延迟定义
    public static final int NODE_LATENCY_LEVEL_1 = 50;
    /**
     * Node latency has two levels and mobile network latency three; each set rises in steps of 50.
     */
    public static final int NODE_LATENCY_LEVEL_2 = 100;

    // 移动网络延迟定义
    public static final int MOBILE_NET_LATENCY_LEVEL_1 = 50;
    public static final int MOBILE_NET_LATENCY_LEVEL_2 = 100;
    public static final int MOBILE_NET_LATENCY_LEVEL_3 = 150;

    // 游玩记录的类型
    public static final int RECORD_TYPE_FREE_TIME = 1;
    /**
     * AccountCenterActivity passes these to RecordListService.showRecordList: 1 from clickFreeTime
     * and 2 from clickCoin.
     */
    public static final int RECORD_TYPE_COIN = 2;

    // 接收消息key定义
    public static final String RECEIVE_KEY_LOGIN_RESP = "DLoginResp";
    /**
     * Every received key starts with D and every sent key with U. Apart from DSecurityKeyResp and
     * UInputTextUpdateReq, each received key has a sent key with the same stem and with Req and
     * Resp swapped, such as DLoginResp and ULoginReq.
     */
    public static final String RECEIVE_START_INPUT_REQ = "DStartInputReq";
    public static final String RECEIVE_KEY_DEVICE_ID_RESP = "DDeviceIdResp";
    public static final String RECEIVE_KEY_MICROPHONE_REQ = "DSwitchMicrophoneReq";
    public static final String RECEIVE_KEY_PAY_REQ = "DPayReq";
    public static final String RECEIVE_KEY_TRACE_ID_RESP = "DUpdateTraceIdResp";
    public static final String RECEIVE_KEY_OPEN_WEB_VIEW_REQ = "DOpenWebViewReq";
    public static final String RECEIVE_KEY_PING_INFO_RESP = "DPingInfoResp";
    public static final String RECEIVE_KEY_CLIPBOARD_CONTENT_REQ = "DClipboardContentReq";
    public static final String RECEIVE_KEY_INIT_COMPLETE_REQ = "DInitCompleteReq";
    public static final String RECEIVE_KEY_AUDIO_RECORD_STATUS_RESP = "DAudioRecordStatusResp";
    public static final String RECEIVE_KEY_BREAK_CONNECTION_REQ = "DBreakConnectionReq";
    public static final String RECEIVE_KEY_SAVE_IMAGE_REQ = "DSaveImageReq";
    public static final String RECEIVE_KEY_SHARE_REQ = "DShareReq";
    public static final String RECEIVE_KEY_SET_FPS_RESP = "DSetFPSResp";
    public static final String RECEIVE_KEY_SECURITY_KEY_REQ = "DSecurityKeyReq";
    public static final String RECEIVE_KEY_SECURITY_KEY_RESP = "DSecurityKeyResp";
    public static final String RECEIVE_KEY_CLOSE_WAIT_UI_REQ = "DCloseWaitUIReq";
    public static final String RECEIVE_KEY_UPDATE_ROLE_INFO_REQ = "DUpdateRoleInfoReq";
    public static final String RECEIVE_KEY_UPDATE_SCENE_INFO_REQ = "DUpdateSceneInfoReq";
    public static final String RECEIVE_KEY_UPDATE_BATTLE_STATE_REQ = "DUpdateBattleStateReq";
    public static final String RECEIVE_KEY_UPDATE_SAFE_ZONE_RESP = "DUpdateSafeZoneResp";


    // 发送消息key定义
    public static final String SEND_KEY_DEVICE_ID_REQ = "UDeviceIdReq";
    public static final String SEND_KEY_INPUT_UPDATE_REQ = "UInputTextUpdateReq";
    public static final String SEND_KEY_INPUT_RESP = "UStartInputResp";
    public static final String SEND_KEY_MICROPHONE_RESP = "USwitchMicrophoneResp";
    public static final String SEND_KEY_LOGIN_REQ = "ULoginReq";
    public static final String SEND_KEY_PAY_RESP = "UPayResp";
    public static final String SEND_KEY_TRACE_ID = "UUpdateTraceIdReq";
    public static final String SEND_KEY_OPEN_WEB_VIEW_RESP = "UOpenWebViewResp";
    public static final String SEND_KEY_PING_INFO_REQ = "UPingInfoReq";
    public static final String SEND_KEY_CLIPBOARD_CONTENT_RESP = "UClipboardContentResp";
    public static final String SEND_KEY_INIT_COMPLETE_RESP = "UInitCompleteResp";
    public static final String SEND_KEY_AUDIO_RECORD_STATUS_REQ = "UAudioRecordStatusReq";
    public static final String SEND_KEY_BREAK_CONNECTION_RESP = "UBreakConnectionResp";
    public static final String SEND_KEY_SAVE_IMAGE_RESP = "USaveImageResp";
    public static final String SEND_KEY_SHARE_RESP = "UShareResp";
    public static final String SEND_KEY_SET_FPS_REQ = "USetFPSReq";
    /**
     * USecurityKeyResp answers DSecurityKeyReq; no sent SecurityKeyReq exists to pair with
     * DSecurityKeyResp.
     */
    public static final String SEND_KEY_SECURITY_KEY_RESP = "USecurityKeyResp";
    public static final String SEND_KEY_CLOSE_WAIT_UI_RESP = "UCloseWaitUIResp";
    public static final String SEND_KEY_UPDATE_ROLE_INFO_RESP = "UUpdateRoleInfoResp";
    public static final String SEND_KEY_UPDATE_SCENE_INFO_RESP = "UUpdateSceneInfoResp";
    public static final String SEND_KEY_UPDATE_BATTLE_STATE_RESP = "UUpdateBattleStateResp";
    public static final String SEND_KEY_UPDATE_SAFE_ZONE_REQ = "UUpdateSafeZoneReq";
}
