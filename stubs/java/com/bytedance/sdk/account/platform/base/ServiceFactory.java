// Stand-in for the sign-in SDK's platform layer (outside code, not served): builds a platform's API.
package com.bytedance.sdk.account.platform.base;

import android.content.Context;

import com.bytedance.sdk.account.platform.api.PlatformApi;

public interface ServiceFactory<T extends PlatformApi> {
    PlatformApi createApi(Context context);
}
