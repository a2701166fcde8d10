/*
 * Turns a web page's "share" bridge call, whose parameters arrive as a JSONObject, into a
 * TTShareModel and sends the outcome back through the bridge context. When the current process
 * name contains "webview", share() stores the context in the static mBridgeContext, copies the
 * parameters into a Bundle and starts TransparentActivity for a result. The static
 * setShareBridgeResult later replies through that stored context, and the shareActivityFinish
 * command, registered by the constructor, finishes a top TransparentActivity. In any other
 * process, the parameters are parsed into H5ShareInfo and storage permissions are requested. Then
 * tryShare picks a builder method from enable_sg and share_type, doShare either opens a panel or
 * shares directly, and shareResultCallback relays the share event.
 */
package com.bytedance.ttgame.module.share.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.b;
import com.bytedance.sdk.bridge.model.d;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTWBExtra;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebShareBridgeModule {
    /**
     * Used both as the log tag and as the name passed to newModuleLogger for logutil.
     */
    private static final String TAG = "gsdk_webview_service";

    /**
     * Only an exact "all" platform opens the share panel (see usePanel); getShareType has no case
     * for it, so it returns null there.
     */
    private static final String ALL = "all";
    private static final String WHATSAPP = "whatsapp";
    private static final String TIKTOK = "tiktok";
    private static final String INSTAGRAM = "instagram";
    private static final String DOUYING = "awe";
    private static final String KAKAO = "kakao";
    private static final String LINE = "line";
    private static final String MESSENGER = "messenger";
    private static final String FACEBOOK = "facebook";
    private static final String TWITTER = "twitter";
    private static final String WX = "weixin";
    private static final String WX_MOMENTS = "weixin_moments";
    private static final String WEIBO = "weibo";
    private static final String QQ = "qq";
    private static final String QZONE_SNS = "qzone_sns";
    private static final String QZONE = "qzone";
    private static final String FLIPCHAT = "flipchat";
    private static final String TOUTIAO = "toutiao";
    private static final String WEIBO_SG = "weibo_sg";
    private static final String DOUYING_IM = "aweim";
    private static final String SNAPCHAT = "snapchat";
    public static final String VK = "vk";
    private static final String IMAGE_SHARE = "image_share";
    
    /**
     * An enable_sg value equal to this takes priority over share_type in tryShare.
     */
    private static final int SHARE_ENABLE_WB_SG = 1;
    /**
     * A share_strategy equal to SHARE_STRATEGY_SYS always yields the "sys" strategy string; any
     * other value leaves the choice to the channel check in tryShare.
     */
    private static final int SHARE_STRATEGY_SYS = 1;
    private static final int SHARE_STRATEGY_SDK = 0;

    /**
     * share_type codes read from the page parameters; both extract methods default a missing
     * share_type to 0, which is SHARE_TYPE_LINK.
     */
    private static final int SHARE_TYPE_LINK = 0;
    private static final int SHARE_TYPE_TEXT = 1;
    private static final int SHARE_TYPE_IMAGE = 2;
    private static final int SHARE_TYPE_VIDEO = 3;
    private static final int SHARE_TYPE_TEXT_IMAGE = 4;

    /**
     * channelOp values compared in tryShare to allow the "sdk" strategy, and in share() to skip
     * the immediate reply.
     */
    private static final String BYTE_CHANNEL = "bsdk";
    private static final String BYTE_OVERSEAS_CHANNEL = "bsdkintl";

    // 关闭栈顶的透明分享 activity
    public static Command shareActivityFinish = new SyncCommand() {
        @Override
        public String name() {
            return "shareActivityFinish";
        }

        @Override
        public Map execute(Context context, Map params) {
            // Both a null reference and a cleared WeakReference are checked before use.
            WeakReference<Activity> activityWeakReference = ModuleManager.INSTANCE.getService(ILifecycleService.class).getTopActivity();
            if (activityWeakReference != null) {
                Activity activity = activityWeakReference.get();
                if (activity != null && activity instanceof TransparentActivity) {
                    Log.d(TAG, " " + activity);
                    activity.finish();
                }
            }

            return new HashMap();
        }
    };

    /**
     * Registers shareActivityFinish under id 0 only when the webview service exists. share() calls
     * gWebViewLog.i with no null check, so this lookup must have run first.
     */
    public WebShareBridgeModule() {
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if(webViewService != null){
            webViewService.registerCommand(0,shareActivityFinish);
        }
        gWebViewLog = ModuleManager.INSTANCE.getService(IGLogService.class);
    }

    /**
     * Static, so every instance shares it. Each share() call in the webview process overwrites it,
     * and setShareBridgeResult reads it. It is not cleared after a reply.
     */
    private static d mBridgeContext;

    /**
     * Built when the class loads, through the sdk monitor service.
     */
    private static IModuleLogger logutil = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger(TAG);
    /**
     * Request code passed to startActivityForResult in share().
     */
    private int REQUEST_SHARE = 1;

    private IGLogService gWebViewLog = null;

    /**
     * Entry point from the page; "__all_params__" delivers the whole parameter object.
     */
    @BridgeMethod("share")
    public void share(@BridgeContext d bridgeContext, @BridgeParam("__all_params__") JSONObject params) {
        logutil.i("web_share", "params: " + params);
        gWebViewLog.i(TAG, "web_share params: " + params);

        // The route depends on a substring match of the process name for the value of
        // bridgeContext.d().
        String processName = ProcessUtils.getProcessName(bridgeContext.d());
        if (processName.contains("webview")) { // webview 进程中交给透明 activity 处理分享
            mBridgeContext = bridgeContext;
            ModuleManager.INSTANCE.getService(ICacheService.class).putBoolean("gsdk_cache_repo", "is_web_share", true);
            Intent intent1 = new Intent(bridgeContext.d(), TransparentActivity.class);
            // Copies each top-level key into the Bundle as a String. Numbers and nested objects
            // become their text form; for example share_type 2 becomes "2", which extract(Bundle)
            // reads back with Integer.valueOf.
            Iterator<String> keys = params.keys();
            String key = "";
            Bundle bundle = new Bundle();
            while (keys.hasNext()) {
                try {
                    key = keys.next();
                    // A failure on one key is logged with the key and the loop goes on with the
                    // next key.
                    bundle.putString(key, params.opt(key).toString());
                } catch (Exception e) {
                    Log.d(TAG, "param" + key + " error:" + e.toString());
                }
            }
            intent1.putExtra("params", bundle);
            // This branch sends no reply here; the page gets its answer only when
            // setShareBridgeResult is called.
            bridgeContext.d().startActivityForResult(intent1, REQUEST_SHARE);
        } else {
            // Shared by every reply sent in this branch; the permission callback later adds "code"
            // to it.
            final JSONObject res = new JSONObject();
            try {
                ShareService.logService.d(TAG, "share invoke");

                final H5ShareInfo info = new H5ShareInfo();
                info.bridgeContext = bridgeContext;
                // extract uses getString for "platform", so a missing platform throws
                // JSONException, which the catch below turns into an "error:" reply.
                info.extract(params);
                // Accepts a platform that maps to a TTShareItemType or that is "all". For example
                // "all" gives null from getShareType but usePanel is true, so it passes;
                // "weitoutiao" fails both tests and is rejected.
                if (getShareType(info.platform) == null && !usePanel(info.platform)) {
                    bridgeContext.a(b.b_3.a("not support platform", res));
                    return;
                }

                // Sharing starts only inside the permission callback, after both storage
                // permissions have been checked.
                PermissionMediator.checkPermission(bridgeContext.d(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new PermissionMediator.DefaultPermissionRequest() {
                            @Override
                            public void onPermissionRequest(boolean granted, String requestPermission) {
                                // When permission is denied and the activity is available, the
                                // user sees a toast and a failure is passed back to the bridge
                                // context. When d() is null, the call falls through to
                                // share(info), which returns at its own null check.
                                if (!granted && bridgeContext.d() != null) {
                                    Toast.makeText(bridgeContext.d(), bridgeContext.d().getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
                                    bridgeContext.a(b.b_3.a("permission denied", res));
                                    return;
                                }

                                share(info);
                                // This reply is sent as soon as share(info) returns, without
                                // waiting for the share result event. It is sent only when a
                                // config exists and its channelOp matches neither BYTE_CHANNEL nor
                                // BYTE_OVERSEAS_CHANNEL.
                                SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
                                if (sdkConfig != null && !BYTE_CHANNEL.equals(sdkConfig.getChannelOp())
                                        && !BYTE_OVERSEAS_CHANNEL.equals(sdkConfig.getChannelOp())) {
                                    try {
                                        res.put("code", 1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    ShareService.logService.d(TAG, "success");
                                    bridgeContext.a(b.b_3.a(res, "success"));
                                }
                            }

                            @Override
                            public void onPermissionRequest(boolean granted, String[] requestPermissions, final int[] grantResults) {
                                if (requestPermissions.length > 0) {
                                    onPermissionRequest(granted, requestPermissions[0]);
                                }
                            }
                        });
            } catch (Exception e) {
                bridgeContext.a(b.b_3.a("error:" + e.toString(), res));
                ShareService.logService.e(TAG, "error：" + e.toString());
            } catch (Throwable t) {
                // 其他错误直接忽略
            }
        }

    }

    /**
     * Replies through the stored context. Each bundle entry becomes a JSON string value. A
     * result_code of 1 passes the bundle's "error_message" first and the JSON second; 2 reverses
     * that order; any other code sends nothing. A null or empty bundle sends "no result". Nothing
     * happens when share() has never stored a context.
     */
    public static void setShareBridgeResult(int result_code, Bundle bundle) {
        if (mBridgeContext != null) {
            if (bundle != null && !bundle.isEmpty()) {
                JSONObject res = new JSONObject();
                for (final String key : bundle.keySet()) {
                    try {
                        res.put(key, bundle.getString(key));
                    } catch (JSONException e) {
                        // A put error sends a reply with the exception text, and the loop
                        // continues with the remaining keys.
                        mBridgeContext.a(b.b_3.a(e.toString()));
                    }
                }
                if (result_code == 1) {
                    mBridgeContext.a(b.b_3.a(bundle.getString("error_message"), res));
                } else if (result_code == 2) {
                    mBridgeContext.a(b.b_3.a(res, bundle.getString("error_message")));
                }
            } else {
                mBridgeContext.a(b.b_3.a("no result"));
            }
        }
    }

    /**
     * Returns without any reply when the platform is empty or the context or its d() value is
     * null.
     */
    private void share(final H5ShareInfo shareInfo) {
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.platform) || shareInfo.bridgeContext == null || shareInfo.bridgeContext.d() == null) {
            return;
        }
        ShareService.logService.d(TAG, "tryShare");
        tryShare(shareInfo);
    }

    private void tryShare(H5ShareInfo shareInfo) {
        if (shareInfo == null || shareInfo.bridgeContext == null || shareInfo.bridgeContext.d() == null) {
            return;
        }
        // The strategy is "sdk" only when the config is missing or its channelOp is one of the two
        // channel constants, and share_strategy is not 1. For example, a null config with
        // share_strategy 0 gives "sdk", the same config with share_strategy 1 gives "sys", and any
        // other channelOp gives "sys" whatever the strategy.
        int shareStrategy = shareInfo.shareStrategy;
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
        String strategy = "sys";
        if ((sdkConfig == null || BYTE_CHANNEL.equals(sdkConfig.getChannelOp())
                || BYTE_OVERSEAS_CHANNEL.equals(sdkConfig.getChannelOp())) && shareStrategy != SHARE_STRATEGY_SYS) {
            strategy = "sdk";
        }
        
        // enable_sg is tested before share_type. For example, enable_sg 1 with share_type 2 goes
        // to doShareWithWeiboSg, not to doShareWithImage.
        if (shareInfo.enableWbSg == SHARE_ENABLE_WB_SG) {
            doShareWithWeiboSg(shareInfo, strategy);
        } else if (shareInfo.shareType == SHARE_TYPE_TEXT) {
            doShareText(shareInfo, strategy);
        } else if (shareInfo.shareType == SHARE_TYPE_LINK) {
            doShareWithLink(shareInfo, strategy);
        } else if (shareInfo.shareType == SHARE_TYPE_IMAGE) {
            doShareWithImage(shareInfo, strategy);
        } else if (shareInfo.shareType == SHARE_TYPE_VIDEO) {
            doShareWithVideo(shareInfo, strategy);
        } else if (shareInfo.shareType == SHARE_TYPE_TEXT_IMAGE) {
            doShareWithTextImage(shareInfo, strategy);
        } else {
            JSONObject json = new JSONObject();
            shareInfo.bridgeContext.a(b.b_3.a("no such share type", json));
        }
    }

    /**
     * Builds a SUPER_GROUP model from title, the decoded imageCode bitmap, the image URL and the
     * three extra fields copied into TTWBExtra.
     */
    private void doShareWithWeiboSg(final H5ShareInfo shareInfo, String strategy) {
        ShareService.logService.d(TAG, "doShareWithWeiboSg");
        if (shareInfo == null) {
            return;
        }

        TTWBExtra wbExtra = new TTWBExtra();
        wbExtra.setSgName(shareInfo.weiboSgName);
        wbExtra.setSecName(shareInfo.weiboSecName);
        wbExtra.setSgExtParam(shareInfo.weiboExparam);

        // getShareType may return null here when the platform is "all"; in that case doShare shows
        // the panel and does not share directly.
        TTShareModel shareModel = new TTShareModel.Builder()
                .setImage(getBitMapFromBase64(shareInfo.imageCode))
                .setTitle(shareInfo.title)
                .setShareStrategy(strategy)
                .setImageUrl(shareInfo.image)
                .setShareType(getShareType(shareInfo.platform))
                .setWBExtra(wbExtra)
                .setShareContentType(TTShareContentType.SUPER_GROUP)
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        shareResultCallback(shareInfo, result);
                    }
                }).build();
        doShare(shareInfo, shareModel);
    }

    /**
     * Same image and title inputs as the super group model, with TEXT_IMAGE content type and no
     * extra fields.
     */
    private void doShareWithTextImage(final H5ShareInfo shareInfo, String strategy) {
        ShareService.logService.d(TAG, "doShareWithTextImage");
        if (shareInfo == null) {
            return;
        }

        TTShareModel shareModel = new TTShareModel.Builder()
                .setImage(getBitMapFromBase64(shareInfo.imageCode))
                .setTitle(shareInfo.title)
                .setShareStrategy(strategy)
                .setImageUrl(shareInfo.image)
                .setShareType(getShareType(shareInfo.platform))
                .setShareContentType(TTShareContentType.TEXT_IMAGE)
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        shareResultCallback(shareInfo, result);
                    }
                }).build();
        doShare(shareInfo, shareModel);
    }

    /**
     * Text only: the title is the sole content, and no image or link is set.
     */
    private void doShareText(final H5ShareInfo shareInfo, String strategy) {
        ShareService.logService.d(TAG, "doShareText");
        if (shareInfo == null) {
            return;
        }

        TTShareModel shareModel = new TTShareModel.Builder()
                .setIsOnlyShareText(true)
                .setTitle(shareInfo.title)
                .setShareStrategy(strategy)
                .setShareType(getShareType(shareInfo.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        shareResultCallback(shareInfo, result);
                    }
                }).build();
        doShare(shareInfo, shareModel);
    }

    /**
     * The link model uses desc as the text, url as the link and image as the thumbnail URL, marked
     * as H5-only.
     */
    private void doShareWithLink(final H5ShareInfo shareInfo, String strategy) {
        if (shareInfo == null) {
            return;
        }
        ShareService.logService.d(TAG, "doShareWithLink");

        TTShareModel shareModel = new TTShareModel.Builder()
                .setTitle(shareInfo.title)
                .setText(shareInfo.desc)
                .setLinkUrl(shareInfo.url)
                .setThumbnailUrl(shareInfo.image)
                .setShareStrategy(strategy)
                .setIsOnlyShareH5(true)
                .setShareType(getShareType(shareInfo.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        shareResultCallback(shareInfo, result);
                    }
                }).build();
        doShare(shareInfo, shareModel);
    }

    /**
     * Sets the decoded imageCode bitmap and uses the image URL as both the image URL and the
     * hidden image URL.
     */
    private void doShareWithImage(final H5ShareInfo shareInfo, String strategy) {
        if (shareInfo == null) {
            return;
        }
        ShareService.logService.d(TAG, "doShareWithImage");

        TTShareModel shareModel = new TTShareModel.Builder()
                .setIsOnlyShareImage(true)
                .setImage(getBitMapFromBase64(shareInfo.imageCode))
                .setImageUrl(shareInfo.image)
                .setHiddenImageUrl(shareInfo.image)
                .setShareStrategy(strategy)
                .setShareType(getShareType(shareInfo.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        shareResultCallback(shareInfo, result);
                    }
                }).build();
        doShare(shareInfo, shareModel);
    }

    /**
     * Only videoUrl carries content for a video share.
     */
    private void doShareWithVideo(final H5ShareInfo shareInfo, String strategy) {
        if (shareInfo == null) {
            return;
        }
        ShareService.logService.d(TAG, "doShareWithVideo");

        TTShareModel shareModel = new TTShareModel.Builder()
                .setIsOnlyShareVideo(true)
                .setVideoUrl(shareInfo.videoUrl)
                .setShareStrategy(strategy)
                .setShareType(getShareType(shareInfo.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        shareResultCallback(shareInfo, result);
                    }
                }).build();
        doShare(shareInfo, shareModel);
    }

    /**
     * For "all" with a non-null d(), builds a panel around the model and shows it. Otherwise it
     * shares directly when d() is non-null, or replies "fail: activity is null". A panel request
     * whose d() is null also ends with that reply.
     */
    private void doShare(final H5ShareInfo shareInfo, TTShareModel shareModel) {
        if (shareInfo.bridgeContext == null) {
            ShareService.logService.e(TAG, "jsb context or activity is null");
            return;
        }

        boolean show_panel = usePanel(shareInfo.platform);
        if (show_panel && shareInfo.bridgeContext.d() != null) {
            TTPanelContent panelContent = new TTPanelContentBuilder(shareInfo.bridgeContext.d())
                    .withShareContent(shareModel)
                    .build();
            ModuleManager.INSTANCE.getService(IShareService.class).showPanel(shareInfo.bridgeContext.d(), panelContent);
        } else {
            if (shareInfo.bridgeContext.d() != null) {
                ModuleManager.INSTANCE.getService(IShareService.class).share(shareInfo.bridgeContext.d(), shareModel);

            } else {
                JSONObject json = new JSONObject();
                shareInfo.bridgeContext.a(b.b_3.a("fail: activity is null", json));
            }
        }
    }

    /**
     * Parsed share request. Both extract methods set the same fields, but only the JSON version is
     * called in this class.
     */
    public static class H5ShareInfo {
        public int shareId;
        public String platform;
        public String title;
        public String desc;
        public String image;
        public String imageCode;
        public String url;
        public String videoUrl;
        public String repost_schema;
        public int shareType;
        public int shareStrategy;
        public Activity context;
        public d bridgeContext;
        public int enableWbSg;

        public String weiboSgName;
        public String weiboSecName;
        public String weiboExparam;

        /**
         * Reads string values, as share() stores them in the Bundle. Integer.valueOf throws
         * NumberFormatException on non-numeric text such as "abc". For "weitoutiao" only
         * repost_schema is read, and the other fields keep their defaults.
         */
        public void extract(Bundle bundle) {
            if (bundle == null) {
                return;
            }
            this.platform = bundle.getString("platform");
            if (platform != null && platform.equals("weitoutiao")) {
                this.repost_schema = bundle.getString("repost_schema");
            } else {
                this.title = bundle.getString("title");
                this.desc = bundle.getString("desc");
                this.image = bundle.getString("image");
                // imageCode and the three extra fields default to "" when absent; the other string
                // fields default to null.
                this.imageCode = bundle.getString("imageCode", "");
                this.url = bundle.getString("url");
                this.videoUrl = bundle.getString("videoUrl");
                this.weiboSgName = bundle.getString("weiboSgName", "");
                this.weiboSecName = bundle.getString("weiboSecName", "");
                this.weiboExparam = bundle.getString("weiboExparam", "");
                this.enableWbSg = Integer.valueOf(bundle.getString("enable_sg", "0"));
                this.shareType = Integer.valueOf(bundle.getString("share_type", "0"));
                this.shareStrategy = Integer.valueOf(bundle.getString("share_strategy", "0"));
            }
        }

        /**
         * platform is required; optString returns "" for absent keys, and optInt returns 0 when a
         * key is absent or cannot be read as a number.
         */
        public void extract(JSONObject json) throws JSONException {
            if (json == null) {
                return;
            }
            this.platform = json.getString("platform");
            if (platform != null && platform.equals("weitoutiao")) {
                this.repost_schema = json.optString("repost_schema");
            } else {
                this.title = json.optString("title");
                this.desc = json.optString("desc");
                this.image = json.optString("image");
                this.imageCode = json.optString("imageCode");
                this.url = json.optString("url");
                this.videoUrl = json.optString("videoUrl");
                this.weiboSgName = json.optString("weiboSgName");
                this.weiboSecName = json.optString("weiboSecName");
                this.weiboExparam = json.optString("weiboExparam");
                this.enableWbSg = json.optInt("enable_sg", 0);
                this.shareType = json.optInt("share_type", 0);
                this.shareStrategy = json.optInt("share_strategy", 0);
            }
        }

        /**
         * Leaves out enableWbSg and the three extra fields, and includes the full imageCode text.
         */
        @Override
        public String toString() {
            return "H5ShareInfo{" +
                    "shareId=" + shareId +
                    ", platform='" + platform + '\'' +
                    ", title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", image='" + image + '\'' +
                    ", imageCode='" + imageCode + '\'' +
                    ", url='" + url + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", repost_schema='" + repost_schema + '\'' +
                    ", shareType=" + shareType +
                    ", shareStrategy=" + shareStrategy +
                    ", context=" + context +
                    ", bridgeContext=" + bridgeContext +
                    '}';
        }
    }


    /**
     * Exact, case-sensitive match; null and "ALL" both return false.
     */
    private boolean usePanel(String platform) {
        return ALL.equals(platform);
    }

    /**
     * A null context only logs. A null result replies "fail". Otherwise the reply JSON carries
     * code and error_message, and isSuccess decides whether the JSON goes first with "success" or
     * the error message goes first with the JSON.
     */
    private void shareResultCallback(H5ShareInfo shareInfo, TTShareResult result) {
        d jsbContext = shareInfo.bridgeContext;
        if (result != null) {
            // The extra error fields are logged only when a result exists, before the context
            // check.
            ShareService.logService.d(TAG, "onShareResultEvent" + result.error.getExtraErrorCode() + result.error.getExtraErrorMessage());
        }

        if (jsbContext == null) {
            ShareService.logService.e(TAG, "context is null");
            return;
        }

        JSONObject json = new JSONObject();
        ShareService.logService.d(TAG, "onShareResultEvent");
        if (result == null) {
            ShareService.logService.e(TAG, "fail result null");
            jsbContext.a(b.b_3.a("fail", json));
            return;
        }

        try {
            json.put("code", result.error.getCode());
            json.put("error_message", result.error.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result.error.isSuccess()) {
            ShareService.logService.d(TAG, "success");
            jsbContext.a(b.b_3.a(json, "success"));
        } else {
            ShareService.logService.d(TAG, "fail " + result.error);
            jsbContext.a(b.b_3.a(result.error.getMessage(), json));
        }
    }

    /**
     * Expects text shaped like "prefix,payload" and decodes the segment after the first comma with
     * Base64 flag 0. Missing commas, null input, bad base64 or bytes that do not form an image all
     * lead to a null bitmap.
     */
    private Bitmap getBitMapFromBase64(String base64Code) {
        Bitmap bitmap = null;
        try {
            String base64 = base64Code.split(",")[1];
            byte[] imageAsBytes = Base64.decode(base64, 0);
            bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * A string switch on a null platform throws NullPointerException; in share() that is caught
     * and sent back as an "error:" reply.
     */
    private TTShareItemType getShareType(String platform) {
        switch (platform) {
            case FACEBOOK:
                return TTShareItemType.FACEBOOK;
            case WHATSAPP:
                return TTShareItemType.WHATSAPP;
            case TWITTER:
                return TTShareItemType.TWITTER;
            case INSTAGRAM:
                return TTShareItemType.INSTAGRAM;
            case TIKTOK:
                return TTShareItemType.TIKTOK;
            case KAKAO:
                return TTShareItemType.KAKAO;
            case LINE:
                return TTShareItemType.LINE;
            case VK:
                return TTShareItemType.VK;
            case MESSENGER:
                return TTShareItemType.MESSENGER;
            case WX:
                return TTShareItemType.WX;
            case WX_MOMENTS:
                return TTShareItemType.WX_TIMELINE;
            case WEIBO:
                return TTShareItemType.WEIBO;
            case QQ:
                return TTShareItemType.QQ;
            case QZONE:
                return TTShareItemType.QZONE;
            case DOUYING:
                return TTShareItemType.DOUYIN;
            case DOUYING_IM:
                return TTShareItemType.DOUYIN_IM;
            // "qzone_sns" and "qzone" map to the same item type.
            case QZONE_SNS:
                return TTShareItemType.QZONE;
            case WEIBO_SG:
                return TTShareItemType.WEIBO_SG;
            case IMAGE_SHARE:
                return TTShareItemType.IMAGE_SHARE;
            // Any unknown platform, including "all", returns null; share() rejects it unless
            // usePanel is true.
            default:
                return null;
        }
    }
}
