// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.model;

import org.json.JSONObject;

/** One failed call as reported to the monitor listener. */
public class BridgeMonitorInfo {
    public String errorMsg;
    public String errorUrl;
    public String eventType;
    public String bridgeName;
    public String errorActivity;
    public int errorCode;
    public int isSync;
    public JSONObject extraParams;
    public BridgeContext bridgeContext;
}
