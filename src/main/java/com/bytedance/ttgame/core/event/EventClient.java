package com.bytedance.ttgame.core.event;

import com.bytedance.ttgame.main.event.IEventClient;
import com.ss.android.common.lib.AppLogNewUtils;
import org.json.JSONObject;

/**
 * Sends the events the EventService hands on to the analytics log. (The core service's sendLog
 * comes back through the EventService, so the client must not send through it.)
 */
public class EventClient implements IEventClient {
    private static final EventClient INSTANCE = new EventClient();

    public static EventClient getInstance() {
        return INSTANCE;
    }

    @Override
    public void init() {
    }

    @Override
    public void sendEventData(String eventName, JSONObject eventData) {
        AppLogNewUtils.onEventV3(eventName, eventData);
    }
}
