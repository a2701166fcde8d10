/*
 * Runs one share request that arrives in an intent's "params" bundle, and reports the outcome to
 * the caller through setResult: 1 on failure, 2 on success and 3 on a back press. While it runs,
 * its own window is shrunk to one pixel. handleShareIntent parses the bundle into an H5ShareInfo,
 * rejects unknown platforms, asks for storage permissions, then calls tryShare on an executor.
 * dispatchShare picks a strategy and a content builder, each builder routes its share callback to
 * onShareResult, and showShareUi opens a panel for platform "all" or shares directly. The
 * resultBundle and resultIntent fields are shared by these paths, and whichever path finishes the
 * activity fills them.
 */
package com.bytedance.ttgame.module.share.bridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTWBExtra;
import com.bytedance.ttgame.module.share.api.panel.ITTPanelItem;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ug.sdk.share.impl.ui.panel.c;

import org.json.JSONObject;

public class TransparentActivity extends Activity {

    /**
     * Resolved once, when the class is loaded, from the monitor log service that the module
     * manager registers.
     */
    private static IModuleLogger logger =
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("gsdk_webview_service");
    /**
     * Result holders for the current request. onCreate and onNewIntent replace both, so a reused
     * instance does not carry keys over from an earlier share. Several failure paths replace them
     * again before writing.
     */
    private Bundle resultBundle;
    private Intent resultIntent;

    /**
     * Static handle to the share panel dialog. This class only reads it, in onShareResult, which
     * dismisses the dialog when the platform was "all" and the dialog is showing.
     */
    public static c shareDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultBundle = new Bundle();
        resultIntent = new Intent();
        // Shrink the window to a single non-touchable pixel in the top-left corner.
        final Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        window.setGravity(Gravity.START | Gravity.TOP);
        attr.x = 0;
        attr.y = 0;
        attr.width = 1;
        attr.height = 1;
        // Assigning flags replaces every earlier flag bit rather than adding to it, so
        // FLAG_NOT_TOUCHABLE is the only flag left on the window.
        attr.type = WindowManager.LayoutParams.TYPE_PHONE;
        attr.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        window.setAttributes(attr);
        // Starts the share at once. The caller gets a result only when a later path calls
        // setResult and finish.
        handleShareIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent starts with empty result holders, so codes from the previous request cannot
        // leak into this one.
        resultBundle = new Bundle();
        resultIntent = new Intent();
        handleShareIntent(intent, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the permission answer to the share service, so a permission request it started
        // while sharing can go on. Errors are logged and swallowed, and the activity stays open.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            ModuleManager.INSTANCE.getService(IShareService.class).onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } catch (Exception e) {
            ShareService.logService.e("{gsdk_share_web}","onRequestPermissionsResult error %s" + e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The share service sees the result before super handles it. Any exception is logged
            // so that super still runs.
            ModuleManager.INSTANCE.getService(IShareService.class).handleShareResultOnActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            ShareService.logService.e("{gsdk_share_web}", "handleShareResultOnActivityResult error %s" + e.toString());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Validates the platform, gates on storage permission, and then shares on a background thread.
     * Each early exit writes code and error_message into the "result" extra with result code 1 and
     * finishes.
     */
    private void handleShareIntent(Intent intent, Activity context) {
        final WebShareBridgeModule.H5ShareInfo info = new WebShareBridgeModule.H5ShareInfo();
        info.context = context;
        info.extract(intent.getBundleExtra("params"));

        // platform must be non-null here, because the string switch in toShareItemType throws on
        // null.
        final TTShareItemType itemType = toShareItemType(info.platform);
        // "all" maps to null yet is accepted, because it selects the panel. For example, "vk" maps
        // to VK and passes, while "abc" fails with -412001 and "not support platform".
        if (itemType == null && !isShareAll(info.platform)) {
            resultBundle.putString("code", String.valueOf(-412001));
            resultBundle.putString("error_message", "not support platform");
            resultIntent.putExtra("result", resultBundle);
            setResult(1, resultIntent);
            finish();
            return;
        }

        // Both storage permissions are requested together. The callback object below decides
        // whether the share continues or the activity fails out.
        PermissionMediator.checkPermission(
                this,
                new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                },
                new PermissionMediator.DefaultPermissionRequest() {
                    @Override
                    public void onPermissionRequest(boolean authorized, String permission) {
                        // On a denial, a toast is shown and the result carries -412001 with a
                        // message built from the permission name and "false", for example
                        // "<permission> is false".
                        if (!authorized) {
                            Toast.makeText(
                                    getApplicationContext(), com.bytedance.ttgame.module.share.impl.R.string.gsdk_webview_upload_permission_file, Toast.LENGTH_SHORT
                            ).show();
                            resultBundle.putString("code", String.valueOf(-412001));
                            resultBundle.putString("error_message", permission + " is " +authorized);
                            resultIntent.putExtra("result", resultBundle);
                            setResult(1, resultIntent);
                            finish();
                            return;
                        }
                        // Runs the share off the callback's thread through the core service's
                        // executor.
                        ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(3).execute(new Runnable() {
                            @Override
                            public void run() {
                                // tryShare returns once the share has been handed to the share
                                // service, not when it completes. The real outcome arrives later
                                // through onShareResult or the panel callbacks.
                                tryShare(info);
                                Bundle result = new Bundle();
                                SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
                                // With no config, or with channel op "bsdk" or "bsdkintl", the
                                // runnable stops here and leaves the result to the share
                                // callbacks. For any other channel it reports code 0 "success"
                                // with result 2 straight away and finishes, without waiting for
                                // the share outcome.
                                if (sdkConfig == null || "bsdk".equals(sdkConfig.getChannelOp())
                                        || "bsdkintl".equals(sdkConfig.getChannelOp())) {
                                    return;
                                }
                                String resultCode;
                                String resultMessage;
                                resultCode = String.valueOf(0);
                                resultMessage = "success";
                                try {
                                    result.putString("code", resultCode);
                                    result.putString("error_message", resultMessage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ShareService.logService.d("{gsdk_share_web}","success");
                                // This local intent hides the field, so the success result holds
                                // only this new bundle and ignores anything in resultBundle.
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("result", result);
                                setResult(2, resultIntent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults) {
                        // Only the first permission in the array is forwarded. An empty array
                        // produces no callback, so nothing finishes the activity from here.
                        if (permissions.length > 0) {
                            onPermissionRequest(granted, permissions[0]);
                        }
                    }
                }
        );


    }

    /**
     * Returns without a result when the info, its platform or its context is missing, and logs
     * only when it goes on to dispatch.
     */
    private void tryShare(WebShareBridgeModule.H5ShareInfo info) {
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.platform)) {
            return;
        }
        if (info.context == null) {
            return;
        }
        ShareService.logService.d("{gsdk_share_web}","tryShare");
        dispatchShare(info);
    }

    private void dispatchShare(WebShareBridgeModule.H5ShareInfo info) {
        if (info == null || info.context == null) {
            return;
        }
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();

        Log.d("{gsdk_share_web}", String.valueOf(sdkConfig) );
        // The config's raw "share" entry is logged for diagnosis. When there is no config, the
        // text of JSONObject.NULL is logged instead.
        String shareMethod = sdkConfig != null
                ? sdkConfig.rawConfig.optString("share", JSONObject.NULL.toString())
                : JSONObject.NULL.toString();
        Log.d("{gsdk_share_web}", shareMethod );

        String shareStrategy;
        // The strategy is "sys" for configs whose channel op is neither "bsdk" nor "bsdkintl". It
        // is "sdk" for those two channel ops and for a missing config. For example, channel "bsdk"
        // with shareStrategy 0 gives "sdk".
        if (sdkConfig != null && !"bsdk".equals(sdkConfig.getChannelOp())
                && !"bsdkintl".equals(sdkConfig.getChannelOp())) {
            shareStrategy = "sys";
        }
        else {
            shareStrategy = "sdk";
        }
        // A request value of 1 forces "sys" whatever the channel, so "bsdk" with shareStrategy 1
        // gives "sys".
        if (info.shareStrategy == 1) {
            shareStrategy = "sys";
        }
        // The weibo flag is checked first and overrides shareType. Then shareType selects link
        // (0), text (1), image (2), video (3) or text plus image (4).
        if (info.enableWbSg == 1) {
            shareWeibo(info, shareStrategy);
        } else if (info.shareType == 1) {
            shareText(info, shareStrategy);
        } else if (info.shareType == 0) {
            shareWithLink(info, shareStrategy);
        } else if (info.shareType == 2) {
            shareWithImage(info, shareStrategy);
        } else if (info.shareType == 3) {
            shareWithVideo(info, shareStrategy);
        } else if (info.shareType == 4) {
            shareTextImage(info, shareStrategy);
        } else {
            // Any other shareType fails with -410004 "no such share type" in fresh holders, so
            // earlier keys are dropped.
            resultIntent = new Intent();
            resultBundle = new Bundle();
            resultBundle.putString("code", String.valueOf(-410004));
            resultBundle.putString("error_message", "no such share type");
            resultIntent.putExtra("result", resultBundle);
            info.context.setResult(1, resultIntent);
            info.context.finish();
        }
    }

    /**
     * Builds a TEXT_IMAGE model from the title, the image URL and a bitmap decoded from imageCode.
     * The bitmap may be null when decoding fails.
     */
    private void shareTextImage(final WebShareBridgeModule.H5ShareInfo info, String shareStrategy) {
        ShareService.logService.d("{gsdk_share_web}","doShareTextImage");
        if (info == null) {
            return;
        }
        TTShareModel shareModel = new TTShareModel.Builder()
                .setImage(decodeImage(info.imageCode))
                .setTitle(info.title)
                .setShareStrategy(shareStrategy)
                .setImageUrl(info.image)
                .setShareType(toShareItemType(info.platform))
                .setShareContentType(TTShareContentType.TEXT_IMAGE)
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult shareResult) {
                        onShareResult(info, shareResult);
                    }
                }).build();
        showShareUi(info, shareModel);
    }

    /**
     * Builds a SUPER_GROUP model that carries the same image fields as the text-image path, plus a
     * TTWBExtra filled from three weibo fields of the request.
     */
    private void shareWeibo(final WebShareBridgeModule.H5ShareInfo info, String shareStrategy) {
        ShareService.logService.d("{gsdk_share_web}","doShareWeiboSg");
        if (info == null) {
            return;
        }
        TTWBExtra extra = new TTWBExtra();
        extra.setSgName(info.weiboSgName);
        extra.setSecName(info.weiboSecName);
        extra.setSgExtParam(info.weiboExparam);
        TTShareModel shareModel = new TTShareModel.Builder()
                .setImage(decodeImage(info.imageCode))
                .setTitle(info.title)
                .setShareStrategy(shareStrategy)
                .setImageUrl(info.image)
                .setShareType(toShareItemType(info.platform))
                .setWBExtra(extra)
                .setShareContentType(TTShareContentType.SUPER_GROUP)
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult shareResult) {
                        onShareResult(info, shareResult);
                    }
                }).build();
        showShareUi(info, shareModel);
    }

    /**
     * Text-only model. Only the title supplies content here, and desc, image and url are not used.
     */
    private void shareText(final WebShareBridgeModule.H5ShareInfo info, String shareStrategy) {
        ShareService.logService.d("{gsdk_share_web}","doShareText");
        if (info == null) {
            return;
        }
        TTShareModel shareModel = new TTShareModel.Builder()
                .setIsOnlyShareText(true)
                .setTitle(info.title)
                .setShareStrategy(shareStrategy)
                .setShareType(toShareItemType(info.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult shareResult) {
                        onShareResult(info, shareResult);
                    }
                }).build();
        showShareUi(info, shareModel);
    }

    /**
     * Link model: desc becomes the body text, url the link, and the image URL serves as the
     * thumbnail.
     */
    private void shareWithLink(final WebShareBridgeModule.H5ShareInfo info, String shareStrategy) {
        if (info == null) {
            return;
        }
        ShareService.logService.d("{gsdk_share_web}","doShareWithLink");
        TTShareModel shareModel = new TTShareModel.Builder()
                .setTitle(info.title)
                .setText(info.desc)
                .setLinkUrl(info.url)
                .setThumbnailUrl(info.image)
                .setShareStrategy(shareStrategy)
                .setIsOnlyShareH5(true)
                .setShareType(toShareItemType(info.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult shareResult) {
                        onShareResult(info, shareResult);
                    }
                }).build();
        showShareUi(info, shareModel);
    }

    /**
     * The image URL is set both as the hidden image URL and as the visible one, beside a bitmap
     * decoded from imageCode.
     */
    private void shareWithImage(final WebShareBridgeModule.H5ShareInfo info, String shareStrategy) {
        if (info == null) {
            return;
        }
        ShareService.logService.d("{gsdk_share_web}","doShareWithImage");
        TTShareModel shareModel = new TTShareModel.Builder()
                .setIsOnlyShareImage(true)
                .setHiddenImageUrl(info.image)
                .setImage(decodeImage(info.imageCode))
                .setImageUrl(info.image)
                .setShareStrategy(shareStrategy)
                .setShareType(toShareItemType(info.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult shareResult) {
                        onShareResult(info, shareResult);
                    }
                }).build();
        showShareUi(info, shareModel);
    }

    /**
     * Video model that carries only the video URL, besides strategy, platform and callback.
     */
    private void shareWithVideo(final WebShareBridgeModule.H5ShareInfo info, String shareStrategy) {
        if (info == null) {
            return;
        }
        ShareService.logService.d("{gsdk_share_web}","doShareWithVideo");
        TTShareModel shareModel = new TTShareModel.Builder()
                .setIsOnlyShareVideo(true)
                .setVideoUrl(info.videoUrl)
                .setShareStrategy(shareStrategy)
                .setShareType(toShareItemType(info.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult shareResult) {
                        onShareResult(info, shareResult);
                    }
                })
                .build();
        showShareUi(info, shareModel);
    }

    /**
     * Chooses between the panel for platform "all" and a direct share. A share service that cannot
     * be found fails with -419999 "shareService is null". On the other paths, onShareResult or the
     * panel dismiss callback finishes the activity.
     */
    private void showShareUi(final WebShareBridgeModule.H5ShareInfo info, TTShareModel shareModel) {
        Log.d("{gsdk_share_web}",info.toString());
        if (info.context == null) {
            ShareService.logService.e("{gsdk_share_web}","jsb context or activity is null");
            resultBundle.putString("code", String.valueOf(-412002));
            resultBundle.putString("error_message", "jsb context or activity is null");
            resultIntent.putExtra("result", resultBundle);
            info.context.setResult(1, resultIntent);
            info.context.finish();
            return;
        }
        // The panel path passes the model to a panel built over the request's context. The user
        // picks the target there, so toShareItemType gave null for "all".
        if (isShareAll(info.platform) && info.context != null) {
            TTPanelContent panelContent = new TTPanelContentBuilder(info.context)
                    .withShareContent(shareModel)
                    .withPanelActionCallback(new OnTTPanelActionCallback(){
                        @Override
                        public void onPanelShow() {

                        }

                        @Override
                        public void onPanelClick(final ITTPanelItem item) {
                            // Clicks are only logged. The model's own callback still reports the
                            // share result.
                            ShareService.logService.d("{gsdk_share_web}","onPanelClick:" + item.getItemType() + " " + item.getTextStr() + " " + item.getTextId());
                        }

                        @Override
                        public void onPanelDismiss(boolean result) {
                            // A dismiss with false is treated as a cancel: code -410001 and result
                            // 1, set on the request's context before this activity finishes. A
                            // dismiss with true leaves the result to onShareResult.
                            if (!result) {
                                resultBundle.putString("code", String.valueOf(-410001));
                                resultBundle.putString("error_message", "share canel");
                                resultIntent.putExtra("result", resultBundle);
                                info.context.setResult(1, resultIntent);

                                finish();
                            }
                            Log.d("{gsdk_share_web}", "onPanelDismiss");
                        }
                    }).build();
            IShareService shareService =
                    ModuleManager.INSTANCE.getService(IShareService.class);
            if (shareService != null) {
                shareService.showPanel(info.context, panelContent);
            } else {

                resultIntent = new Intent();
                resultBundle = new Bundle();
                resultBundle.putString("code", String.valueOf(-419999));
                resultBundle.putString("error_message", "shareService is null");
                resultIntent.putExtra("result", resultBundle);
                info.context.setResult(1, resultIntent);
                info.context.finish();
            }

        } else if (info.context != null) {
            // Direct share to the single platform already set on the model.
            IShareService shareService =
                    ModuleManager.INSTANCE.getService(IShareService.class);
            if (shareService != null) {
                shareService.share(info.context, shareModel);
            } else {

                resultIntent = new Intent();
                resultBundle = new Bundle();
                resultBundle.putString("code", String.valueOf(-419999));
                resultBundle.putString("error_message", "shareService is null");
                resultIntent.putExtra("result", resultBundle);
                info.context.setResult(1, resultIntent);
                info.context.finish();
            }
        } else {

            resultIntent = new Intent();
            resultBundle = new Bundle();
            resultBundle.putString("code", String.valueOf(-412002));
            resultBundle.putString("error_message", "context is null");
            resultIntent.putExtra("result", resultBundle);
            info.context.setResult(1, resultIntent);
            info.context.finish();
        }
    }

    /**
     * Exact, case-sensitive match, so "ALL" or null is not treated as the panel case.
     */
    private boolean isShareAll(String platform) {
        return "all".equals(platform);
    }

    /**
     * Turns the share outcome into the activity result. A missing context or a null result gives
     * failure codes, and otherwise the result's error code and message are copied. For platform
     * "all", the panel dialog is closed before finishing.
     */
    private void onShareResult(WebShareBridgeModule.H5ShareInfo info, TTShareResult shareResult) {
        Log.d("{gsdk_share_web}", "shareResultCallback");

        if (shareResult != null) {
            ShareService.logService.d("{gsdk_share_web}","onShareResultEvent" + shareResult.error.getCode() + " " + shareResult.error.getMessage());
        }

        // Fresh holders, so a cancel code written earlier by the panel dismiss is replaced by this
        // outcome.
        resultIntent = new Intent();
        resultBundle = new Bundle();

        // Missing context: -412002 "context is null", result 1.
        if (info.context == null) {
            ShareService.logService.d("{gsdk_share_web}","context is null");

            resultBundle.putString("code", String.valueOf(-412002));
            resultBundle.putString("error_message", "context is null");
            resultIntent.putExtra("result", resultBundle);

            setResult(1, resultIntent);

            if (isShareAll(info.platform)) {
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
            finish();
            return;
        }
        ShareService.logService.d("{gsdk_share_web}","onShareResultEvent");
        // A null share result fails with -412001 "fail result null".
        if (shareResult == null) {
            ShareService.logService.d("{gsdk_share_web}","fail result null");

            resultBundle.putString("code", String.valueOf(-412001));
            resultBundle.putString("error_message", "fail result null");
            resultIntent.putExtra("result", resultBundle);
            setResult(1, resultIntent);
            if (isShareAll(info.platform)) {
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }

            finish();
            return;
        }

        // The result's own error code and message go out as strings. For example, an error code of
        // 0 is sent as "0".
        try {
            resultBundle.putString("code", String.valueOf(shareResult.error.getCode()));
            resultBundle.putString("error_message", shareResult.error.getMessage());
            resultIntent.putExtra("result", resultBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // isSuccess alone picks the result code: 2 when true, otherwise 1, with the same bundle in
        // both cases.
        if (shareResult.error.isSuccess()) {
            ShareService.logService.d("{gsdk_share_web}","success");
            setResult(2, resultIntent);
        } else {
            ShareService.logService.d("{gsdk_share_web}","fail:" + shareResult.error.toString());
            setResult(1, resultIntent);
        }
        if (isShareAll(info.platform)) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }
        finish();
    }

    /**
     * Case-sensitive mapping from request platform strings to item types. "qzone" and "qzone_sns"
     * share one type. Unknown strings, and "all", give null.
     */
    private TTShareItemType toShareItemType(String platform) {
        switch (platform) {
            case "weixin":
                return TTShareItemType.WX;

            case "weibo_sg":
                return TTShareItemType.WEIBO_SG;

            case "weibo":
                return TTShareItemType.WEIBO;

            case "weixin_moments":
                return TTShareItemType.WX_TIMELINE;
            case "qzone":
            case "qzone_sns":
                return TTShareItemType.QZONE;
            case "qq" :
                return TTShareItemType.QQ;
            case "aweim" :
                return TTShareItemType.DOUYIN_IM;
            case "facebook" :
                return TTShareItemType.FACEBOOK;
            case "twitter" :
                return TTShareItemType.TWITTER;
            case "instagram" :
                return TTShareItemType.INSTAGRAM;
            case "messenger" :
                return TTShareItemType.MESSENGER;
            case "whatsapp" :
                return TTShareItemType.WHATSAPP;
            case "tiktok" :
                return TTShareItemType.TIKTOK;
            case "awe" :
                return TTShareItemType.DOUYIN;
            case "image_share":
                return TTShareItemType.IMAGE_SHARE;
            case "kakao":
                return TTShareItemType.KAKAO;
            case "line":
                return TTShareItemType.LINE;
            case "vk":
                return TTShareItemType.VK;

            default:
                return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Adds the flag to the existing bundle, so any code written earlier stays beside it.
        // Result 3 is set before super finishes the activity.
        resultBundle.putBoolean("is_back_pressed", true);
        resultIntent.putExtra("result", resultBundle);
        setResult(3, resultIntent);
        super.onBackPressed();
    }

    /**
     * Expects a data-URL style string and decodes only the text after the first comma. For
     * example, "head,XYZ" decodes "XYZ", and with more commas only the second segment is used. A
     * null input, a missing comma or invalid Base64 is caught and returns null. decodeByteArray
     * also returns null for bytes it cannot read as an image.
     */
    private Bitmap decodeImage(final String base64) {
        Bitmap bitmap = null;
        try {
            final String encodeStr = base64.split(",")[1];
            final byte[] decode = Base64.decode(encodeStr, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
