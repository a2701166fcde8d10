package com.bytedance.sdk.bridge.auth.privilege;

/**
 * A cached privilege entry; PrivilegeCache stamps it when it is stored and drops it once it is
 * older than the cache's expiry.
 */
public class PrivilegeInfo {
    public long timestamp;
}
