/*
 * Wraps a private OnekeyAuthorizeService and forwards each IThirdAuthorizeService call to it with
 * the same arguments. Around every forwarded call it records onProxyApiEnter before and
 * onProxyApiExit after on the wrapped instance's moduleApiMonitor. Where the inner method records
 * its own onApiEnter and onApiExit, that pair nests inside the proxy pair. Results come back
 * unchanged, and all calls share one wrapped instance, so carrier setup done through one method is
 * seen by the others.
 */
package com.bytedance.ttgame.sdk.module.account.platform.onekey;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

import java.util.Map;

public class Proxy__OnekeyAuthorizeService implements IThirdAuthorizeService {
    /**
     * Created along with the proxy and never reassigned, so init, sendAuth, getData and onDestroy
     * all act on the same onekeyLoginService and hasInitialized state.
     */
    private OnekeyAuthorizeService proxy = new OnekeyAuthorizeService();

    /**
     * Hands out the wrapped instance itself; calls made directly on it skip the onProxyApi events.
     */
    public IThirdAuthorizeService getProxy() {
        return proxy;
    }

    /**
     * Returns null until a sendAuth through this proxy has built the carrier service.
     */
    @Override
    public Bundle getData() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "getData", new String[0], "android.os.Bundle");
        Bundle result = this.proxy.getData();
        this.proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "getData", new String[0], "android.os.Bundle");
        return result;
    }

    /**
     * Must come before sendAuth, since only init loads the carrier ids that the wrapped instance's
     * configuration checks read.
     */
    @Override
    public void init(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
        this.proxy.init(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Forwards the activity unchanged and adds no check of its own, so the answer is exactly what
     * the wrapped instance returns.
     */
    @Override
    public boolean isAppInstalledAndSupportAuthorization(Activity activity) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
        boolean result = this.proxy.isAppInstalledAndSupportAuthorization(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
        return result;
    }

    /**
     * True when at least one of the CM, CU or CT ids is non-empty. One call records four monitor
     * events: proxy enter, inner enter, inner exit, proxy exit.
     */
    @Override
    public boolean isParamsConfigured() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "isParamsConfigured", new String[0], "boolean");
        boolean result = this.proxy.isParamsConfigured();
        this.proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "isParamsConfigured", new String[0], "boolean");
        return result;
    }

    /**
     * The result is taken before the exit event is recorded, so the exit always follows the full
     * inner call.
     */
    @Override
    public boolean isSupportQuickLogin(Activity activity) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "isSupportQuickLogin", new String[]{"android.app.Activity"}, "boolean");
        boolean result = this.proxy.isSupportQuickLogin(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "isSupportQuickLogin", new String[]{"android.app.Activity"}, "boolean");
        return result;
    }

    /**
     * Can be called before any sendAuth; the wrapped instance then skips c() because its service
     * is still null.
     */
    @Override
    public void onDestroy() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "onDestroy", new String[0], "void");
        this.proxy.onDestroy();
        this.proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "onDestroy", new String[0], "void");
    }

    /**
     * Declared with the raw Map type and passed straight to the wrapped sendAuth, where only the
     * "auth_type" entry is read.
     */
    @Override
    public ActivityResultHandler sendAuth(Activity activity, Map extraParams, AuthCallback callback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        // The wrapped instance returns null. The outcome reaches the caller through callback, for
        // example as the "-105020" error when no carrier is configured.
        ActivityResultHandler result = this.proxy.sendAuth(activity, extraParams, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        return result;
    }
}
