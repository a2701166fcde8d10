/*
 * Copies each privilege entry the cache reports as updated into one static map keyed by host,
 * which DefaultAuthChecker reads when checking a domain.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.PrivilegeCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractAuthPrivilege extends PrivilegeCache<String, AuthPrivilegeConfig> {
    /**
     * Shared by every instance; ConcurrentHashMap rejects null keys and values.
     */
    public static final Map<String, AuthPrivilegeConfig> authPrivilegeMap = new ConcurrentHashMap<>();

    @Override
    protected void onEntryUpdated(String host, AuthPrivilegeConfig authPrivilegeConfig) {
        putPrivilege(host, authPrivilegeConfig);
    }

    protected void putPrivilege(String host, AuthPrivilegeConfig authPrivilegeConfig) {
        authPrivilegeMap.put(host, authPrivilegeConfig);
    }
}
