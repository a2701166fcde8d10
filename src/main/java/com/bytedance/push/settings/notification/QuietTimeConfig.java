package com.bytedance.push.settings.notification;

/** When notifications stay quiet: from begin hour:minute to end day/hour:minute (-1 unset). */
public class QuietTimeConfig {
    public boolean needIntercept;
    public int beginHour = -1;
    public int beginMinute = -1;
    public int endDay = -1;
    public int endHour = -1;
    public int endMinute = -1;
}
