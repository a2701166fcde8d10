/*
 * Builds the check-update event as JSON from a statistic and uploads it through the config's
 * monitor.
 */
package com.bytedance.geckox.statistic;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.statistic.model.CheckUpdateStatistic;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands statistics to the host's monitor (when the config has one and server monitoring is on). */
public final class StatisticReporter {
    public static final String EVENT_CHECK_UPDATE = "geckosdk_query_pkgs";

    private StatisticReporter() {
    }

    public static void report(GeckoConfig config, CheckUpdateStatistic s) {
        // Returns silently when the config, the statistic or the monitor is missing, or when
        // server monitoring is off.
        if (config == null || s == null || config.getStatisticMonitor() == null || !config.isServerMonitor()) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so any null string field is
            // simply absent from the event.
            json.put("ac", s.netType).put("req_type", s.reqType).put("api_version", s.apiVersion)
                    .put("http_status", s.httpCode).put("err_msg", s.errMsg).put("x_tt_logid", s.headers)
                    .put("local_info", s.localInfo).put("deployments", s.deployments).put("custom", s.custom)
                    .put("duration", s.duration);
        } catch (JSONException ignored) {
            // plain values always fit
        }
        // Uploaded under the event name geckosdk_query_pkgs.
        config.getStatisticMonitor().upload(EVENT_CHECK_UPDATE, json);
    }
}
