// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.ttnet;

import android.content.Context;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONObject;

/** What the network library asks of the app. */
public interface ITTNetDepend {
    Context getContext();

    boolean isCronetPluginInstalled();

    void mobOnEvent(Context context, String eventName, String label, JSONObject extObj);

    void onNetConfigUpdate(JSONObject localSettings, boolean overwriteConfigManualy);

    void onAppConfigUpdated(Context context, JSONObject appConfigJson);

    void onShareCookieConfigUpdated(String shareCookie);

    String executeGet(int timeout, String getUrl);

    void monitorLogSend(String serviceName, JSONObject logJSON);

    String getProviderString(Context context, String key, String defValue);

    int getProviderInt(Context context, String key, int defValue);

    void saveMapToProvider(Context context, Map<String, ?> map);

    int checkHttpRequestException(Throwable exception, String[] exceptionRet);

    void onColdStartFinish();

    String[] getConfigServers();

    String getHostSuffix();

    String getCdnHostSuffix();

    String getShareCookieMainDomain();

    String getApiIHostPrefix();

    int getAppId();

    Map<String, String> getHostReverseMap();

    Map<String, String> getMelveRenServiceDomainMap();

    ArrayList<String> getCookieFlushPathList();

    boolean isPrivateApiAccessEnabled();
}
