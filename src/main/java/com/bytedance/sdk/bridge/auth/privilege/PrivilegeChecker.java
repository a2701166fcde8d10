/*
 * Base for checkers that decide from a value whether bridge calls are allowed, either in general
 * or for one named bridge. Per-value data lives in a concurrent map that subclasses fill and
 * clear.
 */
package com.bytedance.sdk.bridge.auth.privilege;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class PrivilegeChecker<T, B> {

    public static ChangeQuickRedirect patchRedirect;
    protected Map<T, B> permissions = new ConcurrentHashMap<>();

    public PrivilegeChecker() {
    }

    public abstract boolean isAllowed(T data);

    public abstract boolean isAllowedFor(T data, String bridgeName);

    public abstract void clear();
}
