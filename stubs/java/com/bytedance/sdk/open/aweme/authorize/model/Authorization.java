// Stand-in for the video platform's open SDK (outside code, not served): an authorization request
// (type 1) and its answer (type 2).
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public final class Authorization {
    private Authorization() {
    }

    public static class Request extends BaseReq {
        /** Required scopes, comma-separated. */
        public String scope;
        /** Optional scopes the user has not ticked, comma-separated. */
        public String optionalScope0;
        /** Optional scopes the user has ticked, comma-separated. */
        public String optionalScope1;
        public String state;
        /** The class name of the caller's activity that takes the answer. */
        public String callerLocalEntry;
        public Bundle extras;

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String state;
        public String grantedPermissions;

        /** Writes the answer into the bundle, as the partner app hands it over. */
        public void toBundle(Bundle bundle) {
            bundle.putInt("error_code", errorCode);
            bundle.putString("error_msg", errorMsg);
            bundle.putString("auth_code", authCode);
            bundle.putString("state", state);
            bundle.putString("granted_permissions", grantedPermissions);
        }

        @Override
        public int getType() {
            return 2;
        }
    }
}
