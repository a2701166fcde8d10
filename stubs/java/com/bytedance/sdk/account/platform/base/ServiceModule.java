// Stand-in for the sign-in SDK's platform layer (outside code, not served): a platform plug-in
// that sets itself up when it is registered.
package com.bytedance.sdk.account.platform.base;

import android.content.Context;

public interface ServiceModule {
    void init(Context context);
}
