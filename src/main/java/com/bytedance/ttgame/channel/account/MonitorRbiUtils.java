/*
 * Reports channel login outcomes to the SDK monitor service as events and as a common debug log,
 * and writes a matching debug line. Each report builds one extra JSON (device id, login way read
 * from the config service, and user id or error details), wraps it under an extra key for
 * monitorEvent, and sends it unwrapped through monitorCommonLog. Success sends one event with
 * status 0 and a duration metric; failure sends two events, all and error, with status 1, the
 * error code and no metric.
 */
package com.bytedance.ttgame.channel.account;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.account.api.LoginLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorRbiUtils {
    /**
     * Tags: the first for LoginLogger debug lines, the second for the common monitor log.
     */
    private static final String LoginTAG = "gsdk_account_monitor_rbi_utils";
    private static final String MonitorLogTAG = "game_debug_monitor";

    public static final String STATUS = "status";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String USER_ID = "user_id";
    public static final String SDK_OPNE_ID = "sdk_open_id";
    public static final String DEVICE_ID = "device_id";
    public static final String DURATION = "duration";
    public static final String LOGIN_WAY = "login_way";
    public static final String EXTRA = "extra";

    /**
     * Event service names; these are mutable statics, so the names sent can be changed at run time
     * by any code that assigns them.
     */
    public static String LOGIN_GSDK_STATUS_ALL = "login_gsdk_status_all";
    public static String LOGIN_GSDK_STATUS_ERROR = "login_gsdk_status_error";

    /**
     * 统计登录GSDK成功情况
     */
    public static void channelLoginSuccessMonitor(long userId, String sdkOpenId, long duration) {
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        JSONObject extraJson = successExtraObject(userId, sdkOpenId, loginWay);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(
                LOGIN_GSDK_STATUS_ALL,
                MonitorRbiUtils.categoryObject(0),
                MonitorRbiUtils.metricObject(duration),
                MonitorRbiUtils.extraObject(extraJson));
        LoginLogger.d(LoginTAG, "gsdk login success uid = " + String.valueOf(userId) + ", openid = " + sdkOpenId + ", duration = " + duration);
        sendMonitorCommonLog(extraJson);
    }

    /**
     * Passes -1 as user id; since user_id is only added when greater than 0, the report then has
     * no user_id field.
     */
    public static void channelLoginSuccessMonitor(String sdkOpenId, long duration) {
        channelLoginSuccessMonitor(-1, sdkOpenId, duration);
    }

    /**
     * 统计登录GSDK失败情况
     */
    public static void channelLoginFailMonitor(int errorCode, String errorMsg, long userId) {
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        JSONObject extraJson = failExtraObject(errorCode, errorMsg, loginWay, userId);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(
                LOGIN_GSDK_STATUS_ALL,
                MonitorRbiUtils.categoryObjectFail(1, errorCode),
                null,
                MonitorRbiUtils.extraObject(extraJson));
        // The error service gets the same category and extra as the all service, so failures are
        // counted in both.
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(
                LOGIN_GSDK_STATUS_ERROR,
                MonitorRbiUtils.categoryObjectFail(1, errorCode),
                null,
                MonitorRbiUtils.extraObject(extraJson));
        // The message part is left out of the debug line when errorMsg is empty.
        LoginLogger.d(LoginTAG, TextUtils.isEmpty(errorMsg) ? "gsdk login fail code = " + errorCode + ", userId = " + userId :
                "gsdk login fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", userId = " + userId);
        sendMonitorCommonLog(extraJson);
    }

    /**
     * A -1 user id omits user_id the same way as the success overload.
     */
    public static void channelLoginFailMonitor(int errorCode, String errorMsg) {
        channelLoginFailMonitor(errorCode, errorMsg, -1);
    }


    private static JSONObject categoryObject(int status) {
        JSONObject categoryJson = new JSONObject();
        try {
            categoryJson.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryJson;
    }

    /**
     * Category for a failure: for example status 1 with code -103 gives {status:1,
     * error_code:-103}.
     */
    public static JSONObject categoryObjectFail(int status, int errorCode) {
        JSONObject categoryJson = new JSONObject();
        try {
            categoryJson.put(STATUS, status);
            categoryJson.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryJson;
    }

    /**
     * On any exception returns null; extraObject then puts null under extra, which org.json treats
     * as removing the key, so the event carries an empty extra object.
     */
    private static JSONObject failExtraObject(int errorCode, String errorMsg, String loginWay, long userId) {
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            extraJson.put(ERROR_CODE, errorCode);
            extraJson.put(ERROR_MSG, errorMsg);
            extraJson.put(LOGIN_WAY, loginWay);
            // User ids of 0 or below, such as the -1 from the short overloads, are left out.
            if (userId > 0) {
                extraJson.put(USER_ID, userId);
            }
            return extraJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static JSONObject successExtraObject(long userId, String sdkOpenId, String loginWay) {
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            if (userId > 0) {
                extraJson.put(USER_ID, userId);
            }
            extraJson.put(SDK_OPNE_ID, sdkOpenId);
            extraJson.put(LOGIN_WAY, loginWay);
            return extraJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static JSONObject metricObject(long duration) {
        JSONObject metricJson = new JSONObject();
        // A negative duration yields an empty metric object; 0 is still reported.
        if (duration >= 0) {
            try {
                metricJson.put(DURATION, duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return metricJson;
    }

    /**
     * Wraps the payload as {extra: payload}, the shape monitorEvent receives.
     */
    private static JSONObject extraObject(JSONObject extra) {
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put(EXTRA, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraJson;
    }

    /**
     * Sent under the game_debug_monitor tag with the unwrapped extra JSON, which can be null if
     * building it failed.
     */
    private static void sendMonitorCommonLog(JSONObject extraJson) {
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(MonitorLogTAG, extraJson);
    }

    private static void sendMonitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(service, category, metric, extra);

    }
}
