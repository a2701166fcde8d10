/*
 * Supplies CallbackConfig values to the settings layer: create gives a default instance, fromJson
 * parses a string into one, and toJson writes one out. Each interface method hands off to a typed
 * counterpart, createDefault, parse or serialize, and every method first offers the call to
 * PatchProxy through the shared static redirector. The local body is used only when that returns
 * null. The class holds no instance state.
 */
package com.bytedance.push.settings.msg.callback;

import com.bytedance.push.settings.SettingsCodec;
import com.bytedance.push.settings.SettingsFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CallbackSettingsProvider implements SettingsCodec, SettingsFactory {
    public static ChangeQuickRedirect redirector;

    @Override
    public Object create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "11117dea8bc2bbf9eda971268767e93c");
        return proxy != null ? proxy.result : createDefault();
    }

    @Override
    public Object fromJson(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, redirector, false, "a43888d75883be37f7658083371c4ed6");
        return proxy != null ? proxy.result : parse(json);
    }

    @Override
    public String toJson(Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, redirector, false, "d44c4f4e72f8f5447f062c591e9aa9e2");
        // value must be a CallbackConfig or the cast throws ClassCastException; a null passes the
        // cast and then fails at config.toString in serialize.
        return (String) (proxy != null ? proxy.result : serialize((CallbackConfig) value));
    }

    public CallbackConfig createDefault() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "11117dea8bc2bbf9eda971268767e93c");
        return proxy != null ? (CallbackConfig) proxy.result : new CallbackConfig();
    }

    public CallbackConfig parse(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, redirector, false, "a43888d75883be37f7658083371c4ed6");
        // The CallbackConfig(String) constructor does all the parsing, so malformed input is
        // handled however that constructor handles it.
        return proxy != null ? (CallbackConfig) proxy.result : new CallbackConfig(json);
    }

    public String serialize(CallbackConfig config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, this, redirector, false, "b9443d566fb960a24622c03d9de7abd8");
        // The stored text is CallbackConfig.toString, which must be readable by the string
        // constructor for a value to survive a write and a later read.
        return proxy != null ? (String) proxy.result : config.toString();
    }
}
