/*
 * Declares the push module's calls. It schedules one-off and repeating local notifications, either
 * after a delay in seconds or at a Calendar time, and removes them by identifier or all at once.
 * It also registers listeners for received pushes and reads or switches notification permission.
 * Every add…LocalNotification call reports through an ILocalPushCallback: the identifier on
 * success, or a GSDKError.
 */
package com.bytedance.ttgame.module.push.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import java.util.Calendar;

/**
 * Module API of PushService; the methods are those that Proxy__PushService forwards.
 */
public interface IPushService extends IModuleApi {

    void addLocalNotification(String title, String body, long seconds, String identifier, PushInfo info, ILocalPushCallback callback);

    void addLocalNotification(String title, String body, Calendar calendar, String identifier, PushInfo info, ILocalPushCallback callback);

    void addPushCallback(IPushCallback callback);

    void addRepeatDayLocalNotification(String title, String body, Calendar calendar, String identifier, PushInfo info, ILocalPushCallback callback);

    void addRepeatLocalNotification(String title, String body, long seconds, String identifier, PushInfo info, ILocalPushCallback callback);

    void addRepeatMonthLocalNotification(int repeatType, String title, String body, Calendar calendar, String identifier, PushInfo info, ILocalPushCallback callback);

    void addRepeatWeekLocalNotification(String title, String body, Calendar calendar, String identifier, PushInfo info, ILocalPushCallback callback);

    boolean areNotificationEnabled();

    void enableNotification(boolean enable);

    void removeAllLocalNotification();

    /**
     * The identifier is the one given when the notification was added, which onSuccess also
     * returns.
     */
    void removeLocalNotification(String identifier);
}
