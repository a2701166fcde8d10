package com.bytedance.push.configuration;

import com.bytedance.push.AppInfo;
import com.bytedance.push.EventSender;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.Map;

/** The host's push depend: its app (from the builder), its push host, and events sent through AppLog. */
public class b implements PushDepend {
    private final AppInfo appInfo;
    public final String host;
    public final boolean isI18n;

    public b(com.bytedance.push.a_2 builder, String host, boolean isI18n) {
        this.appInfo = builder.a();
        this.host = host;
        this.isI18n = isI18n;
    }

    @Override
    public AppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public EventSender getEventSender() {
        return AppLogNewUtils::onEventV3;
    }

    @Override
    public Map<String, String> getCommonParams() {
        return null;
    }
}
