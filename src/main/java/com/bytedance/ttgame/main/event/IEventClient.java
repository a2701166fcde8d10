package com.bytedance.ttgame.main.event;

/**
 * Where IEventService sends events; set with IEventService.setEventClient.
 */
public interface IEventClient {
    void init();

    void sendEventData(String eventName, org.json.JSONObject eventData);
}
