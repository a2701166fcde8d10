/*
 * Declares the calls the deep-link code makes into the host app. ZlinkDependHolder holds the
 * host's instance, and in the callers shown a missing one means a dropped link, no scheme match or
 * no delay.
 */
package com.bytedance.ug.sdk.deeplink;

import org.json.JSONObject;

import java.util.List;

/**
 * What the host app supplies to the deep-link SDK: privacy state, ids, lists, result callbacks,
 * logging and monitoring.
 */
public interface IZlinkDepend {
    boolean isConfirmedPrivacy();

    void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject extra);

    void onEvent(String eventName, JSONObject params);

    void log(int level, String tag, String message, Throwable throwable);

    /**
     * Compared exactly against a link's scheme by SchemeClipboardHandler and
     * ZlinkApi.parseNewIntent.
     */
    List<String> getSchemeList();

    List<String> getDeepLinkActivities();

    /**
     * Returning false makes DeeplinkParams.shouldDrop drop the link.
     */
    boolean dealWithSchema(String schema);

    boolean dealWithClipboard(boolean fromClipboard, String text);

    long delayMillis();

    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);

    String getAppId();

    String getDeviceId();

    String getAppVersion();

    long getUpdateVersionCode();

    List<String> getMonitorConfigUrl();

    List<String> getMonitorReportUrl();
}
