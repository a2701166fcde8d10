package com.bytedance.ttgame.core.event;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.event.IEventClient;
import org.json.JSONObject;

/** Sends the events the EventService hands on as analytics logs. */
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
        ICoreInternalService core = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        if (core != null) {
            core.sendLog(eventName, eventData);
        }
    }
}
