// Stand-in for the sign-in SDK's platform layer (outside code, not served): the video platform's
// plug-in by its obfuscated name; registering it hands the client key to the open SDK and
// registers the platform's authorization (api.d).
package com.bytedance.sdk.account.platform.douyin;

import android.content.Context;

import com.bytedance.sdk.account.platform.api.d;
import com.bytedance.sdk.account.platform.base.LoginTracker;
import com.bytedance.sdk.account.platform.base.ServiceModule;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;

public class c implements ServiceModule {
    private final String clientKey;

    public c(String clientKey) {
        this.clientKey = clientKey;
    }

    @Override
    public void init(Context context) {
        LoginTracker.init();
        DouYinOpenApiFactory.init(new DouYinOpenConfig(clientKey));
        ServiceRegistry.register(d.class, new DouyinAuthPlatform());
    }
}
