/*
 * Sends streaming statistics and latency figures to AnalyticsAgent as monitor events. Each public
 * method reports only when the resource flag or the static switch is on. monitorReport also skips
 * any report without a game scene, then has formatJson copy selected stream fields, clamp packet
 * loss, and add the node id, quality and fps levels, scene and codec type.
 */
package com.elderex.p6cloudgame.service;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.model.DeviceModel;
import com.elderex.p6cloudgame.model.GamePlayModel;
import com.elderex.p6cloudgame.model.NodeModel;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.lannorio.analytics.AnalyticsAgent;

public class PerformanceReportService {
    private static final String LOG_TAG = TagUtil.buildTag(PerformanceReportService.class.getSimpleName());

    /**
     * A runtime switch that turns reporting on even when the resource flag is false; it cannot
     * turn off reporting that the resource flag enables.
     */
    public static boolean enable_performance_report = false;
    private static final String PERFORMANCE_SERVICE_NAME = "ZennoRioPerformanceEvent";
    private static final String LATENCY_REPORT_EVENT = "ZennoRioLatencyEvent";

    private static JSONObject formatJson(JSONObject statisticData, GamePlayModel gamePlayModel) {
        DeviceModel deviceModel = DeviceModel.getInstance();

        JSONObject jsonParam = new JSONObject();
        // fastjson's getIntValue and getFloatValue give 0 for a missing key, so absent statistics
        // are reported as 0 rather than failing.
        jsonParam.put("netWorkDelayUDP", statisticData.getIntValue("netWorkDelayUDP"));
        float packetLossRate = statisticData.getFloatValue("packetLossRate");
        // Negative loss values are sent as 0; for example -1.0 becomes 0, while 0.25 passes
        // unchanged.
        jsonParam.put("packetLossRate", packetLossRate < 0 ? 0 : packetLossRate);
        jsonParam.put("nodeId", NodeModel.getInstance().getCurrentGameNodeId());
        jsonParam.put("bitrate", statisticData.getIntValue("bitrate"));
        jsonParam.put("bandWidth", statisticData.getIntValue("bandWidth"));
        jsonParam.put("fps", statisticData.getIntValue("fps"));
        jsonParam.put("renderFps", statisticData.getIntValue("renderFps"));
        jsonParam.put("decodeFps", statisticData.getIntValue("decodeFps"));
        jsonParam.put("serverFps", statisticData.getIntValue("serverFps"));

        // 上报画质选择
        jsonParam.put("qualityLevel", gamePlayModel.getQualityLevel());
        jsonParam.put("fpsLevel", gamePlayModel.getFpsLevel());
        jsonParam.put("gameScene", gamePlayModel.getGameScene());
        jsonParam.put("codecType", deviceModel.getCodecType());
        return jsonParam;
    }

    public static void monitorReport(Context context, JSONObject statisticData) {
        if (context.getResources().getBoolean(R.bool.enable_performace_report) || enable_performance_report) {
            GamePlayModel gamePlayModel = GamePlayModel.getInstance();
            // Without a non-empty game scene the sample is dropped, so every performance event
            // carries a scene.
            if(null != gamePlayModel.getGameScene() && !gamePlayModel.getGameScene().isEmpty()) {
                JSONObject jsonParam = formatJson(statisticData, gamePlayModel);
                AnalyticsAgent.getInstance().monitorEvent(PERFORMANCE_SERVICE_NAME, "{}", "{}", jsonParam.toJSONString());
            }
        }
    }

    /**
     * Both latencies are sent exactly as passed in, together with the current node id; no scene
     * check is made here.
     */
    public static void latencyReport(Context context, long roundTripLatency, long cloudServerLatency) {
        if (context.getResources().getBoolean(R.bool.enable_performace_report) || enable_performance_report) {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("RoundTripLatency", roundTripLatency);
            jsonParam.put("CloudServerLatency", cloudServerLatency);
            jsonParam.put("nodeId", NodeModel.getInstance().getCurrentGameNodeId());
            AnalyticsAgent.getInstance().monitorEvent(LATENCY_REPORT_EVENT, "{}", "{}", jsonParam.toJSONString());
        }
    }
}
