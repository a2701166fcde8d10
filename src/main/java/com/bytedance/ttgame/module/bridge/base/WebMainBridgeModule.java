/*
 * Answers a bridge call for app and device information in two hops. The public getAppInfo bridge
 * method checks the caller with the web view service's safe-identification test, then asks the
 * service to run the sync action "getAppInfo" of type 1 with a safeDomain flag. The command
 * registered in the constructor under that name and type reads the flag back and calls the
 * protected getAppInfo(boolean, Context), which gathers OS, locale, device, channel, install,
 * account and screen values into a map. Failures inside the command come back as an error_msg
 * entry, which the bridge method reports as a success carrying that text.
 */
package com.bytedance.ttgame.module.bridge.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.model.b;
import com.bytedance.sdk.bridge.model.d;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.deviceregister.DeviceRegisterManager;

import gsdk.impl.main.DEFAULT.BridgeResponses;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class WebMainBridgeModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IGLogService gWebViewLog;
    private static final String TAG = "gsdk_webview_service";
    /**
     * A field initializer, so it runs before the constructor body and already exists when the
     * constructor registers it.
     */
    private final Command getAppInfo = new SyncCommand() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String name() {
            return "getAppInfo";
        }

        @Override
        public Map execute(Context context, Map params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, "d72368774e240e756cea72c6710cd9fd");
            if (proxyResult != null) {
                return (Map) proxyResult.result;
            } else {
                try {
                    // Unboxes the flag the bridge method put in params; a missing key throws a
                    // NullPointerException, which the catch below turns into an error_msg reply.
                    boolean isSafeDomain = (Boolean) params.get("safeDomain");
                    Map result = WebMainBridgeModule.this.getAppInfo(isSafeDomain, context);
                    Timber.tag("gsdk_webview_service").d(result.toString(), new Object[0]);
                    return result;
                } catch (Exception e) {
                    Timber.tag("gsdk_webview_service").d(e.toString(), new Object[0]);
                    // error_msg is the key the bridge method checks to tell a failure from real
                    // data.
                    Map emptyMap = new HashMap();
                    emptyMap.put("error_msg", e.toString());
                    return emptyMap;
                }
            }
        }
    };
    /**
     * Static, so one user context is shared by every instance; when non-null, its user id and type
     * are added to each map.
     */
    public static BsdkUserInfoContext bsdkUserInfoContext;

    public WebMainBridgeModule() {
        IWebViewService service = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (service != null) {
            // Registered under type 1, the same type the bridge method passes to
            // handleWebSyncAction together with the name getAppInfo.
            service.registerCommand(1, getAppInfo);
        }

        gWebViewLog = ModuleManager.INSTANCE.getService(IGLogService.class);
    }

    @BridgeMethod(value = "getAppInfo", sync = "SYNC", privilege = "public")
    public b getAppInfo(@BridgeContext d bridgeContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "9e28589c3570b1a906fb3acc2b9b80c8");
        if (proxyResult != null) {
            return (b) proxyResult.result;
        } else {
            IWebViewService service = ModuleManager.INSTANCE.getService(IWebViewService.class);
            gWebViewLog.d("gsdk_webview_service", "getAppInfo");
            if (service == null) {
                // With no web view service the call still ends in a success response built from
                // this text, with no data.
                return BridgeResponses.successResponse("module webview is not exist");
            }
            // Only callers that pass the service's identification check get data; others receive a
            // failure with noPrivilege.
            boolean safeDomain = service.isSafeIdentification(bridgeContext);
            if (!safeDomain) {
                return BridgeResponses.failureResponse("noPrivilege");
            } else {
                Map<String, String> info = new HashMap<>();
                Map<String, Object> params = new HashMap<>();
                // Always true here, since the false case has already returned.
                params.put("safeDomain", safeDomain);

                try {
                    Map appInfo = service.handleWebSyncAction(bridgeContext.d(), 1, "getAppInfo", params);
                    // A null or empty result gives an empty JSON object rather than an error.
                    if (appInfo != null && !appInfo.isEmpty()) {
                        if (appInfo.get("error_msg") != null) {
                            // A command-side exception arrives as error_msg and is still reported
                            // through a success response carrying that text, not a failure.
                            return BridgeResponses.successResponse((String) appInfo.get("error_msg"));
                        } else {
                            Timber.tag("gsdk_webview_service").d("0 " + appInfo.toString(), new Object[0]);
                            return BridgeResponses.successWithData(new JSONObject(appInfo));
                        }
                    } else {
                        return BridgeResponses.successWithData(new JSONObject());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return BridgeResponses.successResponse("get app info error");
                }
            }
        }
    }

    protected Map getAppInfo(boolean safeDomain, Context context) throws Exception {
        // The boolean is boxed as a Byte of 1 or 0 to fit the PatchProxy argument array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(safeDomain ? (byte) 1 : (byte) 0), context}, this, changeQuickRedirect, false, "e62538f687ccb106a10dc9ca3bca244b");
        if (proxyResult != null) {
            return (Map) proxyResult.result;
        } else {
            String os_version = null;
            Map info = new HashMap<>();

            try {
                os_version = Build.VERSION.RELEASE;
                // Caps the release string at 10 characters, e.g. a 12-character value keeps its
                // first 10; a null release is stored as null.
                if (os_version != null && os_version.length() > 10) {
                    os_version = os_version.substring(0, 10);
                }

                info.put("os_version", os_version);
                // Language and country joined by a hyphen, e.g. en and US give en-US; an empty
                // country leaves en- with a trailing hyphen.
                info.put("sdk_language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
                info.put("app_region", Locale.getDefault().getCountry());
                info.put("device_type", Build.MODEL);
                if (context != null) {

                    // Channel order: the link channel from the context; if that is empty,
                    // channel_data from the config, then its channel when channel_data is null, or
                    // bsdk when there is no config at all.
                    String channel = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getPangoLinkChannel(context);
                    if (TextUtils.isEmpty(channel)) {
                        if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig() == null) {
                            channel = "bsdk";
                        } else if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().channel_data == null) {
                            channel = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().channel;
                        } else {
                            channel = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().channel_data;
                        }
                    }

                    info.put("channel", channel);
                }
            } catch (Exception e) {
            }

            // Any exception in the block above is swallowed, so keys from os_version through
            // channel may be partly missing while everything below is still added; exceptions from
            // here until the screen block propagate out of the method and become error_msg in the
            // command.
            info.put("platform", "0");
            info.put("install_id", DeviceRegisterManager.getInstallId());
            // Request id is the current time in milliseconds as a decimal string.
            info.put("req_id", String.valueOf(System.currentTimeMillis()));

            // open_id and openudid carry the same unique id.
            info.put("open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
            info.put("openudid", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());

            info.put("version_name", AppInfoUtil.getAppVersionName(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext()));
            info.put("language", Locale.getDefault().getLanguage());
            info.put("device_id", DeviceRegisterManager.getDeviceId());
            info.put("iid", DeviceRegisterManager.getInstallId());
            info.put("device_platform", "android");

            info.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
            // The international flavor reports the global SDK version; other flavors report the
            // regular one.
            if (FlavorUtilKt.isI18nFlavor()) {
                info.put("gsdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
            } else {
                info.put("gsdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
            }

            // channel_op and aid are added only when an SDK config exists.
            if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig() != null) {
                info.put("channel_op", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().getChannelOp());
                info.put("aid", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().appId);
            }


            if (bsdkUserInfoContext != null) {
                info.put("userid_b", bsdkUserInfoContext.getUserId());
                info.put("user_type", bsdkUserInfoContext.getUserType());
            }


            // A failed lookup or call here, e.g. a null service giving a NullPointerException, is
            // logged and only drops the screen fields instead of failing the whole map.
            try {
                IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
                info.put("status_bar_height", String.valueOf(webViewService.getConcaveHeight()));
                info.put("is_concave_screen", String.valueOf(webViewService.isConcaveDevice()));
            } catch (Exception e) {
                Timber.tag("gsdk_webview_service").d("use webview api error:" + e, new Object[0]);
            }

            return info;
        }
    }
}
