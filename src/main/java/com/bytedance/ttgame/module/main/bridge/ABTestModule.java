/*
 * Exposes A/B experiment operations to a bridge tunnel as synchronous calls: registering an
 * experiment from JSON fields, reading an experiment value by key, and checking whether a bridge
 * method key has been blocked by a cached cloud list. The first two fetch IABTestService from
 * ServiceManager on every call and delegate to it. The check reads the "UnityDisasterRecovery"
 * array from ICacheService. Each method first lets a Robust patch supply its result instead.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class ABTestModule implements BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tunnel name fixed at construction and returned by getBridgeTunnel, so the bridge can route
     * calls to this module.
     */
    private String mTunnel;

    public ABTestModule(String bridgeTunnel) {
        mTunnel = bridgeTunnel;
    }

    @GBridgeMethod(
            callName = "requestRegisterExperiment",
            sync = true
    )
    public boolean registerExperiment(
            @GBridgeParam("data") JSONObject jsonData
    ) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, "e8a76257f8386f8a1c4d3046485953ef");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        SdkLog.i("SdkInteraction", "registerExperiment");
        // optString gives an empty string for a missing field, so an absent field registers as
        // empty text instead of failing.
        String key = jsonData.optString("key");
        String description = jsonData.optString("description");
        String owner = jsonData.optString("ower");
        String defaultValue = jsonData.optString("defaultValue");
        // isBindUser falls back to false when the field is absent.
        boolean isBindUser = jsonData.optBoolean("isBindUser", false);
        IABTestService abTestService = ServiceManager.get().getService(IABTestService.class);
        abTestService.registerExperiment(key, description, owner, defaultValue, isBindUser);
        // Returns true once the service call returns; nothing from the service's own outcome is
        // passed back to the bridge caller.
        return true;
    }

    @GBridgeMethod(
            callName = "requestGetExperiment",
            sync = true
    )
    public String getExperimentValue(
            @GBridgeParam("key") String key
    ) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "db5b991d93b48a0c1ecddb2f46ae7075");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        SdkLog.i("SdkInteraction", "getExperimentValue");
        IABTestService abTestService = ServiceManager.get().getService(IABTestService.class);
        // Whatever the service returns for the key goes straight back to the bridge caller.
        return abTestService.getExperimentValue(key);
    }

    /**
     * 用于unity侧容灾：方法被云端屏蔽时返回false
     */
    @GBridgeMethod(
            callName = "checkMethodEnable",
            sync = true
    )
    public boolean checkMethodEnable(
            @GBridgeParam("key") String key
    ) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "858fef85900ab8fe135f31f7e0a4632d");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        SdkLog.i("SdkInteraction", "checkMethodEnable");
        // An empty key is never treated as blocked.
        if (key.isEmpty()) {
            return true;
        }
        ICacheService cacheService = ServiceManager.get().getService(ICacheService.class);
        // The cached array lists method keys that the cloud has switched off; an empty array means
        // nothing is blocked.
        JSONArray blockMethodKeys = cacheService.optJsonArray("UnityDisasterRecovery");
        if (blockMethodKeys.length() == 0) {
            return true;
        }
        // A linear scan with exact, case-sensitive matching: with the cache holding
        // ["requestCDKey"], the key "requestCDKey" returns false and "requestcdkey" returns true.
        // Null entries become "" and cannot match a non-empty key.
        for (int i=0; i<blockMethodKeys.length(); ++i) {
            String methodKey = blockMethodKeys.optString(i, "");
            if (key.equals(methodKey)) {
                SdkLog.w("SdkInteraction", "method is blocked by cloud : " + key);
                return false;
            }
        }
        return true;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
