package com.bytedance.sdk.open.aweme.core.net;

/** One request of the open SDK, run by the host's network. */
public interface IOpenHostNetCall {
    OpenHostResponse execute();

    OpenHostRequest getRequest();

    void cancel();
}
