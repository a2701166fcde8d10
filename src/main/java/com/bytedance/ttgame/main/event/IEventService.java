/*
 * Module API for reporting named events with JSON data, through one of two onEvent overloads, to a
 * settable IEventClient.
 */
package com.bytedance.ttgame.main.event;

import org.json.JSONObject;

public interface IEventService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    void onEvent(String eventName, JSONObject eventData);

    void onEvent(boolean needMgamePrefix, String eventName, JSONObject eventData);

    void setEventClient(IEventClient eventClient);
}
