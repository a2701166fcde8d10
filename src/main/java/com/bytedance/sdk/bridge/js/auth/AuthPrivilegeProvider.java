/*
 * Exposes a single, lazily created BaseAuthProvider for string keys, and all of its behaviour
 * comes from the base class.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.BaseAuthProvider;

public class AuthPrivilegeProvider extends BaseAuthProvider<String> {

    public static AuthPrivilegeProvider getInstance() {
        return PrivilegeProviderHolder.instance;
    }

    private static class PrivilegeProviderHolder {
        private static AuthPrivilegeProvider instance = new AuthPrivilegeProvider();
    }
}
