/*
 * Sets up one third-party authorization platform and starts authorization requests through it.
 * init copies the Aweme settings from AuthConfig into Platform.Aweme and, only when a platform id
 * is present, registers with ServiceRegistry and looks up douYin2Service; the authorizing and
 * app-probing methods depend on that field, so init must run before them. sendAuth builds a
 * Request either from scope sets and extras supplied by the caller or from the AuthConfig-driven
 * defaults in getDefaultRequest, passes it to authorize, and returns a handler that forwards
 * activity results to douYin2Service. The callback sits in a static field until onDestroy clears
 * it.
 */
package com.bytedance.ttgame.sdk.module.account.platform.douyin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.api.d;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.Request;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;
import com.bytedance.sdk.account.platform.douyin.c;
import com.bytedance.sdk.open.aweme.utils.AppUtil;
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants.AuthConfig;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@ServiceVariant(variant = "douyin")
public class DouyinAuthorizeService implements IThirdAuthorizeService {
    /**
     * Must stay equal to the fully qualified name of DouyinEntryActivity in this package; renaming
     * that class requires changing this string, which createNewRequest puts into every request.
     */
    private static final String DY_CALLERLOCALENTRY = "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinEntryActivity";
    /**
     * Package name that isSupportQuickLogin looks for with AppUtil.isAppInstalled.
     */
    private static final String DY_PACKAGE_NAME = "com.ss.android.ugc.aweme";
    /**
     * Static, so it is shared by every instance of this class; each sendAuth call overwrites it
     * and onDestroy sets it to null.
     */
    private static AuthCallback sAuthorizeCallback;
    /**
     * Stays null until init runs with a non-empty platform id; while it is null, sendAuth returns
     * null and isAppInstalledAndSupportAuthorization returns false.
     */
    private d douYin2Service;
    /**
     * Public so that Proxy__DouyinAuthorizeService can report its proxy-level events on the same
     * monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void init(Context context) {
        // Each public method wraps its body in onApiEnter and onApiExit with identical descriptor
        // strings, so every return path needs its own onApiExit call; sendAuth repeats it before
        // each of its returns.
        moduleApiMonitor.onApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","init",new String[]{"android.content.Context"},"void");
        // isParamsConfigured runs here, before setPlatformId below, so the logged value reflects
        // whatever id Platform.Aweme already held. That call also adds its own enter and exit pair
        // to the monitor.
        LoginLogger.d("gsdk_account", "", new GLogPathData.Builder("login")
                .setCurrentClass(getClass().getSimpleName())
                .setCurrentMethod("init")
                .setCurrentLogic("isParamsConfigured: " + isParamsConfigured())
                .build());
        Platform.Aweme.setPlatformId(AuthConfig.sAwemePlatformId);
        Platform.Aweme.setPlatformKey(AuthConfig.sAwemePlatformKey);
        Platform.Aweme.setIconId(R.drawable.icon_dy);
        Platform.Aweme.setOneClickIconId(R.drawable.icon_dy_oneclick);

        // If AuthConfig.sAwemePlatformId is empty, nothing is registered and douYin2Service keeps
        // its previous value.
        if (isParamsConfigured()) {
            ServiceRegistry.register(context, new c[]{new c(Platform.Aweme.getPlatformKey())});
            douYin2Service = ServiceRegistry.getService(d.class);
        }
        moduleApiMonitor.onApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","init",new String[]{"android.content.Context"},"void");
    }

    @Override
    public ActivityResultHandler sendAuth(Activity activity, Map<String, Object> map, AuthCallback authCallback) {
        moduleApiMonitor.onApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","sendAuth",new String[]{"android.app.Activity","java.util.Map","com.bytedance.sdk.account.platform.base.AuthCallback"},"com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        LoginLogger.d("gsdk_account", "", new GLogPathData.Builder("login")
                .setCurrentClass(getClass().getSimpleName())
                .setCurrentMethod("sendAuth")
                .setCurrentLogic("start, map:" + map)
                .build());
        // The callback is stored before the null check, so it stays held even when this method
        // returns null without starting authorization.
        sAuthorizeCallback = authCallback;

        // Starts from empty sets and an empty Bundle, which the addAll and putAll calls below fill
        // in.
        Request request = createNewRequest();

        // Happens when init was not called or found no platform id; the caller gets a null handler
        // and this method never passes its callback on.
        if (douYin2Service == null) {
            moduleApiMonitor.onApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","sendAuth",new String[]{"android.app.Activity","java.util.Map","com.bytedance.sdk.account.platform.base.AuthCallback"},"com.bytedance.sdk.account.platform.base.ActivityResultHandler");
            return null;
        }

        // This custom path is taken only when at least one key holds the expected type. For
        // example, {"scope": "user_info"} holds a String, fails every instanceof test and uses the
        // default request. On this path, the AuthConfig flags in getDefaultRequest are ignored.
        if (map != null
                && (map.get("scope") instanceof Set
                || map.get("optional_scope_not_selected") instanceof Set
                || map.get("optional_scope_selected") instanceof Set
                || map.get("extra") instanceof Bundle)) {
            ActivityResultHandler result;
            try {
                // Each key is optional and handled independently; a key that is absent or holds
                // the wrong type leaves its part of the request empty.
                if (map.get("scope") instanceof Set) {
                    Set<String> scopes = (Set<String>) map.get("scope");
                    request.b.addAll(scopes);
                }

                if (map.get("optional_scope_not_selected") instanceof Set) {
                    Set<String> optionalScopeNotSelected = (Set<String>) map.get("optional_scope_not_selected");
                    request.c.addAll(optionalScopeNotSelected);
                }

                if (map.get("optional_scope_selected") instanceof Set) {
                    Set<String> optionalScopeSelected = (Set<String>) map.get("optional_scope_selected");
                    request.d.addAll(optionalScopeSelected);
                }

                if (map.get("extra") instanceof Bundle) {
                    Bundle extra = (Bundle) map.get("extra");
                    request.g.putAll(extra);
                }
                // authorize adds "user_info" to request.b, so it is requested even if the caller's
                // "scope" set leaves it out.
                result= authorize(activity, request, sAuthorizeCallback);
            } catch (Exception e) {
                // Any exception while filling the request or authorizing discards the partly
                // filled request and retries once with getDefaultRequest and the same stored
                // callback.
                LoginLogger.e("gsdk_account_third_auth_service", e);
                ActivityResultHandler fallbackResult= authorize(activity, getDefaultRequest(), sAuthorizeCallback);
                moduleApiMonitor.onApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","sendAuth",new String[]{"android.app.Activity","java.util.Map","com.bytedance.sdk.account.platform.base.AuthCallback"},"com.bytedance.sdk.account.platform.base.ActivityResultHandler");
                return fallbackResult;
            }
            moduleApiMonitor.onApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","sendAuth",new String[]{"android.app.Activity","java.util.Map","com.bytedance.sdk.account.platform.base.AuthCallback"},"com.bytedance.sdk.account.platform.base.ActivityResultHandler");
            return result;
        } else {
            // Reached when map is null or none of the four keys holds a value of the expected
            // type.
            ActivityResultHandler result= authorize(activity, getDefaultRequest(), sAuthorizeCallback);
            moduleApiMonitor.onApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","sendAuth",new String[]{"android.app.Activity","java.util.Map","com.bytedance.sdk.account.platform.base.AuthCallback"},"com.bytedance.sdk.account.platform.base.ActivityResultHandler");
            return result;
        }
    }


    /**
     * Builds the default scope sets from the AuthConfig flags. Example: with awemeRelationFollow
     * true and awemeRelationFollowDefaultCheck false, "relation.follow" goes into request.c, the
     * set that sendAuth fills from "optional_scope_not_selected". With both flags true, it goes
     * into request.d instead, alongside the other flag-driven scopes.
     */
    private Request getDefaultRequest() {
        Request request = createNewRequest();
        // authorize adds this scope as well, but adding it here also makes getData report it.
        request.b.add("user_info");
        if (AuthConfig.awemeFriendListPermission) {
            request.d.add("friend.list");
        }
        if (AuthConfig.awemeRelationFollow) {
            if (AuthConfig.awemeRelationFollowDefaultCheck) {
                request.d.add("relation.follow");
            } else {
                request.c.add("relation.follow");
            }
        }
        if (AuthConfig.awemeVideoListDataPermission) {
            request.d.add("internal.video.list");
            request.d.add("internal.video.data");
        }
        if (AuthConfig.awemeVideoCreate) {
            request.d.add("video.create");
        }
        if (AuthConfig.awemeCardPermission) {
            request.d.add("user.info.card");
        }
        if (AuthConfig.awemeRelationUserFollowPermission) {
            request.d.add("relation.user.follow");
        }
        if (AuthConfig.awemeUserExternalDataPermission) {
            request.d.add("data.external.user");
        }
        return request;
    }

    /**
     * A fresh builder is used on every call, so no sets or Bundle are shared between requests; the
     * caller entry comes from DY_CALLERLOCALENTRY.
     */
    private Request createNewRequest() {
        return new Request.a_2()
                .b(DY_CALLERLOCALENTRY)
                .a("ww")
                .a(new HashSet<>())
                .b(new HashSet<>())
                .c(new HashSet<>())
                .a(new Bundle())
                .a();
    }

    /**
     * Callers must make sure douYin2Service is not null; sendAuth checks this before calling. The
     * method starts authorization right away. The handler it returns passes requestCode,
     * resultCode and data unchanged to the three-argument a on douYin2Service.
     */
    private ActivityResultHandler authorize(Activity activity, Request request, AuthCallback callback) {
        LoginLogger.d("gsdk_account", "", new GLogPathData.Builder("login")
                .setCurrentClass(getClass().getSimpleName())
                .setCurrentMethod("authorize")
                .setCurrentLogic("request: " + request)
                .build());
        // 始终包含 user_info scope
        request.b.add("user_info");
        douYin2Service.a(activity, request, callback);
        return (requestCode, resultCode, data) -> douYin2Service.a(requestCode, resultCode, data);
    }

    @Override
    public boolean isParamsConfigured() {
        moduleApiMonitor.onApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","isParamsConfigured",new String[]{},"boolean");
        // Only the platform id is checked; the key and icon ids play no part in the result.
        boolean result= !TextUtils.isEmpty(Platform.Aweme.getPlatformId());
        moduleApiMonitor.onApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","isParamsConfigured",new String[]{},"boolean");
        return result;
    }

    @Override
    public boolean isAppInstalledAndSupportAuthorization(Activity activity) {
        moduleApiMonitor.onApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","isAppInstalledAndSupportAuthorization",new String[]{"android.app.Activity"},"boolean");
        // Returns false without any call when init has not produced a service.
        final boolean result= douYin2Service != null ? douYin2Service.b(activity, false) : false;
        moduleApiMonitor.onApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","isAppInstalledAndSupportAuthorization",new String[]{"android.app.Activity"},"boolean");
        return result;
    }

    @Override
    public boolean isSupportQuickLogin(Activity activity) {
        moduleApiMonitor.onApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","isSupportQuickLogin",new String[]{"android.app.Activity"},"boolean");
        // Checks only whether DY_PACKAGE_NAME is installed and does not depend on init, so it can
        // return true while sendAuth returns null.
        final boolean result=AppUtil.isAppInstalled(activity, DY_PACKAGE_NAME);
        moduleApiMonitor.onApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","isSupportQuickLogin",new String[]{"android.app.Activity"},"boolean");
        return result;
    }

    @Override
    public Bundle getData() {
        moduleApiMonitor.onApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","getData",new String[]{},"android.os.Bundle");
        // Reports the AuthConfig-driven defaults, not the scopes of the last sendAuth. The sets
        // are copied into ArrayLists because Bundle stores string lists that way, and HashSet
        // iteration gives them no fixed order.
        Request request = getDefaultRequest();
        Bundle data = new Bundle();
        data.putStringArrayList("scope", new ArrayList<>(request.b));
        data.putStringArrayList("optional_scope_not_selected", new ArrayList<>(request.c));
        data.putStringArrayList("optional_scope_selected", new ArrayList<>(request.d));
        moduleApiMonitor.onApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","getData",new String[]{},"android.os.Bundle");
        return data;
    }

    @Override
    public void onDestroy() {
        moduleApiMonitor.onApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","onDestroy",new String[]{},"void");
        LoginLogger.d("gsdk_account_third_auth_service", "onDestroy");
        // Only the callback is released; douYin2Service and the Platform.Aweme settings remain, so
        // sendAuth still works after onDestroy without another init.
        sAuthorizeCallback = null;
        moduleApiMonitor.onApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","onDestroy",new String[]{},"void");
    }
}
