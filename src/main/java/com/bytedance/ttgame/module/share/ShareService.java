/*
 * Sets up and drives sharing on top of ShareSdk. register must run first; init then parses the
 * "share" section of the SDK config into the static shareConfig and, in the main process only,
 * builds the ShareDepend and initialises ShareSdk. The share entry points (showPanel, share,
 * shareContent, shareContentSilent and shareContentBehind) adjust a share model, check it, and
 * pass it to ShareSdk, to the dynamic script service, or to a ShareAction class loaded by
 * reflection. Each overridden interface method is wrapped in moduleApiMonitor onApiEnter/onApiExit
 * calls, and every early return calls onApiExit first. The instance fields shareActivity,
 * shareChannel and useDynamicShare carry state from shareContent to getShareActivity and
 * handleShareResultOnActivityResult.
 */
package com.bytedance.ttgame.module.share;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.gsdk_base_utils.R;
import com.bytedance.ttgame.library.module_manager.ApiModule;
import com.bytedance.ttgame.library.module_manager.Component;
import com.bytedance.ttgame.library.module_manager.ImplModule;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.dynamic.api.IDynamicService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.rn.api.model.RNAPICallback;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.ShareInnerTools;
import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareDouYinExtendModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.api.utils.FileUtils;
import com.bytedance.ttgame.module.share.api.utils.MediaCallback;
import com.bytedance.ttgame.module.share.bridge.TransparentActivity;
import com.bytedance.ttgame.module.share.bridge.WebShareBridgeModule;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.ug.sdk.share.api.callback.ShareEventListener;
import com.bytedance.ug.sdk.share.api.callback.ShareCallback;
import com.bytedance.ug.sdk.share.api.depend.ShareDepend;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.exposure.ExposureSource;
import com.bytedance.ug.sdk.share.ShareSdk;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.lib.AppLogNewUtils;

import gsdk.impl.share.DEFAULT.AppConfigAdapter;
import gsdk.impl.share.DEFAULT.DownloadConfigAdapter;
import gsdk.impl.share.DEFAULT.DownloadConfigImpl;
import gsdk.impl.share.DEFAULT.ImageConfigAdapter;
import gsdk.impl.share.DEFAULT.ImageConfigImpl;
import gsdk.impl.share.DEFAULT.KeyConfigAdapter;
import gsdk.impl.share.DEFAULT.NetworkConfigAdapter;
import gsdk.impl.share.DEFAULT.NetworkConfigImpl;
import gsdk.impl.share.DEFAULT.PanelContentWrapper;
import gsdk.impl.share.DEFAULT.PermissionConfigAdapter;
import gsdk.impl.share.DEFAULT.PermissionConfigImpl;
import gsdk.impl.share.DEFAULT.SdkMonitorConfigurator;
import gsdk.impl.share.DEFAULT.ShareConfigImpl;
import gsdk.impl.share.DEFAULT.ShareModuleInitializer;
import gsdk.impl.share.DEFAULT.SharePanelProvider;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享模块的实现类
 */
public class ShareService implements IShareService {

    /**
     * Serves both as the tag for logService and as the name passed to newModuleLogger.
     */
    public static final String TAG = "gsdk_share_service";

    /**
     * Records entry to and exit from each public interface method. Any new early return must call
     * onApiExit with the same arguments, so that every enter has a matching exit.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Set only by register and never cleared. init checks it and does nothing when register has
     * not run on this instance.
     */
    private boolean registered = false;

    /**
     * Static, so it is resolved once when the class is loaded and shared by every instance. The
     * inner callbacks below log through it without needing a reference to the service.
     */
    public static IModuleLogger moduleLogger = ModuleManager.INSTANCE.getService(
        ISdkMonitorLogService.class).newModuleLogger(TAG);

    /**
     * Resolved once when the class loads, like moduleLogger, and used for every plain log line in
     * this class.
     */
    public static IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);

    /**
     * 分享类型
     */
    public static TTShareContentType contentType = TTShareContentType.ALL;

    /**
     * Share config.
     */
    public static TTShareConfig shareConfig;

    /**
     * Share activity.
     */
    private Activity shareActivity;

    /**
     * 动态化分享使用的方式
     */
    private IDynamicService dynamicService = ModuleManager.INSTANCE
        .getService(IDynamicService.class);

    /**
     * share channel
     */
    private TTShareItemType shareChannel;

    /**
     * True only while a shareContent call is waiting on the dynamic service. Both RNAPICallback
     * paths clear it. While it is true and shareChannel is set, activity results go to
     * ShareModuleInitializer instead of ShareSdk.
     */
    private boolean useDynamicShare = false;

    /**
     * First step of the two-step setup. It registers ShareSdk with the application and then sets
     * the flag that init requires.
     */
    public void register(final Application application) {
        logService.i(TAG, "share sdk registered");
        moduleLogger.i("init", "share sdk registered");
        ShareSdk.register(application);
        registered = true;
    }

    /**
     * Returns early unless register ran first. Parsing the "share" JSON happens in every process,
     * but ShareSdk.init runs only in the main process.
     */
    public void init(Application application, final SdkConfig sdkConfig) {
        logService.d(TAG, "share init start");
        if (!registered) {
            moduleLogger.e("init", "share sdk not registered, it need registered first before init");
            logService.e(TAG, "share sdk not registered, it need registered first before init");
            return;
        }
        /**
         * 解析config配置内容
         */
        shareConfig = new Gson().fromJson(
                sdkConfig.rawConfig.optString("share", JSONObject.NULL.toString()),
                TTShareConfig.class);
        // If the config has no "share" key, optString returns the text "null", and Gson turns that
        // into a null shareConfig, which takes the error branch below. The static shareConfig is
        // still assigned in non-main processes, so getDouyinKey can read it there too.
        if (ProcessUtils.isInMainProcess(application)) {
            if (shareConfig != null) {
                // The appId from the SDK config replaces any appId in the parsed JSON before the
                // config is logged and wrapped.
                shareConfig.appId = sdkConfig.appId;
                logService.d(TAG, shareConfig.toString());
                moduleLogger.i("init", String.valueOf(shareConfig));
                ShareConfigImpl shareConfigImpl = new ShareConfigImpl(shareConfig);
                // Fills each ShareSdk dependency slot with an adapter. App and key configs come
                // from the parsed shareConfig, the other slots get fresh default implementations,
                // and the panel provider receives shareConfig.dimAmount.
                ShareDepend shareDepend = new ShareDepend.ShareDependBuilder()
                        .setAppConfig(new AppConfigAdapter(shareConfigImpl.getAppConfig()))
                        .setDownloadConfig(new DownloadConfigAdapter(new DownloadConfigImpl()))
                        .setKeyConfig(new KeyConfigAdapter(shareConfigImpl.getKeyConfig()))
                        .setNetworkConfig(new NetworkConfigAdapter(new NetworkConfigImpl()))
                        .setImageConfig(new ImageConfigAdapter(new ImageConfigImpl()))
                        .setMonitorConfig(new SdkMonitorConfigurator())
                        .setPermissionConfig(new PermissionConfigAdapter(new PermissionConfigImpl()))
                        .setPanelConfig(new SharePanelProvider(shareConfig.dimAmount))
                        .build();

                // This must come before initAnchorSdk, which is given the same shareDepend.
                ShareSdk.init(application, shareDepend);
                logService.d(TAG, "share init success");
                // The anchor setup runs only in the CN flavor, and only after ShareSdk.init has
                // succeeded with a non-null config.
                if (FlavorUtilKt.isCnFlavor()) {
                    initAnchorSdk(application, shareDepend);
                }
            } else {
                moduleLogger.e("init", "share sdk init failed, shareConfig is " + shareConfig);
                logService.e(TAG, "share sdk init failed, shareConfig is " + shareConfig);
            }
        } else {
            moduleLogger.i("init", "share sdk init skipped, it need init in main process");
            logService.i(TAG, "share sdk init skipped, it need init in main process");
        }
    }


    /**
     * Runs only when getDouyinKey returns a non-empty value. The key actually passed on is read
     * again from the "douyin" entry of shareDepend's key config. The target class is looked up by
     * name, so if it is absent the ClassNotFoundException is caught, logged, and init carries on.
     */
    private void initAnchorSdk(Application application, ShareDepend shareDepend) {
        moduleLogger.d("init_anchor", "init anchor sdk, shareConfig:  " + shareDepend.toString());
        logService.d(TAG, "init anchor sdk, shareConfig:  " + shareDepend.toString());
        if (!TextUtils.isEmpty(getDouyinKey())) {
            try {
                // The lookup is by string, so the class may be missing at runtime without breaking
                // compilation.
                Class<?> clazz = Class.forName("com.bytedance.ttgame.module.share.utils.ShareUtils");
                Method method = clazz.getMethod("initAnchorSdk", Application.class, String.class);
                // The target is a static method, so the receiver is null. The arguments must match
                // the (Application, String) signature looked up above.
                method.invoke(null, application, shareDepend.getKeyConfig().getKeys().get("douyin"));
            } catch (Exception e) {
                e.printStackTrace();
                moduleLogger.e("init_anchor", "anchor sdk init failed: " + e.getMessage());
                logService.e(TAG, "anchor sdk init failed: " + e.getMessage());
            }
        }

    }

    /**
     * Shows the share panel for panel content. A null params skips the panel but still files the
     * risk report and the share_intent log.
     */
    @Override
    public void showPanel(Activity activity, final TTPanelContent params) {
        moduleApiMonitor
                .onApiEnter("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "showPanel", new String[]{
                                "android.app.Activity",
                                "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"
                        }, "void");
        // contentType is static. When params is null it keeps the value from the previous share
        // call, and that stale value is what the share_intent log below records.
        if (params != null) {
            contentType = params.shareContent.getShareContentType();
        }
        moduleLogger.i("showPanel", "activity:" + activity + " params:" + params);
        logService.i(TAG, "activity:" + activity + " params:" + params);
        if (params != null) {
            // This adjusts the inner model's flag and strategy. The next step sets the separate
            // panel-level disableGetShareInfo flag.
            setDefaultStrategy(params.shareContent);
            /**
             * 默认优先从本地config配置
             */
            if (!isToutiaoChannel()) {
                // Applies to every non-Toutiao channel, DOUYIN included, even though
                // setDefaultStrategy leaves the model-level flag unset for DOUYIN.
                params.disableGetShareInfo = true;
            }
            // checkH5ThumbnailUrl has already reported the error to the model's callback, so this
            // only closes the monitor bracket and returns.
            if (!checkH5ThumbnailUrl(params.shareContent)) {
                moduleApiMonitor
                        .onApiExit("share:impl:DEFAULT",
                                "com.bytedance.ttgame.module.share.api.IShareService",
                                "com.bytedance.ttgame.module.share.ShareService", "showPanel",
                                new String[]{
                                        "android.app.Activity",
                                        "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"
                                }, "void");
                return;
            }
            // The dialog is kept in a static field of TransparentActivity so that the activity can
            // reach the open panel later.
            TransparentActivity.shareDialog = ShareSdk.showPanel(new PanelContentWrapper(params).getPanel());
        }
        // This runs whether or not a panel was shown, so a null params still produces a risk
        // report.
        ModuleManager.INSTANCE.getService(ISecureService.class).reportRiskInfo("share");
        try {
            JSONObject jsonObject = new JSONObject();
            // Example: a panel for H5 content logs content_type "H5" (the toString of the enum)
            // with from "panel".
            jsonObject.put("content_type", contentType.toString());
            jsonObject.put("from", "panel");
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("share_intent", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            moduleLogger.e(TAG, e.getMessage(), e);
            logService.e(TAG, e.getMessage());
        }
        moduleApiMonitor
                .onApiExit("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "showPanel",
                        new String[]{
                                "android.app.Activity",
                                "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"
                        }, "void");
    }

    /**
     * 将配置信息和shareType传入
     * @param activity
     * @param shareParam 需要分享的相关信息
     */

    @Override
    public void share(final Activity activity, final TTShareModel shareParam) {
        // Shares directly to the channel in shareParam, without a panel. The validation steps call
        // the model's callback themselves, so failed calls just close the monitor and return.
        moduleApiMonitor
                .onApiEnter("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{
                                "android.app.Activity",
                                "com.bytedance.ttgame.module.share.api.entity.TTShareModel"
                        }, "void");
        // The static contentType is updated before validation, so a call that is later rejected
        // still changes what later logs report.
        if (shareParam != null) {
            contentType = shareParam.getShareContentType();
        }
        moduleLogger.i("share", "activity:" + activity + " params:" + shareParam);
        logService.i(TAG, "activity:" + activity + " params:" + shareParam);
        // Because of short-circuit evaluation, checkShareChannel only runs when both activity and
        // shareParam are non-null. A null activity or model returns without any callback being
        // invoked.
        if (activity == null || shareParam == null || !checkShareChannel(shareParam)) {
            moduleApiMonitor
                    .onApiExit("share:impl:DEFAULT",
                            "com.bytedance.ttgame.module.share.api.IShareService",
                            "com.bytedance.ttgame.module.share.ShareService", "share",
                            new String[]{
                                    "android.app.Activity",
                                    "com.bytedance.ttgame.module.share.api.entity.TTShareModel"
                            }, "void");
            return;
        }
        // This must run before the model is converted, because it can set the strategy and
        // disableGetShareInfo that toShareContent reads.
        setDefaultStrategy(shareParam);
        if (!checkH5ThumbnailUrl(shareParam)) {
            moduleApiMonitor
                    .onApiExit("share:impl:DEFAULT",
                            "com.bytedance.ttgame.module.share.api.IShareService",
                            "com.bytedance.ttgame.module.share.ShareService", "share",
                            new String[]{
                                    "android.app.Activity",
                                    "com.bytedance.ttgame.module.share.api.entity.TTShareModel"
                            }, "void");
            return;
        }
        //Model —> ShareContent
        ShareContent2 shareContent2 = PanelContentWrapper.toShareContent(shareParam, "direct");
        // Builds the ShareSdk request from the converted content. The request, panel and resource
        // ids are copied from the model, panel items are explicitly null, and the listener below
        // is attached.
        ExposureSource exposureSource = new ExposureSource.SharePanelBuilder(activity)
                .setRequestData(shareParam.getRequestData())
                .setPanelId(shareParam.getPanelId())
                .setResourceId(shareParam.getResourceId())
                .setShareContent(shareContent2)
                .setDisableGetShareInfo(shareParam.isDisableGetShareInfo())
                .setPanelItems((List) null)
                .setForceUpdate(shareParam.isForceUpdate())
                .setEventListener(new ShareEventListener(){

                    // All three listener hooks do nothing and return false.
                    @Override
                    public boolean onPrepare() {
                        return false;
                    }

                    @Override
                    public boolean onLoading() {
                        return false;
                    }

                    @Override
                    public boolean onShareOpen(ShareContent2 shareContent2,
                            ShareCallback shareCallback) {
                        return false;
                    }
                })
                .build();
        try {
            // If ShareSdk.share throws, the risk report and the click_share log are skipped, and
            // the exception is only logged.
            ShareSdk.share(exposureSource);
            ModuleManager.INSTANCE.getService(ISecureService.class).reportRiskInfo("share");
            //埋点上报
            JSONObject jsonObject = new JSONObject();
            // The channel is the string form from TTShareItemType.getChannel, for example the same
            // values that checkShareChannel compares, such as "qq" or "wechat".
            jsonObject.put("channel", TTShareItemType.getChannel(shareParam.getShareType()));
            jsonObject.put("content_type", contentType.toString());
            jsonObject.put("from", "direct");
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("click_share", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            moduleLogger.e(TAG, e.getMessage(), e);
            logService.e(TAG, e.getMessage());
        }
        moduleApiMonitor
                .onApiExit("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{
                                "android.app.Activity",
                                "com.bytedance.ttgame.module.share.api.entity.TTShareModel"
                        }, "void");
    }

    /**
     * Returns true on every call; there is no check of config or channel.
     */
    @Override
    public boolean shareBehindEnable() {
        moduleApiMonitor.onApiEnter("share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService", "shareBehindEnable",
                new String[]{}, "boolean");
        moduleApiMonitor.onApiExit("share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService", "shareBehindEnable",
                new String[]{}, "boolean");
        return true;
    }

    /**
     * 对外分享接口
     * @param shareData
     */
    @Override
    public void shareContent(TTShareData shareData, boolean userPanel) {
        // Entry point that takes TTShareData. It routes to the panel, to the dynamic script
        // service, or to the native share path. The activity and channel are stored in fields
        // first, so that getShareActivity and the activity-result routing can use them.
        moduleApiMonitor
                .onApiEnter("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "shareContent",
                        new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData",
                                "boolean"}, "void");
        logService.d(TAG, "shareContent: " + shareData.toString() + ", userPanel: " + userPanel);
        // These assignments happen before any branch, so even a call that ends early leaves the
        // new activity and channel in place.
        shareActivity = shareData.getActivity();
        shareChannel = shareData.getShareContentModel().getShareType();
        // The panel path converts the data to panel content and reuses showPanel, which does its
        // own content-type update and logging.
        if (userPanel) {
            TTPanelContent panelContent = PanelContentWrapper.toPanelContent(shareData);
            // A failed conversion ends the call quietly; the caller's callback is not invoked.
            if (panelContent == null) {
                moduleApiMonitor
                        .onApiExit("share:impl:DEFAULT",
                                "com.bytedance.ttgame.module.share.api.IShareService",
                                "com.bytedance.ttgame.module.share.ShareService", "shareContent",
                                new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData",
                                        "boolean"}, "void");
                return;
            }
            showPanel(shareActivity, panelContent);
        } else {
            // The dynamic path is used only when the service was resolved and the share type is
            // not IMAGE_SHARE. Image shares always go native.
            if (dynamicService != null && shareData.getShareContentModel()
                    .getShareType() != TTShareItemType.IMAGE_SHARE) {
                //动态化调用分享
                useDynamicShare = true;
                // Converts the data into the {"data": {"params": {...}}} map that the script API
                // receives.
                Map<String, Object> dynamicParam = constructParam(shareData);
                // The result comes back asynchronously through this callback. useDynamicShare
                // stays true until one of the two methods runs.
                dynamicService.runApiWithModuleName("dynamic_gsdk_share", "share", dynamicParam,
                        new RNAPICallback() {
                            @Override
                            public void onSuccess(Map<String, Object> map) {
                                logService.d(TAG, "shareContentByJS");
                                useDynamicShare = false;
                                shareActivity = null;
                                TTShareResult result;
                                // An empty or null result map is reported as GSDKError -419999
                                // with "share fail" for the original share type.
                                if (map == null || map.isEmpty()) {
                                    result = new TTShareResult(new GSDKError(-419999, "share fail"),
                                        shareData.getShareContentModel().getShareType());
                                } else {
                                    // Each value in the map must be a String. The code values are
                                    // parsed with Integer.parseInt, so "-1" becomes -1, and the
                                    // message values are cast and passed through as they are.
                                    result = new TTShareResult(
                                        new GSDKError(Integer.parseInt((String) map.get("code")),
                                            (String) map.get("message"),
                                            Integer.parseInt((String) map.get("extraErrorCode")),
                                            (String) map.get("extraErrorMessage")),
                                        shareData.getShareContentModel().getShareType());
                                }
                                // The result goes straight to the caller's callback from
                                // shareData. The shareContentBehind wrapper is not involved, so no
                                // share_result log is sent here.
                                shareData.getEventCallBack().onShareResultEvent(result);
                            }

                            @Override
                            public void onFailed(int i) {
                                // Only the flag is reset here. shareActivity keeps the value set
                                // at entry, and the call goes back through the native share path.
                                useDynamicShare = false;
                                logService.d(TAG, "分享api降级了，code = " + i);
                                // The fallback uses the activity carried by this shareData.
                                shareContentByNative(shareData, shareData.getActivity());
                            }
                        });
            } else {
                // Here shareActivity still holds shareData.getActivity() from the assignment at
                // the top of this method.
                shareContentByNative(shareData, shareActivity);
            }
        }
        moduleApiMonitor
                .onApiExit("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "shareContent",
                        new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData",
                                "boolean"}, "void");
    }

    /**
     * Builds the parameter map for the script share API. Every call yields the same 17 keys: the
     * text fields go through getSafeString, and the optional Weibo and Douyin extras default to ""
     * and are overwritten only when present.
     */
    private Map<String, Object> constructParam(TTShareData shareData) {
        Map<String, Object> param = new HashMap<>();
        //字符串兜底，null 和空串统一转成空串
        param.put("title",
                getSafeString(shareData.getShareContentModel().getTitle()));
        param.put("desc", getSafeString(shareData.getShareContentModel().getDesc()));
        param.put("imagePath",
                getSafeString(shareData.getShareContentModel().getImagePath()));
        param.put("imageUrl",
                getSafeString(shareData.getShareContentModel().getImageUrl()));
        param.put("imageCode",
                getSafeString(shareData.getShareContentModel().getImageCode()));
        param.put("linkUrl",
                getSafeString(shareData.getShareContentModel().getWebPageUrl()));
        param.put("videoPath",
                getSafeString(shareData.getShareContentModel().getVideoPath()));
        param.put("videoUrl",
                getSafeString(shareData.getShareContentModel().getVideoUrl()));
        // Both enums are sent as their getValue() form rather than their name.
        param.put("shareChannel",
                shareData.getShareContentModel().getShareType().getValue());
        param.put("shareType",
                shareData.getShareContentModel().getShareContentType().getValue());
        // thumbImagePath and aweUniqueId are always empty strings. The other defaults below exist
        // so that the keys are present even without extras.
        param.put("thumbImagePath", "");
        param.put("weiboSgName", "");
        param.put("weiboSecName", "");
        param.put("weiboExparam", "");
        param.put("aweHashtag", "");
        param.put("aweExtraJson", "");
        param.put("aweUniqueId", "");
        // All three Weibo keys are filled from the same extra object, with null or empty values
        // turned into "".
        if (shareData.getShareContentModel().getWBExtra() != null) {
            param.put("weiboSgName",
                    getSafeString(shareData.getShareContentModel().getWBExtra().getSgName()));
            param.put("weiboSecName",
                    getSafeString(shareData.getShareContentModel().getWBExtra().getSecName()));
            param.put("weiboExparam",
                    getSafeString(shareData.getShareContentModel().getWBExtra().getSgExtParam()));
        }
        //抖音拓展model
        TTShareDouYinExtendModel shareDouYinExtendModel = shareData.getShareContentModel()
                .getShareDouYinExtendModel();
        if (shareDouYinExtendModel != null) {
            if (shareDouYinExtendModel.getHashTag() != null && !shareDouYinExtendModel.getHashTag().isEmpty()) {
                // Example: hashtags ["a", "b"] become "a,b". An empty or null list leaves
                // aweHashtag as "".
                param.put("aweHashtag", String.join(",", shareDouYinExtendModel.getHashTag()));
            }
            if (shareDouYinExtendModel.getDyAnchorAppInfo() != null
                    && shareDouYinExtendModel.getDyAnchorAppInfo().getGameExtra() != null) {
                // Sends the toString form of the game extra. It is set only when both the anchor
                // app info and its game extra are non-null.
                param.put("aweExtraJson", shareDouYinExtendModel.getDyAnchorAppInfo().getGameExtra().toString());
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("params", param);

        Map<String, Object> returnParams = new HashMap<>();
        returnParams.put("data", data);
        return returnParams;
    }

    /**
     * Example: null gives "", "" gives "", and "abc" gives "abc".
     */
    private String getSafeString(String nullableString) {
        return TextUtils.isEmpty(nullableString) ? "" : nullableString;
    }

    /**
     * Converts the data to a TTShareModel and runs it through share, which does the activity,
     * channel and thumbnail checks. A failed conversion returns without any callback.
     */
    private void shareContentByNative(TTShareData shareData, Activity activity) {
        logService.d(TAG, "shareContentByNative");
        TTShareModel shareModel = PanelContentWrapper.shareDataToModel(shareData);
        if (shareModel == null) return;
        share(activity, shareModel);
    }

    /**
     * Silent share for TTShareData. It converts the data to a model and delegates to
     * shareContentBehind. A null shareData or a failed conversion returns without notifying
     * anyone.
     */
    @Override
    public void shareContentSilent(final TTShareData shareData, boolean isSys) {
        moduleApiMonitor
                .onApiEnter("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{
                                "com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"
                        }, "void");
        logService.d(TAG, "shareContentSilent: " + shareData + ", withAnchor: " + isSys);
        if (shareData == null) {
            moduleApiMonitor
                    .onApiExit("share:impl:DEFAULT",
                            "com.bytedance.ttgame.module.share.api.IShareService",
                            "com.bytedance.ttgame.module.share.ShareService",
                            "shareContentSilent", new String[]{
                                    "com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"
                            }, "void");
            return;
        }
        TTShareModel shareModel = PanelContentWrapper.shareDataToModel(shareData);
        if (shareModel == null) {
            moduleApiMonitor
                    .onApiExit("share:impl:DEFAULT",
                            "com.bytedance.ttgame.module.share.api.IShareService",
                            "com.bytedance.ttgame.module.share.ShareService",
                            "shareContentSilent", new String[]{
                                    "com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"
                            }, "void");
            return;
        }
        // The activity comes from shareData, not from the shareActivity field, so this path leaves
        // shareContent's stored state alone.
        shareContentBehind(shareData.getActivity(), shareModel, isSys);
        moduleApiMonitor
                .onApiExit("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService",
                        "shareContentSilent", new String[]{
                                "com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"
                        }, "void");
    }

    /**
     * 静默分享实现
     * @param activity
     * @param params   分享信息参数实体
     */
    @Override
    public void shareContentBehind(Activity activity, TTShareModel params, boolean isSys) {
        // Shares with no UI. The real work is done only on the Toutiao channel, by a ShareAction
        // class loaded through reflection; every other channel gets an immediate error result. In
        // both cases the model's callback is replaced first with a wrapper that logs share_result
        // and forwards each event.
        moduleApiMonitor
                .onApiEnter("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "shareContentBehind",
                        new String[]{
                                "android.app.Activity",
                                "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"
                        }, "void");
        moduleLogger
                .i("shareContentBehind", "activity:" + activity + " params:" + params + " isToutiao:"
                        + isToutiaoChannel() + " withAnchor:" + isSys);
        logService.i(TAG,
                "shareContentBehind activity:" + activity + " params:" + params + " isToutiao:"
                        + isToutiaoChannel() + " withAnchor:" + isSys);
        // The original callback is captured before it is replaced and may be null. Every
        // forwarding method below checks for that.
        final TTShareEventCallback originalCallback = params.getEventCallBack();
        // The wrapper is stored on params itself. Anything that later calls getEventCallBack,
        // including the error branch below and the reflective ShareAction, reaches the wrapper
        // rather than the original.
        params.setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
            @Override
            public void onShareResultEvent(TTShareResult result) {
                moduleLogger.i("shareContentBehind:result", String.valueOf(result));
                logService.i(TAG, "shareContentBehind:result " + result.toString());
                if (originalCallback != null) {
                    originalCallback.onShareResultEvent(result);
                }
                try {
                    //埋点上报
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("channel", TTShareItemType.getChannel(result.shareType));
                    // content_type is always VIDEO here, whatever content type the model has.
                    jsonObject.put("content_type", TTShareContentType.VIDEO.toString());
                    jsonObject.put("first_error_code", String.valueOf(result.error.getCode()));
                    jsonObject.put("first_error_msg", result.error.getMessage());
                    jsonObject
                            .put("error_code", String.valueOf(result.error.getExtraErrorCode()));
                    jsonObject.put("error_msg", result.error.getExtraErrorMessage());
                    jsonObject.put("from", "direct");
                    // status is "1" when the error reports success, otherwise "0".
                    jsonObject.put("status", result.error.isSuccess() ? "1" : "0");
                    ModuleManager.INSTANCE.getService(IMainInternalService.class)
                            .sendLog("share_result", jsonObject);
                } catch (Exception e) {
                    // A logging failure is only recorded. The original callback has already
                    // received the result by this point.
                    logService.e(TAG, "onShareResultEvent" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onStatusEvent(TTShareStatus status) {
                if (originalCallback != null) {
                    originalCallback.onStatusEvent(status);
                }
            }

            @Override
            public void onDownloadEvent(TTShareDownloadStatus status, String TTShareChannelType,
                    TTShareModel params) {
                if (originalCallback != null) {
                    originalCallback.onDownloadEvent(status, TTShareChannelType, params);
                }
            }

            @Override
            public void onPermissionGrantedEvent(TTSharePermissionType permissionType,
                    TTShareModel shareModel, String grantedPermission) {
                if (originalCallback != null) {
                    originalCallback
                            .onPermissionGrantedEvent(permissionType, shareModel, grantedPermission);
                }
            }
        });
        // This is checked again here, independently of the value shown in the log lines above.
        if (isToutiaoChannel()) {
            try {
                //反射执行 ShareAction.Companion.getInstance().shareContentBehind(activity, params, isSys)
                Class<?> shareActionClazz = Class.forName("com.bytedance.ttgame.module.share.ShareAction");
                // Reaches the companion object through the static Companion field, calls
                // getInstance on it, and then calls shareContentBehind on the instance it returns.
                Class<?> companionClazz = Class.forName("com.bytedance.ttgame.module.share.ShareAction$Companion");
                Method companionMethod = companionClazz.getMethod("getInstance");
                Object object = companionMethod.invoke(shareActionClazz.getField("Companion").get(null));
                Method shareMethod = shareActionClazz
                        .getMethod("shareContentBehind", Activity.class, TTShareModel.class, boolean.class);
                // params now carries the wrapper callback, so results from ShareAction are logged
                // as share_result.
                shareMethod.invoke(object, activity, params, isSys);
            } catch (Exception e) {
                // Any reflection failure, including a missing class, is logged and swallowed. The
                // caller gets no result event in that case.
                e.printStackTrace();
                moduleLogger.e("shareContentBehind", "静默分享失败，检查是否引入了抖音模块: " + e.getMessage());
                logService.e(TAG, "shareContentBehind 静默分享失败，检查是否引入了抖音模块: " + e.getMessage());
            }
        } else {
            // Error code 11003 goes through convertCode and is delivered through the wrapper, so
            // it is both logged as share_result and forwarded to the original callback.
            GSDKError error = ShareInnerTools.convertCode(11003, "only channel toutiao can share behind", null);
            TTShareResult shareResult = new TTShareResult(error, params.getShareType());
            params.getEventCallBack().onShareResultEvent(shareResult);
        }
        // The mgame_click_share event is sent in both branches, even after a reflection failure.
        // Any exception while building it is only printed.
        try {
            //埋点上报
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", TTShareItemType.getChannel(params.getShareType()));
            jsonObject.put("content_type", params.getShareContentType().toString());
            jsonObject.put("from", "silent");
            AppLogNewUtils.onEventV3("mgame_click_share", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleApiMonitor
                .onApiExit("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "shareContentBehind",
                        new String[]{
                                "android.app.Activity",
                                "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"
                        }, "void");
    }

    /**
     * Returns false for a null model, or for a MESSENGER share of H5 content whose thumbnail URL
     * is null; it returns true otherwise. Example: MESSENGER with H5 content and thumbnail ""
     * passes, because only null is rejected.
     */
    private boolean checkH5ThumbnailUrl(TTShareModel model) {
        logService.d(TAG, "checkH5ThumbnailUrl: " + model);
        if (model == null) {
            return false;
        }
        if (model.getShareType() == TTShareItemType.MESSENGER) {
            if (model.getShareContentType() == TTShareContentType.H5) {
                if (model.getThumbnailUrl() == null) {
                    // The 10023 result is sent only if a callback is set. Either way the method
                    // returns false, so the caller stops.
                    if (model.getEventCallBack() != null) {
                        GSDKError error = ShareInnerTools.convertCode(10023, null, null);
                        TTShareResult shareResult = new TTShareResult(error, model.getShareType());
                        model.getEventCallBack().onShareResultEvent(shareResult);
                    }
                    logService.e(TAG, "ThumbnailUrl is null");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handle share result on activity result.
     * @param requestCode  requestCode
     * @param resultCode   resultCode
     * @param data         data
     */
    @Override
    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes an activity result to the handler that owns the share in progress. A result that
        // arrives after a dynamic share has finished goes to ShareSdk, because useDynamicShare is
        // false by then.
        moduleApiMonitor
                .onApiEnter("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService",
                        "handleShareResultOnActivityResult", new String[]{"int", "int",
                                "android.content.Intent"}, "void");
        logService.d(TAG, "handleShareResultOnActivityResult");
        // shareChannel must also be non-null. It is set from shareContent, so dynamic shares
        // always have it.
        if (useDynamicShare && shareChannel != null) {
            ShareModuleInitializer.handleShareResult(shareChannel, requestCode, resultCode, data);
        } else {
            ShareSdk.handleActivityResult(requestCode, resultCode, data);
        }
        moduleApiMonitor
                .onApiExit("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService",
                        "handleShareResultOnActivityResult", new String[]{"int", "int",
                                "android.content.Intent"}, "void");
    }

    /**
     * Chooses between two dispatch paths. The storage-specific one runs only when the request
     * contained nothing but storage permissions and the config's is_show_toast value (default
     * true) is true.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
            String[] permissions, int[] grantResults) {
        moduleApiMonitor.onApiEnter("share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService", "onRequestPermissionsResult",
                new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
        logService.d(TAG, "onRequestPermissionsResult");
        // Starts true and becomes false as soon as one permission is neither READ_ nor
        // WRITE_EXTERNAL_STORAGE. Example: [READ_EXTERNAL_STORAGE, CAMERA] gives false, and an
        // empty array leaves it true.
        boolean isOnlyRequestStoragePermission = true;
        for (String item : permissions) {
            if (item.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                    || item.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                continue;
            }
            isOnlyRequestStoragePermission = false;
        }
        IMainInternalService mainService = ModuleManager.INSTANCE
                .getService(IMainInternalService.class);
        // If the main service is missing, this falls to the generic dispatch rather than failing.
        if (isOnlyRequestStoragePermission && mainService != null && mainService.getSdkConfig().rawConfig.optBoolean("is_show_toast", true)) {
            // Passes three localized messages, for a single refusal, a plain refusal and a
            // permanent refusal. They are read through the activity's application context.
            PermissionMediator
                    .dispatchPermissionResultNew("share", activity, requestCode, permissions,
                            grantResults, activity.getApplicationContext()
                                    .getString(R.string.gsdk_permission_file_refused_once),
                            activity.getApplicationContext()
                                    .getString(R.string.gsdk_permission_file_refused),
                            activity.getApplicationContext()
                                    .getString(R.string.gsdk_permission_file_refused_permanent));
        } else {
            // The generic path passes null for both trailing arguments.
            PermissionMediator
                    .dispatchPermissionResult(activity, requestCode, permissions, grantResults,
                            null, null);
        }
        moduleApiMonitor.onApiExit("share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService", "onRequestPermissionsResult",
                new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
    }

    /**
     * Fills in model defaults when the channel is not Toutiao. Every share type except DOUYIN gets
     * disableGetShareInfo set to true. A blank strategy becomes "sdk" for DOUYIN and "sys" for
     * everything else. On the Toutiao channel the model is left as it is.
     */
    private void setDefaultStrategy(TTShareModel model) {
        if (model == null) {
            return;
        }
        boolean isToutiao = isToutiaoChannel();
        //如果分享的渠道不是抖音和头条SDK，直接屏蔽
        if (!isToutiao && model.getShareType() != TTShareItemType.DOUYIN) {
            // A DOUYIN model keeps its own flag value here.
            model.setDisableGetShareInfo(true);
        }
        //除了抖音其他都写死，抖音使用sdk
        if (!isToutiao && TextUtils.isEmpty(model.getShareStrategy())) {
            // This branch runs only when no strategy is set. A caller-supplied strategy is never
            // overwritten.
            if (model.getShareType() == TTShareItemType.DOUYIN) {
                model.setShareStrategy("sdk");
            } else {
                model.setShareStrategy("sys");
            }
        }
    }

    /**
     * Compares the configured channel with a value that depends on the flavor. A null SdkConfig
     * gives false.
     */
    @Override
    public boolean isToutiaoChannel() {
        moduleApiMonitor
                .onApiEnter("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "isToutiaoChannel",
                        new String[]{}, "boolean");
        IMainInternalService mainService = ModuleManager.INSTANCE
                .getService(IMainInternalService.class);
        SdkConfig sdkConfig = mainService.getSdkConfig();
        if (sdkConfig != null) {
            /**
             * 区分渠道使用
             */
            String targetChannel = FlavorUtilKt.isCnFlavor() ? "bsdk" : "GooglePlay";
            // Example: the CN flavor with channel "bsdk" gives true, while a non-CN flavor with
            // "bsdk" gives false because it expects "GooglePlay". equals is called on the
            // constant, so a null channel gives false.
            boolean isToutiaoChannel = targetChannel.equals(sdkConfig.channel);
            moduleApiMonitor
                    .onApiExit("share:impl:DEFAULT",
                            "com.bytedance.ttgame.module.share.api.IShareService",
                            "com.bytedance.ttgame.module.share.ShareService", "isToutiaoChannel",
                            new String[]{}, "boolean");
            return isToutiaoChannel;
        }
        moduleApiMonitor
                .onApiExit("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "isToutiaoChannel",
                        new String[]{}, "boolean");
        return false;
    }

    /**
     * A new DownloadConfigImpl is returned on every call; there is no caching.
     */
    @Override
    public ITTShareDownloadConfig getDownloadConfig() {
        moduleApiMonitor
                .onApiEnter("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "getDownloadConfig",
                        new String[]{}, "com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig");
        DownloadConfigImpl downloadConfig = new DownloadConfigImpl();
        moduleApiMonitor
                .onApiExit("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "getDownloadConfig",
                        new String[]{}, "com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig");
        return downloadConfig;
    }

    /**
     * Returns the "douyin" entry of the static shareConfig's keys as a string, or "" if anything
     * goes wrong.
     */
    @Override
    public String getDouyinKey() {
        moduleApiMonitor
                .onApiEnter("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "getDouyinKey",
                        new String[]{}, "java.lang.String");
        try {
            // A null shareConfig, a missing "douyin" key, or an element that cannot be read as a
            // string all throw. The catch logs the problem and falls through to return "".
            String douyinKey = shareConfig.keys.get("douyin").getAsString();
            moduleApiMonitor
                    .onApiExit("share:impl:DEFAULT",
                            "com.bytedance.ttgame.module.share.api.IShareService",
                            "com.bytedance.ttgame.module.share.ShareService", "getDouyinKey",
                            new String[]{}, "java.lang.String");
            return douyinKey;
        } catch (Exception e) {
            moduleLogger.e("getDouyinKey", "检查config.json，是否配置了抖音相关参数");
            logService.e(TAG, "getDouyinKey 检查config.json，是否配置了抖音相关参数");
        }
        moduleApiMonitor
                .onApiExit("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "getDouyinKey",
                        new String[]{}, "java.lang.String");
        return "";
    }

    /**
     * 设置从网页分享出来的结果数据并发结果消息
     *
     * @param resultCode
     * @param data
     */
    @Override
    public void setWebShareBridgeResult(int resultCode, Bundle data) {
        // Passes the result code and bundle straight to WebShareBridgeModule, with no checks.
        moduleApiMonitor
                .onApiEnter("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "setWebShareBridgeResult",
                        new String[]{"int", "android.os.Bundle"}, "void");
        WebShareBridgeModule.setShareBridgeResult(resultCode, data);
        moduleApiMonitor
                .onApiExit("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "setWebShareBridgeResult",
                        new String[]{"int", "android.os.Bundle"}, "void");
    }

    /**
     * Decides whether the component that serves this share type is registered under "share". If
     * not, it reports -410014 "channel not imported" to the model's callback. A null share type or
     * a null callback also fails the check.
     */
    private boolean checkShareChannel(TTShareModel params) {
        logService.d(TAG, "checkShareChannel: " + params.toString());
        boolean channelPermission = true;
        final TTShareItemType shareChannelEnum = params.getShareType();
        final TTShareEventCallback eventCallback = params.getEventCallBack();
        // When the callback is null the check fails, and because there is no callback the failure
        // is never reported to anyone.
        if (shareChannelEnum == null || eventCallback == null) {
            channelPermission = false;
        } else {
            // Without a "share" component, every channel fails.
            Component shareComponent = ModuleManager.INSTANCE.getComponent("share");
            if (shareComponent ==  null) {
                channelPermission = false;
            } else {
                Map<String, ImplModule> implMap = shareComponent.getImpls();
                Map<String, ApiModule> apiMap = shareComponent.getApis();
                String channel = TTShareItemType.getChannel(shareChannelEnum);
                // Channels are grouped by provider: qq and qzone need the "qq" impl, and weibo and
                // weibo_sg need the "weibo" impl. Douyin, wechat and tiktok need both an impl and
                // an api entry.
                if (channel.equals("qq") || channel.equals("qzone")) {
                    channelPermission = implMap.containsKey("qq");
                } else if (channel.equals("weibo") || channel.equals("weibo_sg")) {
                    channelPermission = implMap.containsKey("weibo");
                } else if (channel.equals("douyin") || channel.equals("douyin_im")) {
                    channelPermission = implMap.containsKey("douyin") && apiMap.containsKey("douyin");
                } else if (!channel.equals("wechat") && !channel.equals("moments")) {
                    if (channel.equals("tiktok")) {
                        // tiktok is the only channel that uses its own name for both the impl and
                        // the api lookups.
                        channelPermission = implMap.containsKey(channel) && apiMap.containsKey(channel);
                    } else if (!channel.equals("sys_share")) {
                        // Any other channel needs an impl under its own name. sys_share skips
                        // every lookup and keeps the initial true.
                        channelPermission = implMap.containsKey(channel);
                    }
                } else {
                    // The wechat and moments channels both need the "wechat" impl and api.
                    channelPermission = implMap.containsKey("wechat") && apiMap.containsKey("wechat");
                }
            }
        }
        // The error result carries shareChannelEnum even when it is null.
        if (!channelPermission) {
            logService.d(TAG, "channel not imported");
            GSDKError shareResultError = new GSDKError(-410014, "channel not imported");
            TTShareResult shareResult = new TTShareResult(shareResultError, shareChannelEnum);
            if (eventCallback != null) {
                eventCallback.onShareResultEvent(shareResult);
            }
        }
        return channelPermission;
    }

    /**
     * Downloads the video at url into the cache directory under a name based on the time. On
     * success the callback receives the full path. A failure or a cancel both call onFail.
     */
    @Override
    public void saveVideo(Context context, String url, final MediaCallback<String> callback) {
        moduleApiMonitor
                .onApiEnter("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "saveVideo", new String[]{
                                "android.content.Context", "java.lang.String",
                                "com.bytedance.ttgame.module.share.api.utils.MediaCallback"
                        }, "void");
        //下载视频后保存
        ITTShareDownloadConfig downloadConfig = ShareService.this.getDownloadConfig();
        // Example: a call at millisecond 1700 names the file "share_video_1700.mp4". Two calls in
        // the same millisecond would get the same name.
        String fileAbsoluteName = "share_video_" + System.currentTimeMillis() + ".mp4";
        final String filePathDir = FileUtils.INSTANCE.getCacheFilePathDir(context);
        // The download runs through a fresh DownloadConfigImpl from getDownloadConfig. The monitor
        // exit below is recorded when the download starts, not when it finishes.
        downloadConfig.onDownloadFile(fileAbsoluteName, filePathDir, url,
                new OnTTDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccessed() {
                        logService.d(TAG, "视频下载成功");
                        // The path is rebuilt from the same directory and file name that were
                        // passed to onDownloadFile.
                        callback.onSuccess(filePathDir + File.separator + fileAbsoluteName);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        logService.d(TAG, "视频下载失败");
                        // The throwable is dropped; the caller only learns that the download
                        // failed.
                        callback.onFail();
                    }

                    @Override
                    public void onCanceled() {
                        logService.d(TAG, "视频下载取消");
                        // A cancel is reported in the same way as a failure.
                        callback.onFail();
                    }
                });
        moduleApiMonitor
                .onApiExit("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "saveVideo", new String[]{
                                "android.content.Context", "java.lang.String",
                                "com.bytedance.ttgame.module.share.api.utils.MediaCallback"
                        }, "void");
    }

    /**
     * Returns the activity stored by the last shareContent call. It becomes null after a dynamic
     * share succeeds, and it stays unchanged after a native or panel share.
     */
    @Override
    public Activity getShareActivity() {
        moduleApiMonitor
                .onApiEnter("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "getShareActivity",
                        new String[]{}, "android.app.Activity");
        Activity activity = ShareService.this.shareActivity;
        moduleApiMonitor
                .onApiExit("share:impl:DEFAULT",
                        "com.bytedance.ttgame.module.share.api.IShareService",
                        "com.bytedance.ttgame.module.share.ShareService", "getShareActivity",
                        new String[]{}, "android.app.Activity");
        return activity;
    }
}
