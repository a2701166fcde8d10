/*
 * Module API of the SDK core, giving callers the app context, locale handling, ids, environment,
 * channel and SDK config, executors, a library loader, and several logging and monitoring calls.
 * Nothing in the interface fixes a call order. setLibraryLoader and getLibraryLoader form its only
 * setter and getter pair.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.rocketapi.callback.ILibLoader;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import org.json.JSONObject;

public interface ICoreInternalService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    Context changeContextLocale(Context context);

    void appLogUpdateCustomHeaders();

    Context getAppContext();

    String getApplogSession();

    Map<String, Object> getChannelConfig();

    String getCurrentLanguage();

    String getDeviceId();

    String getEnv();

    /**
     * Takes an int cpuLevel and returns an ExecutorService, while getScheduledExecutor takes no
     * argument.
     */
    ExecutorService getExecutor(int cpuLevel);

    String getGameId();

    String getInstallId();

    ILibLoader getLibraryLoader();

    String getPangoLinkChannel(Context context);

    ScheduledExecutorService getScheduledExecutor();

    SdkConfig getSdkConfig();

    boolean isDebug();

    void monitorCommonLog(String group, JSONObject params);

    void monitorEvent(String group, JSONObject params, JSONObject statistics, JSONObject duration_statistics);

    void recordMiscLog(Context context, String eventName, JSONObject jsonObject);

    void sendItfStatistics(String eventName, Map<String, Object> params);

    void sendLog(String eventName, JSONObject params);

    /**
     * Same as the two-argument sendLog, with a leading isJustNow flag added.
     */
    void sendLog(boolean isJustNow, String eventName, JSONObject params);

    void setLibraryLoader(ILibLoader loader);
}
