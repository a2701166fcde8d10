/*
 * Reports SDK monitoring events, routing each one by whether init has run. Until init sets
 * initialized, reportStatusAndDuration queues events in pendingEvents. Once a host dependency
 * exists, init resolves the monitor config and report URLs, builds a header of device and app
 * fields, configures SDKMonitorUtils under monitorAid, and then flushes the queue. After that,
 * events go to SDKMonitorUtils or to the host IZlinkDepend, depending on DeeplinkSettings.
 */
package com.bytedance.ug.sdk.deeplink.monitor;

import android.app.Application;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.framwork.core.sdkmonitor.k;
import com.bytedance.ug.sdk.deeplink.DeeplinkEnvironment;
import com.bytedance.ug.sdk.deeplink.IZlinkDepend;
import com.bytedance.ug.sdk.deeplink.ZlinkDependHolder;
import com.bytedance.ug.sdk.deeplink.settings.DeeplinkSettings;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.ug.sdk.deeplink.utils.HttpClient2;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils;
import com.bytedance.ug.sdk.deeplink.utils.MainThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DeeplinkMonitor {
    /**
     * A fixed monitoring app id for every SDKMonitorUtils call, separate from the host app id sent
     * in the header.
     */
    private static final String monitorAid = "3358"; // 监控 appId
    /**
     * Set once by init's compareAndSet; while it is false, reportStatusAndDuration queues events
     * instead of sending them.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static CopyOnWriteArrayList<MonitorEvent> pendingEvents = new CopyOnWriteArrayList<>(); // 初始化SDKMonitor之前的埋点事件

    private DeeplinkMonitor() {
    }


    public static void initAsync(Application application) {
        MainThreadUtils.runOffMainThread(new Runnable() {

            @Override
            public void run() {
                init(application);
            }
        });
    }
    
    public static void init(Application application) {
        IZlinkDepend zlinkDepend = ZlinkDependHolder.getZlinkDepend();
        // Returning before the compareAndSet leaves initialized false, so a later call can still
        // initialize once the dependency is set.
        if(zlinkDepend == null){//依赖未初始化
            return;
        }

        if(!initialized.compareAndSet(false, true)) {//不重复初始化
            return;
        }

        String did = zlinkDepend.getDeviceId();
        String hostAid = zlinkDepend.getAppId();
        String appVersion  = zlinkDepend.getAppVersion();
        long updateVersionCode = zlinkDepend.getUpdateVersionCode();
        // Each URL is resolved through HttpClient2 and written back with set, so the dependency's
        // list is changed in place and must support set; null or empty lists are left untouched.
        List<String> configUrls = zlinkDepend.getMonitorConfigUrl();
        if(!CollectionUtils.isEmpty(configUrls)) {
            for (int i = 0; i < configUrls.size(); i++) {
                String originUrl = configUrls.get(i);
                String url = HttpClient2.getInstance().resolveUrl(originUrl);
                configUrls.set(i, url);
            }
        }
        List<String> reportUrls = zlinkDepend.getMonitorReportUrl();
        if(!CollectionUtils.isEmpty(reportUrls)) {
            for (int i = 0; i < reportUrls.size(); i++) {
                String originUrl = reportUrls.get(i);
                String url = HttpClient2.getInstance().resolveUrl(originUrl);
                reportUrls.set(i, url);
            }
        }

        JSONObject header = new JSONObject();
        JsonUtils.put(header, "device_id", did);
        JsonUtils.put(header, "host_aid", hostAid);
        JsonUtils.put(header, "sdk_version", "1.0.3.2-bugfix");
        JsonUtils.put(header, "app_version", appVersion);
        JsonUtils.put(header, "update_version_code", updateVersionCode);
        // The hook supplies no common parameters and no session id: it returns an empty map and
        // null.
        k.c commonParamsHook = new k.c() {
            @Override
            public Map<String, String> getCommonParams() {
                return  new HashMap<>();
            }

            @Override
            public String getSessionId() {
                return null;
            }
        };

        // The config URLs, the report URLs, and then the application with header and hook go to
        // SDKMonitorUtils under monitorAid; the queue is flushed only after these calls.
        SDKMonitorUtils.a(DeeplinkMonitor.monitorAid, configUrls);
        SDKMonitorUtils.c(DeeplinkMonitor.monitorAid, reportUrls);
        SDKMonitorUtils.a(application, DeeplinkMonitor.monitorAid, header, commonParamsHook);

        flushPendingEvents(pendingEvents);//监控SDK初始化完成后发送缓存的事件

    }

    private static void addCommonFields(JSONObject category) {
        JsonUtils.put(category, "sdk_version", "1.0.3.2-bugfix");
        if(ZlinkDependHolder.getZlinkDepend() != null) {
            JsonUtils.put(category, "app_id", ZlinkDependHolder.getZlinkDepend().getAppId());
        }
    }

    /**
     * Replays queued events in a Runnable given to MainThreadUtils.runOffMainThread. Because
     * initialized is already true, reportStatusAndDuration sends each event instead of queuing it
     * again. Each enabled event is reported once and marked disabled, null or disabled entries are
     * skipped, and the list is then cleared.
     */
    private static void flushPendingEvents(final CopyOnWriteArrayList<MonitorEvent> events) {
        if (CollectionUtils.isEmpty(events)) {
            return;
        }

        MainThreadUtils.runOffMainThread(new Runnable() {
            @Override
            public void run() {
                for (MonitorEvent event : events) {
                    if (event != null && event.isEnabled()) {
                        reportStatusAndDuration(event.getEventName(), event.getStatus(), event.getCategory(), event.getMetric());
                        event.setEnabled(false);
                    }
                }
                events.clear();
            }
        });

    }


    /**
     * After init, the event goes to SDKMonitorUtils when DeeplinkSettings reports monitoring
     * enabled for the environment context, and otherwise to the host dependency if one is set.
     * Before init, it is queued as an enabled MonitorEvent holding the same category and metric
     * objects.
     */
    private static void reportStatusAndDuration(String type, final int status, JSONObject category, JSONObject metric) {
        if ( initialized.get()) {
            if (DeeplinkSettings.isMonitorEnabled(DeeplinkEnvironment.instance.getContext())) {
                SDKMonitorUtils.a(DeeplinkMonitor.monitorAid).a(type, status, category, metric);
            } else {
                IZlinkDepend zlinkDepend = ZlinkDependHolder.getZlinkDepend();
                if (zlinkDepend != null) {
                    zlinkDepend.monitorStatusAndDuration(type, status, category, metric);
                }
            }
        }else{
            MonitorEvent monitorEvent = new MonitorEvent(type, status, category, metric, true);
            pendingEvents.add(monitorEvent);
        }
    }

    /**
     * This path neither queues nor waits for init; it goes straight to the host dependency and is
     * dropped when none is set.
     */
    public static void reportEvent(String type, JSONObject category, JSONObject extra, JSONObject log) {
        IZlinkDepend zlinkDepend = ZlinkDependHolder.getZlinkDepend();
        if(zlinkDepend != null) {
            zlinkDepend.monitorEvent(type, category, extra, log);
        }
    }

    /**
     * The duration argument is a start time in milliseconds: total_duration is now minus it, so a
     * start of 1000 read at 1350 reports 350. Common fields are added to the caller's category
     * object, and nothing is reported while the dependency is missing.
     */
    private static void reportDuration(String type, int status, JSONObject category, long duration) {
        if(ZlinkDependHolder.getZlinkDepend() == null){
            return;
        }
        JSONObject metrics = new JSONObject();
        long now = System.currentTimeMillis();
        JsonUtils.put(metrics, "total_duration", (now - duration));
        addCommonFields(category);
        reportStatusAndDuration(type, status, category, metrics);
    }

    /**
     * Each wrapper below only fixes the event type name passed to reportDuration.
     */
    public static void reportRegister(final int status, JSONObject category, long duration) {
        reportDuration("ug_deeplink_register", status, category, duration);
    }

    public static void reportClipboard(final int status, final JSONObject category, final long duration) {
        reportDuration("ug_deeplink_clipboard", status, category, duration);
    }

    public static void reportParseZlink(final int status, JSONObject category, final long duration) {
        reportDuration("ug_deeplink_parse_zlink", status, category, duration);
    }

    public static void reportFingerprint(final int status, JSONObject category, final long duration) {
        reportDuration("ug_deeplink_fingerprint", status, category, duration);
    }

    public static void reportFirstSettingResult(final int status, final JSONObject category, final long duration) {
        reportDuration("ug_zlink_first_setting_result", status, category, duration);
    }

    public static void reportEverySettingResult(final int status, final JSONObject category, final long duration) {
        reportDuration("ug_zlink_every_setting_result", status, category, duration);
    }

    /**
     * This always reports status 1 with no duration, and the common fields go into metrics rather
     * than into category.
     */
    public static void reportBackgroundUpload(JSONObject category) {
        if(ZlinkDependHolder.getZlinkDepend() == null){
            return;
        }
        JSONObject metrics = new JSONObject();
        addCommonFields(metrics);
        reportStatusAndDuration("ug_deeplink_background_upload", 1, category, metrics);
    }

}
