/*
 * Provides one privilege filter built over WebAuthManager's store, or over DefaultAuthChecker when
 * that store is null. The choice is made once, on the first getInstance call, and is not revisited
 * after that.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.PrivilegeAuthFilter;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeChecker;

public class AuthPrivilegeManager extends PrivilegeAuthFilter<String, AuthPrivilegeConfig> {

    private AuthPrivilegeManager(PrivilegeChecker<String, AuthPrivilegeConfig> privilegeChecker) {
        super(privilegeChecker);
    }

    public static AuthPrivilegeManager getInstance() {
        return PrivilegeManagerHolder.instance;
    }

    private static class PrivilegeManagerHolder {
        public static AuthPrivilegeManager instance
                = new AuthPrivilegeManager(WebAuthManager.INSTANCE.getAuthStore() == null
                ? new DefaultAuthChecker() : WebAuthManager.INSTANCE.getAuthStore());
    }
}
