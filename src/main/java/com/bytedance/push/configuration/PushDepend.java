package com.bytedance.push.configuration;

import com.bytedance.push.AppInfo;
import com.bytedance.push.EventSender;

import java.util.Map;

/** What the host must give the push SDK: its app, its event channel and its common parameters. */
public interface PushDepend {
    AppInfo getAppInfo();

    EventSender getEventSender();

    Map<String, String> getCommonParams();
}
