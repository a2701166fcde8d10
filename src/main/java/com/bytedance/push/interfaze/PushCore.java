/*
 * Central push entry point. It covers init and the onCreate/onDestroy hooks, and it switches push
 * on in three forms: plain, with a PushCallback, or with PushOptions and a PushResultCallback. It
 * handles incoming intents, JSON and message events, reports clicks and monitor events, cancels
 * notifications and builds PendingIntents. getPushConfig returns the settings holder, and
 * getComponents returns the wider PushServiceProvider.
 */
package com.bytedance.push.interfaze;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.push.PushBody;
import com.bytedance.push.PushComponent;
import com.bytedance.push.PushConfig;
import com.bytedance.push.configuration.AbsPushConfiguration;
import com.bytedance.push.model.PushOptions;

import java.util.Map;

import org.json.JSONObject;

public interface PushCore extends PushComponent {
    /**
     * Log tag and event-name constants; as interface fields they are implicitly public, static and
     * final.
     */
    String LOG_TAG = "BDPush";
    String START_EVENT = "Start";
    String SHOW_EVENT = "Show";
    String CLICK_EVENT = "Click";
    String MONITOR_EVENT = "Monitor";

    /**
     * Deprecated, like reportEvent and setPushConfig; PushEventReporter declares the same
     * reportIntentEvent signature.
     */
    @Deprecated
    void reportIntentEvent(Context context, Intent intent, String tag, JSONObject object);

    boolean isRunning();

    void cancelWithPayload(long msgId, JSONObject payload);

    void reportClick(Context context, PushBody msg, boolean failed, JSONObject extraJson);

    void setEnabledWithCallback(Context context, boolean enabled, PushCallback callback);

    boolean isDebug();

    boolean isInitialized(Context context);

    boolean isSupported();

    boolean isEnabled();

    boolean handleMessage(PushMessageEvent intent);

    void setExtras(Map<String, String> extra, boolean value);

    boolean handleIntent(Context context, Intent intent, NotificationBody message);

    @Deprecated
    void reportEvent(Context context, long msgId, String tag, String label, boolean failed, JSONObject extraJson);

    void init(Context context);

    /**
     * Declares IllegalArgumentException, which is unchecked, so callers are not forced to catch
     * it; registerHandler declares the same exception.
     */
    void setEnabledWithStrategy(Context context, boolean enabled, PushOptions pushOptions, PushResultCallback callback) throws IllegalArgumentException;

    /**
     * PushServiceProvider exposes the same PushSettingsHolder type through getPushSettings.
     */
    PushSettingsHolder getPushConfig();

    void cancelNotification(long notificationId);

    PushServiceProvider getComponents();

    void setConfiguration(AbsPushConfiguration configuration);

    void handleJson(Context context, JSONObject payload);

    void logMonitorEvent(String tag, String eventName, String message, String payload);

    @Deprecated
    void setPushConfig(PushConfig config);

    void setEnabled(Context context, boolean enabled);

    void logMonitor(String tag, String eventName, String payload);

    void onDestroy();

    void onCreate();

    PendingIntent createPendingIntent(long msgId, JSONObject args);

    void registerHandler(Context context, PushOptions option, PushResultCallback callback) throws IllegalArgumentException;

    void setCallback(Context context, PushCallback callback);
}
