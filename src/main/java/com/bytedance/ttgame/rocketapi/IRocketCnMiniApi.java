/*
 * Declares an SDK entry module. It covers setup calls (library loader, config map, cache and
 * Cronet switches, init and the two initAfterAttachBaseContext forms), lookups of other module
 * APIs, the SDK config and the device ID, and calls that send monitor logs and events or upload
 * logs.
 */
package com.bytedance.ttgame.rocketapi;

import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.rocketapi.callback.ILibLoader;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import java.util.Map;
import org.json.JSONObject;

public interface IRocketCnMiniApi extends IModuleApi {
    void enableCacheService(boolean enableCache);

    void enableCronet(boolean enableCronet);

    <T extends IModuleApi> T getComponent(Class<T> api);

    String getDeviceID();

    SdkConfig getSDKConfig();

    void init(Context context, InitCallback initCallback);

    void initAfterAttachBaseContext(Context context);

    /**
     * Same as the one-argument form, but it also takes a channel string.
     */
    void initAfterAttachBaseContext(Context context, String channel);

    void monitorCommonLog(String metricName, JSONObject params);

    void monitorEvent(String metricType, JSONObject metricCategory, JSONObject extraValues, JSONObject extraStatus);

    void setLibraryLoader(ILibLoader libLoaderImp);

    void setSDKConfig(Map<String, Object> sdkConfigPars);

    /**
     * The two longs and the description define which logs to upload; the result is reported
     * through callback rather than returned.
     */
    void uploadLog(long sTime, long eTime, String desc, IGLogUploadCallback callback);
}
