/*
 * Receives each message the game sends, turns it into a JSON object and routes it by key to one
 * static handler. Messages are dropped until setEnabled(true), and once SecurityUtil reports a key
 * ready, each body but the key request's is ARC4-decrypted first. Handlers answer through
 * SendDataService, post dialog and UI work to the activity's UI thread, or pass the message to the
 * audio, purchase, web view, share and account services. The key exchange runs in two steps:
 * processSecurityKey makes and sends an RSA-wrapped ARC4 key, and processSecurityKeyResp sets
 * SecurityUtil.securityReady from the game's answer. The enabled flag, the audio status failure
 * count and the retry timer are static and shared by every activity.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.SecurityUtil;
import com.elderex.p6cloudgame.utils.SystemUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.purchase.PurchaseAgent;
import com.lannorio.zennorio.ZennoRioAgent;

import java.nio.charset.StandardCharsets;
import java.util.Timer;

/**
 * Static entry point for incoming data: each message from the game goes to its handler by key.
 */
public class ReceiveDataService {
    // 录音状态失败响应的次数上限
    private static final int AUDIO_RECORD_STATUS_FAIL_LIMIT = 3;
    // 失败响应后重请求的间隔
    private static final int FAIL_RESP_RETRY_INTERVAL_MS = 5 * 1000;
    // 最大往返时延999ms
    private static final int MAX_ROUND_TRIP_LATENCY = 999;
    private static final int FILE_NAME_LEN_LIMIT = 100;

    static {
        // Static initializers run in the order they are written, so this call runs before LOG_TAG
        // below is built.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(149);
    }

    private static final String LOG_TAG = TagUtil.buildTag("ReceiveDataService");
    /**
     * Static, so one flag is shared by every activity in the process.
     */
    private static boolean enabled = false;

    // 用于保存请求失败的数量
    private static int audioStatusFailCount = 0;

    // 失败响应后重请求共用的计时器
    private static final Timer RETRY_TIMER = new Timer("audio-status-retry", true);

    // 供内部处理类读取日志标签
    static String logTag() {
        return LOG_TAG;
    }

    /**
     * Until this is called with true, dispatchByKey logs the key of each incoming message and
     * drops it without decrypting or replying.
     */
    public static void setEnabled(boolean state) {
        enabled = state;
    }

    /**
     * A message from the game, by its key. After the key exchange every message but the key
     * request comes ARC4-encrypted. A body that is no JSON object is refused.
     */
    public static void dispatchByKey(Activity activity, String key, byte[] body) {
        // A dropped message is not queued, so anything sent before enabling is lost.
        if (!enabled) {
            LogUtil.i(LOG_TAG, "receive disabled, key:" + key);
            return;
        }
        byte[] data = body;
        // The key request stays plain even when a key is ready, since it is the message that
        // starts a new exchange; processSecurityKey then clears the old key.
        if (SecurityUtil.hasReady() && !GameConst.RECEIVE_KEY_SECURITY_KEY_REQ.equals(key)) {
            data = SecurityUtil.arc4Decrypt(activity, body);
        }
        // A switch on a String throws NullPointerException for a null key, so callers must pass a
        // key.
        switch (key) {
            case GameConst.RECEIVE_KEY_INIT_COMPLETE_REQ: processInitCompleteReq(activity, data); break;
            case GameConst.RECEIVE_KEY_SET_FPS_RESP: processSetFps(activity, data); break;
            case GameConst.RECEIVE_KEY_BREAK_CONNECTION_REQ: processBreakConnectionReq(activity, data); break;
            case GameConst.RECEIVE_START_INPUT_REQ: processStartInputReq(activity, data); break;
            case GameConst.RECEIVE_KEY_MICROPHONE_REQ: processMicrophoneReq(activity, data); break;
            case GameConst.RECEIVE_KEY_PAY_REQ: processPayReq(activity, data); break;
            case GameConst.RECEIVE_KEY_OPEN_WEB_VIEW_REQ: processOpenWebView(activity, data); break;
            case GameConst.RECEIVE_KEY_CLIPBOARD_CONTENT_REQ: processClipboardContentReq(activity, data); break;
            case GameConst.RECEIVE_KEY_CLOSE_WAIT_UI_REQ: processCloseLoadingUI(activity, data); break;
            case GameConst.RECEIVE_KEY_SHARE_REQ: processShareReq(activity, data); break;
            case GameConst.RECEIVE_KEY_UPDATE_SCENE_INFO_REQ: processUpdateSceneInfoReq(activity, data); break;
            case GameConst.RECEIVE_KEY_UPDATE_BATTLE_STATE_REQ: processUpdateBattleState(activity, data); break;
            case GameConst.RECEIVE_KEY_UPDATE_SAFE_ZONE_RESP: processUpdateSafeZoneResp(activity, data); break;
            case GameConst.RECEIVE_KEY_UPDATE_ROLE_INFO_REQ: processUpdateRoleInfo(activity, data); break;
            case GameConst.RECEIVE_KEY_SECURITY_KEY_REQ: processSecurityKey(activity, data); break;
            case GameConst.RECEIVE_KEY_SECURITY_KEY_RESP: processSecurityKeyResp(activity, data); break;
            case GameConst.RECEIVE_KEY_TRACE_ID_RESP: processTraceIdResp(activity, data); break;
            case GameConst.RECEIVE_KEY_PING_INFO_RESP: processPingInfoResp(activity, data); break;
            case GameConst.RECEIVE_KEY_DEVICE_ID_RESP: processDeviceIdResp(activity, data); break;
            case GameConst.RECEIVE_KEY_LOGIN_RESP: processLoginResp(activity, data); break;
            case GameConst.RECEIVE_KEY_AUDIO_RECORD_STATUS_RESP: processAudioRecordStatusResp(activity, data); break;
            // An unknown key gets no reply; only a warning is logged.
            default: LogUtil.w(LOG_TAG, "unknown key:" + key); break;
        }
    }

    /** The body as a JSON object; null (refused and reported) when it is none. */
    private static JSONObject parse(Activity activity, byte[] data) {
        try {
            // A null body skips parsing and falls through to the refusal below; a body that parses
            // to another JSON value, such as "[1]" giving an array, is refused the same way.
            Object json = data == null ? null : JSON.parse(new String(data, StandardCharsets.UTF_8));
            if (json instanceof JSONObject) {
                return (JSONObject) json;
            }
        } catch (RuntimeException e) {
            // Parse errors are caught here so a bad message cannot escape dispatchByKey; the
            // failure is still reported below.
            LogUtil.e(LOG_TAG, "parse failed: " + e.getMessage());
        }
        // Every refusal reaches this report, whether the body was null, not an object or not
        // parseable.
        PostExceptionUtil.postException(activity, "dispatchByKey", "malformed message", null,
                PostExceptionUtil.ExceptionType_GameClientException);
        return null;
    }

    /**
     * The game is up: sending is switched on and the game gets the logged-in user.
     */
    private static void processInitCompleteReq(final Activity activity, final byte[] data) {
        // The body is not read. Sending is switched on before the response goes out.
        SecurityUtil.initComplete = true;
        SendDataService.setEnabled(true);
        SendDataService.sendInitCompleteResp(activity);
    }

    private static void processSetFps(final Activity activity, final byte[] data) {
        JSONObject json = parse(activity, data);
        // A refused body logs nothing more here; a parsed body with any code other than success
        // logs its message.
        if (json != null && json.getIntValue("code") != GameConst.RESP_CODE_SUCCESS) {
            LogUtil.w(LOG_TAG, "set fps failed: " + json.getString("message"));
        }
    }

    private static void processStopServer(final Activity activity) {
        activity.runOnUiThread(new ServerClosedDialogRunnable(activity));
    }

    /**
     * The game breaks the connection: a kick reason gets its notice, else the game ends.
     */
    private static void processBreakConnectionReq(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json == null) {
            return;
        }
        // The acknowledgement goes out before the reason is handled, and the UI work below is only
        // posted, so the game gets its answer first.
        SendDataService.sendBreakConnectionResp(activity, GameConst.RESP_CODE_SUCCESS, "success");
        // fastjson's getIntValue gives 0 for a missing field, so a body without a reason goes to
        // whichever case equals 0, else to the default network error exit.
        switch (json.getIntValue("reason")) {
            case GameConst.KICK_REASON_GM_KICK_OUT: processGMKickOut(activity); break;
            case GameConst.KICK_REASON_SERVER_SHUT_DOWN: processStopServer(activity); break;
            case GameConst.KICK_REASON_DUPLICATED_LOGIN: processDuplicatedLogin(activity); break;
            case GameConst.KICK_REASON_HEALTH_LIMIT: processAntiAddiction(activity); break;
            default: activity.runOnUiThread(new NetworkErrorExitRunnable(activity)); break;
        }
    }

    private static void processStartInputReq(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json != null) {
            // runOnUiThread runs the task at once when already on the UI thread and posts it
            // otherwise.
            activity.runOnUiThread(new StartInputRunnable(activity, json));
        }
    }

    /**
     * The game opens or closes the microphone of a scene; the record status is asked first.
     */
    private static void processMicrophoneReq(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json == null) {
            return;
        }
        // Missing oper or scene fields read as 0 and are passed on as such.
        AudioRecordService.audioOnMessage(activity, json.getIntValue("oper"), json.getIntValue("scene"));
    }

    /**
     * The game's order goes to the purchase agent, made out to the logged-in user's SDK open id
     * unless the game names one; its answer goes back to the game.
     */
    private static void processPayReq(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json == null) {
            return;
        }
        // An sdkOpenId the game sent is kept; only when absent is the channel's id added, and the
        // whole object is re-serialized for the purchase agent.
        json.putIfAbsent("sdkOpenId", ChannelAgent.getInstance().getSdkOpenId());
        // The reply maps the agent's boolean to success or the common fail code, passes its
        // message through, and names the open id from AccountModel rather than the sdkOpenId sent
        // in the order.
        PurchaseAgent.getInstance().pay(json.toJSONString(), (success, message) -> SendDataService.sendPayResp(activity,
                success ? GameConst.RESP_CODE_SUCCESS : GameConst.RESP_CODE_COMMON_FAIL, message,
                AccountModel.getInstance().getOpenId()));
    }

    private static void processOpenWebView(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json != null) {
            WebViewService.open(activity, json.getString("title"), json.getString("url"), json.getString("params"));
        }
    }

    /**
     * With a content the game's text goes to the clipboard; without, the game gets the clipboard's.
     */
    private static void processClipboardContentReq(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json == null) {
            return;
        }
        // Both fields are read here, off the UI thread, and captured by the lambda below.
        String clipType = json.getString("clipType");
        String content = json.getString("content");
        activity.runOnUiThread(() -> {
            // Only null counts as missing: {"clipType":"a"} reads the clipboard back, while
            // {"content":""} writes an empty clip and echoes it.
            if (content != null) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(clipType, content));
                SendDataService.sendClipboardContentResp(activity, GameConst.RESP_CODE_SUCCESS, clipType, content);
            } else {
                SendDataService.sendClipboardContentResp(activity, GameConst.RESP_CODE_SUCCESS, clipType,
                        SystemUtil.getClipboardContent(activity));
            }
        });
    }

    private static void processCloseLoadingUI(final Activity activity, byte[] data) {
        // The body is ignored, and the success reply is sent right after posting, so it can reach
        // the game before the loading view has actually closed.
        activity.runOnUiThread(new LoadingCloseRunnable(activity));
        SendDataService.sendCloseWaitUIResp(activity, GameConst.RESP_CODE_SUCCESS, "success");
    }

    private static void processShareReq(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json != null) {
            SocialService.onReceiveShareReq(activity, json);
        }
    }

    private static void processUpdateSceneInfoReq(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json != null) {
            LogUtil.i(LOG_TAG, "scene info: " + json);
            SendDataService.sendUpdateSceneInfoResp(activity, GameConst.RESP_CODE_SUCCESS, "success");
        }
    }

    private static void processUpdateBattleState(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json == null) {
            return;
        }
        // BattleStateRunnable needs a GameActivity; any other activity skips the UI step but still
        // gets the success reply.
        if (activity instanceof GameActivity) {
            activity.runOnUiThread(new BattleStateRunnable((GameActivity) activity, json.getIntValue("state")));
        }
        SendDataService.sendUpdateBattleStateResp(activity, GameConst.RESP_CODE_SUCCESS, "success");
    }

    private static void processUpdateSafeZoneResp(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        // As with the fps reply, only a parsed body with a non-success code is logged.
        if (json != null && json.getIntValue("code") != GameConst.RESP_CODE_SUCCESS) {
            LogUtil.w(LOG_TAG, "safe zone failed: " + json.getString("message"));
        }
    }

    private static void processUpdateRoleInfo(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json != null) {
            LogUtil.i(LOG_TAG, "role info: " + json);
            SendDataService.sendUpdateRoleInfoResp(activity, GameConst.RESP_CODE_SUCCESS, "success");
        }
    }

    /**
     * The game's RSA public key: a new ARC4 key goes back under it. A request without a usable
     * key is refused: no key is set and nothing is sent.
     */
    private static void processSecurityKey(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        // A refused body yields a null key here, so the check below covers both a bad body and a
        // missing or empty key.
        String publicKey = json == null ? null : json.getString("publicKey");
        if (publicKey == null || publicKey.isEmpty()) {
            LogUtil.e(LOG_TAG, "security key request without a key");
            return;
        }
        // The old key is cleared before a new one is made, so a failure below leaves no key set
        // rather than the previous one.
        SecurityUtil.clearKey();
        String arc4Key = SecurityUtil.generateARCKey(activity, AccountModel.getInstance().getOpenId());
        String encoded = SecurityUtil.rsaEncryptReturnString(activity, publicKey, arc4Key);
        // If RSA encryption fails, the key just made is cleared too, so no key is left that the
        // game never received.
        if (encoded == null) {
            SecurityUtil.clearKey();
            return;
        }
        SendDataService.sendSecurityKey(encoded);
    }

    /**
     * The game took the key: from now on the messages go encrypted.
     */
    private static void processSecurityKeyResp(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        // The flag is set to false for a refused body, a failure code or a key cleared in the
        // meantime; only a success reply with a key present sets it true.
        SecurityUtil.securityReady = json != null && json.getIntValue("code") == GameConst.RESP_CODE_SUCCESS
                && SecurityUtil.arc4Key != null;
    }

    private static void processTraceIdResp(final Activity activity, byte[] data) {
        LogUtil.i(LOG_TAG, "trace id resp");
    }

    private static void processPingInfoResp(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json == null) {
            return;
        }
        // Latency is local time minus the timestamp echoed back; a missing timeStamp reads as 0,
        // giving a huge value.
        long latency = System.currentTimeMillis() - json.getLongValue("timeStamp");
        // Values above 999 are logged as 999, e.g. a gap of 1500 ms logs 999; a negative gap from
        // a clock ahead of the game's is logged as is.
        LogUtil.i(LOG_TAG, "round trip: " + Math.min(latency, MAX_ROUND_TRIP_LATENCY));
    }

    /**
     * The cloud device's id: the account service gives the user last signed in there.
     */
    private static void processDeviceIdResp(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json != null) {
            // The listener keeps the activity so its result can be sent to the game as the login,
            // encrypted when a key is ready.
            ZennoRioAgent.getInstance().getLatestUserInfoForZennoRio(json.getString("deviceId"), new LatestUserInfoListener(activity));
        }
    }

    private static void processLoginResp(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json != null && json.getIntValue("code") != GameConst.RESP_CODE_SUCCESS) {
            LogUtil.w(LOG_TAG, "game login failed: " + json.getString("message"));
        }
    }

    /**
     * A failed status is asked again after a while, up to the limit.
     */
    private static void processAudioRecordStatusResp(final Activity activity, byte[] data) {
        JSONObject json = parse(activity, data);
        if (json == null) {
            return;
        }
        if (json.getIntValue("code") == GameConst.RESP_CODE_SUCCESS) {
            // A success resets the shared count, so the next failure starts a fresh series of
            // retries.
            audioStatusFailCount = 0;
            AudioRecordService.audioOnMessage(activity, json.getIntValue("oper"), json.getIntValue("scene"));
        } else if (++audioStatusFailCount <= AUDIO_RECORD_STATUS_FAIL_LIMIT) {
            // The timer thread is a daemon, so pending retries do not keep the process alive; the
            // task sends the status request from that thread after 5000 ms.
            RETRY_TIMER.schedule(new AudioRecordStatusRetryTask(activity), FAIL_RESP_RETRY_INTERVAL_MS);
        }
    }

    private static void processGMKickOut(final Activity activity) {
        // The kick, duplicate login and anti-addiction notices each run as a runnable on the UI
        // thread, like the server closed dialog above.
        activity.runOnUiThread(new GmKickOutRunnable(activity));
    }

    private static void processDuplicatedLogin(final Activity activity) {
        activity.runOnUiThread(new DuplicatedLoginRunnable(activity));
    }

    private static void processAntiAddiction(final Activity activity) {
        activity.runOnUiThread(new AntiAddictionExitRunnable(activity));
    }

}
