/*
 * Fallback checker that grants method and event names per domain from the shared host map filled
 * by AbstractAuthPrivilege. Whole-domain checks go to isDomainAllowed, which returns false here,
 * and clear() starts a new auth info request.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.text.TextUtils;

import com.bytedance.sdk.bridge.BridgeEnv;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.IBridgeContext;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeChecker;

import java.util.List;

public class DefaultAuthChecker extends PrivilegeChecker<String, AuthPrivilegeConfig> {
    private static final String logTag = "h";

    @Override
    public boolean isAllowed(String domain) {
        return isDomainAllowed(domain);
    }

    @Override
    public boolean isAllowedFor(String domain, String item) {
        return checkPrivilege(domain, item);
    }

    @Override
    public void clear() {
        // Empties no map; it only calls requestAuthInfo, which does nothing once the keys have
        // loaded.
        AuthInfoLoader.getInstance().requestAuthInfo();
    }

    public boolean isDomainAllowed(String domain) {
        return false;
    }

    /**
     * Looks up the domain exactly as stored in the map. infoList is never consulted, and an
     * unknown domain is refused.
     */
    public boolean checkPrivilege(String domain, String item) {
        AuthPrivilegeConfig authConfig = AbstractAuthPrivilege.authPrivilegeMap.get(domain);
        if (authConfig != null) {
            boolean isInAuthList = authConfig.callList.contains(item) || authConfig.eventList.contains(item);
            IBridgeContext iBridgeContext = BridgeEnv.INSTANCE.getBridgeContext();
            // Without a bridge context or compatibility mode, only exact matches in callList or
            // eventList count.
            if (iBridgeContext != null && iBridgeContext.isCompatibilityMode()) {
                // In this mode a call entry also matches by its last dotted segment.
                if (isInAuthList || containsMethodName(item, authConfig.callList)) {
                    return true;
                }
            } else {
                return isInAuthList;
            }
        }
        return false;
    }

    /**
     * For example, callList ["app.share"] with method "share" splits into ["app","share"], and its
     * last part matches. Entries without a dot are skipped.
     */
    private boolean containsMethodName(String method, List<String> authList) {
        try {
            for (int i = 0; i < authList.size(); i++) {
                String original = authList.get(i);
                String[] sp = original.split("\\.");
                if (sp != null && sp.length > 1) {
                    String name = sp[sp.length - 1];
                    if (TextUtils.equals(name, method)) {
                        return true;
                    }
                }

            }
            return false;
        } catch (RuntimeException e) {
            // An exception while scanning is logged and read as no match.
            BridgeLogger.INSTANCE.logError(logTag, e.getMessage());
            return false;
        }
    }
}
