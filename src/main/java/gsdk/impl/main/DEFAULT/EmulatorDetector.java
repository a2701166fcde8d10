/*
 * Asks the server whether the current device is an emulator and hands the answer to a callback.
 * When the request or the response fails, it falls back to the answer stored in preferences.
 * detect enqueues an asynchronous call; on a valid response it stores the flag under
 * "is_emulator", calls onSuccess and reports the timing. On the failure paths, handleCachedResult
 * either succeeds with the stored flag or fails with -232101 when none was stored. Results and
 * errors also go to two monitoring sinks through reportMonitorEvent and reportDebugLog, using JSON
 * payloads from the build helpers.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.monitor.MonitorManager;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.EmulatorResult;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.emulator.EmulatorApi;
import com.bytedance.ttgame.main.internal.emulator.EmulatorResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class EmulatorDetector {

    private static EmulatorDetector instance;

    public static EmulatorDetector getInstance() {
        if (instance == null) {
            synchronized (EmulatorDetector.class) {
                if (instance == null) {
                    instance = new EmulatorDetector();
                }
            }
        }
        return instance;
    }

    private EmulatorDetector() {
    }

    /**
     * This initializer runs when the singleton is constructed, so the service lookup and client
     * creation happen on the first getInstance call and the client is then shared by every detect
     * call.
     */
    private final IRetrofit retrofit =
            ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);

    public void detect(final ICallback<EmulatorResult> callback) {
        // Captured before enqueueing, so the reported duration covers queueing as well as the
        // network round trip.
        final long startTime = System.currentTimeMillis();
        EmulatorApi api = retrofit.create(EmulatorApi.class);
        api.whetherDeviceIsSimulator(true).enqueue(new Callback<EmulatorResponse>() {
            @Override
            public void onResponse(Call<EmulatorResponse> call, SsResponse<EmulatorResponse> response) {
                String errorMessage = "fail";
                // This is the HTTP-level failure path; the message stays "fail" unless an error
                // body is present, in which case its toString is used.
                if (response == null || !response.isSuccessful()) {
                    if (response != null) {
                        if (response.errorBody() != null) {
                            errorMessage = response.errorBody().toString();
                        }

                        int errorCode = response.code();
                        // A code of 0 would look like success in the reports, so it is mapped to
                        // -1; for example, a response with code 0 is reported with error code -1.
                        if (errorCode == 0) {
                            errorCode = -1;
                        }

                        handleCachedResult(errorCode, errorMessage, callback);
                    }

                    return;
                }

                EmulatorResponse body = response.body();
                // 服务端正常返回
                if ((body == null || body.code != 0) || body.data == null) {
                    int errorCode = response.code();
                    if (body != null) {
                        errorCode = body.code;
                        errorMessage = body.message;
                    }

                    handleCachedResult(errorCode, errorMessage, callback);

                    return;
                }

                boolean isEmulator = body.data.isEmulator;

                // Stored as the string "true" or "false", which handleCachedResult later reads
                // back with Boolean.parseBoolean.
                SpUtil.setSharedPreferences("is_emulator", String.valueOf(isEmulator),
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                if (callback != null) {
                    GSDKError error = new GSDKError(0, body.message, body.code, body.message);
                    final EmulatorResult result = new EmulatorResult(error, isEmulator);
                    callback.onSuccess(result);

                    final long currentTimeMillis = System.currentTimeMillis();
                    // The duration event is sent only on this fully successful path; fallback
                    // outcomes report through reportError without a duration.
                    reportResult(currentTimeMillis - startTime, isEmulator);
                    return;
                }

                handleCachedResult(body.code, body.message, callback);
            }

            @Override
            public void onFailure(Call<EmulatorResponse> call, Throwable t) {
                // -3000 marks transport failures such as timeouts; getMessage may itself return
                // null, which then becomes the reported message.
                int errCode = -3000;
                String errMsg = t != null ? t.getMessage() : "";
                handleCachedResult(errCode, errMsg, callback);
            }
        });
    }

    /**
     * "unknown" is the default returned when no flag was ever stored. With a stored "true", a
     * failed request still gives the caller onSuccess with true, while reportError sends the
     * original error code, so monitoring records the failure even though the caller sees success.
     */
    private void handleCachedResult(int errorCode, String errorMsg, ICallback<EmulatorResult> callback) {
        String cachedIsEmulator = SpUtil.getSharedPreferences("is_emulator",
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), "unknown");
        if ("unknown".equals(cachedIsEmulator)) {
            GSDKError error = new GSDKError(-232101, errorMsg, errorCode, errorMsg);
            callback.onFailed(new EmulatorResult(error, false));

            reportError(errorCode, errorMsg, "unkonwn");
        } else {
            boolean isEmulator = Boolean.parseBoolean(cachedIsEmulator);

            GSDKError error = new GSDKError(0, "成功");
            callback.onSuccess(new EmulatorResult(error, isEmulator));

            reportError(errorCode, errorMsg, String.valueOf(isEmulator));
        }

    }

    /**
     * Uses status 0 with error code 0, and includes the duration metric only for this path.
     */
    public void reportResult(long time, boolean isEmulator) {
        reportMonitorEvent("device_is_emulator_all", buildStatusJson(0,
                0), buildDurationJson(time), buildDeviceJson(String.valueOf(isEmulator)));
        reportDebugLog(buildDeviceJson(String.valueOf(isEmulator)));
    }

    /**
     * Sends the same payload to both the "_all" and the "_error" events, so counts on the all
     * event include failures. The perf metrics are null because no duration applies.
     */
    public void reportError(int errorCode, String errorMsg, String isEmulator) {
        JSONObject deviceJson = buildDeviceJson(isEmulator);
        try {
            deviceJson.put("error_code", errorCode);
            deviceJson.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportMonitorEvent("device_is_emulator_all", buildStatusJson(1, errorCode), null, deviceJson);
        reportMonitorEvent("device_is_emulator_error", buildStatusJson(1, errorCode), null, deviceJson);

        reportDebugLog(deviceJson);
    }

    /**
     * Wraps the detail under "extra" and passes the same category, metrics and wrapper to two
     * reporting calls.
     */
    private void reportMonitorEvent(String eventName, JSONObject jsonCategory, JSONObject perfMetrics, JSONObject extraDetail) {
        JSONObject metric = new JSONObject();
        try {
            metric.put("extra", extraDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        com.bytedance.framwork.core.monitor.d.b(eventName, jsonCategory, perfMetrics, metric);

        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(eventName, jsonCategory, perfMetrics, metric);
    }

    private JSONObject buildStatusJson(int status, int errorCode) {
        JSONObject jsonCategory = new JSONObject();
        try {
            jsonCategory.put("status", status);
            jsonCategory.put("error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonCategory;
    }

    /**
     * A negative duration, as when the system clock moves backwards between start and finish, is
     * left out and an empty object is returned.
     */
    private static JSONObject buildDurationJson(long duration) {
        JSONObject perfMetrics = new JSONObject();
        if (duration >= 0) {
            try {
                perfMetrics.put("duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return perfMetrics;
    }

    /**
     * A failing device id lookup is caught and printed, so the returned object may lack one or
     * both fields.
     */
    private JSONObject buildDeviceJson(String isEmulator) {
        JSONObject extraDetail = new JSONObject();
        try {
            String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            extraDetail.put("device_id", deviceId);
            extraDetail.put("is_emulator", isEmulator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraDetail;
    }

    /**
     * Sends the same device JSON under "game_debug_monitor" to both MonitorManager and
     * ISdkMonitorLogService.
     */
    private void reportDebugLog(JSONObject deviceJson) {
        MonitorManager.INSTANCE.monitorCommonLog("game_debug_monitor", deviceJson);

        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("game_debug_monitor", deviceJson);
    }
}
