package com.bytedance.sdk.open.aweme.core;

import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;

/** The host's network: makes a call for an open-SDK request. */
public interface OpenNetworkService {
    IOpenHostNetCall newCall(OpenHostRequest request);
}
