/*
 * Bridges share requests from a tunnel-based host into IShareService and reports each outcome back
 * as an event on that tunnel. requestShareContent copies the JSON fields into a Bundle and adds
 * ShareTransferFragment with no container view. doShare, whose parameters correspond to those
 * keys, maps shareSource to a TTShareItemType and dispatches on contentType to one builder per
 * content kind. Each builder either opens a share panel or shares directly, depending on usePanel,
 * and attaches a ShareEventCallback. Three static flags, read by doShare, the panel callback and
 * ShareEventCallback, decide when the fragment is removed.
 */
package com.bytedance.ttgame.module.share.bridge;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseIntArray;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.TTPanelItemType;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareDouYinExtendModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTWBExtra;
import com.bytedance.ttgame.module.share.api.panel.ITTPanelItem;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.bridge.view.ShareTransferFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one tunnel and one application provider. The panel-mode, result and
 * dismiss flags are static, so every instance and every share reads and writes the same three
 * flags.
 */
public class ShareModule implements BaseModule {
    /**
     * Event name for results of requestShareContent. It is registered in the constructor and again
     * in doShare. sendUnknownType, the panel cancel callback and ShareEventCallback post on it.
     */
    private static final String SDK_SHARE_CONTENT_RESULT = "requestShareContentResult";
    /**
     * Event name for results of requestShareContentBehindWithStatus. Within this class only the
     * anonymous callback built in shareBehind posts on it.
     */
    private static final String SDK_SHARE_CONTENT_BEHINE_RESULT = "requestShareContentBehindResult";
    public static final String SERVICE_SHARE = "com.bytedance.ttgame.module.share.api.IShareService";
    private static final int ERROR_SDK_IMAGE_LOCAL_URL_ERROR = 10053;
    private static final int ERROR_SDK_IMAGE_URL_NOT_SUPPORT = 10054;
    private static final int ERROR_SDK_APP_VERSION_NOT_SUPPORT = 10015;
    private static final int ERROR_SDK_APP_INIT_FAILED = 10016;
    /**
     * Only setUserPanel writes this, so the value persists across requests until the host changes
     * it. doShare reads it for the null-target check, and ShareEventCallback reads it to choose
     * when to remove the fragment.
     */
    private static boolean mUsePanel = false;
    /**
     * ShareEventCallback sets this once a result arrives, and doShare clears it at the start of
     * each share. onPanelDismiss reads it to decide whether a canceled dismissal may remove the
     * fragment right away.
     */
    private static boolean receivedShareResult = false;
    /**
     * onPanelDismiss sets this, and doShare clears it. In panel mode, ShareEventCallback removes
     * the fragment only when this is already true.
     */
    private static boolean panelDismiss = false;
    private String mTunnel;
    private IApplicationProvider mApplication;
    private static SparseIntArray mErrorCodeMap = new SparseIntArray();

    static {
        mErrorCodeMap.put(10011, GMShareErrorType.GMShareErrorTypeAppNotInstalled);
        mErrorCodeMap.put(10010, GMShareErrorType.GMShareErrorTypeDataNull);
        mErrorCodeMap.put(10090, GMShareErrorType.GMShareErrorTypeExceedMaxFileSize);
        mErrorCodeMap.put(10091, GMShareErrorType.GMShareErrorTypeExceedMaxImageSize);
        mErrorCodeMap.put(10012, GMShareErrorType.GMShareErrorTypeContextNull);
        mErrorCodeMap.put(10072, GMShareErrorType.GMShareErrorTypeFileNameNull);
        mErrorCodeMap.put(10070, GMShareErrorType.GMShareErrorTypeNotSupportFile);
        mErrorCodeMap.put(10071, GMShareErrorType.GMShareErrorTypeFilePathNull);
        mErrorCodeMap.put(10023, GMShareErrorType.GMShareErrorTypeIconNull);
        mErrorCodeMap.put(10020, GMShareErrorType.GMShareErrorTypeNotSupportH5);
        mErrorCodeMap.put(10021, GMShareErrorType.GMShareErrorTypeNoTitle);
        mErrorCodeMap.put(10001, GMShareErrorType.GMShareErrorTypeUserCancel);
        mErrorCodeMap.put(10013, GMShareErrorType.GMShareErrorTypeDataNull);
        mErrorCodeMap.put(10061, GMShareErrorType.GMShareErrorTypeNoVideo);
        mErrorCodeMap.put(10060, GMShareErrorType.GMShareErrorTypeNotSupportVideo);
        mErrorCodeMap.put(10063, GMShareErrorType.GMShareErrorTypeVideoFileNull);
        mErrorCodeMap.put(10041, GMShareErrorType.GMShareErrorTypeNoTitle);
        mErrorCodeMap.put(10040, GMShareErrorType.GMShareErrorTypeNotSupportText);
        mErrorCodeMap.put(10051, GMShareErrorType.GMShareErrorTypeNoImage);
        mErrorCodeMap.put(10052, GMShareErrorType.GMShareErrorTypeImageError);
        mErrorCodeMap.put(10050, GMShareErrorType.GMShareErrorTypeNotSupportImage);
        mErrorCodeMap.put(10032, GMShareErrorType.GMShareErrorTypeNoImage);
        mErrorCodeMap.put(10031, GMShareErrorType.GMShareErrorTypeNoTitle);
        mErrorCodeMap.put(10030, GMShareErrorType.GMShareErrorTypeNotSupportTW);
        mErrorCodeMap.put(10022, GMShareErrorType.GMShareErrorTypeNoWebPageURL);
        mErrorCodeMap.put(10062, GMShareErrorType.GMShareErrorTypeExceedMaxVideoSize);
        mErrorCodeMap.put(10092, GMShareErrorType.GMShareErrorTypeExceedMaxVideoSize);
        mErrorCodeMap.put(10014, GMShareErrorType.GMShareErrorTypeOther);
        mErrorCodeMap.put(ERROR_SDK_IMAGE_LOCAL_URL_ERROR, GMShareErrorType.GMShareErrorTypeLocalImagePathError);
        mErrorCodeMap.put(ERROR_SDK_IMAGE_URL_NOT_SUPPORT, GMShareErrorType.GMShareErrorTypeNotSupportImageUrl);
        mErrorCodeMap.put(ERROR_SDK_APP_VERSION_NOT_SUPPORT, GMShareErrorType.GMShareErrorTypeNotSupportAppVersion);
        mErrorCodeMap.put(ERROR_SDK_APP_INIT_FAILED, GMShareErrorType.GMShareErrorTypeNotAppInit);
        mErrorCodeMap.put(11000, GMShareErrorType.GMShareErrorTypeBehindAuthError);
        mErrorCodeMap.put(11004, GMShareErrorType.GMShareErrorTypeNotDouyinLogin);
        mErrorCodeMap.put(11003, GMShareErrorType.GMShareErrorTypeNotToutiaoChannel);
        mErrorCodeMap.put(11001, GMShareErrorType.GMShareErrorTypeBehindCreateVideo);
        mErrorCodeMap.put(11002, GMShareErrorType.GMShareErrorTypeBehindUploadVideo);
        mErrorCodeMap.put(10055, GMShareErrorType.GMShareErrorTypeImageFetchFailed);
        mErrorCodeMap.put(10066, GMShareErrorType.GMShareErrorTypeVideoFetchFailed);
        mErrorCodeMap.put(10064, GMShareErrorType.GMShareErrorTypeVideoTitleEmpty);
        mErrorCodeMap.put(10065, GMShareErrorType.GMShareErrorTypeTargetUrlEmpty);
    }


    /**
     * Codes reported to the host in the code field. sendUnknownType uses
     * GMShareErrorTypeAppNotSupportShareType when a share target was resolved but the content type
     * is not recognised.
     */
    static class GMShareErrorType {
        public static final int GMShareErrorTypeUserCancel = 1009;
        public static final int GMShareErrorTypeOther = 1017;
        public static final int GMShareErrorTypeContextNull = 1019;
        public static final int GMShareErrorTypeDataNull = 1018;
        public static final int GMShareErrorTypeInvalidContent = 1004;
        public static final int GMShareErrorTypeNoTitle = 1005;
        public static final int GMShareErrorTypeNoVideo = 1008;
        public static final int GMShareErrorTypeNoImage = 1007;
        public static final int GMShareErrorTypeExceedMaxVideoSize = 1011;
        public static final int GMShareErrorTypeExceedMaxTitleSize = 1013;
        public static final int GMShareErrorTypeExceedMaxDescSize = 1014;
        public static final int GMShareErrorTypeExceedMaxWebPageURLSize = 1015;
        public static final int GMShareErrorTypeExceedMaxImageSize = 1012;
        public static final int GMShareErrorTypeExceedMaxFileSize = 1016;
        public static final int GMShareErrorTypeNotSupportVideo = 1029;
        public static final int GMShareErrorTypeNotSupportText = 1027;
        public static final int GMShareErrorTypeNotSupportTW = 1026;
        public static final int GMShareErrorTypeNotSupportH5 = 1025;
        public static final int GMShareErrorTypeNotSupportApp = -1;
        public static final int GMShareErrorTypeNotSupportFile = 1030;
        public static final int GMShareErrorTypeNotSupportImage = 1028;
        public static final int GMShareErrorTypeLocalImagePathError = 1031;
        public static final int GMShareErrorTypeNotSupportImageUrl = 1032;
        public static final int GMShareErrorTypeAppNotSupportShareType = 1003;
        public static final int GMShareErrorTypeNoValidItemInPanel = 1010;
        public static final int GMShareErrorTypeAppNotSupportAPI = 1002;
        public static final int GMShareErrorTypeAppNotInstalled = 1001;
        public static final int GMShareErrorTypeIconNull = 1020;
        public static final int GMShareErrorTypeNoWebPageURL = 1006;
        public static final int GMShareErrorTypeImageError = 1021;
        public static final int GMShareErrorTypeVideoFileNull = 1022;
        public static final int GMShareErrorTypeFilePathNull = 1023;
        public static final int GMShareErrorTypeFileNameNull = 1024;
        public static final int GMShareErrorTypeBehindAuthError = 1039;
        public static final int GMShareErrorTypeBehindCreateVideo = 1040;
        public static final int GMShareErrorTypeBehindUploadVideo = 1041;
        public static final int GMShareErrorTypeNotToutiaoChannel = 1042;
        public static final int GMShareErrorTypeNotDouyinLogin = 1043;
        public static final int GMShareErrorTypeTargetUrlEmpty = 1037;
        public static final int GMShareErrorTypeVideoTitleEmpty = 1036;
        public static final int GMShareErrorTypeVideoFetchFailed = 1038;
        public static final int GMShareErrorTypeImageFetchFailed = 1035;
        public static final int GMShareErrorTypeNotSupportAppVersion = 1033;
        public static final int GMShareErrorTypeNotAppInit = 1034;
    }

    /**
     * Values accepted in the contentType field. doShare sends ImageUrl and WebPage to the same
     * link share, and any value not listed here falls to the unknown-type error.
     */
    public class GMShareContentType {
        static final int GMShareContentTypeText = 0;
        static final int GMShareContentTypeImage = 1;
        static final int GMShareContentTypeImageUrl = 2;
        static final int GMShareContentTypeWebPage = 3;
        static final int GMShareContentTypeVideo = 4;
        static final int GMShareContentTypeImageAndText = 5;
        static final int GMShareContentTypeSuperGroup = 6;
    }

    /**
     * Values accepted in shareSource. getShareItemType maps each non-zero value here to a
     * TTShareItemType. None, and any value not listed, yields null.
     */
    public class GMUGShareSource {
        static final int GMUGShareSourceNone = 0;
        static final int GMUGShareSourceQQZone = 1;
        static final int GMUGShareSourceQQFriend = 2;
        static final int GMUGShareSourceWeChatFriend = 3;
        static final int GMUGShareSourceWeChatTimeLine = 4;
        static final int GMUGShareSourceWeibo = 5;
        static final int GMUGShareSourceAwe = 6;
        static final int GMUGShareSourceFacebook = 7;
        static final int GMUGShareSourceMessenger = 8;
        static final int GMUGShareSourceInstagram = 9;
        static final int GMUGShareSourceWhatsApp = 10;
        static final int GMUGShareSourceLine = 11;
        static final int GMUGShareSourceKakao = 12;
        static final int GMUGShareSourceTiktok = 13;
        static final int GMUGShareSourceTwitter = 14;
        static final int GMUGShareSourceSystem = 15;
        static final int GMUGShareSourceAweIM = 16;
        static final int GMUGShareSourceVK = 17;
        static final int GMUGShareSourceImageShare = 18;
        static final int GMUGShareSourceWeiboSg = 19;
    }


    /**
     * Both result events are registered on the tunnel at construction. shareBehind and doShare
     * each register their own event again before starting a share.
     */
    public ShareModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
        GBridgeManager.registerEvent(mTunnel, SDK_SHARE_CONTENT_RESULT);
        GBridgeManager.registerEvent(mTunnel, SDK_SHARE_CONTENT_BEHINE_RESULT);
    }

    @GBridgeMethod(
            callName = "requestNeedUsePanel"
    )
    public void setUserPanel(@GBridgeParam("need") boolean need) {
        // Only stores the flag, and it applies to shares started afterwards. Because the field is
        // static, the setting affects every ShareModule instance.
        mUsePanel = need;
    }

    @GBridgeMethod(
            callName = "requestShareContent"
    )
    public void shareContent(@GBridgeParam("data") JSONObject object) {
        SdkLog.v("SdkInteraction", "share");
        // Packs the request into fragment arguments. userPanel captures the static flag at this
        // moment, and tunnel carries the caller's tunnel so results can be posted back on it.
        Bundle args = new Bundle();
        args.putBoolean("userPanel", mUsePanel);
        // Fields are read with optString and optInt, so a missing key becomes an empty string or
        // 0. For example, a payload with neither contentType nor shareSource becomes a text share
        // (0) from source None (0), and getShareItemType maps that source to null.
        args.putString("title", object.optString("title"));
        args.putString("desc", object.optString("desc"));
        args.putString("imagePath", object.optString("imagePath"));
        args.putString("thumbImagePath", object.optString("thumbImagePath"));
        args.putString("imageUrl", object.optString("imageUrl"));
        args.putString("webPageUrl", object.optString("webPageUrl"));
        args.putString("videoUrl", object.optString("videoUrl"));
        args.putString("videoPath", object.optString("videoPath"));
        args.putInt("contentType", object.optInt("contentType"));
        args.putInt("shareSource", object.optInt("shareSource"));
        args.putString("aweUniqueId", object.optString("aweUniqueId"));
        args.putString("aweHashtag", object.optString("aweHashtag"));
        args.putString("aweExtraJson", object.optString("aweExtraJson"));
        args.putString("weiboSgName", object.optString("weiboSgName"));
        args.putString("weiboSecName", object.optString("weiboSecName"));
        args.putString("weiboExparam", object.optString("weiboExparam"));
        args.putString("imageCode", object.optString("imageCode"));
        args.putString("tunnel", mTunnel);
        Fragment fragment =
                ShareTransferFragment.getInstance(args);
        // The fragment is added without a container view under a fixed tag, so it has no UI of its
        // own. getCurrentActivity must return a non-null activity here, otherwise this chain
        // throws.
        mApplication.getCurrentActivity().getFragmentManager().beginTransaction()
                .add(fragment, "ShareTransferFragment").commit();
    }

    @GBridgeMethod(
            callName = "requestShareBehindEnable",
            sync = true
    )
    public boolean shareBehindEnable() {
        // The method is declared sync, so the boolean goes straight back to the caller. The
        // service returned by ServiceManager is dereferenced without a check.
        IShareService mService = ServiceManager.get().getService(IShareService.class);
        return mService.shareBehindEnable();
    }

    @GBridgeMethod(
            callName = "requestShareContentBehindWithStatus"
    )
    public void shareBehind(@GBridgeParam("data") JSONObject data) {
        // Registers the behind-share event again before every call, matching what doShare does for
        // its own event.
        GBridgeManager.registerEvent(mTunnel, SDK_SHARE_CONTENT_BEHINE_RESULT);
        IShareService mService = ServiceManager.get().getService(IShareService.class);
        // optBoolean yields false when withAnchor is absent, and the string fields fall back to
        // empty strings.
        boolean withAnchor = data.optBoolean("withAnchor");
        String videoPath = data.optString("videoPath");
        String videoUrl = data.optString("videoUrl");
        String aweHashtag = data.optString("aweHashtag");
        String aweExtraJson = data.optString("aweExtraJson");

        // Uses the same hashtag and anchor builders as shareVideo. This path always targets DOUYIN
        // and forwards the caller's title, while shareVideo passes an empty title.
        TTShareDouYinExtendModel aweModel = buildDyShareModel(aweHashtag, aweExtraJson);
        TTShareModel shareModel = buildVideoShareModel(data.optString("title"), videoUrl, videoPath, TTShareItemType.DOUYIN, aweModel, new TTShareEventCallback.EmptyShareEventCallBack(){
            @Override
            public void onShareResultEvent(TTShareResult result) {
                JSONObject resObj = new JSONObject();
                // When the result has no error, an empty object is still posted, so the host
                // receives success as an event with no code.
                if (result != null && result.error != null) {
                    BaseModule.add(resObj, "code", result.error.getCode());
                    BaseModule.add(resObj, "message", result.error.getMessage());
                    BaseModule.add(resObj, "extraErrorCode", result.error.getExtraErrorCode());
                    BaseModule.add(resObj, "extraErrorMessage", result.error.getExtraErrorMessage());
                    BaseModule.add(resObj, "additionalInfo", result.error.getAdditionalInfo());
                    BaseModule.add(resObj, "channel", result.shareType);
                }
                GBridgeManager.sendEvent(mTunnel, SDK_SHARE_CONTENT_BEHINE_RESULT, resObj);
            }
        });
        // Shares directly through the service, without any panel or fragment, so nothing needs to
        // be removed when it finishes.
        mService.shareContentBehind(mApplication.getCurrentActivity(), shareModel, withAnchor);
    }


    /**
     * Starts a share from the fragment's arguments: it resets the per-share flags, resolves the
     * target app from shareSource, and dispatches on contentType. Every branch receives the
     * fragment, so the result callback, the panel callback or sendUnknownType can remove it when
     * the share ends.
     */
    public static void doShare(
            final String tunnel,
            Activity activity,
            boolean usePanel,
            String panelId,
            String title,
            String desc,
            String imagePath,
            final String thumbImagePath,
            final String imageUrl,
            final String webPageUrl,
            final String videoUrl,
            final String videoPath,
            final int contentType,
            final int shareSource,
            final String aweUniqueId,
            final String aweHashtag,
            final String aweExtraJson,
            String sgName,
            String secName,
            String sgExtParam,
            ShareTransferFragment fragment,
            String imageCode
    ) {
        SdkLog.v("SdkInteraction", " title: " + title + " desc: " + desc
                + " imagePath: " + imagePath + " thumbImagePath: " + thumbImagePath
                + " imageUrl: " + imageUrl + " webPageUrl: " + webPageUrl
                + " videoUrl: " + videoUrl + " videoPath: " + videoPath
                + " shareContentType: " + contentType + " shareSource: " + shareSource
                + "aweHashTag:" + aweHashtag
                + "aweExtJson:" + aweExtraJson
                + "weiboSgName:" + sgName
                + "weiboSecName:" + secName
                + "weiboExparam" + sgExtParam
        );

        //保证每次share操作时reset
        panelDismiss = false;
        receivedShareResult = false;
        // Registered before dispatch, so the event is already in place when any branch posts a
        // result.
        GBridgeManager.registerEvent(tunnel, SDK_SHARE_CONTENT_RESULT);
        // For example, shareSource 3 gives WX and shareSource 0 gives null. A null type still
        // passes through to the builders when panel mode is on.
        TTShareItemType itemType = getShareItemType(shareSource);

        // This check reads the static mUsePanel, not the usePanel argument. With panel mode off
        // and no target, sendUnknownType posts code -1 and removes the fragment.
        if(!mUsePanel && itemType == null){
            sendUnknownType(tunnel, fragment, null);
            return;
        }

        // contentType 2 and 3 both go to shareLink. Any unlisted value reaches the default branch,
        // which reports 1003 when a target was resolved and -1 when it was not.
        switch (contentType) {
            case GMShareContentType.GMShareContentTypeText:
                SdkLog.v("SdkInteraction", "share text ");
                shareText(tunnel, activity, usePanel, panelId, title, desc, itemType, fragment);
                break;
            case GMShareContentType.GMShareContentTypeImageUrl:
            case GMShareContentType.GMShareContentTypeWebPage:
                SdkLog.v("SdkInteraction", "share link.");
                shareLink(tunnel, activity, usePanel, panelId, title, desc, thumbImagePath, imageUrl,
                        imagePath, webPageUrl, itemType, fragment);
                break;
            case GMShareContentType.GMShareContentTypeImage:
                SdkLog.v("SdkInteraction", "share image.");
                shareImage(tunnel, activity, usePanel, panelId, title, desc, imageUrl, imagePath, aweHashtag, aweExtraJson, fragment, itemType, imageCode);
                break;
            case GMShareContentType.GMShareContentTypeVideo:
                SdkLog.v("SdkInteraction", "share video.");
                shareVideo(tunnel, activity, usePanel, panelId, videoUrl, videoPath, itemType, aweHashtag, aweUniqueId, aweExtraJson, fragment);
                break;
            case GMShareContentType.GMShareContentTypeImageAndText:
                SdkLog.v("SdkInteraction", "share image and text ");
                shareImageAndText(tunnel, activity, usePanel, panelId, title, imageUrl, imagePath, itemType, fragment, imageCode);
                break;
            case GMShareContentType.GMShareContentTypeSuperGroup:
                SdkLog.v("SdkInteraction", "share super group ");
                shareSuperGroup(tunnel, activity, usePanel, panelId, title, imageUrl, imagePath, sgName, secName, sgExtParam, itemType, fragment, imageCode, desc, webPageUrl);
                break;
            default:
                SdkLog.v("SdkInteraction", "share unkown type.");
                sendUnknownType(tunnel, fragment, itemType);
                break;
        }
    }



    /**
     * Builds the Weibo super-group share. The sg name, section name and extra parameter travel in
     * a single TTWBExtra that both the panel model and the direct model use.
     */
    private static void shareSuperGroup(String tunnel, Activity activity,
                                     final boolean usePanel,
                                     String panelId, String title, String imageUrl,
                                     String imagePath, String sgName,String secName,String sgExtParam, TTShareItemType shareItemType, ShareTransferFragment fragment, String imageCode, String desc, String webPageUrl) {
        IShareService mService =
                ServiceManager.get().getService(IShareService.class);
        TTWBExtra wbExtra =
                new TTWBExtra();
        wbExtra.setSgName(sgName);
        wbExtra.setSecName(secName);
        wbExtra.setSgExtParam(sgExtParam);

        // The panel model carries the decoded bitmap plus one image address: the URL when it is
        // non-empty, otherwise the local path. For example, imageUrl "" with imagePath "/a.png"
        // gives "/a.png".
        TTShareModel model =
                new TTShareModel.Builder()
                        .setTitle(title)
                        .setImage(getBitmapFromase64(imageCode))
                        .setImageUrl(TextUtils.isEmpty(imageUrl) ? imagePath : imageUrl)
                        .setWBExtra(wbExtra)
                        .setShareType(shareItemType)
                        .setShareContentType(TTShareContentType.SUPER_GROUP)
                        .setEventCallBack(new ShareEventCallback(tunnel, fragment))
                        .build();
        // In panel mode the model goes to showPanel along with the dismiss and cancel callbacks.
        // Otherwise the direct path below shares immediately.
        if (usePanel) {
            mService.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, model, fragment));
        } else {
            // The direct model keeps the URL, the path and the encoded image as separate fields.
            // It also adds desc and webPageUrl, which the panel model does not get, and it
            // receives its result callback through TTShareData.
            TTShareContentModel shareModel =
                    new TTShareContentModel.Builder()
                            .setTitle(title)
                            .setDesc(desc)
                            .setImageUrl(imageUrl)
                            .setImagePath(imagePath)
                            .setImageCode(imageCode)
                            .setWebPageUrl(webPageUrl)
                            .setWBExtra(wbExtra)
                            .setShareType(shareItemType)
                            .setShareContentType(TTShareContentType.SUPER_GROUP)
                            .build();
            TTShareData data = new TTShareData.Builder()
                    .setActivity(activity)
                    .setShareContentModel(shareModel)
                    .setEventCallback(new ShareEventCallback(tunnel, fragment))
                    .build();
            mService.shareContent(data, false);
        }
    }

    /**
     * Returns null instead of throwing when imageCode is null, contains no comma, or is not valid
     * Base64, because every exception is caught. BitmapFactory also returns null when the bytes
     * are not a decodable image.
     */
    private static Bitmap getBitmapFromase64(String imageCode) {
        Bitmap bitmap = null;
        try {
            // Only the text between the first and second commas is decoded, so input is expected
            // as prefix,payload, as in a data URI. Anything after a second comma is ignored.
            byte[] decode = Base64.decode(imageCode.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Works like shareSuperGroup without the Weibo extras. The panel model gets the bitmap and a
     * URL-or-path image, and the direct model sends the URL, path and encoded image separately as
     * TEXT_IMAGE.
     */
    private static void shareImageAndText(String tunnel, Activity activity,
                                          final boolean usePanel, String panelId, String title,
                                          String imageUrl, String imagePath, TTShareItemType shareItemType, ShareTransferFragment fragment, String imageCode) {
        IShareService mService =
                ServiceManager.get().getService(IShareService.class);
        TTShareModel model =
                new TTShareModel.Builder()
                        .setTitle(title)
                        .setImageUrl(TextUtils.isEmpty(imageUrl) ? imagePath : imageUrl)
                        .setImage(getBitmapFromase64(imageCode))
                        .setShareType(shareItemType)
                        .setShareContentType(TTShareContentType.TEXT_IMAGE)
                        .setEventCallBack(new ShareEventCallback(tunnel, fragment))
                        .build();
        if (usePanel) {
            mService.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, model, fragment));
        } else {
            TTShareContentModel shareModel =
                    new TTShareContentModel.Builder()
                            .setTitle(title)
                            .setImageUrl(imageUrl)
                            .setImagePath(imagePath)
                            .setImageCode(imageCode)
                            .setShareType(shareItemType)
                            .setShareContentType(TTShareContentType.TEXT_IMAGE)
                            .build();
            TTShareData data = new TTShareData.Builder()
                    .setActivity(activity)
                    .setShareContentModel(shareModel)
                    .setEventCallback(new ShareEventCallback(tunnel, fragment))
                    .build();
            mService.shareContent(data, false);
        }
    }

    /**
     * A plain lookup with no side effects. For example, 6 gives DOUYIN and 16 gives DOUYIN_IM,
     * while 0, negative values and values above 19 return null, which doShare treats as no target.
     */
    static TTShareItemType getShareItemType(int shareSource) {
        TTShareItemType shareItemType = null;
        switch (shareSource) {
            case GMUGShareSource.GMUGShareSourceQQZone:
                shareItemType = TTShareItemType.QZONE;
                break;
            case GMUGShareSource.GMUGShareSourceQQFriend:
                shareItemType = TTShareItemType.QQ;
                break;
            case GMUGShareSource.GMUGShareSourceWeChatFriend:
                shareItemType = TTShareItemType.WX;
                break;
            case GMUGShareSource.GMUGShareSourceWeChatTimeLine:
                shareItemType = TTShareItemType.WX_TIMELINE;
                break;
            case GMUGShareSource.GMUGShareSourceWeibo:
                shareItemType = TTShareItemType.WEIBO;
                break;
            case GMUGShareSource.GMUGShareSourceAwe:
                shareItemType = TTShareItemType.DOUYIN;
                break;
            case GMUGShareSource.GMUGShareSourceFacebook:
                shareItemType = TTShareItemType.FACEBOOK;
                break;
            case GMUGShareSource.GMUGShareSourceMessenger:
                shareItemType = TTShareItemType.MESSENGER;
                break;
            case GMUGShareSource.GMUGShareSourceInstagram:
                shareItemType = TTShareItemType.INSTAGRAM;
                break;
            case GMUGShareSource.GMUGShareSourceWhatsApp:
                shareItemType = TTShareItemType.WHATSAPP;
                break;
            case GMUGShareSource.GMUGShareSourceLine:
                shareItemType = TTShareItemType.LINE;
                break;
            case GMUGShareSource.GMUGShareSourceKakao:
                shareItemType = TTShareItemType.KAKAO;
                break;
            case GMUGShareSource.GMUGShareSourceTiktok:
                shareItemType = TTShareItemType.TIKTOK;
                break;
            case GMUGShareSource.GMUGShareSourceTwitter:
                shareItemType = TTShareItemType.TWITTER;
                break;
            case GMUGShareSource.GMUGShareSourceSystem:
                shareItemType = TTShareItemType.SYSTEM;
                break;
            case GMUGShareSource.GMUGShareSourceAweIM:
                shareItemType = TTShareItemType.DOUYIN_IM;
                break;
            case GMUGShareSource.GMUGShareSourceVK:
                shareItemType = TTShareItemType.VK;
                break;
            case GMUGShareSource.GMUGShareSourceImageShare:
                shareItemType = TTShareItemType.IMAGE_SHARE;
                break;
            case GMUGShareSource.GMUGShareSourceWeiboSg:
                shareItemType = TTShareItemType.WEIBO_SG;
                break;
            default:
                break;
        }
        return shareItemType;
    }

    /**
     * Posts the unknown-type result, always with the same message. A null type gives code -1, and
     * a resolved type gives GMShareErrorTypeAppNotSupportShareType.
     */
    private static void sendUnknownType(
            String tunnel,
            ShareTransferFragment fragment, TTShareItemType type) {
        JSONObject object = new JSONObject();
        if (type == null) {
            BaseModule.add(object, "code", -1);
        } else {
            BaseModule.add(object, "code", GMShareErrorType.GMShareErrorTypeAppNotSupportShareType);
        }
        BaseModule.add(object, "message", "share unkown type.");
        GBridgeManager.sendEvent(
                tunnel,
                SDK_SHARE_CONTENT_RESULT,
                object);

        // The fragment may be null, so removal is guarded. No share starts on this path, so no
        // other callback would remove the fragment.
        if(fragment != null){
            fragment.removeFragment();
        }
    }

    /**
     * Text share. The panel model is flagged text-only and uses desc as its text, while the direct
     * model sends title and desc as TEXT content.
     */
    private static void shareText(String tunnel, Activity activity, final boolean usePanel, String panelId, final String title, String desc, TTShareItemType shareItemType, ShareTransferFragment fragment) {
        IShareService mService =
                ServiceManager.get().getService(IShareService.class);
        TTShareModel model =
                new TTShareModel.Builder()
                        .setTitle(title)
                        .setText(desc)
                        .setShareType(shareItemType)
                        .setIsOnlyShareText(true)
                        .setEventCallBack(new ShareEventCallback(tunnel, fragment))
                        .build();
        if (usePanel) {
            mService.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, model, fragment));
        } else {
            TTShareContentModel shareContentModel = new TTShareContentModel.Builder()
                    .setTitle(title)
                    .setDesc(desc)
                    .setShareType(shareItemType)
                    .setShareContentType(TTShareContentType.TEXT)
                    .build();
            TTShareData shareData = new TTShareData.Builder()
                    .setActivity(activity)
                    .setShareContentModel(shareContentModel)
                    .setEventCallback(new ShareEventCallback(tunnel, fragment))
                    .build();
            mService.shareContent(shareData, false);
        }
    }

    /**
     * Image share with Douyin extras. It builds the hashtags and anchor inline, the same way
     * buildDyShareModel does, and uses them in both the panel model and the direct model.
     */
    private static void shareImage(String tunnel, Activity activity, final boolean usePanel, String panelId, final String title, String desc, String imageUrl, String imagePath, String aweHashTag, String aweExtraJson, ShareTransferFragment fragment, TTShareItemType shareItemType, String imageCode) {


        TTDYAnchorAppInfo dyAnchorAppInfo = new TTDYAnchorAppInfo();
        // Fixed anchor business type. If aweExtraJson does not parse as a JSON object, the error
        // is only logged and setGameExtra is skipped; the share still goes ahead.
        dyAnchorAppInfo.setAnchorBusinessType(10);
        try {
            JSONObject jo = new JSONObject(aweExtraJson);
            dyAnchorAppInfo.setGameExtra(jo);
        } catch (JSONException e) {
            SdkLog.e("share anchor error", e.toString());
        }
        ArrayList<String> hashTags = new ArrayList<>();
        // Hashtags are comma-separated. "a,b" gives [a, b]. String.split drops trailing empty
        // pieces, so "a," gives [a], and an empty string adds nothing.
        if(!TextUtils.isEmpty(aweHashTag)){
            hashTags.addAll(Arrays.asList(aweHashTag.split(",")));
        }

        IShareService mService =
                ServiceManager.get().getService(IShareService.class);
        // The same URL-or-path value goes to both setImageUrl and setHiddenImageUrl, and the
        // decoded bitmap is attached as well.
        TTShareModel model =
                new TTShareModel.Builder()
                        .setTitle(title)
                        .setText(desc)
                        .setImageUrl(TextUtils.isEmpty(imageUrl) ? imagePath : imageUrl)
                        .setImage(getBitmapFromase64(imageCode))
                        .setHiddenImageUrl(TextUtils.isEmpty(imageUrl) ? imagePath : imageUrl)
                        .setIsOnlyShareImage(true)
                        .setHashTag(hashTags)
                        .setTTDYAnchorAppInfo(dyAnchorAppInfo)
                        .setShareType(shareItemType)
                        .setEventCallBack(new ShareEventCallback(tunnel, fragment))
                        .build();

        if (usePanel) {
            mService.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, model, fragment));
        } else {

            // The direct model carries only the image fields and the Douyin extras; title and desc
            // are not passed on this path.
            TTShareDouYinExtendModel dyModel = new TTShareDouYinExtendModel(hashTags, dyAnchorAppInfo);

            TTShareContentModel shareContentModel = new TTShareContentModel.Builder()
                    .setImageUrl(imageUrl)
                    .setImagePath(imagePath)
                    .setImageCode(imageCode)
                    .setShareDouYinExtendModel(dyModel)
                    .setShareType(shareItemType)
                    .setShareContentType(TTShareContentType.IMAGE)
                    .build();
            TTShareData shareData = new TTShareData.Builder()
                    .setActivity(activity)
                    .setShareContentModel(shareContentModel)
                    .setEventCallback(new ShareEventCallback(tunnel, fragment))
                    .build();
            mService.shareContent(shareData, false);
        }
    }

    /**
     * Link share, used for both the webpage and the image-URL content types.
     */
    private static void shareLink(String tunnel, Activity activity, final boolean usePanel, String panelId, final String title, String desc, String thumbImagePath, String imageUrl, String imagePath, String webPageUrl, TTShareItemType shareItemType, ShareTransferFragment fragment) {
        // webPageUrl wins, then imageUrl, then an empty string. For example, an empty webPageUrl
        // with imageUrl "u" gives "u". Only the panel model gets this link and the thumbnail.
        String linkUrl = !TextUtils.isEmpty(webPageUrl) ?
                webPageUrl :
                !TextUtils.isEmpty(imageUrl) ? imageUrl : "";
        TTShareModel model =
                new TTShareModel.Builder()
                        .setTitle(title)
                        .setText(desc)
                        .setLinkUrl(linkUrl)
                        .setShareType(shareItemType)
                        .setIsOnlyShareH5(true)
                        .setThumbnailUrl(thumbImagePath)
                        .setEventCallBack(new ShareEventCallback(tunnel, fragment))
                        .build();

        IShareService mService =
                ServiceManager.get().getService(IShareService.class);
        if (usePanel) {
            mService.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, model, fragment));
        } else {
            // The direct model does not use linkUrl. It receives webPageUrl, imageUrl and
            // imagePath as separate fields and gets no thumbnail path.
            TTShareContentModel shareContentModel = new TTShareContentModel.Builder()
                    .setTitle(title)
                    .setDesc(desc)
                    .setImageUrl(imageUrl)
                    .setImagePath(imagePath)
                    .setWebPageUrl(webPageUrl)
                    .setShareType(shareItemType)
                    .setShareContentType(TTShareContentType.H5)
                    .build();
            TTShareData shareData = new TTShareData.Builder()
                    .setActivity(activity)
                    .setShareContentModel(shareContentModel)
                    .setEventCallback(new ShareEventCallback(tunnel, fragment))
                    .build();
            mService.shareContent(shareData, false);
        }
    }

    /**
     * Video share. Title and desc are not among its inputs, so the panel model is built with an
     * empty title.
     */
    private static void shareVideo(
            String tunnel,
            Activity activity,
            boolean usePanel,
            String panelId,
            String videoUrl,
            String videoPath,
            TTShareItemType shareItemType,
            String aweHashTag,
            String aweUniqueId,
            String aweExtraJson,
            ShareTransferFragment fragment
    ) {

        TTShareDouYinExtendModel model = buildDyShareModel(aweHashTag, aweExtraJson);
        // The same Douyin extras object supplies the panel model's hashtags and anchor, and it
        // becomes the direct model's extend model below.
        TTShareModel shareModel = buildVideoShareModel("", videoUrl, videoPath, shareItemType, model, new ShareEventCallback(tunnel, fragment));

        IShareService mService =
                ServiceManager.get().getService(IShareService.class);
        if (usePanel) {
            mService.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, shareModel, fragment));
        } else {
            TTShareContentModel shareContentModel = new TTShareContentModel.Builder()
                    .setVideoUrl(videoUrl)
                    .setVideoPath(videoPath)
                    .setShareDouYinExtendModel(model)
                    .setShareType(shareItemType)
                    .setShareContentType(TTShareContentType.VIDEO)
                    .build();
            TTShareData shareData = new TTShareData.Builder()
                    .setActivity(activity)
                    .setShareContentModel(shareContentModel)
                    .setEventCallback(new ShareEventCallback(tunnel, fragment))
                    .build();
            mService.shareContent(shareData, false);
        }
    }

    /**
     * Builds the video panel model. The URL takes precedence over the local path: for example, an
     * empty videoUrl with videoPath "/v.mp4" gives "/v.mp4". Hashtags and anchor are read from
     * model, which must be non-null.
     */
    private static TTShareModel buildVideoShareModel(String title,
                                                      String videoUrl, String videoPath,
                                                      TTShareItemType shareItemType,
                                                      TTShareDouYinExtendModel model,
                                                      TTShareEventCallback.EmptyShareEventCallBack callBack) {
        TTShareModel shareModel =
                new TTShareModel.Builder()
                        .setTitle(title)
                        .setVideoUrl(TextUtils.isEmpty(videoUrl) ? videoPath : videoUrl)
                        .setHashTag(model.getHashTag())
                        .setTTDYAnchorAppInfo(model.getDyAnchorAppInfo())
                        .setShareType(shareItemType)
                        .setIsOnlyShareVideo(true)
                        .setEventCallBack(callBack)
                        .build();
        return shareModel;
    }

    /**
     * Builds the Douyin extras: a fixed anchor business type, game extra parsed from aweExtraJson
     * when it is a valid JSON object (parse failures are only logged), and hashtags split on
     * commas. Both shareVideo and shareBehind use this.
     */
    private static TTShareDouYinExtendModel buildDyShareModel(String aweHashTag, String aweExtraJson) {
        TTDYAnchorAppInfo dyAnchorAppInfo = new TTDYAnchorAppInfo();
        dyAnchorAppInfo.setAnchorBusinessType(10);
        try {
            JSONObject jo = new JSONObject(aweExtraJson);
            dyAnchorAppInfo.setGameExtra(jo);
        } catch (JSONException e) {
            SdkLog.e("share anchor error", e.toString());
        }
        ArrayList<String> hashTags = new ArrayList<>();
        if(!TextUtils.isEmpty(aweHashTag)){
            hashTags.addAll(Arrays.asList(aweHashTag.split(",")));
        }

        TTShareDouYinExtendModel model = new TTShareDouYinExtendModel(hashTags, dyAnchorAppInfo);
        return model;
    }

    /**
     * Wraps a share model in panel content with the given panelId and a callback. The callback
     * tracks the clicked item, posts cancel results and removes the fragment on dismissal. A new
     * callback is created for each panel, so channel belongs to one share.
     */
    private static TTPanelContent constructTTPanelContent(final String tunnel,
                                                   Activity context,
                                                   String panelId,
                                                   TTShareModel shareModel,
                                                   final ShareTransferFragment fragment) {
        return new TTPanelContentBuilder(context).withShareContent(shareModel)
                .withPanelActionCallback(new OnTTPanelActionCallback.EmptyPanelActionCallback() {
                    // The item type last clicked in this panel. It stays null until onPanelClick
                    // runs.
                    private TTPanelItemType channel;

                    @Override
                    public void onPanelDismiss(boolean isCanceled) {
                        // Set before any removal, so a result that arrives later knows the panel
                        // is gone and removes the fragment itself.
                        panelDismiss = true;
                        // A dismissal that was not a cancel removes the fragment now. A canceled
                        // one removes it only if the result has already arrived; otherwise
                        // ShareEventCallback removes it in panel mode once the result comes.
                        if (receivedShareResult || !isCanceled) {
                            if (fragment != null) {
                                fragment.removeFragment();
                            }
                        }
                        // If the last click was SYSTEM, the fragment is removed on dismissal
                        // whatever the flags above say.
                        if (channel == TTShareItemType.SYSTEM) {
                            if (fragment != null) {
                                fragment.removeFragment();
                            }
                        }
                    }

                    @Override
                    public void onPanelClick(ITTPanelItem panelItem) {
                        channel = panelItem.getItemType();
                    }

                    @Override
                    public void onPanelDismissByShareCanel(TTShareResult result) {
                        // Reports a cancel-driven dismissal on the normal result event, with the
                        // same fields as a regular result. It expects result and result.error to
                        // be non-null.
                        JSONObject object = new JSONObject();
                        BaseModule.add(object, "code", result.error.getCode());
                        BaseModule.add(object, "message", result.error.getMessage());
                        BaseModule.add(object, "extraErrorCode", result.error.getExtraErrorCode());
                        BaseModule.add(object, "extraErrorMessage", result.error.getExtraErrorMessage());
                        BaseModule.add(object, "additionalInfo", result.error.getAdditionalInfo());
                        BaseModule.add(object, "channel", result.shareType);
                        GBridgeManager.sendEvent(tunnel, SDK_SHARE_CONTENT_RESULT, object);
                    }
                }).withPanelId(panelId).build();
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Result callback attached by each content builder. It posts the outcome on
     * SDK_SHARE_CONTENT_RESULT, records that a result arrived, and removes the fragment when the
     * panel state allows.
     */
    private static class ShareEventCallback extends TTShareEventCallback.EmptyShareEventCallBack {
        String tunnel;
        ShareTransferFragment fragment;

        public ShareEventCallback(String tunnel, ShareTransferFragment fragment) {
            this.tunnel = tunnel;
            this.fragment = fragment;
        }

        @Override
        public void onShareResultEvent(TTShareResult result) {
            super.onShareResultEvent(result);

            TTShareItemType channel = result.shareType;
            JSONObject object = new JSONObject();
            // Fields are added only when the result carries an error. Otherwise an empty object
            // reports completion with no code.
            if (result != null && result.error != null) {
                BaseModule.add(object, "code", result.error.getCode());
                BaseModule.add(object, "message", result.error.getMessage());
                BaseModule.add(object, "extraErrorCode", result.error.getExtraErrorCode());
                BaseModule.add(object, "extraErrorMessage", result.error.getExtraErrorMessage());
                BaseModule.add(object, "additionalInfo", result.error.getAdditionalInfo());
                BaseModule.add(object, "channel", result.shareType);
            }
            GBridgeManager.sendEvent(
                    tunnel,
                    SDK_SHARE_CONTENT_RESULT,
                    object);
            // Set after the event is posted. A later canceled onPanelDismiss sees this flag and
            // removes the fragment.
            receivedShareResult = true;
            // Direct shares remove the fragment at once. In panel mode removal waits until
            // onPanelDismiss has run; if the panel is still open, onPanelDismiss removes the
            // fragment because receivedShareResult is now true.
            if (mUsePanel && panelDismiss) {
                // the panel is already gone, so the fragment can be removed now
                if (fragment != null) {
                    fragment.removeFragment();
                }
            } else if (!mUsePanel) {
                if (fragment != null) {
                    fragment.removeFragment();
                }
            }
        }
    }
}
