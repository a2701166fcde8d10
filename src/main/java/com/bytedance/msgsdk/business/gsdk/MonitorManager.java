/*
 * A single shared instance sets up a monitoring client for one fixed id and forwards events to it.
 * init stores the application context and passes the config and report URL lists to
 * SDKMonitorUtils, using the defaults for any list setMonitorUrl has not set non-empty. It then
 * registers a callback that supplies a channel parameter, and only then obtains sdkMonitor. The
 * four-argument onEvent merges the caller's maps with the common params and extras collected by
 * the put and clear methods before forwarding. Both onEvent overloads drop events silently until
 * init has run.
 */
package com.bytedance.msgsdk.business.gsdk;

import android.content.Context;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.framwork.core.sdkmonitor.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK(Android) 监控
 *
 * feature：上报日志
 */
public class MonitorManager {

    /**
     * Static handle shared by every PatchProxy.proxy call in this class; a non-null result makes
     * the method return without doing its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SDK_MONITOR_AID = "YOUR_MONITOR_AID";
    private Context mContext;
    /**
     * Null until init completes; both onEvent overloads test it and do nothing while it is null.
     */
    private k sdkMonitor;
    /**
     * Set only by setMonitorUrl; init uses the defaults for each list that is null or empty here,
     * so a list must be set before init to replace them.
     */
    private List<String> mMonitorConfigUrl;
    private List<String> mMonitorReportUrl;
    /**
     * Merged into the metric JSON of every later four-argument onEvent call; mCommonExtra is
     * merged into the extra JSON the same way.
     */
    private Map<String, Object> mCommonParams = new HashMap<>();
    private Map<String, Object> mCommonExtra = new HashMap<>();

    /**
     * The holder class is loaded on the first inst() call, so the single instance is created then,
     * under the JVM's class-initialisation guarantees.
     */
    private static class Handler {
        static MonitorManager instance = new MonitorManager();
    }

    private MonitorManager() {}

    public static MonitorManager inst() {
        return Handler.instance;
    }

    public void init(Context context, Map<String, String> commonParam) {
        if (PatchProxy.proxy(new Object[] {context, commonParam}, MonitorManager.this, changeQuickRedirect, false, "200f020830eb9307e37eedce187b62f8")
                != null) {
            return;
        }
        JSONObject commonJsonParam = new JSONObject(commonParam);
        // Only the application context is kept, so a passed Activity is not retained by this
        // long-lived singleton.
        mContext = context.getApplicationContext();

        // 设置 monitor 配置参数
        if (mMonitorConfigUrl == null || mMonitorConfigUrl.isEmpty()) {
            SDKMonitorUtils.a(SDK_MONITOR_AID, this.getDefaultMonitorConfigUrl());
        }

        // An empty list counts as unset: after setMonitorUrl(null, emptyList) the empty list is
        // passed on there, but init then passes the default report list.
        if (mMonitorReportUrl == null || mMonitorReportUrl.isEmpty()) {
            SDKMonitorUtils.c(SDK_MONITOR_AID, this.getDefaultMonitorReportUrl());
        }

        SDKMonitorUtils.a(
                context,
                SDK_MONITOR_AID,
                commonJsonParam,
                new k.c() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Map<String, String> getCommonParams() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "353ecf78d5e5dd725ee1b8cc5fecd164");
                        if (result != null) {
                            return (Map<String, String>) result.result;
                        }

                        // A new map is built on every call, so callers never share one instance.
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("channel", "bytemsgsdk_gsdk");
                        return hashMap;
                    }

                    @Override
                    public String getSessionId() {
                        return null;
                    }
                });

        // This is fetched after the configuration and registration calls above, so events sent
        // before this point are not forwarded.
        sdkMonitor = SDKMonitorUtils.a(SDK_MONITOR_AID);
    }

    public void putCommonParam(String key, Object value) {
        if (PatchProxy.proxy(new Object[] {key,value}, MonitorManager.this, changeQuickRedirect, false, "f44848fc88cd4de308a8174cb5f37f0e") != null) {
            return;
        }
        mCommonParams.put(key, value);
    }

    public void putCommonExtra(String key, Object value) {
        if (PatchProxy.proxy(new Object[] {key,value}, MonitorManager.this, changeQuickRedirect, false, "673b3da0fd32f75e6605726a694e8516") != null) {
            return;
        }
        mCommonExtra.put(key, value);
    }

    public void clearCommonParams() {
        if (PatchProxy.proxy(new Object[] {}, MonitorManager.this, changeQuickRedirect, false, "fe780ec977719593880dfcaf3e5966e3") != null) {
            return;
        }
        mCommonParams.clear();
    }

    public void clearCommonExtra() {
        if (PatchProxy.proxy(new Object[] {}, MonitorManager.this, changeQuickRedirect, false, "7def1333ac8bcba274a828feefa50d10") != null) {
            return;
        }
        mCommonExtra.clear();
    }

    public void onEvent(
            final String eventName,
            final Map<String, ? extends Object> metric,
            final Map<String, ? extends Object> category,
            final Map<String, ? extends Object> extraValue) {
        if (PatchProxy.proxy(new Object[] {eventName,metric,category,extraValue}, MonitorManager.this, changeQuickRedirect, false, "04bf324b9cf4313c3c5eb431eaa77985") != null) {
            return;
        }
        if (sdkMonitor != null) {
            Map<String, Object> m = new HashMap<>();
            if (metric != null) {
                m.putAll(metric);
            }
            // Common params are added after the caller's metric, so they win on key clashes:
            // metric {"a":1} with common {"a":2} yields a=2.
            m.putAll(mCommonParams);
            JSONObject mMetric = MonitorEvent.map2JObj(m);
            // The one scratch map is cleared between stages; without the clear, metric keys would
            // leak into the category JSON.
            m.clear();
            if (category != null) {
                m.putAll(category);
            }
            // Categories get no common values, only the caller's own map, and a null map yields an
            // empty object.
            JSONObject mCategory = MonitorEvent.map2JObj(m);
            m.clear();
            if (extraValue != null) {
                m.putAll(extraValue);
            }
            m.putAll(mCommonExtra);
            JSONObject mExtraValue = MonitorEvent.map2JObj(m);
            sdkMonitor.a(eventName, mMetric, mCategory, mExtraValue);
        }
    }

    public void setMonitorUrl(List<String> monitor_config_url, List<String> monitor_report_url) {
        if (PatchProxy.proxy(new Object[] {monitor_config_url, monitor_report_url}, MonitorManager.this, changeQuickRedirect, false, "e836959a049117d1ad221d27c0bcb2b4") != null) {
            return;
        }
        // Both lists are stored as given, even if null; only a non-null list is passed on here.
        mMonitorConfigUrl = monitor_config_url;
        mMonitorReportUrl = monitor_report_url;
        if (mMonitorConfigUrl != null) {
            SDKMonitorUtils.a(SDK_MONITOR_AID, mMonitorConfigUrl);
        }

        if (mMonitorReportUrl != null) {
            SDKMonitorUtils.c(SDK_MONITOR_AID, mMonitorReportUrl);
        }
    }

    public List<String> getDefaultMonitorConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, MonitorManager.this, changeQuickRedirect, false, "32e7ff5bcda5d5e577c4d31357b144b1");
        if (result != null) {
            return (List<String>) result.result;
        }

        // Each call returns a new fixed-size list from Arrays.asList; a non-null PatchProxy result
        // replaces it.
        return Arrays.asList(
                "https://monitor.example/monitor/appmonitor/v2/settings",
                "https://monitor-settings.example/monitor/appmonitor/v2/settings");
    }

    public List<String> getDefaultMonitorReportUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, MonitorManager.this, changeQuickRedirect, false, "dce927bb2697a0ff3b95e0e6651133c6");
        if (result != null) {
            return (List<String>) result.result;
        }

        return Arrays.asList("https://monitor.example/monitor/collect/");
    }

    public void onEvent(final String business, final JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[] {business,jsonObject}, this, changeQuickRedirect, false, "e76d3099e62c8b8b906fb708e8ea208d") != null) {
            return;
        }
        if (sdkMonitor != null) {
            // The JSON goes through unchanged, without the common params or extras that the
            // four-argument overload merges in.
            sdkMonitor.a(business, jsonObject);
        }
    }
}
