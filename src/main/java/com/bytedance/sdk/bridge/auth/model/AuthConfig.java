/*
 * Holds parsed bridge authorization state in two concurrent maps: AuthRule lists per key and
 * method-name lists per key. The getters return the live maps, which AuthManager fills and clears
 * in place.
 */
package com.bytedance.sdk.bridge.auth.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AuthConfig {
    public static ChangeQuickRedirect patchRedirect;

    private Map<String, List<AuthRule>> ruleMap = new ConcurrentHashMap<>();

    private Map<String, List<String>> overriddenMethods = new ConcurrentHashMap<>();


    public Map<String, List<AuthRule>> getRuleMap() {
        return ruleMap;
    }

    public Map<String, List<String>> getOverriddenMethods() {
        return overriddenMethods;
    }
}
