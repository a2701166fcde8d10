/*
 * Checks the host's ShareDepend and logs each service it lacks, never throwing. The singleton
 * holds no state.
 */
package com.bytedance.ug.sdk.share.impl.check;

import com.bytedance.ug.sdk.share.api.depend.ShareDepend;
import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;

/** Logs which of the host's services the share SDK was started without. */
public final class ShareChecker {
    private static final ShareChecker INSTANCE = new ShareChecker();

    private ShareChecker() {
    }

    public static ShareChecker getInstance() {
        return INSTANCE;
    }

    public void check(ShareDepend depend) {
        // A null depend logs one error and returns before the per-service checks.
        if (depend == null) {
            ShareLogger.error("share sdk started without host services");
            return;
        }
        if (depend.getTokenHandler() == null) {
            ShareLogger.error("share sdk: no network config, the share server is not reached");
        }
        if (depend.getAppInfoProvider() == null) {
            ShareLogger.error("share sdk: no app config");
        }
        // Unlike the two checks above, this absence is logged at info level rather than as an
        // error.
        if (depend.getPanelFactory() == null) {
            ShareLogger.info("share sdk: no panel config, the SDK's own panels are used");
        }
    }
}
