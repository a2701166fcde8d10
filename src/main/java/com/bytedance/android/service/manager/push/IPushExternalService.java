package com.bytedance.android.service.manager.push;

import com.bytedance.android.service.manager.push.interfaze.IMultiProcessEventSenderService;
import com.bytedance.android.service.manager.push.monitor.IPushSdkMonitorService;

/** What the push library offers the other push modules. */
public interface IPushExternalService {
    IMultiProcessEventSenderService getMultiProcessEventSenderService();

    IPushSdkMonitorService getPushSdkMonitorService();
}
