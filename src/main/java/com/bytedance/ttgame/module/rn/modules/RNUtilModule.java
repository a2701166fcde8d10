/*
 * Exposes a set of native helpers to React Native JavaScript under the module name AndroidUtil.
 * Each @ReactMethod receives a JSON string and a one-shot Callback, logs the call through
 * BridgeLogUtil and Timber, and answers with a response built by RNUtil.getSuccessRsp or
 * RNUtil.getErrorRsp. Most calls read SDK state through ModuleManager services or BRNManager. Work
 * that touches views or activities is posted to the UI thread through the current Activity, and is
 * dropped when no Activity is attached. Some answers arrive later through listeners for HTTP
 * requests, sharing, window operations, emulator checks and authorization.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.engine.model.RnLoginBean;
import com.bytedance.ttgame.engine.model.RnRoleAndServerResponse;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.fresco.FrescoModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.rncore.DEFAULT.DouYinHelper;
import gsdk.impl.rncore.DEFAULT.RocketUidProvider;
import gsdk.impl.rncore.DEFAULT.UnityMessenger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Bridge module registered with React Native; it also listens to host lifecycle events only to log
 * them.
 */
public class RNUtilModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Checked by PatchProxy.proxy at the top of every method; when that call returns non-null, the
     * method returns at once without running its body or invoking the callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag used with Timber for every call trace in this module.
     */
    private static final String TAG = RNUtilModule.class.getSimpleName();
    /**
     * Name JavaScript uses to look this module up among the native modules; renaming it breaks
     * every JS caller.
     */
    private static final String UTIL_MODULE_NAME = "AndroidUtil";

    /**
     * Keys read by getRequest from its decoded request map, e.g.
     * {"url":"…","type":"…","params":"{…}","headers":"{…}","isJson":"1"}. Because decodeFromJson
     * yields a String-to-String map, params and headers arrive as nested JSON strings and are
     * decoded a second time.
     */
    private static final String RN_TYPE_KEY = "type";
    private static final String RN_TYPE_HEADERS = "headers";
    private static final String RN_CONTENT_TYPE_JSON = "isJson";
    private static final String RN_TYPE_PARAMS = "params";
    private static final String RN_URL_KEY = "url";

    /**
     * Static, so a single map is shared by every instance of this module.
     */
    private static final HashMap<String, String> mPreloadData = new HashMap<>();

    /**
     * Registers this instance as a lifecycle listener so the onHost* callbacks below are
     * delivered.
     */
    public RNUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return UTIL_MODULE_NAME;
    }

    @ReactMethod
    public void getRequest(final String request, final Callback callback) {
        // Same guard pattern as every method here: a non-null result from PatchProxy.proxy
        // short-circuits the whole call, including the callback.
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "35203fc47e64568ca9aa41aca2677ae4") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getRequest", request);
        Timber.tag(TAG).i("call native method : getRequest, request" + request);
        // Null or empty input is rejected before decoding; a string that does not decode to a map
        // gets the same "request is empty" answer on the next check.
        if (TextUtils.isEmpty(request)) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }
        Map<String, String> reactRequest = RNUtil.decodeFromJson(request);
        if (reactRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }
        // url and type are forwarded unchecked; a missing key yields null, and how sendRequest
        // treats that is up to RNHttpRequestUtil.
        String url = reactRequest.get(RN_URL_KEY);
        String requestTypeString = reactRequest.get(RN_TYPE_KEY);

        // The raw params string is kept alongside its decoded map, and both are passed to
        // sendRequest.
        String jsonDataString = reactRequest.get(RN_TYPE_PARAMS);
        String headerString = reactRequest.get(RN_TYPE_HEADERS);

        Map<String, String> jsonData = null;
        // Decoding is skipped for empty strings, so jsonData and headers stay null when the caller
        // omits them.
        if (!TextUtils.isEmpty(jsonDataString)) {
            jsonData = RNUtil.decodeFromJson(jsonDataString);
        }

        Map<String, String> headers = null;
        if (!TextUtils.isEmpty(headerString)) {
            headers = RNUtil.decodeFromJson(headerString);
        }

        // isJson is parsed as an integer: "1" gives 1, while a missing key or a non-numeric value
        // such as "yes" (NumberFormatException) leaves 0.
        int contentType = 0;
        if (reactRequest.containsKey(RN_CONTENT_TYPE_JSON)) {
            String jsonTypeString = reactRequest.get(RN_CONTENT_TYPE_JSON);
            try {
                contentType = Integer.parseInt(jsonTypeString);
            } catch (NumberFormatException e) {
                contentType = 0;
            }
        }

        // The callback is answered asynchronously from one of the three listener methods, each
        // also closing the BridgeLogUtil trace with an end or error event.
        RNHttpRequestUtil.sendRequest(url, requestTypeString, jsonData, headers, jsonDataString, contentType, new RNHttpRequestUtil.HttpRequestListener() {
            // Each anonymous class here carries its own static redirect field, which PatchProxy
            // checks in that class's methods.
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(Object rsp) {
                if (PatchProxy.proxy(new Object[]{rsp}, this, patchRedirect, false, "4bb8dd810e383878cc75c48467370bd3") != null) {
                    return;
                }
                // The response object from the HTTP layer is handed to JavaScript as is, without
                // wrapping in getSuccessRsp.
                callback.invoke(rsp);
                BridgeLogUtil.reportEnd(getName() + "-getRequest", request);
            }

            @Override
            public void onFail(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "ecee257c51a70c65c7be3bd561e292ca") != null) {
                    return;
                }
                callback.invoke(RNUtil.getErrorRsp(message));
                BridgeLogUtil.reportError(getName() + "-getRequest", request, message);
            }

            @Override
            public void onError(Exception error) {
                if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, "f89da2f81963146465ee01fec01e2a8a") != null) {
                    return;
                }
                // A null exception is reported with an empty message instead of throwing inside
                // the listener.
                String errStr = error == null ? "" : error.getMessage();
                callback.invoke(RNUtil.getErrorRsp(errStr));
                BridgeLogUtil.reportError(getName() + "-getRequest", request, error != null ? error.getMessage() : "");
            }
        });
    }

    @ReactMethod
    public void changePage(final String request, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "cd3c37fee36d6229b5261b55502723fc") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-changePage", request);
        Timber.tag(TAG).i("call native method : changePage, request" + request);
        // The JSON request becomes a Bundle of page parameters; a null Bundle means the string
        // could not be converted.
        final Bundle params = RNUtil.convertJsonToBundle(request);
        // Both the Activity and the parameters are required; either missing ends the call with a
        // generic error response.
        if (getCurrentActivity() == null || params == null) {
            BridgeLogUtil.reportError(getName() + "-changePage", request, "params is null");
            callback.invoke(RNUtil.getErrorRsp());
            return;
        }
        // Opening a page must run on the UI thread, so the work is posted to the current Activity.
        getCurrentActivity().runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "251c1ec5cdfa14e2d1300664e013561c") != null) {
                return;
            }
            // The Activity is read again inside the runnable, so the page opens on whichever
            // Activity is current when it runs.
            Activity currentActivity = getCurrentActivity();
            IRNEngineService service = ModuleManager.INSTANCE.getService(IRNEngineService.class);
            service.openPage(currentActivity, params);
        });
        // No callback is invoked on the success path; only the trace end is reported once the
        // runnable is posted.
        BridgeLogUtil.reportEnd(getName() + "-changePage", request);
    }


    @ReactMethod
    public void getUserInfo(final String request, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "0e5968ca69c0d02131713937fc072ae3") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getUserInfo", request);
        Timber.tag(TAG).i("call native method : getUserInfo, request:" + request);

        // access_token and sdk_open_id come from the game SDK config service; channelOp is left
        // unset here.
        RnUserInfo rnUserInfo = new RnUserInfo();
        rnUserInfo.access_token = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken();
        rnUserInfo.sdk_open_id = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId();

        // channel falls back to an empty string when the SDK config is not yet loaded.
        rnUserInfo.channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ?
                "" : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();

        callback.invoke(RNUtil.getSuccessRsp(rnUserInfo));
        BridgeLogUtil.reportEnd(getName() + "-getUserInfo", request);
    }

    @ReactMethod
    public void toast(final String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "460fe981a3b87cd367107c1d4b58927a") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-toast", request);
        Timber.tag(TAG).i("call native method : toast, request:" + request);
        // The request string itself is the toast text, so an empty string is rejected.
        if (TextUtils.isEmpty(request)) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            callback.invoke(RNUtil.getErrorRsp("activity is null"));
            return;
        }
        // Toasts must be shown from the UI thread; the runnable captures the Activity read above.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0c5c786a14ee7edfdc9cd9b61ad60196") != null) {
                    return;
                }
                Toast.makeText(activity, request, Toast.LENGTH_SHORT).show();
            }
        });
        // Success is reported right after posting, before the toast is actually displayed.
        callback.invoke(RNUtil.getSuccessRsp("toast success"));
        BridgeLogUtil.reportEnd(getName() + "-toast", request);
    }

    @ReactMethod
    public void share(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "4a29ecfd5acd8d230c629fb975b29a1c") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-share", request);
        Timber.tag(TAG).i("call native method : share, request:" + request);
        final Activity activity = getCurrentActivity();
        // Expected keys are title, url, image and desc, mapped to the share model's title, link,
        // thumbnail and text.
        final Bundle bundle = RNUtil.convertJsonToBundle(request);
        if (activity == null || bundle == null) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }

        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "627ed9df437f1028ef69b11ddecff4f3") != null) {
                    return;
                }
                // The model is built inside the UI runnable because the panel builder and
                // showPanel need the Activity on the UI thread.
                TTShareModel shareModel = new TTShareModel.Builder()
                        .setTitle(bundle.getString("title"))
                        .setLinkUrl(bundle.getString("url"))
                        .setThumbnailUrl(bundle.getString("image"))
                        .setText(bundle.getString("desc"))
                        .setIsOnlyShareH5(true)
                        .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onShareResultEvent(TTShareResult result) {
                                if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, "afa695d51a28080cb66b80ddf2180bec") != null) {
                                    return;
                                }
                                // The JavaScript callback is answered from here when the share
                                // service reports a result, not when the panel opens.
                                HashMap<String, String> callbackInfo = new HashMap<>();
                                if (result != null) {
                                    // On a result, the channel name for the chosen share type is
                                    // returned under the key "channel".
                                    String shareTypeString = TTShareItemType.getChannel(result.shareType);
                                    Timber.tag("gsdk_rn").i("shareType");
                                    Timber.tag(TAG).i(shareTypeString);
                                    callbackInfo.put("channel", shareTypeString);
                                    String rsp;
                                    if (result.error.isSuccess()) {
                                        rsp = RNUtil.getSuccessRsp(callbackInfo);
                                    } else {
                                        // On failure the message and code are concatenated without
                                        // a separator, e.g. message "cancel" and code 5 give
                                        // "cancel5".
                                        rsp = RNUtil.getErrorRsp(result.error.getExtraErrorMessage() + result.error.getExtraErrorCode());
                                    }
                                    callback.invoke(rsp);
                                } else {
                                    // A null result is still answered with a bare success
                                    // response.
                                    callback.invoke(RNUtil.getSuccessRsp());
                                }
                            }
                        })
                        .build();
                String panelId = null;
                // panelId stays null when there is no SDK config or no "share" object; optString
                // gives "" when the share object lacks panelId.
                JSONObject shareConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ?
                        null : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig
                        .optJSONObject("share");
                if (shareConfig != null) {
                    panelId = shareConfig.optString("panelId");
                }
                TTPanelContent panelContent = new TTPanelContentBuilder(activity)
                        .withShareContent(shareModel)
                        .withPanelId(panelId)
                        .build();
                // Without a share service the callback gets an error, and the share event callback
                // above is never reached.
                if (ModuleManager.INSTANCE.getService(IShareService.class) != null) {
                    ModuleManager.INSTANCE.getService(IShareService.class).showPanel(activity, panelContent);
                } else {
                    callback.invoke(RNUtil.getErrorRsp("not have share service"));
                }
            }
        });

        BridgeLogUtil.reportEnd(getName() + "-share", request);
    }

    @ReactMethod
    public void pop(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "46d3f5cbbb19251afd9d4e466ca9c1bf") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-pop", request);
        Timber.tag(TAG).i("call native method : pop, request:" + request);
        // The Activity is captured before posting, so the same instance is finished even if
        // another becomes current later.
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            callback.invoke(RNUtil.getErrorRsp("activity is empty"));
            return;
        }
        // runOnMainThread drops the runnable when no Activity is attached at that moment, in which
        // case no callback is sent.
        runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3d07c22f03faba9a436095ec4eedc2e9") != null) {
                    return;
                }
                // The Activity is finished first, then success is reported from the UI thread.
                activity.finish();
                callback.invoke(RNUtil.getSuccessRsp("pop success"));
            }
        });

        BridgeLogUtil.reportEnd(getName() + "-pop", request);
    }

    @ReactMethod
    public void getCommonParams(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "4703c1170732fa64f930be5d1f2fb13b") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getCommonParams", request);
        Timber.tag(TAG).i("call native method : getCommonParams, request:" + request);

        // Raw Map so the app log service can fill it with values of any type before the keys below
        // are added.
        Map commonParams = new HashMap<>();

        //基础参数传输
        ModuleManager.INSTANCE.getService(IAppLogService.class).putCommonParams(commonParams, false);

        // These puts run after putCommonParams, so any of the same keys it set are overwritten by
        // the values here.
        commonParams.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());

        // Language and country joined by an underscore, e.g. "en_US"; a locale with no country
        // gives "zh_".
        commonParams.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());

        commonParams.put("did", BRNManager.newInstance().getServerDeviceId());

        // Sent as a string: "1781" when isCnFlavor() is true, otherwise "1782".
        commonParams.put("sdk_app_id", String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782));

        // Chooses which SDK version getter to use by the same flavor check as sdk_app_id.
        commonParams.put("sdk_version", FlavorUtilKt.isCnFlavor() ?
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() :
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());

        commonParams.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());

        commonParams.put("game_id", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getGameId());

        callback.invoke(RNUtil.getSuccessRsp(commonParams));
        BridgeLogUtil.reportEnd(getName() + "-getCommonParams", request);
    }

    @ReactMethod
    public void getGameRoleAndServer(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "8f69d98de34105534ae960d9620aa997") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getGameRoleAndServer", request);
        Timber.tag(TAG).i("call native method : getGameRoleAndServer, request:" + request);
        RnRoleAndServerResponse response = new RnRoleAndServerResponse();
        // Role and server fields are read from the BRNManager instance; the friend_* fields come
        // from its host role and host open id.
        response.server_id = BRNManager.newInstance().getServerID();
        response.role_id = BRNManager.newInstance().getRoleID();
        response.role_name = BRNManager.newInstance().getRoleName();

        response.friend_role_id = BRNManager.newInstance().getHostRoleID();
        response.friend_uid = BRNManager.newInstance().getHostOpenID();

        callback.invoke(RNUtil.getSuccessRsp(response));

        BridgeLogUtil.reportEnd(getName() + "-getGameRoleAndServer", request);
    }

    @ReactMethod
    public void trackEvent(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "20b8880f94bde012f61f97ea56301e64") != null) {
            return;
        }
        Timber.tag(TAG).i("call native method : trackEvent, request:" + request);
        try {
            // Expects {"eventName": string, "params": object}; a missing key or wrong type throws
            // and is caught below, so nothing is logged.
            JSONObject jsonObject = new JSONObject(request);
            String eventName = (String) jsonObject.get("eventName");
            JSONObject params = (JSONObject) jsonObject.get("params");

            // First argument false is passed through to sendLog unchanged.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(false,eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Success is sent whether or not parsing and logging completed.
        callback.invoke(RNUtil.getSuccessRsp("trackEvent success"));
    }


    @ReactMethod
    public void isLogin(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "299fe0851da65407d76669c770a77618") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-isLogin", request);
        Timber.tag(TAG).i("call native method : isLogin, request:" + request);
        RnLoginBean rnLoginBean = new RnLoginBean();
        String sdkOpenId = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId();
        // Login state is derived only from whether the unique id is non-empty; null or "" reads as
        // not logged in.
        rnLoginBean.is_login = !TextUtils.isEmpty(sdkOpenId);
        callback.invoke(RNUtil.getSuccessRsp(rnLoginBean));
        BridgeLogUtil.reportEnd(getName() + "-isLogin", request);
    }

    @ReactMethod
    public void monitorEvent(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "bfa2573b863c1468a1986e3b78af88bf") != null) {
            return;
        }
        Timber.tag(TAG).i("call native method : monitorEvent, request:" + request);
        try {
            // All four keys are required; JSONObject.get throws on any missing key, so no monitor
            // call runs in that case.
            JSONObject jsonObject = new JSONObject(request);
            String serviceName = (String) jsonObject.get("service_name");
            JSONObject category = (JSONObject) jsonObject.get("category");
            JSONObject metric = (JSONObject) jsonObject.get("metric");
            JSONObject extra_log = (JSONObject) jsonObject.get("extra_log");

            // The same event goes to two services in order; if the second throws, the first has
            // already recorded it.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorEvent(serviceName, category, metric, extra_log);
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(serviceName, category, metric, extra_log);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Success is answered even when parsing or sending failed in the block above.
        callback.invoke(RNUtil.getSuccessRsp("monitor send success"));
    }


    @ReactMethod
    public void aesEncrypt(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "0590b49e9189e7699db58ab6e6aa85aa") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-aesEncrypt", request);
        Timber.tag(TAG).i("call native method : toast, aesEncrypt:" + request);
        // Expects {"need_encrypt_data": string}; an unconvertible request is the only case
        // answered with an error.
        final Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String encData = rnRequest.getString("need_encrypt_data");
        HashMap<String, String> rsp = new HashMap<>();
        // A missing input or an encryption exception leaves the map empty, and it is still
        // returned as a success response.
        if (encData != null) {
            try {
                rsp.put("encrypt_data", AesCbcUtils.encrypt(encData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Response on success has the form {"encrypt_data": ciphertext}.
        callback.invoke(RNUtil.getSuccessRsp(rsp));
        BridgeLogUtil.reportEnd(getName() + "-aesEncrypt", request);
    }

    @ReactMethod
    public void aesDecrypt(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "04d0bc7add107115fb25d100a4f6d8bd") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-aesDecrypt", request);
        Timber.tag(TAG).i("call native method : toast, aesDecrypt:" + request);
        // Expects {"need_decrypt_data": string}, mirroring aesEncrypt.
        final Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String decData = rnRequest.getString("need_decrypt_data");
        HashMap<String, String> rsp = new HashMap<>();
        // A missing input or a decryption failure both yield an empty map inside a success
        // response.
        if (decData != null) {
            try {
                rsp.put("decrypt_data", AesCbcUtils.decrypt(decData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        callback.invoke(RNUtil.getSuccessRsp(rsp));
        BridgeLogUtil.reportEnd(getName() + "-aesDecrypt", request);
    }

    /**
     * 发消息给unity
     */
    @ReactMethod
    public void sendMessageToUnity(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "d3c2af82a3f0205675293351aca709fa") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-sendMessageToUnity", request);
        Timber.tag(TAG).i("call native method : sendMessageToUnity, request:" + request);
        // Expected keys are action, params (a JSON string turned into a Map), message and
        // messageType.
        final Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String action = rnRequest.getString("action");
        // Fields are read on the bridge thread so that the posted lambda only captures finished
        // values.
        Map params = RNUtil.jsonToMap(rnRequest.getString("params"));
        String message = rnRequest.getString("message");
        String messageType = rnRequest.getString("messageType");
        // Sending is posted to the UI thread; with no current Activity the message is dropped, and
        // the callback is never invoked by this method.
        runOnMainThread(() -> {
            if (PatchProxy.proxy(new Object[]{action, params, message, messageType}, null, changeQuickRedirect, true, "56cc038a0cfe6bc775c8dab76b1d1eb2") != null) {
                return;
            }
            UnityMessenger.send(UnityMessenger.createMessageWithType(action, params, message, messageType));
        });
        BridgeLogUtil.reportEnd(getName() + "-sendMessageToUnity", request);
    }

    @ReactMethod
    public void getSecretUid(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "19f961dd4f1af820007065edb3c50bce") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getSecretUid", request);
        Timber.tag(TAG).i("call native method : getSecretUid, request:" + request);
        Map<String, String> resultMap = new HashMap<>();
        // Response has the form {"secretUid": value from RocketUidProvider}.
        resultMap.put("secretUid", RocketUidProvider.getSecPlatformUid());
        callback.invoke(RNUtil.getSuccessRsp(resultMap));
        BridgeLogUtil.reportEnd(getName() + "-getSecretUid", request);
    }

    @ReactMethod
    public void getEnv(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "3a93e9cabf716de23030df707b8bdf58") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getEnv", request);
        Timber.tag(TAG).i("call native method : getEnv, request:" + request);
        Map rspMap = new HashMap<>();
        // hostLoaction and serverRegion are both filled from RocketUidProvider.getDefaultCode, so
        // they always carry the same value.
        rspMap.put("env", ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv());
        rspMap.put("hostLoaction", RocketUidProvider.getDefaultCode());
        rspMap.put("serverRegion", RocketUidProvider.getDefaultCode());
        callback.invoke(RNUtil.getSuccessRsp(rspMap));
        BridgeLogUtil.reportEnd(getName() + "-getEnv", request);
    }

    /**
     * 打开webview
     */
    @ReactMethod
    public void openWebView(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "29f05c962e98014dad23f3794845817c") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-openWebView", request);
        Timber.tag(TAG).i("call native method : openWebView, request:" + request);
        // Expects title, url and orientation; the WebView opens only when the webview service and
        // an Activity are both present.
        Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String title = rnRequest.getString("title");
        String url = rnRequest.getString("url");
        // Bundle.getInt yields 0 when orientation is absent, so a missing value is passed on as 0.
        Integer orientation = rnRequest.getInt("orientation");

        Bundle bundle = new Bundle();
        // The extras bundle sent to the WebView marks the source as "rn-android" and carries the
        // orientation.
        bundle.putString("from_source", "rn-android");
        bundle.putInt("orientation", orientation);
        // No callback is invoked by this method on any path.
        if (ModuleManager.INSTANCE.getService(IWebViewService.class) != null && getCurrentActivity() != null) {
            ModuleManager.INSTANCE.getService(IWebViewService.class).showWebView(
                    getCurrentActivity(),
                    title,
                    url,
                    bundle
            );
        }

        BridgeLogUtil.reportEnd(getName() + "-openWebView", request);
    }

    /**
     * 账号管理面板
     */
    @ReactMethod
    public void openAccountManagementPanel(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "c103e7d4cf1ade9c5421a1f4b0e8fb73") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-openAccountManagementPanel", request);
        // Success only when an Activity is attached and RocketUidProvider allows it; every other
        // case answers with a generic error.
        boolean isOpen = false;
        if (getCurrentActivity() != null) {
            isOpen = RocketUidProvider.isActivityAllowed(getCurrentActivity());
        }
        if (isOpen) {
            callback.invoke(RNUtil.getSuccessRsp());
        } else {
            callback.invoke(RNUtil.getErrorRsp());
        }
        BridgeLogUtil.reportEnd(getName() + "-openAccountManagementPanel", request);
    }

    @Override
    public void onHostResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2c4edef70cbf785412c905df08e563f6") != null) {
            return;
        }
        Timber.tag(TAG).i("onHostResume");
    }

    @Override
    public void onHostPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "535f1690509a04316d4e021bfb7c7b90") != null) {
            return;
        }
        Timber.tag(TAG).i("onHostPause");
    }

    @Override
    public void onHostDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5debd3f40de381e1a69add7bd6744160") != null) {
            return;
        }

        Timber.tag(TAG).i("onHostDestroy");
    }

    /**
     * Posts to the UI thread of the current Activity; with no Activity the runnable is silently
     * discarded, so callers relying on it for their callback never answer.
     */
    private void runOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, "e24991e26141e7bff8e7388bb23c1c33") != null) {
            return;
        }
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    @ReactMethod
    public void getDouYinAuthCode(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "613ec644c4e2493e4c4927688b5c5cfc") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getDouYinAuthCode", request);
        Timber.tag(TAG).i("call native method : getDouYinAuthCode, request:" + request);
        // When the helper is disabled the call answers "not support" without reading the request.
        if (DouYinHelper.isEnabled()) {
            Bundle params = RNUtil.convertJsonToBundle(request);
            if (params == null) {
                BridgeLogUtil.reportError(getName() + "-getDouYinAuthCode", request, "params is null");
                callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
                return;
            }

            // An empty or missing clientKey falls back to the key parsed from configuration via
            // the current Activity.
            String clientKey = params.getString("clientKey");
            if (StringUtil.isNullOrEmpty(clientKey)) {
                clientKey = RNUtil.parseConfigDouYinKey(getCurrentActivity());
            }
            String scope = params.getString("scope");
            String state = params.getString("state");
            String successActivity = params.getString("successActivity");
            String failActivity = params.getString("failActivity");

            // Every value, even null ones, is forwarded under its original key to the
            // authorization helper.
            Map<String, String> param = new HashMap<>();
            param.put("clientKey", clientKey);
            param.put("scope", scope);
            param.put("state", state);
            param.put("successActivity", successActivity);
            param.put("failActivity", failActivity);

            // The callback is answered asynchronously by the helper, with the response map on
            // success or the error text on failure.
            DouYinHelper.authorizeDouYin(getCurrentActivity(), param, new DouYinHelper.RequestCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(Map<String, Object> rsp) {
                    if (PatchProxy.proxy(new Object[]{rsp}, this, patchRedirect, false, "0a6f168eb46d0404a0431f492ba05d9b") != null) {
                        return;
                    }
                    // The trace end event carries the request prefixed with "auth success&params:"
                    // to mark the successful path.
                    BridgeLogUtil.reportEnd(getName() + "-getDouYinAuthCode", "auth success&params:" + request);
                    callback.invoke(RNUtil.getSuccessRsp(rsp));
                }

                @Override
                public void onError(String errMsg) {
                    if (PatchProxy.proxy(new Object[]{errMsg}, this, patchRedirect, false, "e342ff9b0eeff36b5e7ee6a00298f3ba") != null) {
                        return;
                    }
                    BridgeLogUtil.reportError(getName() + "-getDouYinAuthCode", request, errMsg);
                    callback.invoke(RNUtil.getErrorRsp(errMsg));
                }
            });
        } else {

            // Disabled helper: the error is both reported to BridgeLogUtil and sent back to
            // JavaScript.
            BridgeLogUtil.reportError(getName() + "-getDouYinAuthCode", request, "not support");
            callback.invoke(RNUtil.getErrorRsp("not support"));
        }
        BridgeLogUtil.reportEnd(getName() + "-getDouYinAuthCode", request);
    }

    @ReactMethod
    public void closeRNWindow(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "24dcecc1ce28e25e2a08478193287b85") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-closeRNWindow", request);
        Timber.tag(TAG).i("call native method : closeRNWindow");
        // The close request carries no window id; an empty string is passed to closeWindow.
        runOnMainThread(() -> {
            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "2f4321042c59c27fe07ec1613b3c12bb") != null) {
                return;
            }
            // closeWindow runs on the UI thread and reports through the listener, whose boolean
            // becomes the success payload.
            BRNWindowManager.closeWindow(getCurrentActivity(), "", new BRNWindowManager.IOperationWindowListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onOperationResult(boolean result) {
                    // The boolean is boxed as a Byte of 1 or 0 to fit the proxy's argument array.
                    if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "eb03597476f6a1e33860e56fd2a11d44") != null) {
                        return;
                    }
                    // Callback is null-checked because the listener may run after the bridge call
                    // has returned.
                    Callback cb = callback;
                    if (cb != null) {
                        cb.invoke(RNUtil.getSuccessRsp(result));
                    }
                }
            });
        });
        BridgeLogUtil.reportEnd(getName() + "-closeRNWindow", request);
    }

    @ReactMethod
    public void hideRNWindow(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "d1669c3ad2a63be6f99edf23b301c386") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-hideRNWindow", request);
        Timber.tag(TAG).i("call native method : hideRNWindow");
        // windowId stays null when the request is empty, is not valid JSON, or lacks the key; the
        // null is then passed to hide.
        String windowId = null;
        if (!TextUtils.isEmpty(request)) {
            try {
                JSONObject obj = new JSONObject(request);
                if (obj.has("windowId")) {
                    windowId = obj.getString("windowId");
                }
            } catch (JSONException e) {
            }
        }
        // Copied into a final local so the lambda can capture it.
        final String finalWindowId = windowId;
        // Hiding runs on the UI thread; the listener answers the callback with the operation's
        // boolean result.
        runOnMainThread(() -> {
            if (PatchProxy.proxy(new Object[]{finalWindowId, callback}, this, changeQuickRedirect, false, "e5d72db3c4fd4e00e94c4bb353284c04") != null) {
                return;
            }
            BRNWindowManager.hide(getCurrentActivity(), finalWindowId, new BRNWindowManager.IOperationWindowListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onOperationResult(boolean result) {
                    if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "92fbc8c454d6191f3f34c13c42507484") != null) {
                        return;
                    }
                    Callback cb = callback;
                    if (cb != null) {
                        cb.invoke(RNUtil.getSuccessRsp(result));
                    }
                }
            });
        });
        BridgeLogUtil.reportEnd(getName() + "-hideRNWindow", request);
    }

    @ReactMethod
    public void showRNWindow(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "9950f565429d83eca859ba4f3fc9b8d0") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-showRNWindow", request);
        Timber.tag(TAG).i("call native method : showRNWindow");
        // Same windowId parsing as hideRNWindow: empty, malformed or keyless requests leave it
        // null.
        String windowId = null;
        if (!TextUtils.isEmpty(request)) {
            try {
                JSONObject obj = new JSONObject(request);
                if (obj.has("windowId")) {
                    windowId = obj.getString("windowId");
                }
            } catch (JSONException e) {
            }
        }
        final String finalWindowId = windowId;
        // Showing runs on the UI thread and reports through the listener with the operation's
        // boolean result.
        runOnMainThread(() -> {
            if (PatchProxy.proxy(new Object[]{finalWindowId, callback}, this, changeQuickRedirect, false, "073e2703e5c568de13a3c6eab9c4c329") != null) {
                return;
            }
            BRNWindowManager.show(getCurrentActivity(), finalWindowId, new BRNWindowManager.IOperationWindowListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onOperationResult(boolean result) {
                    if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "748ec18f32921bface32a46fdd835d63") != null) {
                        return;
                    }
                    Callback cb = callback;
                    if (cb != null) {
                        cb.invoke(RNUtil.getSuccessRsp(result));
                    }
                }
            });
        });
        BridgeLogUtil.reportEnd(getName() + "-showRNWindow", request);
    }

    @ReactMethod
    public void isEmulator(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "995a14ee3bca533ddf604ab05d3c215d") != null) {
            return;
        }
        // The trace uses the event name "-isRealGetModel" rather than the method name.
        BridgeLogUtil.reportBegin(getName() + "-isRealGetModel", "");
        // The answer arrives through the emulator callback, with the boolean as payload on success
        // or the error message on failure.
        ISecureService iSecureService = ModuleManager.INSTANCE.getService(ISecureService.class);
        iSecureService.isEmulatorBackUp(new ISecureEmulatorCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void OnSuccess(boolean isEmulator, String detail) {
                if (PatchProxy.proxy(new Object[]{new Byte(isEmulator ? (byte) 1 : (byte) 0), detail}, this, patchRedirect, false, "7147eac2d419c32bdc07c8366a796e06") != null) {
                    return;
                }
                Callback cb = callback;
                if (cb != null) {
                    cb.invoke(RNUtil.getSuccessRsp(isEmulator));
                }
                BridgeLogUtil.reportEnd(getName() + "-isRealGetModel", "success");
            }

            @Override
            public void OnFailed(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, "99cba665ea3933dd10613e64b47930e8") != null) {
                    return;
                }
                Callback cb = callback;
                if (cb != null) {
                    // The error's code is logged as a string in the request slot of reportError,
                    // with its message as the error text.
                    cb.invoke(RNUtil.getErrorRsp(error.getMessage()));
                }
                BridgeLogUtil.reportError(getName() + "-isRealGetModel", "" + error.getCode(), error.getMessage());
            }
        });
    }

    @ReactMethod
    public void clearFrescoMemory(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "b1c755fa7c833b8fbd1f2cfec0c683bd") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "clearFrescoMemory", "");
        try {
            // Clears Fresco's in-memory image cache; any exception is turned into a generic error
            // response.
            FrescoModule.clearMemoryCache();
            if (callback != null) {
                callback.invoke(RNUtil.getSuccessRsp());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(RNUtil.getErrorRsp());
            }
        }
    }

    @ReactMethod
    public void getBindCode(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "3af3c7e629ae2f4202bd5e6351c5b1a2") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "getClipCodeInfo", "");
        // A null result from RNEngineService is replaced with a map holding an empty invite_code,
        // so the response always has that key.
        HashMap hashMap = RNEngineService.getBindCode();
        if (hashMap == null) {
            hashMap = new HashMap<>();
            hashMap.put("invite_code", "");
        }

        // host_gsdk_open_id is filled from BRNManager's server device id and added to whichever
        // map is returned.
        final String finalTokenRawHostOpenId = BRNManager.newInstance().getServerDeviceId();
        hashMap.put("host_gsdk_open_id", finalTokenRawHostOpenId);

        callback.invoke(RNUtil.getSuccessRsp(hashMap));
    }

    /**
     * Plain holder for getUserInfo's response; its public fields are set directly and passed to
     * RNUtil.getSuccessRsp.
     */
    public static class RnUserInfo {
        public String access_token;
        public String sdk_open_id;
        public String channelOp;
        public String channel;
    }
}
