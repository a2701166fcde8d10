package com.bytedance.ttgame.module.push.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import java.util.Calendar;

/**
 * Module API of PushService; the methods are those that Proxy__PushService forwards.
 */
public interface IPushService extends IModuleApi {

    void addLocalNotification(String paramString1, String paramString2, long paramLong, String paramString3, PushInfo paramPushInfo, ILocalPushCallback paramILocalPushCallback);

    void addLocalNotification(String paramString1, String paramString2, Calendar paramCalendar, String paramString3, PushInfo paramPushInfo, ILocalPushCallback paramILocalPushCallback);

    void addPushCallback(IPushCallback paramIPushCallback);

    void addRepeatDayLocalNotification(String paramString1, String paramString2, Calendar paramCalendar, String paramString3, PushInfo paramPushInfo, ILocalPushCallback paramILocalPushCallback);

    void addRepeatLocalNotification(String paramString1, String paramString2, long paramLong, String paramString3, PushInfo paramPushInfo, ILocalPushCallback paramILocalPushCallback);

    void addRepeatMonthLocalNotification(int paramInt, String paramString1, String paramString2, Calendar paramCalendar, String paramString3, PushInfo paramPushInfo, ILocalPushCallback paramILocalPushCallback);

    void addRepeatWeekLocalNotification(String paramString1, String paramString2, Calendar paramCalendar, String paramString3, PushInfo paramPushInfo, ILocalPushCallback paramILocalPushCallback);

    boolean areNotificationEnabled();

    void enableNotification(boolean paramBoolean);

    void removeAllLocalNotification();

    void removeLocalNotification(String paramString);
}
