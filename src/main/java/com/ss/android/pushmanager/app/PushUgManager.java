/*
 * Looks up the two push service interfaces from ServiceBus by their class. Each getter first lets
 * PatchProxy supply a result and returns that when it is non-null; otherwise it asks
 * ServiceBus.getService. PushUgInitializer takes a context to init, and PushUgApi sends events in
 * three forms and exposes the config, extra parameters, app and device ids as strings, and the
 * debug and push-enabled flags.
 */
package com.ss.android.pushmanager.app;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.pushmanager.PushConfig2;
import com.ss.android.ug.bus.BusService;
import com.ss.android.ug.bus.ServiceBus;

import java.util.Map;

import org.json.JSONObject;

public class PushUgManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PushUgInitializer getPushInitializer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "bcdc6265df747368b5ce27e012b9191e");
        return proxy != null ? (PushUgInitializer) proxy.result : ServiceBus.getService(PushUgInitializer.class);
    }

    public interface PushUgInitializer extends BusService {
        void init(Context context);
    }

    public static PushUgApi getPushApi() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f2abd7efb55a5d24d847cd2095914a68");
        return proxy != null ? (PushUgApi) proxy.result : ServiceBus.getService(PushUgApi.class);
    }

    public interface PushUgApi extends BusService {
        /**
         * Takes the full category, tag, label, value and extra-value form; the next two methods
         * take only an event name with a Bundle or a JSONObject.
         */
        void sendEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson);

        void sendEventWithBundle(String event, Bundle params);

        void sendEventWithJson(String event, JSONObject params);

        PushConfig2 getConfig();

        Map<String, String> getExtraParams();

        String getAppIdString();

        String getDeviceIdString();

        boolean isDebug();

        boolean isPushEnabled();
    }
}
