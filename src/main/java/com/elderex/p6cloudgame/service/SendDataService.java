/*
 * Builds the JSON messages the client sends to the game, one public method per message key, and
 * funnels each one through sendJson into commonSendData. commonSendData checks the enabled switch,
 * encrypts when SecurityUtil is ready, and runs a SendKeyedDataRunnable on the calling thread. The
 * switch, the two held-back requests and the last send time are static fields shared by every
 * caller, with no locking. While sending is off, only the newest FPS request and the newest
 * safe-zone request survive, and setEnabled(true) replays them FPS first. The security-key
 * response is the one key that leaves as plain JSON even after SecurityUtil reports ready.
 */
package com.elderex.p6cloudgame.service;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.SecurityUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Sends the client's messages to the game (JSON under the game's keys) through the container SDK.
 */
public class SendDataService {
    // 注册本类的native方法，必须先于其它静态初始化执行
    static {
        // Static initializers run in textual order, so this block runs before LOG_TAG and the
        // other static fields are initialized.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(162);
    }

    private static final String LOG_TAG = TagUtil.buildTag(SendDataService.class.getSimpleName());

    /**
     * Set only on sends that get past the enabled check, just before the runnable runs. It is not
     * read in this file.
     */
    private static long lastTimeStamp = 0; // 上次发包的时间戳

    /**
     * Each holder keeps only the newest request of its kind. For example, disabled FPS requests
     * for 30 and then 60 leave only 60 to replay.
     */
    private static SendDataItem LastSetFPSReq = null; // 最后一个setfps
    private static SendDataItem LastSafeZoneReq = null; // 最后一个UpdateSafeZoneReq

    // 发数据时,日志打印时忽略的key
    private static List<String> LogIgnoreList = Arrays.asList("UPingInfoReq");


    /**
     * Holds a key with its serialized payload before encryption. Encryption is applied on replay,
     * so it uses whatever key state is ready at that moment.
     */
    private static class SendDataItem {
        private final String key;
        private final byte[] data;

        public SendDataItem(String key, byte[] data) {
            this.key = key;
            this.data = data;
        }
    }

    /**
     * Starts false, so before the first setEnabled(true) every message is dropped except the two
     * kinds that are held.
     */
    private static boolean enabled = false; // 设置开关状态

    /**
     * Sends one message to the game under its key, as JSON bytes. Once the key exchange is done the
     * payload goes ARC4-encrypted. While sending is off, only the last FPS and safe-zone requests
     * are kept, to go out when it is switched on.
     */
    private static void commonSendData(Context context, String key, byte[] data) {
        // Every disabled key is logged, but only FPS and safe-zone requests are stored. All other
        // messages are lost for good.
        if (!enabled) {
            LogUtil.i(LOG_TAG, "send disabled, key:" + key);
            if (GameConst.SEND_KEY_SET_FPS_REQ.equals(key)) {
                LastSetFPSReq = new SendDataItem(key, data);
            } else if (GameConst.SEND_KEY_UPDATE_SAFE_ZONE_REQ.equals(key)) {
                LastSafeZoneReq = new SendDataItem(key, data);
            }
            return;
        }
        // Defaults to the plain bytes when SecurityUtil is not ready yet.
        byte[] cryptData = data;
        // The security-key response is excluded, so it always goes out unencrypted.
        if (SecurityUtil.hasReady() && !GameConst.SEND_KEY_SECURITY_KEY_RESP.equals(key)) {
            cryptData = SecurityUtil.arc4Encrypt(context, data);
        }
        // The log shows the plaintext data, not cryptData, so entries stay readable JSON.
        // UPingInfoReq is kept out of the log.
        if (!LogIgnoreList.contains(key)) {
            LogUtil.i(LOG_TAG, "send key:" + key + ", data:" + new String(data, StandardCharsets.UTF_8));
        }
        lastTimeStamp = System.currentTimeMillis();
        // run() is called directly, so the send happens synchronously on the caller's thread
        // rather than on a new thread.
        new SendKeyedDataRunnable(key, cryptData).run();
    }

    private static void sendJson(Context context, String key, JSONObject json) {
        // Serialized as UTF-8, which matches the UTF-8 decode used for the log line.
        commonSendData(context, key, json.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Base shape {"code":…, "message":…} shared by most responses. Callers add their own keys to
     * the returned object afterwards.
     */
    private static JSONObject codeMessage(int code, String message) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("message", message);
        return json;
    }

    /**
     * Switches sending on or off; switched on, the FPS and safe-zone requests kept meanwhile go out.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
        if (!enable) {
            return;
        }
        // The array order sets the replay order: the FPS request first, then the safe-zone
        // request. Each replay goes through commonSendData with a null context.
        for (SendDataItem item : new SendDataItem[]{LastSetFPSReq, LastSafeZoneReq}) {
            if (item != null) {
                commonSendData(null, item.key, item.data);
            }
        }
        // Cleared only when sending is enabled, so disabling keeps any held requests for the next
        // enable.
        LastSetFPSReq = null;
        LastSafeZoneReq = null;
    }

    public static void sendAudioResp(Context context, int ret, int fd, int contentType, String content) {
        // fd fills "code" and content fills "message", while ret goes to "oper" and contentType
        // goes to "scene".
        JSONObject json = codeMessage(fd, content);
        json.put("oper", ret);
        json.put("scene", contentType);
        sendJson(context, GameConst.SEND_KEY_MICROPHONE_RESP, json);
    }

    public static void sendPingInfoReq(Context context) {
        JSONObject json = new JSONObject();
        // The local wall-clock milliseconds at the moment the message is built.
        json.put("timeStamp", System.currentTimeMillis());
        sendJson(context, GameConst.SEND_KEY_PING_INFO_REQ, json);
    }

    public static void sendBreakConnectionResp(Context context, int code, String message) {
        sendJson(context, GameConst.SEND_KEY_BREAK_CONNECTION_RESP, codeMessage(code, message));
    }

    public static void sendUpdateSceneInfoResp(Context context, int code, String message) {
        sendJson(context, GameConst.SEND_KEY_UPDATE_SCENE_INFO_RESP, codeMessage(code, message));
    }

    public static void sendUpdateBattleStateResp(Context context, int code, String message) {
        sendJson(context, GameConst.SEND_KEY_UPDATE_BATTLE_STATE_RESP, codeMessage(code, message));
    }

    public static void sendUpdateSafeZoneReq(Context context, float centerX, float centerY, float currentRadius, float targetRadius) {
        JSONObject json = new JSONObject();
        json.put("centerX", centerX);
        json.put("centerY", centerY);
        json.put("currentRadius", currentRadius);
        json.put("targetRadius", targetRadius);
        sendJson(context, GameConst.SEND_KEY_UPDATE_SAFE_ZONE_REQ, json);
    }

    public static void sendUpdateRoleInfoResp(Context context, int code, String message) {
        sendJson(context, GameConst.SEND_KEY_UPDATE_ROLE_INFO_RESP, codeMessage(code, message));
    }

    public static void sendInputTextUpdateReq(Context context, String content) {
        JSONObject json = new JSONObject();
        json.put("content", content);
        sendJson(context, GameConst.SEND_KEY_INPUT_UPDATE_REQ, json);
    }

    public static void sendOpenWebViewResp(Context context, int code, String content, int closeCode) {
        JSONObject json = codeMessage(code, content);
        json.put("action", closeCode);
        sendJson(context, GameConst.SEND_KEY_OPEN_WEB_VIEW_RESP, json);
    }

    public static void sendClipboardContentResp(Context context, int code, String clipType, String content) {
        JSONObject json = codeMessage(code, content);
        json.put("clipType", clipType);
        sendJson(context, GameConst.SEND_KEY_CLIPBOARD_CONTENT_RESP, json);
    }

    /**
     * The game's init is answered with the logged-in user.
     */
    public static void sendInitCompleteResp(Context context) {
        AccountModel account = AccountModel.getInstance();
        // Account fields are read from the AccountModel singleton at call time, so they reflect
        // whichever account is loaded then.
        JSONObject json = codeMessage(GameConst.RESP_CODE_SUCCESS, "success");
        json.put("openId", account.getOpenId());
        json.put("userId", account.getUserId());
        json.put("token", account.getToken());
        json.put("gameId", account.getGameId());
        json.put("vip", account.getVip());
        sendJson(context, GameConst.SEND_KEY_INIT_COMPLETE_RESP, json);
    }

    public static void sendPayResp(Context context, int code, String payJson, String externalOpenId) {
        // The pay JSON string travels in the "message" field.
        JSONObject json = codeMessage(code, payJson);
        json.put("externalOpenId", externalOpenId);
        sendJson(context, GameConst.SEND_KEY_PAY_RESP, json);
    }

    public static void sendShareResp(Context context, int code, String shareServerJson, String shareAdditionJson) {
        // shareServerJson goes in "message", and "addition" holds a JSON string rather than a
        // nested object.
        JSONObject json = codeMessage(code, shareServerJson);
        json.put("addition", shareAdditionJson);
        sendJson(context, GameConst.SEND_KEY_SHARE_RESP, json);
    }

    public static void sendCloseWaitUIResp(Context context, int miniCode, String miniMsg) {
        sendJson(context, GameConst.SEND_KEY_CLOSE_WAIT_UI_RESP, codeMessage(miniCode, miniMsg));
    }

    public static void sendStartInputResp(Context context, int code, String message) {
        sendJson(context, GameConst.SEND_KEY_INPUT_RESP, codeMessage(code, message));
    }

    public static void sendSetFpsReq(Context context, int fps) { // 设置帧率请求
        JSONObject json = new JSONObject();
        json.put("fps", fps);
        sendJson(context, GameConst.SEND_KEY_SET_FPS_REQ, json);
    }

    public static void sendOnInitCompleted(Context context) { // 通知初始化已完毕
        // Uses the same key as sendInitCompleteResp but carries only code and message, with no
        // account fields.
        sendJson(context, GameConst.SEND_KEY_INIT_COMPLETE_RESP, codeMessage(GameConst.RESP_CODE_SUCCESS, "init completed"));
    }

    public static void sendTraceId(Context context, int timeStamp) {
        JSONObject json = new JSONObject();
        json.put("timeStamp", timeStamp);
        sendJson(context, GameConst.SEND_KEY_TRACE_ID, json);
    }

    public static void sendLoginReq(Context context, String encodeUserId, int desType) {
        JSONObject json = new JSONObject();
        json.put("userId", encodeUserId);
        json.put("desType", desType);
        sendJson(context, GameConst.SEND_KEY_LOGIN_REQ, json);
    }

    public static void sendSecurityKey(String encodeSecurityKey) { // 更新密钥
        JSONObject json = new JSONObject();
        json.put("key", encodeSecurityKey);
        // Passes a null context. This is the key that commonSendData never encrypts.
        sendJson(null, GameConst.SEND_KEY_SECURITY_KEY_RESP, json);
    }

    public static void sendDeviceIdReq(Context context) {
        // An empty body serializes to {}.
        sendJson(context, GameConst.SEND_KEY_DEVICE_ID_REQ, new JSONObject());
    }

    public static void sendAudioRecordStatusReq(Context context) {
        sendJson(context, GameConst.SEND_KEY_AUDIO_RECORD_STATUS_REQ, new JSONObject());
    }

}
