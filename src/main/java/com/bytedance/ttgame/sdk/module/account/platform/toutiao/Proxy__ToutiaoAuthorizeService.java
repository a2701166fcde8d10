/*
 * Wraps one ToutiaoAuthorizeService and brackets every IThirdAuthorizeService call with
 * monitoring. Each method reports entry to the wrapped service's moduleApiMonitor, forwards its
 * arguments unchanged through getProxy(), reports exit, and then returns the delegate's result.
 * The monitor is reached through the concrete proxy field while the call goes through the
 * interface view from getProxy(), and both refer to the same instance. For init, sendAuth,
 * isParamsConfigured and isAppInstalledAndSupportAuthorization, the service logs its own
 * onApiEnter and onApiExit, so those events nest between the proxy's enter and exit events.
 */
package com.bytedance.ttgame.sdk.module.account.platform.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

import java.util.Map;

/**
 * Callers holding this object as an IThirdAuthorizeService get the wrapped service's behaviour;
 * the only added effect is the pair of monitor events around each call.
 */
public class Proxy__ToutiaoAuthorizeService implements IThirdAuthorizeService {

    @Override
    public Bundle getData() {
        // The six string arguments identify the call: module tag, interface name, implementation
        // class name, method name, parameter type names in declaration order, and return type
        // name. The exit call at the end of each method passes the identical set.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "getData", new String[]{},
            "android.os.Bundle");
        // The result is held in a local so the exit event can be reported before returning. If the
        // delegate throws, the exception propagates and no exit event is reported for that call.
        Bundle result = getProxy().getData();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "getData", new String[]{},
            "android.os.Bundle");
        return result;
    }

    @Override
    public void init(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "init", new String[]{"android.content.Context"},
            "void");
        // This must run before sendAuth or isAppInstalledAndSupportAuthorization can give useful
        // answers, since the wrapped service obtains its platform service only here.
        getProxy().init(context);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "init", new String[]{"android.content.Context"},
            "void");
    }

    @Override
    public boolean isAppInstalledAndSupportAuthorization(Activity activity) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"},
            "boolean");
        // The activity is forwarded as is. The wrapped implementation answers from its platform
        // service's readiness and returns false when init has not set that service up.
        boolean result = getProxy().isAppInstalledAndSupportAuthorization(activity);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"},
            "boolean");
        return result;
    }

    @Override
    public boolean isParamsConfigured() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "isParamsConfigured", new String[]{},
            "boolean");
        // The answer reflects whether a non-empty Toutiao platform id has been set; init writes
        // that id from configuration.
        boolean result = getProxy().isParamsConfigured();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "isParamsConfigured", new String[]{},
            "boolean");
        return result;
    }

    @Override
    public boolean isSupportQuickLogin(Activity activity) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "isSupportQuickLogin", new String[]{"android.app.Activity"},
            "boolean");
        boolean result = getProxy().isSupportQuickLogin(activity);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "isSupportQuickLogin", new String[]{"android.app.Activity"},
            "boolean");
        return result;
    }

    @Override
    public void onDestroy() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "onDestroy", new String[]{},
            "void");
        // The proxy keeps its wrapped instance after this call, so later calls still reach the
        // same service.
        getProxy().onDestroy();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "onDestroy", new String[]{},
            "void");
    }

    @Override
    public ActivityResultHandler sendAuth(Activity activity, Map map, AuthCallback authCallback) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthCallback"},
            "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        // The raw Map is handed on to a parameter typed Map<String, Object>. The returned handler
        // is null when the service was never initialised with a platform id.
        ActivityResultHandler result = getProxy().sendAuth(activity, map, authCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_toutiao",
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService",
            "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthCallback"},
            "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        return result;
    }

    /**
     * The service is created eagerly with the proxy, so each proxy owns exactly one service and
     * its monitor. Field initialisers run before any method can be called, even though this field
     * is declared last.
     */
    private ToutiaoAuthorizeService proxy = new ToutiaoAuthorizeService();

    /**
     * Exposes the wrapped instance typed as the interface; every delegating method calls through
     * it.
     */
    public IThirdAuthorizeService getProxy() {
        return proxy;
    }
}
