package com.elderex.p6cloudgame.service;

import android.content.Context;

import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Bridge to native sending. Every sender below is native, so renaming one or changing its
 * parameters breaks its binding to the registered native code.
 */
public class SendDataService {
    // 注册本类的native方法，必须先于其它静态初始化执行
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(162);
    }

    private static final String LOG_TAG = TagUtil.buildTag(SendDataService.class.getSimpleName());

    private static long lastTimeStamp = 0; // 上次发包的时间戳

    private static SendDataItem LastSetFPSReq = null; // 最后一个setfps
    private static SendDataItem LastSafeZoneReq = null; // 最后一个UpdateSafeZoneReq

    // 发数据时,日志打印时忽略的key
    private static List<String> LogIgnoreList = Arrays.asList("UPingInfoReq");


    /**
     * Pairs a message key with its payload. The constructor keeps the caller's array rather than a
     * copy, so later writes to it show through.
     */
    private static class SendDataItem {
        private final String key;
        private final byte[] data;

        public SendDataItem(String key, byte[] data) {
            this.key = key;
            this.data = data;
        }
    }

    private static boolean enabled = false; // 设置开关状态

    private static native void commonSendData(Context context, String key, byte[] data);

    /**
     * The Java field enabled is never written in this class; the switch goes through native code.
     */
    public static native void setEnabled(boolean enable);

    public static native void sendAudioResp(Context context, int ret, int fd, int contentType, String content);
    public static native void sendPingInfoReq(Context context); // 发送ping值
    public static native void sendBreakConnectionResp(Context context, int code, String message);
    public static native void sendUpdateSceneInfoResp(Context context, int code, String message);
    public static native void sendUpdateBattleStateResp(Context context, int code, String message);
    public static native void sendUpdateSafeZoneReq(Context context, float centerX, float centerY, float currentRadius ,float targetRadius);
    public static native void sendUpdateRoleInfoResp(Context context, int code, String message);
    public static native void sendInputTextUpdateReq(Context context, String content);
    public static native void sendOpenWebViewResp(Context context, int code, String content, int closeCode);
    public static native void sendClipboardContentResp(Context context, int code, String clipType, String content);
    public static native void sendInitCompleteResp(Context context);
    public static native void sendPayResp(Context context, int code, String payJson, String externalOpenId);
    public static native void sendShareResp(Context context, int code, String shareServerJson, String shareAdditionJson);
    public static native void sendCloseWaitUIResp(Context context, int miniCode, String miniMsg);
    public static native void sendStartInputResp(Context context, int code, String message);
    public static native void sendSetFpsReq(Context context, int fps); // 设置帧率请求
    public static native void sendOnInitCompleted(Context context); // 通知初始化已完毕
    public static native void sendTraceId(Context context, int timeStamp);
    public static native void sendLoginReq(Context context, String encodeUserId, int desType);
    public static native void sendSecurityKey(String encodeSecurityKey); // 更新密钥
    public static native void sendDeviceIdReq(Context context); 
    public static native void sendAudioRecordStatusReq(Context context);

}
