package com.bytedance.gameprotect;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the anti-cheat SDK entry (host service, native in the real SDK). It keeps what the
 * game passes in, and its checks answer "clean": not an emulator, no frame capture, empty pay env.
 */
public final class GameProtect {
    private static volatile UserConfig config;
    private static volatile boolean started;
    private static volatile String deviceId;
    private static volatile String installId;
    private static volatile int priority;
    private static final Map<String, Object> EXTRA = Collections.synchronizedMap(new HashMap<>());

    private GameProtect() {
    }

    public static void init(UserConfig userConfig) {
        config = userConfig;
    }

    public static UserConfig getConfig() {
        return config;
    }

    public static void startAntiCheat() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void addExtraInfo(Map<String, ?> info) {
        if (info != null) EXTRA.putAll(info);
    }

    public static Map<String, Object> getExtraInfo() {
        return EXTRA;
    }

    public static void setDeviceInfo(String did, String iid) {
        deviceId = did;
        installId = iid;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getInstallId() {
        return installId;
    }

    public static void setUserInfo(int gspMode, String uniqueId, long openId, String gspInfo) {
    }

    public static void reportRiskInfo(String riskInfo) {
    }

    public static String getPayEnv() {
        return "";
    }

    public static void setPriority(int value) {
        priority = value;
    }

    /**
     * In this stub each check calls back at once on the caller's thread with a false answer and
     * ignores any timeout, while in the real SDK its native code makes the check.
     */
    public static void isEmulator(IEmulatorCallback callback, long timeoutMillis) {
        if (callback != null) callback.OnSuccess(false, "");
    }

    public static void isFrameCapture(IFrameCaptureCallBack callback) {
        if (callback != null) callback.onSuccess(false, "");
    }

    public static void isFrameCapture(IFrameCaptureCallBack callback, long timeoutMillis) {
        isFrameCapture(callback);
    }
}
