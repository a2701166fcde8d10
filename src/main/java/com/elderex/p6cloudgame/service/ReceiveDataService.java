package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;

/**
 * Static entry point for incoming data. Every handler is native, so only the constants and the
 * shared counter are visible in Java.
 */
public class ReceiveDataService {
    // 录音状态失败响应的次数上限
    private static final int AUDIO_RECORD_STATUS_FAIL_LIMIT = 3;
    // 失败响应后重请求的间隔
    private static final int FAIL_RESP_RETRY_INTERVAL_MS = 5 * 1000;
    // 最大往返时延999ms
    private static final int MAX_ROUND_TRIP_LATENCY = 999;
    /**
     * Limit of 100 on file name length.
     */
    private static final int FILE_NAME_LEN_LIMIT = 100;

    static {
        // Runs once when the class is first loaded, before any native method of this class can be
        // called.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(149);
    }

    private static final String LOG_TAG = TagUtil.buildTag("ReceiveDataService");
    /**
     * Static, so one flag is shared by every activity in the process. Its only Java writer is the
     * native setEnabled.
     */
    private static boolean enabled = false;

    // 用于保存请求失败的数量
    private static int audioStatusFailCount = 0;

    // 供内部处理类读取日志标签
    static String access$000() {
        return LOG_TAG;
    }

    public static native void setEnabled(boolean state);
    public static native void dispatchByKey(Activity activity, String key, byte[] body);

    /**
     * Private native handlers. Only this class's own code, including its native side, can reach
     * them.
     */
    private static native void processInitCompleteReq(final Activity activity, final byte[] data);
    private static native void processSetFps(final Activity activity, final byte[] data);
    private static native void processStopServer(final Activity activity);
    private static native void processBreakConnectionReq(final Activity activity, byte[] data);
    private static native void processStartInputReq(final Activity activity, byte[] data);
    private static native void processMicrophoneReq(final Activity activity, byte[] data);
    private static native void processPayReq(final Activity activity, byte[] data);
    private static native void processOpenWebView(final Activity activity, byte[] data);
    private static native void processClipboardContentReq(final Activity activity, byte[] data);
    private static native void processCloseLoadingUI(final Activity activity, byte[] data);
    private static native void processShareReq(final Activity activity, byte[] data);
    private static native void processUpdateSceneInfoReq(final Activity activity, byte[] data);
    private static native void processUpdateBattleState(final Activity activity, byte[] data);
    private static native void processUpdateSafeZoneResp(final Activity activity, byte[] data);
    private static native void processUpdateRoleInfo(final Activity activity, byte[] data);
    private static native void processSecurityKey(final Activity activity, byte[] data);
    private static native void processSecurityKeyResp(final Activity activity, byte[] data);
    private static native void processTraceIdResp(final Activity activity, byte[] data);
    private static native void processPingInfoResp(final Activity activity, byte[] data);
    private static native void processDeviceIdResp(final Activity activity, byte[] data);
    private static native void processLoginResp(final Activity activity, byte[] data);
    private static native void processAudioRecordStatusResp(final Activity activity, byte[] data);
    private static native void processGMKickOut(final Activity activity);
    private static native void processDuplicatedLogin(final Activity activity);
    private static native void processAntiAddiction(final Activity activity);

}
