/*
 * Connects the settings store to this SDK's app info and exposes per-operation settings to
 * callers. init hands SettingsStore an AppInfoProvider whose getters read TuringManager's app info
 * at each call and whose looper comes from ThreadManager, then registers listener so each result
 * reported to it becomes an EventDispatcher event. The static getters map an operation type (1
 * sms, 2 verify, 3 qa) to a settings section and read its host URL, CDN URL or whole JSON config,
 * while getAlpha reads the common section. The static getters read SettingsStore.instance directly
 * and never call init themselves. Every method first asks PatchProxy and returns its result
 * instead whenever one is given.
 */
package com.bytedance.bdturing.domain;

import android.content.Context;
import android.os.Looper;

import com.bytedance.bdturing.EventDispatcher;
import com.bytedance.bdturing.ThreadManager;
import com.bytedance.bdturing.TuringManager;
import com.bytedance.bdturing.setting.AppInfoProvider;
import com.bytedance.bdturing.setting.SettingsStore;
import com.bytedance.bdturing.setting.SettingsLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class SettingsManager {
    /**
     * Patch redirect slot that PatchProxy consults for the static and instance methods of this
     * class; each anonymous class below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "SettingsManager";
    /**
     * Keys passed to getUrl to choose between the host and the CDN lookup; they are compared with
     * equals, so only these exact strings select a lookup.
     */
    private static final String hostKey = "url_host";
    private static final String cdnKey = "url_cdn";

    /**
     * Created per instance and registered with SettingsStore by init; it turns each reported
     * result into a dispatched event.
     */
    private SettingsLoader.ResultCallback2 listener = new SettingsLoader.ResultCallback2() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResult(int code, String msg, long now) {
            // Boxed call arguments, since PatchProxy receives every argument as an Object array.
            Object[] objArr = {new Integer(code), msg, new Long(now)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // A non-null patch result means patched code handled the call, so no event is
            // dispatched.
            if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, "e12d6f174916de457b1776c3e212df68") != null) {
                return;
            }
            // Only code 200 maps to success flag 1; for example 200 gives 1 while 500 or 0 gives
            // 0, and now is passed through unchanged.
            EventDispatcher.dispatch(now, code == 200 ? 1 : 0);
        }
    };

    public void init(final Context context) {
        // The whole body runs only when PatchProxy returns null; otherwise init registers nothing.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "ec51e5903640e3346a98f24733749668") == null) {
            // Each getter below queries TuringManager at call time rather than caching, so the
            // store sees the app info current whenever it asks.
            SettingsStore.instance.init(context, new AppInfoProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Looper getLooper() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "96f6952066e77214dea3b9079aaee3b3");
                    if (proxy != null) {
                        return (Looper) proxy.result;
                    }
                    return ThreadManager.getInstance().getLooper();
                }

                @Override
                public String getAid() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bddd1fe470659efe1275309d06afafbe");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    return TuringManager.getInstance().getAppInfo().getAppId();
                }

                @Override
                public String getAppName() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0e4ff431686b82eae9e7e48a47c3a532");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    return TuringManager.getInstance().getAppInfo().getAppName();
                }

                @Override
                public String getVersionName() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8fd3f8a1eec5a63d6dc405f26b6e63ba");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    return TuringManager.getInstance().getAppInfo().getAppVersion();
                }

                @Override
                public String getChannel() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bac807b5c43ca86995904f4f29c4492e");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    return TuringManager.getInstance().getAppInfo().getChannel();
                }

                @Override
                public String getRegion() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b2188b37616a4f6ee1feed62961306a5");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    // Region is an object here, so its getValue string is what the store receives.
                    return TuringManager.getInstance().getAppInfo().getRegion().getValue();
                }

                @Override
                public String getDeviceId() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dd754584c219bfe4a08b952243d3907a");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    return TuringManager.getInstance().getAppInfo().getDeviceId();
                }

                @Override
                public String getDeviceModel() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b1f1ba38c0b9ec6d9e7eb68271fbf2d4");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    return TuringManager.getInstance().getAppInfo().getDeviceModel();
                }

                @Override
                public String getOsVersion() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "10f033d3ef72f4a152cc404c7f74517f");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    return TuringManager.getInstance().getAppInfo().getOsVersion();
                }

                @Override
                public String getOsApi() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b6a4ddeb205621abff83b7a4d20e9dde");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    return TuringManager.getInstance().getAppInfo().getOsApi();
                }

                @Override
                public String getSdkVersion() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5c3a0a3921f1684dc7c6a27ce2fd8dfb");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    return TuringManager.getInstance().getAppInfo().getSdkVersion();
                }
            });
            // Attached only on the path where the store was just given its provider, after that
            // call returns.
            SettingsStore.instance.registerCallback(this.listener);
        }
    }

    /**
     * Host URL for an operation type; getUrl decides which section the type maps to.
     */
    public static String getHost(@UrlType int opType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(opType)}, null, changeQuickRedirect, true, "65b6fba29143e5bb341196c040f7297b");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return getUrl(opType, hostKey);
    }

    /**
     * Same lookup as getHost, but through the CDN key, so getCdn(2) reads the CDN URL of the
     * verify section.
     */
    public static String getCdn(@UrlType int opType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(opType)}, null, changeQuickRedirect, true, "772808eb72369649f050a325653c2a69");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return getUrl(opType, cdnKey);
    }

    /**
     * Reads alpha from the shared common section rather than from any per-operation section.
     */
    public static double getAlpha() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e3d67c8942a5d7ce65fe2a3809676d65");
        if (proxy != null) {
            return ((Double) proxy.result).doubleValue();
        }
        // Falls back to 0.5 when the common config has no alpha or its value is not a number, as
        // JSONObject.optDouble does.
        return SettingsStore.instance.getConfig("common").optDouble("alpha", 0.5d);
    }

    // Maps the operation type to its settings section, then reads the host or CDN url of that section
    private static String getUrl(int opType, String type) {
        // Stays null for any type other than 1, 2 or 3, and that null is then passed to the store
        // as the section name.
        String config = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(opType), type}, null, changeQuickRedirect, true, "dd9e7ce28296c2d4f083728ffb5bd6ef");
        if (proxy != null) {
            return (String) proxy.result;
        }
        switch (opType) {
            case 1:
                config = "sms";
                break;
            case 2:
                config = "verify";
                break;
            case 3:
                config = "qa";
                break;
        }
        // Any key other than the two constants skips both lookups and yields null.
        if (type.equals(hostKey)) {
            return SettingsStore.instance.getHostUrl(config);
        }
        if (type.equals(cdnKey)) {
            return SettingsStore.instance.getCdnUrl(config);
        }
        return null;
    }

    /**
     * Whole JSON config of the operation's section; unlike getUrl, an unknown type such as 0 or 4
     * returns null here without querying the store.
     */
    public static JSONObject getConfigByType(@UrlType int opType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(opType)}, null, changeQuickRedirect, true, "725931d87beb9d0e2945bc242bbe23e3");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }
        if (opType == 1) {
            return SettingsStore.instance.getConfig("sms");
        }
        if (opType == 2) {
            return SettingsStore.instance.getConfig("verify");
        }
        if (opType != 3) {
            return null;
        }
        return SettingsStore.instance.getConfig("qa");
    }

    /**
     * Marks int parameters as operation types; with SOURCE retention it is dropped at compile time
     * and carries no list of allowed values, so callers must pass 1, 2 or 3 themselves.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UrlType {
    }
}
