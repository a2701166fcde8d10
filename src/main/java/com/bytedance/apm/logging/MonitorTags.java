/*
 * Tag strings for monitor log categories, each formed from "<monitor>" followed by a bracketed
 * category name. The fields are public, static and non-final, so any code can reassign them at
 * runtime.
 */
package com.bytedance.apm.logging;

public class MonitorTags {
    public static String settingTag = "<monitor><setting>";
    public static String batteryTag = "<monitor><battery>";
    public static String perfTag = "<monitor><perf>";
    public static String eventTag = "<monitor><event>";
    public static String uiActionTag = "<monitor><ui_action>";
    public static String smartTrafficTag = "<monitor><smart_traffic>";
    public static String netTag = "<monitor><net>";
    public static String flowTag = "<monitor><flow>";
    public static String verifyTag = "<monitor><verify>";
    public static String storeTag = "<monitor><store>";
    public static String reportTag = "<monitor><report>";
}
