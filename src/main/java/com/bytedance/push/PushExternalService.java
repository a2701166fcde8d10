/*
 * Offers the push modules an event sender and a badge monitor. Both are single instances handed
 * out by the two getters. The sender looks up PushHub's config on every call and forwards to the
 * host's EventSender, so events are dropped before init. Badge results go through report and then
 * through that same sender.
 */
package com.bytedance.push;

import com.bytedance.android.push.service.manager.annotation.ServiceProvider;
import com.bytedance.android.service.manager.push.IPushExternalService;
import com.bytedance.android.service.manager.push.interfaze.IMultiProcessEventSenderService;
import com.bytedance.android.service.manager.push.monitor.IPushSdkMonitorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the push library offers the other push modules: its event sender (the host's, from the push
 * configuration) and the monitor of badge operations, reported as "push_badge_operate" events.
 */
@ServiceProvider
public class PushExternalService implements IPushExternalService {
    /**
     * Reads the config on each call instead of caching it, so events start flowing as soon as
     * PushHub.init has run.
     */
    private final IMultiProcessEventSenderService eventSender = new IMultiProcessEventSenderService() {
        @Override
        public void onEventV3(String eventName, JSONObject params) {
            PushConfig config = PushHub.get().getConfig();
            if (config != null && config.eventSender != null) {
                config.eventSender.onEventV3(eventName, params);
            }
        }
    };

    private final IPushSdkMonitorService monitorService = new IPushSdkMonitorService() {
        @Override
        public void onBadgeOperateSuccess(int operation, Integer number) {
            report(operation, number, true, null);
        }

        @Override
        public void onBadgeOperateFailed(int operation, Integer number, String reason) {
            report(operation, number, false, reason);
        }
    };

    /**
     * Under org.json, putting a null value removes the key. A successful badge operation therefore
     * has no "reason" key, and a null number leaves out "number". For example, operation 1 with
     * number 5 gives {"operation":1,"number":5,"success":true}.
     */
    private void report(int operation, Integer number, boolean success, String reason) {
        JSONObject params = new JSONObject();
        try {
            params.put("operation", operation);
            params.put("number", number);
            params.put("success", success);
            params.put("reason", reason);
        } catch (JSONException ignored) {
        }
        // Sent through the shared sender, so badge events are dropped before init as well.
        eventSender.onEventV3("push_badge_operate", params);
    }

    @Override
    public IMultiProcessEventSenderService getMultiProcessEventSenderService() {
        return eventSender;
    }

    @Override
    public IPushSdkMonitorService getPushSdkMonitorService() {
        return monitorService;
    }
}
