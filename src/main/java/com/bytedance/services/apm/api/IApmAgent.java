/*
 * Monitoring calls an APM agent implements: named events, typed logs, status rates, durations, and
 * status with duration, each with JSON category, metric or extra data. ApmReporter uses only
 * monitorLog.
 */
package com.bytedance.services.apm.api;

import org.json.JSONObject;

/** The APM as other SDKs reach it through ServiceManager2. */
public interface IApmAgent {
    void monitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extraLog);

    void monitorLog(String logType, JSONObject logExtra);

    void monitorStatusRate(String serviceName, int status, JSONObject category);

    void monitorDuration(String serviceName, JSONObject metric, JSONObject category);

    void monitorStatusAndDuration(String serviceName, int status, JSONObject metric, JSONObject category);
}
