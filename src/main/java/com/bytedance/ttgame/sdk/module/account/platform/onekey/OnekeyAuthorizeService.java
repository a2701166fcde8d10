/*
 * Supplies one-key carrier authorization behind IThirdAuthorizeService. init copies the CM, CU and
 * CT ids and keys from AccountConstants.AuthConfig into the Platform entries. sendAuth then lazily
 * runs initCarrier, which builds an e holding each carrier with a non-empty id, registers it
 * wrapped in an onekey g, and reads the g service back into onekeyLoginService. getData and
 * onDestroy act on that service only once it exists. init must therefore run before the first
 * sendAuth, because every configuration check reads the Platform ids that init sets.
 */
package com.bytedance.ttgame.sdk.module.account.platform.onekey;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.api.g;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;
import com.bytedance.sdk.account.platform.onekey.c;
import com.bytedance.sdk.account.platform.onekey.e;
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import java.util.Map;

import org.json.JSONObject;

@ServiceVariant(variant = "onekey")
public class OnekeyAuthorizeService implements IThirdAuthorizeService {
    /**
     * Stays null until initCarrier registers and fetches the service; sendAuth, getData and
     * onDestroy each check for null before using it.
     */
    private g onekeyLoginService;
    /**
     * Set on the first initCarrier call whether or not any carrier is configured, so the body
     * after this check runs at most once per instance.
     */
    private boolean hasInitialized;

    /**
     * Sent through the callback as the string code "-105020" by String.valueOf when no service is
     * available.
     */
    private static final int GSDK_LOCAL_CONFIG_ERROR = -105020;
    private static final String GSDK_ACCOUNT_PARAM_NOT_CONFIG = "参数未配置";

    /**
     * Public so Proxy__OnekeyAuthorizeService can record its proxy enter and exit events on this
     * same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Because hasInitialized is set before the configuration check, a first call with no carrier
     * id leaves onekeyLoginService null for the life of this instance, even if ids are set later.
     */
    private void initCarrier() {
        if (hasInitialized) {
            return;
        }

        hasInitialized = true;

        // With no carrier id at all, nothing is registered, and sendAuth takes its error branch.
        if (!isParamsConfigured()) {
            return;
        }

        // Forwards the one-key SDK's log events to the main service
        c mOnekeyLogListener = new c() {
            @Override
            public void a(String s, JSONObject jsonObject) {
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(s, jsonObject);
            }
        };
        // Register every carrier whose id is configured
        e manager = new e(mOnekeyLogListener);
        // Each carrier is checked on its own; for example, with only CM and CT configured, b and a
        // are called and c is skipped.
        if (isCMParamsConfigured()) {
            manager.b(Platform.CM.getPlatformId(), Platform.CM.getPlatformKey());
        }
        if (isCUParamsConfigured()) {
            manager.c(Platform.CU.getPlatformId(), Platform.CU.getPlatformKey());
        }

        if (isCTParamsConfigured()) {
            manager.a(Platform.CT.getPlatformId(), Platform.CT.getPlatformKey());
        }

        // The registration uses the application context from ModuleManager, not the Context passed
        // to init; getService on the next line reads the g instance back from ServiceRegistry.
        ServiceRegistry.register(ModuleManager.INSTANCE.getAppContext(),
                new com.bytedance.sdk.account.platform.onekey.g[]{new com.bytedance.sdk.account.platform.onekey.g(manager)});
        onekeyLoginService = ServiceRegistry.getService(g.class);
    }

    /**
     * Only stores configuration and ignores context. Calling it after the first sendAuth changes
     * what isParamsConfigured reports, but not the service that has already been built.
     */
    @Override
    public void init(Context context) {
        moduleApiMonitor.onApiEnter("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
        Platform.CM.setPlatformId(AccountConstants.AuthConfig.sCmAppId);
        Platform.CM.setPlatformKey(AccountConstants.AuthConfig.sCmAppKey);

        Platform.CU.setPlatformId(AccountConstants.AuthConfig.sCuAppId);
        Platform.CU.setPlatformKey(AccountConstants.AuthConfig.sCuAppKey);

        Platform.CT.setPlatformId(AccountConstants.AuthConfig.sCtAppId);
        Platform.CT.setPlatformKey(AccountConstants.AuthConfig.sCtAppKey);
        moduleApiMonitor.onApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
    }

    @Override
    public void onDestroy() {
        moduleApiMonitor.onApiEnter("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "onDestroy", new String[0], "void");
        // Null when sendAuth never ran or no carrier was configured; in that case c() is skipped.
        if (onekeyLoginService != null) {
            onekeyLoginService.c();
        }
        moduleApiMonitor.onApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "onDestroy", new String[0], "void");
    }

    /**
     * Returns null on every path and does not use activity; the caller learns the outcome only
     * through callback.
     */
    @Override
    public ActivityResultHandler sendAuth(Activity activity, Map<String, Object> extraParams, AuthCallback callback) {
        moduleApiMonitor.onApiEnter("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        initCarrier();
        if (onekeyLoginService != null) {
            // "auth_token" requests the token flow, anything else the regular login
            if (extraParams == null || extraParams.size() == 0 || !"auth_token".equals(extraParams.get("auth_type"))) {
                onekeyLoginService.a(callback);
            } else {
                onekeyLoginService.b(callback);
            }
        } else {
            // Reached when no carrier id was set at the first call. The callback receives code
            // "-105020" and the not-configured message.
            callback.onError(new AuthError(String.valueOf(GSDK_LOCAL_CONFIG_ERROR), GSDK_ACCOUNT_PARAM_NOT_CONFIG));
        }
        moduleApiMonitor.onApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        return null;
    }

    @Override
    public boolean isParamsConfigured() {
        moduleApiMonitor.onApiEnter("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "isParamsConfigured", new String[0], "boolean");
        // Short-circuits at the first configured carrier; with CM set, CU and CT are not checked.
        boolean result = isCMParamsConfigured() || isCUParamsConfigured() || isCTParamsConfigured();
        moduleApiMonitor.onApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "isParamsConfigured", new String[0], "boolean");
        return result;
    }

    /**
     * A carrier counts as configured by its id alone, and its key is not checked.
     * TextUtils.isEmpty treats null and "" alike.
     */
    private boolean isCMParamsConfigured() {
        return !TextUtils.isEmpty(Platform.CM.getPlatformId());
    }

    private boolean isCUParamsConfigured() {
        return !TextUtils.isEmpty(Platform.CU.getPlatformId());
    }

    private boolean isCTParamsConfigured() {
        return !TextUtils.isEmpty(Platform.CT.getPlatformId());
    }

    /**
     * Returns a Bundle whose "carrier" entry is the string from onekeyLoginService.a(), or null
     * before sendAuth has built the service.
     */
    @Override
    public Bundle getData() {
        moduleApiMonitor.onApiEnter("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "getData", new String[0], "android.os.Bundle");
        if (onekeyLoginService != null) {
            Bundle bundle = new Bundle();
            bundle.putString("carrier", onekeyLoginService.a());
            // The exit is recorded on both return paths, so each enter event has a matching exit.
            moduleApiMonitor.onApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "getData", new String[0], "android.os.Bundle");
            return bundle;
        }
        moduleApiMonitor.onApiExit("account:impl:platform_onekey", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService", "getData", new String[0], "android.os.Bundle");
        return null;
    }
}
