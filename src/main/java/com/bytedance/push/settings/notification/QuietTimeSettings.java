/*
 * Reads and writes QuietTimeConfig as nested JSON: a need_intercept flag, a begin_time object with
 * hour and minute, and an end_time object with day, hour and minute. create and fromJson hand off
 * to createDefault and parse, and toJson hands off to serialize. Every method first offers the
 * call to PatchProxy with the shared static redirector and runs its own body only when that
 * returns null. parse starts from createDefault, so any key it cannot read keeps the default
 * value.
 */
package com.bytedance.push.settings.notification;

import com.bytedance.common.push.BaseJsonHelper;
import com.bytedance.push.settings.SettingsCodec;
import com.bytedance.push.settings.SettingsFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class QuietTimeSettings extends BaseJsonHelper implements SettingsCodec, SettingsFactory {
    public static ChangeQuickRedirect redirector;
    private final String beginTimeKey;
    private final String dayKey;
    private final String endTimeKey;
    private final String hourKey;
    private final String interceptKey;
    private final String minuteKey;

    /**
     * These key fields hold the same literals that parse and serialize write inline, so changing a
     * field here alone does not change the JSON format.
     */
    public QuietTimeSettings() {
        this.interceptKey = "need_intercept";
        this.beginTimeKey = "begin_time";
        this.endTimeKey = "end_time";
        this.dayKey = "day";
        this.minuteKey = "minute";
        this.hourKey = "hour";
    }

    @Override
    public Object create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "2fa4aa4418a881d1dcf182ce9a468c18");
        return proxy != null ? proxy.result : createDefault();
    }

    @Override
    public Object fromJson(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, redirector, false, "4d502261f937b6a88a1ed18d301c6aea");
        return proxy != null ? proxy.result : parse(json);
    }

    @Override
    public String toJson(Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, redirector, false, "27191f4dbf11b5aa2d6add373715fe6b");
        return (String) (proxy != null ? proxy.result : serialize((QuietTimeConfig) value));
    }

    public QuietTimeConfig createDefault() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "2fa4aa4418a881d1dcf182ce9a468c18");
        return proxy != null ? (QuietTimeConfig) proxy.result : new QuietTimeConfig();
    }

    public QuietTimeConfig parse(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, redirector, false, "4d502261f937b6a88a1ed18d301c6aea");
        if (proxy != null) {
            return (QuietTimeConfig) proxy.result;
        }
        // Starting from the default config means that a missing begin_time or end_time object
        // leaves those fields at their QuietTimeConfig() values, not at -1.
        QuietTimeConfig config = createDefault();
        try {
            JSONObject root = new JSONObject(json);
            // A missing need_intercept reads as false. For example,
            // {"need_intercept":true,"begin_time":{"hour":22}} gives needIntercept true, beginHour
            // 22 and beginMinute -1, and the end fields keep their defaults.
            config.needIntercept = root.optBoolean("need_intercept");
            JSONObject beginTime = root.optJSONObject("begin_time");
            if (beginTime != null) {
                config.beginHour = beginTime.optInt("hour", -1);
                config.beginMinute = beginTime.optInt("minute", -1);
            }
            JSONObject endTime = root.optJSONObject("end_time");
            if (endTime != null) {
                config.endDay = endTime.optInt("day", -1);
                config.endHour = endTime.optInt("hour", -1);
                config.endMinute = endTime.optInt("minute", -1);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return config;
    }

    public String serialize(QuietTimeConfig quietTimeConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{quietTimeConfig}, this, redirector, false, "c8f8352da6d51ae8a09114f883a00389");
        if (proxy != null) {
            return (String) proxy.result;
        }
        JSONObject root = new JSONObject();
        put(root, "need_intercept", quietTimeConfig.needIntercept);
        JSONObject beginTime = new JSONObject();
        // begin_time has no day key, while end_time has one. The two objects are always written,
        // even when the values are still -1.
        put(beginTime, "hour", quietTimeConfig.beginHour);
        put(beginTime, "minute", quietTimeConfig.beginMinute);
        put(root, "begin_time", beginTime);
        JSONObject endTime = new JSONObject();
        put(endTime, "day", quietTimeConfig.endDay);
        put(endTime, "hour", quietTimeConfig.endHour);
        put(endTime, "minute", quietTimeConfig.endMinute);
        put(root, "end_time", endTime);
        return root.toString();
    }
}
