/*
 * Adapts the Toutiao account-platform library to IThirdAuthorizeService. init copies the
 * configured platform id and key into Platform.Toutiao and, when an id is present, registers a
 * TtPlatformFactory and keeps the resulting ActivityResultPlatform. sendAuth builds an
 * authorization Request and returns a handler that forwards activity results to that same platform
 * service. The readiness checks consult the stored service, so init must run first, and every
 * public method brackets its work with monitor enter and exit events.
 */
package com.bytedance.ttgame.sdk.module.account.platform.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.api.ActivityResultPlatform;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.Request;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;
import com.bytedance.sdk.account.platform.toutiao.TtPlatformFactory;
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import java.util.HashSet;
import java.util.Map;

@ServiceVariant(variant = "toutiao")
public class ToutiaoAuthorizeService implements IThirdAuthorizeService {
    /**
     * This is public because the wrapping proxy reports its own events through this same monitor
     * instance.
     */
    public final ModuleApiMonitor moduleApiMonitor=new ModuleApiMonitor();
    /**
     * Passed as the request entry, this string names ToutiaoEntryActivity in this package, so
     * renaming that class requires changing it.
     */
    private String TT_CALLERLOCALENTRY= "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoEntryActivity";

    /**
     * Null until init runs with a non-empty platform id; sendAuth and
     * isAppInstalledAndSupportAuthorization test it before use. A later init with an empty id does
     * not clear an earlier value.
     */
    private ActivityResultPlatform touTiaoService;

    @Override
    public void init(Context context) {
        this.moduleApiMonitor.onApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
        // These three writes must come before the isParamsConfigured call below, which reads the
        // id back from Platform.Toutiao rather than from configuration.
        Platform.Toutiao.setPlatformId(AccountConstants.AuthConfig.sToutiaoPlatformId);
        Platform.Toutiao.setPlatformKey(AccountConstants.AuthConfig.sToutiaoPlatformKey);
        Platform.Toutiao.setIconId(R.drawable.icon_tt);

        if (isParamsConfigured()){
            // The factory is built from the key just stored, and getService is asked for the
            // ActivityResultPlatform it registers. When the id is empty, neither call happens.
            ServiceRegistry.register(context, new TtPlatformFactory[]{new TtPlatformFactory(Platform.Toutiao.getPlatformKey())});
            touTiaoService = ServiceRegistry.getService(ActivityResultPlatform.class);
        }
        this.moduleApiMonitor.onApiExit("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
    }

    @Override
    public ActivityResultHandler sendAuth(Activity activity, Map<String, Object> map, AuthCallback authCallback) {
        this.moduleApiMonitor.onApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        // If init has not set up the service, the method returns null and never calls
        // authCallback, so callers must handle a null handler.
        if (touTiaoService == null) {
            this.moduleApiMonitor.onApiExit("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
            return null;
        }
        // The map argument is not read. Apart from the friend permission flag, the request is the
        // same on every call.
        Request request = new Request.Builder()
                .setEntry(TT_CALLERLOCALENTRY)
                .setSource("ww")
                .setScopes(new HashSet())
                .setExtraScopes(new HashSet())
                .build();
        // Scopes are filled after build through the request's public sets: user_info always, plus
        // friend_relation in the extra scopes only when toutiaoFriendPermission is true. For
        // example, a false flag gives scopes {user_info} and empty extra scopes.
        request.scopes.add("user_info");
        if (AccountConstants.AuthConfig.toutiaoFriendPermission){
            request.extraScopes.add("friend_relation");
        }
        touTiaoService.authorize(activity, request, authCallback);

        // The lambda reads the touTiaoService field each time it runs rather than a captured
        // local. It forwards request code, result code and intent unchanged, and the caller routes
        // its activity results here.
        ActivityResultHandler mActivityResultHandler = (requestCode, resultCode, data) -> touTiaoService.onActivityResult(requestCode, resultCode, data);
        this.moduleApiMonitor.onApiExit("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        return mActivityResultHandler;
    }

    @Override
    public boolean isParamsConfigured() {
        this.moduleApiMonitor.onApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "isParamsConfigured", new String[]{}, "boolean");
        // TextUtils.isEmpty treats both null and "" as empty, so an unset id gives false. The
        // platform key is not checked.
        boolean isParamsConfigured=!TextUtils.isEmpty(Platform.Toutiao.getPlatformId());
        this.moduleApiMonitor.onApiExit("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "isParamsConfigured", new String[]{}, "boolean");
        return isParamsConfigured;
    }

    @Override
    public boolean isAppInstalledAndSupportAuthorization(Activity activity) {
        this.moduleApiMonitor.onApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
        if (touTiaoService != null) {
            // The activity parameter is unused; the answer comes only from isReady on the
            // registered platform service.
            boolean isAppInstalledAndSupportAuthorization = touTiaoService.isReady();
            this.moduleApiMonitor.onApiExit("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
            return isAppInstalledAndSupportAuthorization;
        }
        this.moduleApiMonitor.onApiExit("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
        // This is reached when init did not register the service, for example with an empty
        // platform id, so an unconfigured platform reports unsupported.
        return false;
    }
}
