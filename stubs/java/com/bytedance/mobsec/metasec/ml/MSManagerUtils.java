package com.bytedance.mobsec.metasec.ml;

/**
 * Stand-in for the mobile security SDK's host (outside code, not served): hands out the manager
 * an app id reports through (see MSManager).
 */
public class MSManagerUtils {
    private static final MSManager MANAGER = new MSManager();

    public static MSManager get(String appId) {
        return MANAGER;
    }
}
