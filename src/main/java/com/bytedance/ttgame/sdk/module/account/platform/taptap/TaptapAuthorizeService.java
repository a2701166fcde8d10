/*
 * Configures TapTap login credentials and starts TapTap authorization through the account platform
 * SDK. init copies id, key and secret from AccountConstants.AuthConfig into the shared
 * Platform.TapTap holder and sets its icon. Only when an id is present does init register a
 * TaptapServiceFactory for the CN region and cache the resulting ActivityPlatform service.
 * sendAuth uses that cached service, so init must run first; before it, or when no id is
 * configured, sendAuth does nothing. init, sendAuth and isParamsConfigured report entry and exit
 * to moduleApiMonitor.
 */
package com.bytedance.ttgame.sdk.module.account.platform.taptap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.account.platform.api.ActivityPlatform;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;
import com.bytedance.sdk.account.platform.taptap.TaptapServiceFactory;
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.taptap.sdk.RegionType;

import java.util.Map;

@ServiceVariant(variant = "taptap")
public class TaptapAuthorizeService implements IThirdAuthorizeService {
    /**
     * Public so the proxy can send its own entry and exit reports to this same monitor; one is
     * created per instance.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Null until init runs with a non-empty platform id; sendAuth treats null as unavailable and
     * skips authorization.
     */
    private ActivityPlatform taptapService;

    @Override
    public void init(@Nullable Context context) {
        moduleApiMonitor.onApiEnter( "account:impl:platform_taptap" , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService" , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService" , "init" , new String[]{"android.content.Context"} , "void");
        // The logged isParamsConfigured value is computed before the setters below run, so it
        // reflects whatever Platform.TapTap held earlier, e.g. false on a first init even when
        // AuthConfig holds an id.
        LoginLogger.d("gsdk_account", "", new GLogPathData.Builder("login")
                .setCurrentClass(getClass().getSimpleName())
                .setCurrentMethod("init")
                .setCurrentLogic("isParamsConfigured: " + isParamsConfigured())
                .build()
        );
        // These assignments must precede the check below, since isParamsConfigured reads the id
        // from Platform.TapTap, not from AuthConfig.
        Platform.TapTap.setPlatformId(AccountConstants.AuthConfig.sTaptapPlatformId);
        Platform.TapTap.setPlatformKey(AccountConstants.AuthConfig.sTaptapPlatformKey);
        Platform.TapTap.setPlatformSecret(AccountConstants.AuthConfig.sTaptapPlatformSecret);
        Platform.TapTap.setIconId(R.drawable.icon_taptap);
        // Only the id gates registration; key and secret are set but not checked, so a set id with
        // an empty key still registers a factory built with that empty key.
        if (isParamsConfigured()) {
            ServiceRegistry.register(context, new TaptapServiceFactory[]{new TaptapServiceFactory(Platform.TapTap.getPlatformKey(), RegionType.CN)});
            // A later init with an id set registers again and overwrites this field; one without
            // an id leaves the earlier value in place.
            taptapService = ServiceRegistry.getService(ActivityPlatform.class);
        }
        moduleApiMonitor.onApiExit( "account:impl:platform_taptap" , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService" , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService" , "init" , new String[]{"android.content.Context"} , "void");
    }

    @Nullable
    @Override
    public ActivityResultHandler sendAuth(Activity activity, Map<String, Object> params, AuthCallback callback) {
        moduleApiMonitor.onApiEnter( "account:impl:platform_taptap" , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService" , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService" , "sendAuth" , new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"} , "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        LoginLogger.d("gsdk_account", "", new GLogPathData.Builder("login")
                .setCurrentClass(getClass().getSimpleName())
                .setCurrentMethod("sendAuth")
                .build()
        );

        // params is never read; only the activity and callback reach the TapTap service.
        if (taptapService != null) {
            try {
                taptapService.startWithListener(activity, callback);
            } catch (Exception e) {
                // Exceptions from starting authorization are logged and swallowed, so the caller
                // sees no error and this method itself never invokes the callback.
                LoginLogger.e("gsdk_account_third_auth_service", e);
            }
        }

        moduleApiMonitor.onApiExit( "account:impl:platform_taptap" , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService" , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService" , "sendAuth" , new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"} , "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        // Null in every path, including a successful start, so no ActivityResultHandler is handed
        // back for forwarding activity results.
        return null;
    }


    @Override
    public boolean isParamsConfigured() {
        moduleApiMonitor.onApiEnter( "account:impl:platform_taptap" , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService" , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService" , "isParamsConfigured" , new String[]{} , "boolean");
        // TextUtils.isEmpty treats both null and "" as empty, so either yields false; any
        // non-empty id, even a single space, yields true.
        boolean configured = !TextUtils.isEmpty(Platform.TapTap.getPlatformId());
        moduleApiMonitor.onApiExit( "account:impl:platform_taptap" , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService" , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService" , "isParamsConfigured" , new String[]{} , "boolean");
        return configured;
    }

}
