// Stand-in for the passport SDK's one-key login (outside code, not served): the carriers the app
// has ids for (a: telecom, b: mobile, c: unicom) and the listener of the SDK's log events.
package com.bytedance.sdk.account.platform.onekey;

import java.util.HashMap;
import java.util.Map;

public class e {
    final c logListener;
    final Map<String, String[]> carriers = new HashMap<>();

    public e(c logListener) {
        this.logListener = logListener;
    }

    /** China Telecom's app id and key. */
    public e a(String appId, String appKey) {
        carriers.put(CarrierNetwork.TELECOM, new String[]{appId, appKey});
        return this;
    }

    /** China Mobile's app id and key. */
    public e b(String appId, String appKey) {
        carriers.put(CarrierNetwork.MOBILE, new String[]{appId, appKey});
        return this;
    }

    /** China Unicom's app id and key. */
    public e c(String appId, String appKey) {
        carriers.put(CarrierNetwork.UNICOM, new String[]{appId, appKey});
        return this;
    }
}
