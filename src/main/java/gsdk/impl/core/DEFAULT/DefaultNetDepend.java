/*
 * Answers the network library's questions about the host app and routes the library's events into
 * SDK logging. mobOnEvent goes to sendLog, app-config and monitor updates go to monitorCommonLog,
 * and net-config updates go to the TeaAgent. onShareCookieConfigUpdated turns a comma-separated
 * host string into a list and passes it to com.ss.android.token.d.a. The provider methods share
 * the "gsdk" preferences file, so String and int values stored by saveMapToProvider are what
 * getProviderString and getProviderInt read back.
 */
package gsdk.impl.core.DEFAULT;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.net.TTHttpApiImpl;
import com.bytedance.ttgame.core.net.TTService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttnet.ITTNetDepend;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Supplies MelveRen with context, config hosts, app id and a "gsdk" SharedPreferences store. Most
 * methods first give a hot patch the chance to answer.
 */
public class DefaultNetDepend implements ITTNetDepend {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3830fc8fe9ab297a08d99576a9af92e6");
        if (result != null) {
            return (Context) result.result;
        }
        // The Context is fetched from TTService on each call rather than held in a field.
        return TTService.getTTContext();
    }

    @Override
    public boolean isCronetPluginInstalled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "93b3c19518a5b527a7980a62813fa87d");
        if (result != null) {
            // Unboxes the patch's Boolean, so a patch that returns a null result would throw
            // NullPointerException here.
            return (Boolean) result.result;
        }
        // Cronet counts as installed exactly when the SDK core data has Cronet enabled.
        return SdkCoreData.getInstance().isEnableCronet();
    }

    @Override
    public void mobOnEvent(Context context, String eventName, String label, JSONObject extObj) {
        if (PatchProxy.proxy(new Object[]{context, eventName, label, extObj}, this, changeQuickRedirect, false,
                "aa40185eeaf4ae30321f046ce5dbffc0") != null) {
            return;
        }
        // A null extObj is replaced with an empty JSONObject, so sendLog always gets an object;
        // context and label are not used.
        if (extObj == null) {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog(eventName, new JSONObject());
        } else {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog(eventName, extObj);
        }
    }

    @Override
    public void onNetConfigUpdate(JSONObject localSettings, boolean overwriteConfigManualy) {
        if (PatchProxy.proxy(new Object[]{localSettings, new Byte(overwriteConfigManualy ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "d5280106ad58861c0028ff98e05f4942") != null) {
            return;
        }
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().onNetConfigUpdate(localSettings, overwriteConfigManualy);
    }

    @Override
    public void onAppConfigUpdated(Context context, JSONObject appConfigJson) {
        if (PatchProxy.proxy(new Object[]{context, appConfigJson}, this, changeQuickRedirect, false,
                "d8e0ce513facefc83b8504003354cddb") != null) {
            return;
        }
        // The same payload is logged twice under "api_all", once through the core service and once
        // through the SDK monitor service below.
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorCommonLog("api_all", appConfigJson);

        // 加入SDK特殊监控
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("api_all", appConfigJson);
    }

    @Override
    public void onShareCookieConfigUpdated(String shareCookie) {
        if (PatchProxy.proxy(new Object[]{shareCookie}, this, changeQuickRedirect, false,
                "ba30d0818c38ef1916838511c18ff6d9") != null) {
            return;
        }
        // For null or empty input nothing is passed on, and any list passed earlier is left as it
        // was.
        if (!TextUtils.isEmpty(shareCookie)) {
            List<String> cookieHostList = new ArrayList<>();
            // String.split drops trailing empty pieces, and empty inner pieces are skipped below.
            // For example, ".a.example,,b.example," yields [a.example, b.example].
            String[] hosts = shareCookie.split(",");
            // split can return an empty array; "," gives length 0, and an empty list is still
            // passed on.
            if (hosts.length > 0) {
                for (String host : hosts) {
                    if (!TextUtils.isEmpty(host)) {
                        // Only one leading dot is stripped. A bare "." has length 1, so it is kept
                        // as it is.
                        if (host.length() > 1 && host.startsWith(".")) {
                            host = host.substring(1);
                        }
                        cookieHostList.add(host);
                    }
                }
            }
            com.ss.android.token.d.a(cookieHostList);

            Timber.tag("TTDefaultNetDepend").d( "cookieHostList: " + cookieHostList.toString());
        }
    }

    @Override
    public String executeGet(int timeout, String getUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(timeout), getUrl}, this, changeQuickRedirect,
                false, "02ac60842281a005776431386cdf3c83");
        if (result != null) {
            return (String) result.result;
        }
        // A new Retrofit instance with this base URL is created on every call.
        IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit("https://api.gamesvc.example/");
        // The timeout argument is not used on this path; getUrl and the fixed flag and null
        // arguments go straight to TTHttpApiImpl.get.
        String response = TTHttpApiImpl.Companion.getInstance().get(retrofit, true, getUrl, null, null, null);

        return response;
    }

    @Override
    public void monitorLogSend(String serviceName, JSONObject logJSON) {
        if (PatchProxy.proxy(new Object[]{serviceName, logJSON}, this, changeQuickRedirect, false,
                "5e3094c09317d5d5e72b7a5d155387f1") != null) {
            return;
        }
        // 发送gsdk同名事件
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorCommonLog(serviceName, logJSON);
    }

    @Override
    public String getProviderString(Context context, String key, String defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defValue}, this, changeQuickRedirect, false,
                "f984856008187c169a5191bd142f017e");
        if (result != null) {
            return (String) result.result;
        }
        // Missing keys return defValue. Under Android's SharedPreferences contract, a key stored
        // with a non-String type makes getString throw ClassCastException.
        SharedPreferences prefs = context.getSharedPreferences("gsdk", Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    @Override
    public int getProviderInt(Context context, String key, int defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Integer(defValue)}, this,
                changeQuickRedirect, false, "935ef7504b14db9ff4e81f533cf3e604");
        if (result != null) {
            return (Integer) result.result;
        }
        SharedPreferences prefs = context.getSharedPreferences("gsdk", Context.MODE_PRIVATE);
        // Reads the same "gsdk" file as getProviderString, with defValue for missing keys.
        return prefs.getInt(key, defValue);
    }

    @Override
    public void saveMapToProvider(Context context, Map<String, ?> map) {
        if (PatchProxy.proxy(new Object[]{context, map}, this, changeQuickRedirect, false,
                "ed046f46b046632cbca488d034a6f922") != null) {
            return;
        }
        // Every exception is swallowed, so a failed save, for example one caused by a null
        // context, is silent.
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("gsdk", Context.MODE_PRIVATE).edit();
            if (map != null) {
                for (Map.Entry<String, ?> item : map.entrySet()) {
                    Object value = item.getValue();
                    // Only Integer, Long, Float, Boolean and String values are stored; null,
                    // Double and any other types are skipped without notice.
                    if (value instanceof Integer) {
                        editor.putInt(item.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(item.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(item.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(item.getKey(), (Boolean) value);
                    } else if (value instanceof String) {
                        editor.putString(item.getKey(), (String) value);
                    }
                }
                // commit runs only for a non-null map and writes all entries as one synchronous
                // batch.
                editor.commit();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public int checkHttpRequestException(Throwable exception, String[] exceptionRet) {
        // Reports 0 for every exception and never fills exceptionRet.
        return 0;
    }

    @Override
    public void onColdStartFinish() {

    }

    @Override
    public String[] getConfigServers() {
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls.
        return new String[]{"config1.netcorp.example", "config2.netcorp.example", "config3.netcorp.example"};
    }

    @Override
    public String getHostSuffix() {
        // The suffix includes its leading dot, while getShareCookieMainDomain returns the same
        // domain without it.
        return ".appsvc.example";
    }

    @Override
    public String getCdnHostSuffix() {
        return null;
    }

    @Override
    public String getShareCookieMainDomain() {
        return "appsvc.example";
    }

    @Override
    public String getApiIHostPrefix() {
        // The concatenation yields the prefix "ib".
        return "i" + "b";
    }

    @Override
    public int getAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ef370fdd0800fd4278b204c3c82bd97e");
        if (result != null) {
            return (Integer) result.result;
        }
        // Falls back to -1 when no SDK config is available yet.
        SdkConfig config = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig();
        if (config != null) {
            // appId is held as a string, so a null or non-numeric value makes parseInt throw
            // NumberFormatException.
            return Integer.parseInt(config.appId);
        }
        return -1;
    }

    @Override
    public Map<String, String> getHostReverseMap() {
        return null;
    }

    @Override
    public Map<String, String> getMelveRenServiceDomainMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "71b0ca0b9784f6af02281fbaa6ed232c");
        if (result != null) {
            return (Map) result.result;
        }
        // A new map is built on each call. The "boe" value starts with a dot, unlike the other two
        // values.
        Map<String, String> domainMap = new HashMap<>();
        domainMap.put("httpdns", "dns.urlsvc.example");
        domainMap.put("netlog", "crash" + ".appsvc.example");
        domainMap.put("boe", ".staging-gateway" + ".netcorp-internal.example");
        return domainMap;
    }

    @Override
    public ArrayList<String> getCookieFlushPathList() {
        return null;
    }

    @Override
    public boolean isPrivateApiAccessEnabled() {
        return true;
    }
}
