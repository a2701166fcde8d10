/*
 * Exposes crash-reporting calls to the gbridge layer. Each method marked with GBridgeMethod is
 * reachable under its callName and takes named GBridgeParam values. It converts them into Java
 * maps or strings and hands them to the ICrashService that ServiceManager returns at call time.
 * Like the service wrappers, each method first offers its arguments to PatchProxy and returns
 * early on a non-null result. getBridgeTunnel reports the tunnel given at construction.
 */
package com.bytedance.ttgame.module.crash.bridge;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CrashModule implements BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by either constructor and returned as-is by getBridgeTunnel.
     */
    private String mTunnel;
    private IApplicationProvider mApplication;

    public CrashModule(String tunnel) {
        mTunnel = tunnel;
    }

    public CrashModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    /**
     * Flattens a JSON object into string pairs with optString, so non-string values arrive as
     * text: {"level":3,"vip":true} gives level="3" and vip="true". Nothing is caught here, so a
     * null data object fails at data.keys() and the exception leaves the method.
     */
    @GBridgeMethod(callName = "requestGMAddTags")
    public void addTags(@GBridgeParam("data") JSONObject data) {

        if (PatchProxy.proxy(new Object[]{data}, this,
                changeQuickRedirect, false, "3fdbf719aa3323870b382e112ef98a48") != null) {

            return;
        }

        SdkLog.i("SdkInteraction", "addTags");
        Map<String, String> tags = new HashMap<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            tags.put(key, data.optString(key));
        }
        // The service is looked up on every call rather than kept in a field, so whatever
        // ServiceManager returns at that moment receives the tags.
        ServiceManager.get().getService(ICrashService.class).addTags(tags);
    }

    /**
     * String variant of addTags: the text is parsed here. Any Throwable from parsing, converting
     * or the service call is caught and logged, so a malformed string such as "{a:" only produces
     * an error log and adds no tags.
     */
    @GBridgeMethod(callName = "requestGMAddTagsByJson")
    public void addTagsByJson(@GBridgeParam("data") String data) {

        if (PatchProxy.proxy(new Object[]{data}, this,
                changeQuickRedirect, false, "8ebd3f3ac8d349b82de270e401f12fd8") != null) {

            return;
        }

        SdkLog.i("SdkInteraction", "addTagsByJson");
        try {
            JSONObject json = new JSONObject(data);
            Map<String, String> tags = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                tags.put(key, json.optString(key));
            }
            ServiceManager.get().getService(ICrashService.class).addTags(tags);
        } catch (Throwable e) {
            SdkLog.e("SdkInteraction", "Fail to add tags by json. " + e.toString());
        }
    }

    /**
     * Same flattening as addTags but routed to addCustomParams. JSONObject keys are unique, so the
     * HashMap gets exactly one entry per key.
     */
    @GBridgeMethod(callName = "requestGMAddCustomInfo")
    public void addCustomParams(@GBridgeParam("data") JSONObject data) {

        if (PatchProxy.proxy(new Object[]{data}, this,
                changeQuickRedirect, false, "2776cf2263f21965e75a87a0a666998e") != null) {

            return;
        }

        SdkLog.i("SdkInteraction", "addCustomParams");
        Map<String, String> customParams = new HashMap<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            customParams.put(key, data.optString(key));
        }
        ServiceManager.get().getService(ICrashService.class).addCustomParams(customParams);
    }


    /**
     * Parses and forwards like addCustomParams, with the same catch-all error logging as
     * addTagsByJson.
     */
    @GBridgeMethod(callName = "requestGMAddCustomInfoByJson")
    public void addCustomParamsByJson(@GBridgeParam("data") String data) {

        if (PatchProxy.proxy(new Object[]{data}, this,
                changeQuickRedirect, false, "0d373a92344231432a5a6c42ad7b12b1") != null) {

            return;
        }

        SdkLog.i("SdkInteraction", "addCustomParams");
        try {
            JSONObject json = new JSONObject(data);
            Map<String, String> customParams = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                customParams.put(key, json.optString(key));
            }
            ServiceManager.get().getService(ICrashService.class).addCustomParams(customParams);
        } catch (Throwable e) {
            SdkLog.e("SdkInteraction", "Fail to add custom info by json. " + e.toString());
        }
    }

    /**
     * filters and params are optional bridge parameters. When both are absent, the three-string
     * report is used. If either is present, the five-argument report is used: each present object
     * becomes a Map that Gson builds from its JSON text, and each absent one is replaced by an
     * empty HashMap.
     */
    @GBridgeMethod(callName = "requestGMLogException")
    public void reportCrash(@GBridgeParam("reason") String reason,
                            @GBridgeParam("name") String name,
                            @GBridgeParam("stack") String stack,
                            @GBridgeParam(value = "filters", optional = true) JSONObject filter,
                            @GBridgeParam(value = "params", optional = true) JSONObject params) {

        if (PatchProxy.proxy(new Object[]{reason, name, stack, filter, params}, this,
                changeQuickRedirect, false, "aa01fdc1a51622f2e084463827be14e0") != null) {

            return;
        }

        SdkLog.i("SdkInteraction", "reportCrash");
        ICrashService crashService = ServiceManager.get().getService(ICrashService.class);
        if (null == filter && null == params) {
            crashService.reportCrash(reason, name, stack);
        } else {
            try {
                Map<String, String> filterMap = new HashMap<>();
                Map<String, String> paramsMap = new HashMap<>();
                String eventType = reason;
                String exceptionName = name;
                String exception = stack;
                // Gson parses into its default map type for Map.class, so values keep their JSON
                // types rather than becoming strings. For example, {"level":3} yields a Double 3.0
                // under "level", although the empty fallbacks are declared as String maps. Any
                // exception thrown here, including a Gson parse failure, is caught below and
                // logged with its message.
                crashService.reportCrash(exceptionName, eventType, exception,
                        (filter != null && !TextUtils.isEmpty(filter.toString())) ? new Gson().fromJson(filter.toString(), Map.class) : filterMap,
                        (params != null && !TextUtils.isEmpty(params.toString())) ? new Gson().fromJson(params.toString(), Map.class) : paramsMap);
            } catch (Exception e) {
                SdkLog.e("SdkInteraction", "Fail to report crash with filter. " + e.getMessage());
            }
        }
    }

    /**
     * Returns the tunnel passed to whichever constructor was used.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
