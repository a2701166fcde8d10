/*
 * Decides whether a report may be sent by matching its log type against a downgrade config of
 * per-app switches. init creates the ConfigFetcher and installs its stored config without saving
 * it again. Later updateConfig calls replace the config and can save it through that fetcher, so
 * init must run first for saving to happen. Each method first asks PatchProxy and returns its
 * result instead when that is non-null.
 */
package com.bytedance.framwork.core.sdklib.apm6.downgrade;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 降级管理器
 */
public class DowngradeManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced whole by updateConfig; volatile so readers on other threads see the newest
     * instance.
     */
    private volatile DowngradeConfig config;
    /**
     * Null until init runs, and updateConfig skips saving while it is null.
     */
    private ConfigFetcher fetcher;
    /**
     * Keys read from each report: log_type picks the rule, and for service monitor reports service
     * names the switch to look up.
     */
    public static final String LOG_TYPE ="log_type";
    public static final String SERVICE ="service";


    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "f9555ce9931435b894a640179e516e4c") != null) {
            return;
        }
        fetcher = new ConfigFetcher(context);
        DowngradeConfig cached = fetcher.loadConfig();
        updateConfig(cached,false);

    }



    public void updateConfig(DowngradeConfig newConfig, boolean persist) {
        if (PatchProxy.proxy(new Object[]{newConfig, new Byte(persist ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "8131acf489d7e8de567e2b918130d171") != null) {
            return;
        }
        // A null config is ignored, so the previous one, or none, stays in force.
        if (newConfig == null) return;
        synchronized (this) {
            this.config = newConfig;
        }
        if (persist) {
            ConfigFetcher currentFetcher = this.fetcher;
            if (currentFetcher != null) {
                currentFetcher.saveConfig(newConfig);
            }
        }
    }

    public boolean isReportAllowed(JSONObject jsonObject, int appId) {
       PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, new Integer(appId)}, this, changeQuickRedirect, false, "0a0f77d758ef43a6c1858659922e9e14");
       if (result != null) {
           return (Boolean) result.result;
       }

       // With no config, or once expireTime (epoch milliseconds) has passed, nothing is downgraded
       // and the report is allowed.
       if (config == null || System.currentTimeMillis() > config.expireTime) {
           return true;
       }
       String strAppId = String.valueOf(appId);
       String logType = jsonObject.optString(LOG_TYPE);

       if(DowngradeConfig.LogType.SERVICE_MONITOR.value.equals(logType)){
           String service = jsonObject.optString(SERVICE);
           synchronized (this) {
               DowngradeConfig.TypeConfig typeConfig = config.typeConfigs.get(DowngradeConfig.LogType.SERVICE_MONITOR);

               if (typeConfig != null) {

                   JSONObject jsonObject1 = typeConfig.switches.get(strAppId);
                   // optInt gives -1 for a missing or non-numeric key, so -1 means no explicit
                   // switch and falls back to the type default; 1 allows and any other value
                   // blocks. For example, switches {"1128": {"cpu": 0}} with appId 1128 and
                   // service cpu return false.
                   if (jsonObject1 != null && jsonObject1.optInt(service, -1) != -1) {
                        return jsonObject1.optInt(service, -1) == 1;
                   } else{
                       return typeConfig.defaultValue;
                   }

               }
           }
       }else {
           synchronized (this) {
               // Every log type other than service monitor is looked up under its own name in the
               // shared OTHER_LOG_TYPE switches.
               DowngradeConfig.TypeConfig typeConfig = config.typeConfigs.get(DowngradeConfig.LogType.OTHER_LOG_TYPE);

               if (typeConfig != null) {

                   JSONObject jsonObject1 = typeConfig.switches.get(strAppId);

                   if (jsonObject1 != null && jsonObject1.optInt(logType, -1) != -1) {
                       return jsonObject1.optInt(logType, -1) == 1;
                   } else{
                       return typeConfig.defaultValue;
                   }
               }
           }

       }
       // Reached only when the matching type has no TypeConfig, and then the report is allowed.
       return true;
    }

    public static DowngradeManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b8e7e99afcf646cc41cfd7a09f5012c4");
        if (result != null) {
            return (DowngradeManager) result.result;
        }
        return InstanceHolder.INSTANCE;
    }


    // 静态内部类实现线程安全的单例
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final DowngradeManager INSTANCE = new DowngradeManager();
    }


}
