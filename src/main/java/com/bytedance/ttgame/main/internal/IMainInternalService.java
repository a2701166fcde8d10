/*
 * Module API of the SDK's main module: app context and locale, channel and SDK config, ids,
 * network state, executors, debug flag, logging and monitoring, and permissions. It also offers an
 * emulator check and factories for web view settings, a web view client and a Timber debug tree.
 * Many of its signatures repeat those of ICoreInternalService.
 */
package com.bytedance.ttgame.main.internal;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import org.json.JSONObject;
import timber.log.Timber;

public interface IMainInternalService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    void alog(IMainInternalService.LogLevel level, String TAG, String message);

    void appLogUpdateCustomHeaders();

    Context changeContextLocale(Context context);

    /**
     * Takes the activity plus the same request code, permissions and grant results that
     * Activity.onRequestPermissionsResult receives.
     */
    void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    IAgentWebSettings<?> generateWebSettings();

    boolean geoNameIdWhiteList();

    Context getAppContext();

    Map<String, Object> getChannelConfig();

    String getCurrentLanguage();

    int getCurrentNetState(Context context);

    String getDeviceId();

    String getDownloadSource();

    String getEnv();

    ExecutorService getExecutor(int type);

    String getInstallId();

    String getPangoLinkChannel(Context context);

    ScheduledExecutorService getScheduledExecutor();

    SdkConfig getSdkConfig();

    boolean isDebug();

    /**
     * The answer arrives through the callback as an EmulatorResult, not as a return value.
     */
    void isEmulator(ICallback<EmulatorResult> callback);

    void monitorCommonLog(String serviceName, JSONObject jsonObject);

    void monitorEvent(String serviceName, JSONObject categoryJsonObject, JSONObject metricJsonObject, JSONObject dimensionJsonObject);

    WebViewClient newSslWebViewClient();

    Timber.DebugTree newThreadAwareDebugTree();

    void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener);

    void sendItfStatistics(String interfaceName, Map<String, Object> map);

    void sendLog(String name, JSONObject params);

    void sendLog(boolean realTime, String name, JSONObject json);

    void setDebug(boolean debug);

    /**
     * Ordinals rise from DEBUG to ERROR in declaration order.
     */
    enum LogLevel {
        DEBUG, INFO, WARN, ERROR
    }
}
