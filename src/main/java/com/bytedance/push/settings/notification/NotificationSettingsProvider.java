/*
 * Supplies NotificationConfig values to the settings layer: create gives a default, fromJson
 * builds one from a string, and toJson writes one back. Each interface method hands off to a typed
 * counterpart, createDefault, parse or serialize, and every method first offers the call to
 * PatchProxy with the shared static redirector, running its own body only on a null result. No
 * instance state is kept.
 */
package com.bytedance.push.settings.notification;

import com.bytedance.push.settings.SettingsCodec;
import com.bytedance.push.settings.SettingsFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NotificationSettingsProvider implements SettingsCodec, SettingsFactory {
    public static ChangeQuickRedirect redirector;

    @Override
    public Object create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "b85c1306733f6ad1407bdf1d8569e39f");
        return proxy != null ? proxy.result : createDefault();
    }

    @Override
    public Object fromJson(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, redirector, false, "b4facae611980ba269009f61da3b124d");
        return proxy != null ? proxy.result : parse(json);
    }

    @Override
    public String toJson(Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, redirector, false, "ddc995656ba781449d8555b18284aafd");
        // A value that is not a NotificationConfig makes the cast throw; a null passes the cast
        // and then fails in serialize when toJsonString is called.
        return (String) (proxy != null ? proxy.result : serialize((NotificationConfig) value));
    }

    public NotificationConfig createDefault() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "b85c1306733f6ad1407bdf1d8569e39f");
        return proxy != null ? (NotificationConfig) proxy.result : new NotificationConfig();
    }

    public NotificationConfig parse(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, redirector, false, "b4facae611980ba269009f61da3b124d");
        return proxy != null ? (NotificationConfig) proxy.result : new NotificationConfig(json);
    }

    public String serialize(NotificationConfig notificationConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{notificationConfig}, this, redirector, false, "f15dc57e9adc6430fd048473ea7135e5");
        // Unlike the sibling providers, this one writes with toJsonString rather than toString;
        // the NotificationConfig(String) constructor in parse has to read that format back.
        return proxy != null ? (String) proxy.result : notificationConfig.toJsonString();
    }
}
