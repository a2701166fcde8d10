/*
 * Holds the APM's process-wide singleton state. a(Context, c) stores the context and init config
 * and publishes AGENT through ServiceManager2 and ApmMonitor. a(e) stores the start config, passes
 * the settings and report addresses to SDKMonitorUtils under MONITOR_KEY, and then sets up the
 * monitor with a merged header and a common-params callback. AGENT and the static methods of b
 * reach the monitor through monitor(). a(Context, c) should run before a(e), because a(e) reads
 * mContext and mInitConfig.
 */
package com.bytedance.apm;

import android.content.Context;

import com.bytedance.apm.config.c;
import com.bytedance.apm.config.e;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.framwork.core.sdkmonitor.k;
import com.bytedance.news.common.service.manager.ServiceManager2;
import com.bytedance.services.apm.api.ApmMonitor;
import com.bytedance.services.apm.api.IApmAgent;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * The APM: set up with the process (a(Context, c)), then started with its report configuration
 * (a(e)). Its events go through an SDK monitor of its own, so events recorded before the start
 * are sent once it starts.
 */
public class a_2 {
    /**
     * Every monitor lookup in this file and in b asks for the monitor under this same name.
     */
    static final String MONITOR_KEY = "apm";
    private static final a_2 sInstance = new a_2();

    private volatile Context mContext;
    private volatile c mInitConfig;
    private volatile e mStartConfig;

    public static a_2 a() {
        return sInstance;
    }

    public void a(Context context, c config) {
        mContext = context;
        mInitConfig = config;
        ServiceManager2.registerService(IApmAgent.class, AGENT);
        ApmMonitor.setAgent(AGENT);
    }

    public void a(final e config) {
        // Assigned first, so isStarted() turns true before the monitor below is set up.
        mStartConfig = config;
        SDKMonitorUtils.a(MONITOR_KEY, config.settingsUrls);
        SDKMonitorUtils.c(MONITOR_KEY, config.reportUrls);
        JSONObject header = new JSONObject();
        try {
            // Caller-supplied header keys are copied first, so the fixed fields below replace any
            // key of the same name; a failed put silently drops the rest of the header.
            java.util.Iterator<String> keys = config.header.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                header.put(key, config.header.opt(key));
            }
            header.put("aid", config.aid);
            header.put("device_id", config.deviceId);
            header.put("app_version", config.versionName);
            header.put("update_version_code", config.updateVersionCode);
            header.put("channel", config.channel);
            // process_name is added only when a(Context, c) ran earlier with a config.
            if (mInitConfig != null) {
                header.put("process_name", mInitConfig.getProcessName());
            }
        } catch (Exception ignore) {
        }
        SDKMonitorUtils.a(mContext, MONITOR_KEY, header, new k.c() {
            @Override
            public Map<String, String> getCommonParams() {
                // The provider is asked on each call; a null provider or a null id gives an empty
                // map rather than a null entry.
                String oaid = config.oaidProvider == null ? null : config.oaidProvider.provideOAId();
                return oaid == null ? Collections.<String, String>emptyMap() : Collections.singletonMap("oaid", oaid);
            }

            @Override
            public String getSessionId() {
                return null;
            }
        });
    }

    /** The APM as other SDKs reach it (ServiceManager2, ApmMonitor). */
    static final IApmAgent AGENT = new IApmAgent() {
        @Override
        public void monitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extraLog) {
            // The argument order changes here: metric goes before category, the same order in
            // which b passes metrics and categories.
            monitor().a(eventName, metric, category, extraLog);
        }

        @Override
        public void monitorLog(String logType, JSONObject logExtra) {
            monitor().a(logType, logExtra);
        }

        @Override
        public void monitorStatusRate(String serviceName, int status, JSONObject category) {
            monitor().a(serviceName, status, category);
        }

        @Override
        public void monitorDuration(String serviceName, JSONObject metric, JSONObject category) {
            // A duration is sent through the status-and-duration overload with status 0.
            monitor().a(serviceName, 0, metric, category);
        }

        @Override
        public void monitorStatusAndDuration(String serviceName, int status, JSONObject metric, JSONObject category) {
            monitor().a(serviceName, status, metric, category);
        }
    };

    public Context getContext() {
        return mContext;
    }

    public boolean isStarted() {
        return mStartConfig != null;
    }

    static k monitor() {
        return SDKMonitorUtils.a(MONITOR_KEY);
    }
}
