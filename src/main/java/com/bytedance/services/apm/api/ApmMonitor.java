/*
 * Static entry point that forwards monitoring events and logs to a single installed IApmAgent.
 * setAgent stores the agent in a shared static field, and every report method checks that field
 * before forwarding. When no agent is set, a call is dropped silently, or, if strict mode is on,
 * it throws a RuntimeException. Calls made before setAgent are therefore lost unless strict mode
 * turns them into failures. reportEvent and reportLog first let PatchProxy handle the call and
 * return early when it does.
 */
package com.bytedance.services.apm.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ApmMonitor {
    protected ApmMonitor() {
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setAgent is called; setting it back to null returns every report method to
     * drop-or-throw behaviour.
     */
    protected static IApmAgent agent;
    /**
     * Volatile so a change made through setStrictMode is seen by report calls on other threads;
     * the default false means calls made without an agent are dropped silently.
     */
    protected static volatile boolean strictMode;

    public static void setAgent(IApmAgent agent) {
        ApmMonitor.agent = agent;
    }

    public static void reportEvent(String event, JSONObject logTypeJson, JSONObject metricJson, JSONObject categoryJson) {
        // A non-null PatchProxy result means a patch handled the call, so the normal forwarding is
        // skipped.
        if (PatchProxy.proxy(new Object[]{event, logTypeJson, metricJson, categoryJson}, null, changeQuickRedirect, true,
                "") != null) {
            return;
        }
        if (agent != null) {
            agent.monitorEvent(event, logTypeJson, metricJson, categoryJson);
        } else {
            // Without an agent the event is discarded, unless strict mode asks for a hard failure
            // instead.
            if (ApmMonitor.strictMode) {
                throw new RuntimeException("implement IApmAgent and set sInstance first");
            }
        }
    }

    public static void reportLog(String serviceName, JSONObject logJson) {
        if (PatchProxy.proxy(new Object[]{serviceName, logJson}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (agent != null) {
            agent.monitorLog(serviceName, logJson);
        } else {
            if (ApmMonitor.strictMode) {
                throw new RuntimeException("implement IApmAgent and set sInstance first");
            }
        }
    }


    /**
     * Unlike reportEvent and reportLog, the deprecated methods go straight to the agent with no
     * PatchProxy check.
     */
    @Deprecated
    public static void reportStatusRate(String serviceName, int status, JSONObject categoryJson) {
        if (agent != null) {
            agent.monitorStatusRate(serviceName, status, categoryJson);
        } else {
            if (ApmMonitor.strictMode) {
                throw new RuntimeException("implement IApmAgent and set sInstance first");
            }
        }
    }

    @Deprecated
    public static void reportDuration(String serviceName, JSONObject metricJson, JSONObject categoryJson) {
        if (agent != null) {
            agent.monitorDuration(serviceName, metricJson, categoryJson);
        } else {
            if (ApmMonitor.strictMode) {
                throw new RuntimeException("implement IApmAgent and set sInstance first");
            }
        }
    }

    @Deprecated
    public static void reportStatusAndDuration(String serviceName, int status, JSONObject metricJson, JSONObject categoryJson) {
        if (agent != null) {
            agent.monitorStatusAndDuration(serviceName, status, metricJson, categoryJson);
        } else {
            if (ApmMonitor.strictMode) {
                throw new RuntimeException("implement IApmAgent and set sInstance first");
            }
        }
    }

    /**
     * True only when setAgent has stored a non-null agent; it says nothing about strict mode.
     */
    public static boolean hasAgent() {
        return agent != null;
    }

    public static boolean isStrictMode() {
        return strictMode;
    }

    public static void setStrictMode(boolean strictMode) {
        ApmMonitor.strictMode = strictMode;
    }


}
