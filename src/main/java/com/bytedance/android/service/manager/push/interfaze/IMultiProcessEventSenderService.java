package com.bytedance.android.service.manager.push.interfaze;

import org.json.JSONObject;

/** Sends an analytics event from any process to the one that reports them. */
public interface IMultiProcessEventSenderService {
    void onEventV3(String eventName, JSONObject params);
}
