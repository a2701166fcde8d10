// Stand-in for the sign-in SDK's platform layer (outside code, not served): the result of a
// third-party authorization.
package com.bytedance.sdk.account.platform.base;

import android.os.Bundle;

public interface AuthCallback {
    void onSuccess(Bundle data);

    void onError(AuthError error);
}
