/*
 * Supplies MonitorConfig values to the settings layer: create builds a default instance, fromJson
 * turns a string into one, and toJson turns one back into a string. Each interface method hands
 * off to a typed counterpart, createDefault, parse or serialize, and every method first asks
 * PatchProxy, with the shared static redirector, for a replacement result. The local body runs
 * only when that call returns null. No instance state is kept, so the methods can be called in any
 * order.
 */
package com.bytedance.push.settings.monitor;

import com.bytedance.push.settings.SettingsCodec;
import com.bytedance.push.settings.SettingsFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MonitorSettingsProvider implements SettingsCodec, SettingsFactory {
    public static ChangeQuickRedirect redirector;

    @Override
    public Object create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "a73639a1a38464755f605d25fdf100cc");
        // Going through createDefault instead of constructing directly means that a result
        // supplied for either proxy call takes effect.
        return proxy != null ? proxy.result : createDefault();
    }

    @Override
    public Object fromJson(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, redirector, false, "870eeea3c5d85f7e3dc129abf42d9540");
        return proxy != null ? proxy.result : parse(json);
    }

    @Override
    public String toJson(Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, redirector, false, "f3a7565b7f99d50139685c59a2aa565a");
        // value must be a MonitorConfig or the cast throws. A null passes the cast and then fails in
        // serialize at toString.
        return (String) (proxy != null ? proxy.result : serialize((MonitorConfig) value));
    }

    public MonitorConfig createDefault() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "a73639a1a38464755f605d25fdf100cc");
        return proxy != null ? (MonitorConfig) proxy.result : new MonitorConfig();
    }

    public MonitorConfig parse(String newJson) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newJson}, this, redirector, false, "870eeea3c5d85f7e3dc129abf42d9540");
        // All parsing and validation are left to the MonitorConfig(String) constructor.
        return proxy != null ? (MonitorConfig) proxy.result : new MonitorConfig(newJson);
    }

    public String serialize(MonitorConfig data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, redirector, false, "a1130f08f8fc521d12bb88eb22971a87");
        // The stored form is whatever MonitorConfig.toString returns, so fromJson only reads back
        // what toJson wrote if the string constructor accepts that output.
        return proxy != null ? (String) proxy.result : data.toString();
    }
}
