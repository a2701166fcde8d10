/*
 * Declares four accessors through which a configuration hands out its event, network, host-info
 * and image service implementations.
 */
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.bytedance.sdk.open.aweme.core.OpenHostInfoService;
import com.bytedance.sdk.open.aweme.core.OpenImageService;
import com.bytedance.sdk.open.aweme.core.OpenNetworkService;

public interface IOpenConfig {
    OpenEventService getEventService();

    OpenNetworkService getNetWork();

    OpenHostInfoService getHostInfo();

    OpenImageService getImageService();
}
