/*
 * Builds TtPlatform instances for one fixed app id, either on demand through createApi and
 * createPlatform or once at module init, which starts LoginTracker and registers a TtPlatform
 * under ActivityResultPlatform in ServiceRegistry. Each call constructs a new TtPlatform, which
 * also reruns TtOpenApiFactory.init.
 */
package com.bytedance.sdk.account.platform.toutiao;

import android.content.Context;

import com.bytedance.sdk.account.platform.api.ActivityResultPlatform;
import com.bytedance.sdk.account.platform.api.PlatformApi;
import com.bytedance.sdk.account.platform.base.LoginTracker;
import com.bytedance.sdk.account.platform.base.ServiceFactory;
import com.bytedance.sdk.account.platform.base.ServiceModule;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TtPlatformFactory implements ServiceModule, ServiceFactory<ActivityResultPlatform> {
    /**
     * Passed to TtPlatform as its param; a null or empty value yields a platform with no API,
     * whose checks and authorize all return false.
     */
    private String appId;
    public static ChangeQuickRedirect redirectTarget;

    @Override
    public PlatformApi createApi(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, redirectTarget, false, "af90b6bcdf859aec1543076076e22a50");
        if (result != null) {
            return (PlatformApi) result.result;
        }
        // Delegates to createPlatform, so both entry points yield an identical new TtPlatform.
        return createPlatform(context);
    }

    public TtPlatformFactory(String appId) {
        this.appId = appId;
    }

    public ActivityResultPlatform createPlatform(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, redirectTarget, false, "af90b6bcdf859aec1543076076e22a50");
        if (result != null) {
            return (ActivityResultPlatform) result.result;
        }
        return new TtPlatform(context, appId);
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, redirectTarget, false, "0005574ec58d780b71bd95474f6708c3") != null) {
            return;
        }
        // LoginTracker is initialized before the platform becomes reachable through the registry.
        LoginTracker.init();
        ServiceRegistry.register(ActivityResultPlatform.class, new TtPlatform(context, appId));
    }
}
