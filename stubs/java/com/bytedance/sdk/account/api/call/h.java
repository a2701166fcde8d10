// Stand-in for the sign-in SDK's call layer (outside code, not served): the answer of a sign-in
// call, carrying the signed-in user.
package com.bytedance.sdk.account.api.call;

import android.os.Bundle;

public class h extends AccountApiCall {
    /** The signed-in user, null on failure. */
    public com.bytedance.sdk.account.user.c aY;
    /** Extras of the authorization (granted_permission, ...). */
    public Bundle f;

    public h(boolean success, int errorCode) {
        super(success, errorCode);
    }
}
