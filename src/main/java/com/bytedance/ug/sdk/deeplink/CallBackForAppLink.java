package com.bytedance.ug.sdk.deeplink;

import java.util.List;

/** The host's handler for app links: the hosts that count as its own, and what to do with a link. */
public interface CallBackForAppLink {
    boolean dealWithSchema(String schema);

    List<String> getHostList();
}
