package com.bytedance.ttgame.core.applog;

import android.content.Context;
import java.util.Map;
import org.json.JSONObject;

/** The analytics agent the SDK reads device ids and common parameters from (held by BaseAppLogContextHolder). */
public interface ITeaAgent {
    String getServerDeviceId();

    String getInstallId();

    void getSSIDs(Map<String, String> ids);

    void tryWaitDeviceInit();

    String fetchAppLogOpenUdid();

    String getPangoLinkChannel(Context context);

    String addCommonParams(String url, boolean forceAdd);

    void onNetConfigUpdate(JSONObject config, boolean isUserChange);

    String getUserId();

    void putCommonParams(Map<String, String> params, boolean isPublic);
}
