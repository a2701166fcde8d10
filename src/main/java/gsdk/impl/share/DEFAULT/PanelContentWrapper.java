/*
 * Converts share requests between the game-facing types (TTShareData, TTShareModel,
 * TTPanelContent, TTShareContentType) and the share SDK's types (ShareContent2, SharePanelContent,
 * ShareContentType). The constructor builds an SDK panel from a TTPanelContent, using
 * toShareContent for its payload. toPanelContent goes from TTShareData through shareDataToModel to
 * a TTPanelContent. toShareModel and applyModelToContent carry SDK content back into a model or
 * copy a model onto existing content. Platform extras are attached by reflection, so a failing
 * lookup only logs an error. Each method first calls PatchProxy.proxy and, when that gives a
 * non-null result, uses it instead of running its own body.
 */
package gsdk.impl.share.DEFAULT;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareContentType;
import com.bytedance.ug.sdk.share.api.entity.ShareExtra;
import com.bytedance.ug.sdk.share.api.entity.ShareMode;
import com.bytedance.ug.sdk.share.api.panel.SharePanelContent;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Object转换工具类
 */
public class PanelContentWrapper {
    /**
     * Passed to every PatchProxy.proxy call in this class. It is static, so all instances and all
     * static methods share one value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag shared by both classes here, so their debug lines can be filtered together.
     */
    private static final String TAG = "gsdk_share_service";

    /**
     * Built once by the constructor and handed out unchanged by getPanel.
     */
    private SharePanelContent panel;

    /**
     * An empty panelId on the caller's TTPanelContent is overwritten with the configured default,
     * so the caller sees that value afterwards. The cancel text comes from the application
     * context's resources, not from the activity passed in.
     */
    public PanelContentWrapper(TTPanelContent content) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(content.panelId)) {
            content.panelId = ShareService.shareConfig.panelId;
        }

        // The share content is converted with SHARE_SCENE_PANEL as its scene string, and both
        // callbacks are wrapped in adapters that take the caller's objects. The action callback
        // adapter also gets the original share model.
        panel = new SharePanelContent.Builder(content.activity)
                .setCancelText(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_share_cancel))
                .setDisableGetShareInfo(content.disableGetShareInfo)
                .setPanelActionCallback(new PanelActionCallbackImpl(content.onPanelActionCallback, content.shareContent))
                .setShareContent(toShareContent(content.shareContent, PanelContentWrapper.SHARE_SCENE_PANEL))
                .setPanelId(content.panelId)
                .setResourceId(content.resourceId)
                .setData(content.data)
                .setDisableGetShareInfo(content.disableGetShareInfo)
                .setPanelItemsCallback(new PanelItemsCallbackImpl(content.panelItemsCallback))
                .build();
    }

    /**
     * Returns the same SharePanelContent instance on every call.
     */
    public SharePanelContent getPanel() {
        return panel;
    }

    /**
     * Scene string the constructor passes to toShareContent. Other callers supply their own value
     * for that argument.
     */
    private final static String SHARE_SCENE_PANEL = "panel";

    /**
     * Builds a new ShareContent2 field by field from the model, and returns null for a null model.
     * The content type is mapped once and stored both as the current and the origin type. Channel
     * and strategy are set only when the model has them, so the builder keeps its defaults
     * otherwise. The event callback is always wrapped together with the scene string.
     */
    public static ShareContent2 toShareContent(TTShareModel shareModel, String isSharePanel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareModel, isSharePanel}, null, changeQuickRedirect, true, "6d2531083f6797d4991104ff52609b68");
        if (result != null) {
            return (ShareContent2) result.result;
        }
        // Logged before the null check, so a null model still leaves a trace.
        ShareService.logService.d(TAG, "PanelContentWrapper.conver2ShareModel: " + shareModel + isSharePanel);

        if (shareModel == null) {
            return null;
        }

        // Writes the configured default panelId into the caller's model when it has none. Any
        // exception here, for example from reading the shared config, is logged and the conversion
        // continues with the panelId unchanged.
        try {
            if (TextUtils.isEmpty(shareModel.getPanelId())) {
                shareModel.setPanelId(ShareService.shareConfig.panelId);
                ShareService.logService.d(TAG, "PanelContentWrapper.conver2ShareModel: " + ShareService.shareConfig.toString());
            }
        } catch (Exception e) {
            ShareService.logService.e(TAG, "PanelContentWrapper.conver2ShareModel: shareconfig panelId");
        }


        // Field names line up one to one with the model's getters here. toShareModel renames two
        // of them on the way back: imageUrl becomes thumbnailUrl and targetUrl becomes linkUrl.
        ShareContent2.Builder builder = new ShareContent2.Builder();
        builder.setImage(shareModel.getImage())
               .setHiddenImageUrl(shareModel.getHiddenImageUrl())
               .setImageUrl(shareModel.getImageUrl())
               .setQrcodeImageUrl(shareModel.getQrcodeImageUrl())
               .setTargetUrl(shareModel.getTargetUrl())
               .setTitle(shareModel.getTitle())
               .setVideoUrl(shareModel.getVideoUrl())
               .setShareContentType(PanelContentWrapper.toLegacyContentType(shareModel.getShareContentType()))
               .setOriginShareContentType(PanelContentWrapper.toLegacyContentType(shareModel.getShareContentType()))
               .setText(shareModel.getText());

        // A fresh ShareExtra is always attached. It stays without platform slots when both
        // reflective lookups in setExtraInfo fail.
        ShareExtra extraInfo = new ShareExtra();
        PanelContentWrapper.setExtraInfo(shareModel, extraInfo);
        builder.setExtraInfo(extraInfo);

        // Two-step mapping: the model's item type becomes a channel string through
        // TTShareItemType.getChannel, and that string becomes the SDK panel type through
        // SharePanelType.fromChannel.
        if (shareModel.getShareType() != null) {
            builder.setChannel(SharePanelType.fromChannel(TTShareItemType.getChannel(shareModel.getShareType())));
        }

        // The strategy is kept as a string on the model and parsed into a ShareMode enum here.
        if (shareModel.getShareStrategy() != null) {
            builder.setShareStrategy(ShareMode.fromString(shareModel.getShareStrategy()));
        }

        builder.setEventCallback(new ShareEventCallbackImpl(shareModel.getEventCallBack(), isSharePanel));

        return builder.build();
    }

    /**
     * Fills extraInfo through two separate reflective calls, each with its own try. A failure in
     * the first still lets the second run, and nothing is returned; results go only into
     * extraInfo.
     */
    private static void setExtraInfo(TTShareModel shareModel, ShareExtra extraInfo) {
        if (PatchProxy.proxy(new Object[]{shareModel, extraInfo}, null, changeQuickRedirect, true, "f06eb3e772c5eefa91d2a1aeadf173ad") != null) {
            return;
        }
        ShareService.logService.d(TAG, "PanelContentWrapper.setExtraInfo");

        // The hashtags are copied into a new ArrayList because the reflective lookup below asks
        // for a method whose parameter is exactly ArrayList.class. Null inputs stay null.
        String extraParams = shareModel.getExtraParams() == null ? null : shareModel.getExtraParams().toString();
        ArrayList<String> hashTag = shareModel.getHashTag() == null ? null : new ArrayList<>(shareModel.getHashTag());
        TTDYMicroAppInfo microAppInfo = shareModel.getDyMicroAppInfo();
        TTDYAnchorAppInfo anchorAppInfo = shareModel.getDyAnchorAppInfo();

        // The douyin/tiktok and weibo modules are optional, so they are reached by reflection
        try {
            // getMethod finds only a public method with exactly these parameter types. Invoking it
            // on null treats it as static.
            Class cls = Class.forName("com.bytedance.ttgame.module.share.utils.ShareUtils");
            Method method = cls.getMethod("setExtraInfo", String.class, ArrayList.class, TTDYMicroAppInfo.class, TTDYAnchorAppInfo.class);
            Object extraInfoObj = method.invoke(null, extraParams, hashTag, microAppInfo, anchorAppInfo);

            ShareService.moduleLogger.d("setExtraInfo", "tiktok or douyin 设置额外参数");
            ShareService.logService.d(TAG, "setExtraInfo tiktok or douyin 设置额外参数");
            // The same returned object goes to the Douyin slot on the CN flavor and to the TikTok
            // slot on any other flavor.
            if (FlavorUtilKt.isCnFlavor()) {
                extraInfo.setDouyinExtra(extraInfoObj);
            } else {
                extraInfo.setTiktokExtra(extraInfoObj);
            }
        } catch (Exception e) {
            // Any exception, including a missing class or method, is logged here. That platform
            // slot then stays unset.
            e.printStackTrace();
            ShareService.moduleLogger.e("setExtraInfo", "设置tiktok or douyin额外参数失败，请检查时候引入相关模块: " + e.getMessage());
            ShareService.logService.e(TAG, "setExtraInfo 设置tiktok or douyin额外参数失败，请检查时候引入相关模块: " + e.getMessage());
        }

        // Unlike the first lookup, this one receives the whole model instead of selected fields.
        try {
            Class cls = Class.forName("com.bytedance.ttgame.module.share.WbShareUtils");
            Method method = cls.getMethod("setWbExtraInfo", TTShareModel.class);
            Object extraInfoObj = method.invoke(null, shareModel);

            ShareService.moduleLogger.d("setExtraInfo", "weibo 设置额外参数");
            ShareService.logService.d(TAG, "setExtraInfo weibo 设置额外参数");
            extraInfo.setWeiboExtra(extraInfoObj);
        } catch (Exception e) {
            e.printStackTrace();
            ShareService.moduleLogger.e("setExtraInfo", "设置微博额外参数失败，请检查时候引入相关模块: " + e.getMessage());
            ShareService.logService.e(TAG, "setExtraInfo 设置微博额外参数失败，请检查时候引入相关模块: " + e.getMessage());
        }

    }

    /**
     * Overwrites an existing ShareContent2 with the model's basic fields. It does nothing if
     * either argument is null. Content type, extra info and event callback are left untouched.
     * Channel and strategy keep their current values when the model's are null.
     */
    public static void applyModelToContent(TTShareModel shareModel, ShareContent2 shareContent) {
        if (PatchProxy.proxy(new Object[]{shareModel, shareContent}, null, changeQuickRedirect, true, "c1e6883e21e098562dc38304534f32f5") != null) {
            return;
        }
        if (shareModel == null || shareContent == null) {
            return;
        }
        shareContent.setImage(shareModel.getImage());
        shareContent.setHiddenImageUrl(shareModel.getHiddenImageUrl());
        shareContent.setImageUrl(shareModel.getImageUrl());
        shareContent.setQrcodeImageUrl(shareModel.getQrcodeImageUrl());
        shareContent.setTargetUrl(shareModel.getTargetUrl());
        shareContent.setTitle(shareModel.getTitle());
        shareContent.setVideoUrl(shareModel.getVideoUrl());
        shareContent.setText(shareModel.getText());

        if (shareModel.getShareType() != null) {
            shareContent.setChannel(SharePanelType.fromChannel(TTShareItemType.getChannel(shareModel.getShareType())));
        }

        if (shareModel.getShareStrategy() != null) {
            shareContent.setShareStrategy(ShareMode.fromString(shareModel.getShareStrategy()));
        }
    }

    /**
     * Reverse of toShareContent, building a new model from SDK content, and it returns null for
     * null input. The SDK's platform extra is copied back by reflection. The ShareMode enum
     * becomes a strategy string through the switch below.
     */
    public static TTShareModel toShareModel(ShareContent2 shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent}, null, changeQuickRedirect, true, "b6fd72a4a10d6a717b03093c0f3bcdf4");
        if (result != null) {
            return (TTShareModel) result.result;
        }
        if (shareContent == null) {
            return null;
        }

        TTShareModel.Builder builder = new TTShareModel.Builder();
        builder.setImage(shareContent.getImage())
               .setHiddenImageUrl(shareContent.getHiddenImageUrl())
               .setThumbnailUrl(shareContent.getImageUrl())
               .setQrcodeImageUrl(shareContent.getQrcodeImageUrl())
               .setLinkUrl(shareContent.getTargetUrl())
               .setTitle(shareContent.getTitle())
               .setVideoUrl(shareContent.getVideoUrl())
               .setShareContentType(PanelContentWrapper.fromLegacyContentType(shareContent.getShareContentType()))
               .setText(shareContent.getText());


        // Only the single object from getExtra() is passed on; the reflective copyExtrInfo decides
        // how it fills the builder. A lookup or invoke failure is logged and the rest of the model
        // is still built.
        if (shareContent.getExtraInfo() != null) {
            Object extraInfo = shareContent.getExtraInfo().getExtra();
            try {
                Class cls = Class.forName("com.bytedance.ttgame.module.share.utils.ShareUtils");
                Method method = cls.getMethod("copyExtrInfo", TTShareModel.Builder.class, Object.class);
                method.invoke(null, builder, extraInfo);
            } catch (Exception e) {
                e.printStackTrace();
                ShareService.moduleLogger.e("copyExtraInfo", "请检查是否引入douyin or tiktok 模块" + ": " + e.getMessage());
            }
        }

        // The channel is mapped back to a TTShareItemType by ShareItemTypeMapper only when it is
        // set.
        if (shareContent.getChannel() != null) {
            builder.setShareType(ShareItemTypeMapper.convertToItemType(shareContent.getChannel()));
        }

        // The SDK content's event callback is always wrapped in an adapter, whatever
        // getEventCallback returns.
        builder.setEventCallBack(new TTShareEventAdapter(shareContent.getEventCallback()));

        // Each listed mode maps to a fixed string; for example SHARE_WITH_VIDEO gives "video". A
        // null mode, or one not listed, leaves the builder's strategy unset.
        com.bytedance.ug.sdk.share.api.entity.ShareMode shareMode = shareContent.getShareStrategy();
        if (shareMode != null) {
            switch (shareMode) {
                case NORMAL:
                    builder.setShareStrategy("sdk");
                    break;
                case SHARE_WITH_VIDEO:
                    builder.setShareStrategy("video");
                    break;
                case SHARE_WITH_IMAGE_TOKEN:
                    builder.setShareStrategy("image");
                    break;
                case SHARE_WITH_TOKEN:
                    builder.setShareStrategy("token");
                    break;
                case SHARE_WITH_COMPONET_OPTIMIZE:
                    builder.setShareStrategy("sys_opt");
                    break;
                case SHARE_WITH_COMPONENT:
                    builder.setShareStrategy("sys");
                    break;
            }
        }

        return builder.build();
    }

    /**
     * Returns null whenever shareDataToModel yields no model, which covers null data, a null
     * content model or an unlisted content type. Activity, panel id and action callback are then
     * taken straight from the share data.
     */
    public static TTPanelContent toPanelContent(TTShareData shareData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareData}, null, changeQuickRedirect, true, "41770f1acdb39b774b95138c88fb31d7");
        if (result != null) {
            return (TTPanelContent) result.result;
        }
        ShareService.logService.d(TAG, "PanelContentWrapper.shareContent2TTPanelContent: " + shareData);

        TTShareModel shareModel = PanelContentWrapper.shareDataToModel(shareData);
        if (shareModel == null) {
            return null;
        }

        // shareData is known to be non-null here, because a non-null model can only come from
        // non-null data.
        TTPanelContent panelContent = new TTPanelContentBuilder(shareData.getActivity())
                .withShareContent(shareModel)
                .withPanelId(shareData.getPanelId())
                .withPanelActionCallback(shareData.getPanelActionCallback())
                .build();

        return panelContent;
    }

    /**
     * Chooses the fields to copy according to the content model's type. TEXT, IMAGE, H5 and VIDEO
     * each set their own only-share flag. TEXT_IMAGE and SUPER_GROUP instead pass the content type
     * through, and SUPER_GROUP also adds the Weibo extra. Every case carries the strategy, share
     * type and event callback. A type without a case, such as ALL, FILE or MINI_APP, leaves the
     * result null.
     */
    public static TTShareModel shareDataToModel(TTShareData shareData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareData}, null, changeQuickRedirect, true, "f308e8d4cf53962fa9f7a94e8b34ac94");
        if (result != null) {
            return (TTShareModel) result.result;
        }
        ShareService.logService.d(TAG, "PanelContentWrapper.shareContent2TTShareModel: " + shareData);

        TTShareModel shareModel = null;

        if (shareData != null && shareData.getShareContentModel() != null) {
            switch (shareData.getShareContentModel().getShareContentType()) {
                case TEXT: {
                    shareModel = new TTShareModel.Builder()
                            .setTitle(shareData.getShareContentModel().getTitle())
                            .setShareStrategy(shareData.getShareStrategy())
                            .setIsOnlyShareText(true)
                            .setShareType(shareData.getShareContentModel().getShareType())
                            .setEventCallBack(shareData.getEventCallBack())
                            .build();
                }
                break;
                // A non-empty imageUrl wins over imagePath and is used for both the visible and
                // the hidden image URL. For example, with imageUrl "" and imagePath p, both fields
                // get p. The bitmap is decoded separately from imageCode.
                case IMAGE: {
                    shareModel = new TTShareModel.Builder()
                            .setImage(PanelContentWrapper.decodeBase64Image(shareData.getShareContentModel().getImageCode()))
                            .setShareStrategy(shareData.getShareStrategy())
                            .setIsOnlyShareImage(true)
                            .setImageUrl(TextUtils.isEmpty(shareData.getShareContentModel().getImageUrl()) ? shareData.getShareContentModel().getImagePath() : shareData.getShareContentModel().getImageUrl())
                            .setHiddenImageUrl(TextUtils.isEmpty(shareData.getShareContentModel().getImageUrl()) ? shareData.getShareContentModel().getImagePath() : shareData.getShareContentModel().getImageUrl())
                            .setHashTag(shareData.getShareContentModel().getShareDouYinExtendModel().getHashTag())
                            .setTTDYMicroAppInfo(shareData.getShareContentModel().getShareDouYinExtendModel().getDyMicroAppInfo())
                            .setTTDYAnchorAppInfo(shareData.getShareContentModel().getShareDouYinExtendModel().getDyAnchorAppInfo())
                            .setShareType(shareData.getShareContentModel().getShareType())
                            .setEventCallBack(shareData.getEventCallBack())
                            .build();
                }
                break;
                // For a web page the description goes into text, the page URL into linkUrl, and
                // the image URL or path into thumbnailUrl.
                case H5: {
                    shareModel = new TTShareModel.Builder()
                            .setTitle(shareData.getShareContentModel().getTitle())
                            .setText(shareData.getShareContentModel().getDesc())
                            .setLinkUrl(shareData.getShareContentModel().getWebPageUrl())
                            .setShareStrategy(shareData.getShareStrategy())
                            .setThumbnailUrl(TextUtils.isEmpty(shareData.getShareContentModel().getImageUrl()) ? shareData.getShareContentModel().getImagePath() : shareData.getShareContentModel().getImageUrl())
                            .setIsOnlyShareH5(true)
                            .setShareType(shareData.getShareContentModel().getShareType())
                            .setEventCallBack(shareData.getEventCallBack())
                            .build();
                }
                break;
                // The video URL is preferred, and the local video path is used when the URL is
                // null or empty.
                case VIDEO: {
                    shareModel = new TTShareModel.Builder()
                            .setShareStrategy(shareData.getShareStrategy())
                            .setIsOnlyShareVideo(true)
                            .setVideoUrl(TextUtils.isEmpty(shareData.getShareContentModel().getVideoUrl()) ? shareData.getShareContentModel().getVideoPath() : shareData.getShareContentModel().getVideoUrl())
                            .setHashTag(shareData.getShareContentModel().getShareDouYinExtendModel().getHashTag())
                            .setTTDYMicroAppInfo(shareData.getShareContentModel().getShareDouYinExtendModel().getDyMicroAppInfo())
                            .setTTDYAnchorAppInfo(shareData.getShareContentModel().getShareDouYinExtendModel().getDyAnchorAppInfo())
                            .setShareType(shareData.getShareContentModel().getShareType())
                            .setEventCallBack(shareData.getEventCallBack())
                            .build();
                }
                break;
                case TEXT_IMAGE: {
                    shareModel = new TTShareModel.Builder()
                            .setImage(PanelContentWrapper.decodeBase64Image(shareData.getShareContentModel().getImageCode()))
                            .setTitle(shareData.getShareContentModel().getTitle())
                            .setShareStrategy(shareData.getShareStrategy())
                            .setImageUrl(TextUtils.isEmpty(shareData.getShareContentModel().getImageUrl()) ? shareData.getShareContentModel().getImagePath() : shareData.getShareContentModel().getImageUrl())
                            .setShareType(shareData.getShareContentModel().getShareType())
                            .setShareContentType(shareData.getShareContentModel().getShareContentType())
                            .setEventCallBack(shareData.getEventCallBack())
                            .build();
                }
                break;
                case SUPER_GROUP: {
                    shareModel = new TTShareModel.Builder()
                            .setImage(PanelContentWrapper.decodeBase64Image(shareData.getShareContentModel().getImageCode()))
                            .setTitle(shareData.getShareContentModel().getTitle())
                            .setShareStrategy(shareData.getShareStrategy())
                            .setImageUrl(TextUtils.isEmpty(shareData.getShareContentModel().getImageUrl()) ? shareData.getShareContentModel().getImagePath() : shareData.getShareContentModel().getImageUrl())
                            .setShareType(shareData.getShareContentModel().getShareType())
                            .setWBExtra(shareData.getShareContentModel().getWBExtra())
                            .setShareContentType(shareData.getShareContentModel().getShareContentType())
                            .setEventCallBack(shareData.getEventCallBack())
                            .build();
                }
                break;
            }
        }

        return shareModel;
    }

    /**
     * Expects a comma-separated string and decodes only the segment after the first comma as
     * Base64. For "header,payload" that is "payload", and for "a,b,c" only "b". Any exception,
     * such as a null input or a string without a comma, is caught and gives null.
     */
    private static Bitmap decodeBase64Image(String imageCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageCode}, null, changeQuickRedirect, true, "6f307e6b46d86cc703d7e83bffccfe1c");
        if (result != null) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        try {
            String[] imageArray = imageCode.split(",");
            byte[] decode = Base64.decode(imageArray[1], Base64.DEFAULT);
            // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image,
            // so callers can receive null without an exception.
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Maps each listed TTShareContentType to the SDK constant of the same name. Any other value
     * falls back to ALL.
     */
    public static ShareContentType toLegacyContentType(TTShareContentType contentType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentType}, null, changeQuickRedirect, true, "6ce4df80f99d7870a73f6b0f37524e3a");
        if (result != null) {
            return (ShareContentType) result.result;
        }
        switch (contentType) {
            case TEXT:
               return ShareContentType.TEXT;
            case IMAGE:
                return ShareContentType.IMAGE;
            case H5:
                return ShareContentType.H5;
            case VIDEO:
                return ShareContentType.VIDEO;
            case ALL:
                return ShareContentType.ALL;
            case FILE:
                return ShareContentType.FILE;
            case MINI_APP:
                return ShareContentType.MINI_APP;
            case SUPER_GROUP:
                return ShareContentType.SUPER_GROUP;
            case TEXT_IMAGE:
                return ShareContentType.TEXT_IMAGE;
            default:
                return ShareContentType.ALL;
        }
    }

    /**
     * Inverse of toLegacyContentType, mapping by name, with ALL as the fallback for any unlisted
     * SDK type.
     */
    public static TTShareContentType fromLegacyContentType(ShareContentType contentType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentType}, null, changeQuickRedirect, true, "e289def4206f8447d591583ffc493565");
        if (result != null) {
            return (TTShareContentType) result.result;
        }
        switch (contentType) {
            case H5:
                return TTShareContentType.H5;
            case TEXT:
                return TTShareContentType.TEXT;
            case FILE:
                return TTShareContentType.FILE;
            case IMAGE:
                return TTShareContentType.IMAGE;
            case VIDEO:
                return TTShareContentType.VIDEO;
            case ALL:
                return TTShareContentType.ALL;
            case MINI_APP:
                return TTShareContentType.MINI_APP;
            case TEXT_IMAGE:
                return TTShareContentType.TEXT_IMAGE;
            case SUPER_GROUP:
                return TTShareContentType.SUPER_GROUP;
            default:
                return TTShareContentType.ALL;
        }
    }

}
