// Stand-in for the anti-cheat SDK (native host, not served). It keeps what the SDK hands it (config,
// game, device and user info, risk reports); its checks are the ones the platform allows without
// the native engine: the emulator check reads the build fingerprint, frame capture is never seen,
// and the pay environment is reported as empty.
package com.bytedance.gameprotect;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameProtect {
    private static UserConfig config;
    private static final Map<String, Object> extraInfo = new HashMap<>();
    private static final List<String> riskReports = new ArrayList<>();
    private static String deviceId;
    private static String installId;
    private static boolean antiCheatStarted;
    private static int priority;

    private GameProtect() {
    }

    public static synchronized void init(UserConfig userConfig) {
        config = userConfig;
    }

    public static synchronized void startAntiCheat() {
        antiCheatStarted = config != null;
    }

    public static synchronized void addExtraInfo(Map<String, ?> info) {
        extraInfo.putAll(info);
    }

    public static synchronized void setDeviceInfo(String did, String iid) {
        deviceId = did;
        installId = iid;
    }

    public static synchronized void setUserInfo(int gspMode, String uniqueId, long openId, String gspInfo) {
        extraInfo.put("gsp_mode", gspMode);
        extraInfo.put("unique_id", uniqueId);
        extraInfo.put("open_id", openId);
        extraInfo.put("gsp_info", gspInfo);
    }

    public static synchronized void reportRiskInfo(String riskInfo) {
        riskReports.add(riskInfo);
    }

    public static String getPayEnv() {
        return "";
    }

    public static synchronized void setPriority(int value) {
        priority = value;
    }

    public static void isEmulator(IEmulatorCallback callback, long maxWaitMillis) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String hardware = String.valueOf(Build.HARDWARE);
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.contains("goldfish") || hardware.contains("ranchu");
        callback.OnSuccess(emulator, emulator ? hardware : "");
    }

    public static void isFrameCapture(IFrameCaptureCallBack callback) {
        callback.onSuccess(false, "");
    }

    public static void isFrameCapture(IFrameCaptureCallBack callback, long timeoutMillis) {
        isFrameCapture(callback);
    }
}
