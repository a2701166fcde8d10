package com.bytedance.ttgame.main.internal.sdkmonitor;

import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;
import java.util.Map;
import org.json.JSONObject;

public interface ISdkMonitorLogService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    Boolean getLogTypeSwitch(String logName);

    void initMonitor(Context context, String appid, SdkConfig sdkConfig, Map<String, String> commonConfig, DataProvider dataProvider);

    void monitorApiError(long requestStartTime,long requestEndTime,String domain,String apiPath,String requestType,int errorCode,JSONObject log);

    void monitorCommonLog(String logName,JSONObject data);

    void monitorEvent(String eventName,JSONObject category,JSONObject metric,JSONObject extra);

    void monitorSLA(long requestStartTime,long requestEndTime,String domain,String apiPath,String requestType,int errorCode,JSONObject log);

    void monitorStatusAndDuration(String logName,int value,JSONObject category,JSONObject metric);

    IModuleLogger newModuleLogger(String moduleName);

    void setModuleLoggerDebug(@androidx.annotation.Nullable Boolean debug);

    /** Gives the monitor the current session id. */
    interface DataProvider {
        String getSessionId();
    }
}
