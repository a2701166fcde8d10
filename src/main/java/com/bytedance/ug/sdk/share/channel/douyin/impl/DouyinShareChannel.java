/*
 * Sends share content to the standard or lite app through its open API, choosing a path by content
 * kind and by whether the panel type is DOUYIN_IM. The constructor builds both API objects from
 * the current activity and the configured key, and checkAppAvailable verifies they exist, that one
 * app is installed and that the share API needed for the panel type is supported. Web pages go
 * only to contacts, videos only to the regular share, and images to either; videos and remote
 * images are first saved locally by helpers whose callbacks finish the share. Each failed content
 * check sets errorCode, while availability failures report a result code.
 */
package com.bytedance.ug.sdk.share.channel.douyin.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.bytedance.share_channel_douyin.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareExtra;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.channel.douyin.model.DouYinShareModel;
import com.bytedance.ug.sdk.share.impl.callback.MessageCallback;
import com.bytedance.ug.sdk.share.impl.callback.TextCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.helper.ImageShareHelper;
import com.bytedance.ug.sdk.share.impl.helper.VideoSaveHelper;
import com.bytedance.ug.sdk.share.impl.share.ShareContentChannel;
import com.bytedance.ug.sdk.share.impl.utils.AppUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

import java.util.ArrayList;

/**
 * 抖音分享渠道
 */
public class DouyinShareChannel extends ShareContentChannel {

    
    /**
     * Both API fields stay null when no activity was current at construction; checkAppAvailable
     * then returns false, and the share methods below dereference them without a check, so they
     * need the APIs to exist.
     */
    private DouYinOpenApi openApi;

    /**
     * 抖音极速版 api
     */
    private DouYinOpenApi liteOpenApi;

    public DouyinShareChannel(final Context context) {
        super(context);

        // Without a current activity the constructor returns early and neither API is created.
        Activity currentActivity = ShareConfig.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        String douyinKey = ShareConfig.getInstance().getDouyinKey();
        DouYinOpenConfig douYinOpenConfig = new DouYinOpenConfig(douyinKey);
        // The factory is initialized with the config before either create call, and the same
        // config object is handed to the lite factory method.
        DouYinOpenApiFactory.init(douYinOpenConfig);

        openApi = DouYinOpenApiFactory.create(currentActivity);
        liteOpenApi = DouYinOpenApiFactory.createDouYinLite(currentActivity, douYinOpenConfig);
    }

    @Override
    protected boolean shareDefault(ShareContent2 shareContent) {
        // Tries each kind in order and stops at the first that returns true; errorCode keeps the
        // code of the last failed attempt. For example, regular-panel content with only an image:
        // shareH5 fails because the panel is not DOUYIN_IM, shareVideo fails on the empty video
        // URL, and shareImage then proceeds.
        return shareH5(shareContent) || shareVideo(shareContent) || shareImage(shareContent) || isDisabled();
    }

    /**
     * 私信分享网页，仅支持抖音私信面板
     *
     * @param shareContent 分享内容
     * @return 是否分享成功
     */
    @Override
    protected boolean shareH5(ShareContent2 shareContent) {
        // Only the DOUYIN_IM panel type passes here. The URL is checked before the title, so
        // content missing both gets the URL code.
        if (!isEmptyContent(shareContent)) {
            errorCode = 10020;
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getTargetUrl())) {
            errorCode = 10022;
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getTitle())) {
            errorCode = 10021;
            return false;
        }

        ContactHtmlObject contactHtmlObject = new ContactHtmlObject();
        contactHtmlObject.setHtml(shareContent.getTargetUrl());
        contactHtmlObject.setTitle(shareContent.getTitle());

        // Description and thumbnail are optional and set only when non-empty.
        if (!TextUtils.isEmpty(shareContent.getDescription())) {
            contactHtmlObject.setDiscription(shareContent.getDescription());
        }
        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            contactHtmlObject.setThumbUrl(shareContent.getImageUrl());
        }

        return shareHtmlToContacts(contactHtmlObject);
    }

    /**
     * 网页私信分享
     *
     * @param contactHtmlObject 网页内容
     * @return 是否分享成功
     */
    private boolean shareHtmlToContacts(ContactHtmlObject contactHtmlObject) {
        ShareToContact.Request request = new ShareToContact.Request();
        request.htmlObject = contactHtmlObject;

        // notifyCallback runs only when the API accepts the request; a rejection returns false
        // without setting errorCode.
        if (openApi.shareToContacts(request)) {
            notifyCallback();
            return true;
        }
        return false;
    }

    @Override
    protected boolean shareTextImage(ShareContent2 shareContent) {
        // Text-image and text shares are not supported by this channel and always fail with their
        // own code.
        errorCode = 10030;
        return false;
    }

    @Override
    protected boolean shareText(ShareContent2 shareContent) {
        errorCode = 10040;
        return false;
    }

    @Override
    protected boolean shareVideo(final ShareContent2 shareContent) {
        // The inverse of shareH5's check: video goes only through the regular share, never to
        // contacts.
        if (isEmptyContent(shareContent)) {
            // 私信不支持视频分享
            errorCode = 10060;
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getVideoUrl())) {
            errorCode = 10061;
            return false;
        }

        VideoSaveHelper helper = new VideoSaveHelper();
        // The save runs asynchronously and the method returns true once it starts. The helper's
        // onError hands over a string that shareVideoFile uses as the local file path, and
        // onFinish only reports a result code.
        helper.shareVideo(shareContent, new MessageCallback() {

            @Override
            public void onError(String message) {
                shareVideoFile(shareContent, message);
            }

            @Override
            public void onFinish() {
                ShareResult.report(10066, shareContent);
            }
        });

        return true;
    }

    /**
     * 是否为抖音私信分享
     *
     * @param shareContent 分享内容
     * @return 面板类型是否为抖音私信
     */
    private boolean isEmptyContent(ShareContent2 shareContent) {
        // True exactly when the panel type is DOUYIN_IM; every contact-versus-regular branch in
        // this class depends on this test.
        return shareContent.getPanelType() == SharePanelType.DOUYIN_IM;
    }

    /**
     * 分享视频文件
     *
     * @param shareContent 分享内容
     * @param filePath 文件路径
     * @return 是否分享视频成功
     */
    private boolean shareVideoFile(ShareContent2 shareContent, String filePath) {
        // An empty path ends the share with false and no callback.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // filePath： 本地视频文件列表
        ArrayList<String> videoList = new ArrayList<>();
        // Chooses the file reference: a FileProvider URI addressed to the standard package if its
        // API supports that and a provider is available, else one addressed to the lite package
        // under the same provider condition, else the raw path.
        if (openApi.isShareSupportFileProvider() && ShareUtils.isFileProviderAvailable()) {
            videoList.add(ShareUtils.getFileProviderUri(mContext, "com.ss.android.ugc.aweme", filePath));
        } else if (liteOpenApi.isShareSupportFileProvider() && ShareUtils.isFileProviderAvailable()) {
            videoList.add(ShareUtils.getFileProviderUri(mContext, "com.ss.android.ugc.aweme.lite", filePath));
        } else {
            videoList.add(filePath);
        }

        // 构造分享视频
        VideoObject videoObject = new VideoObject();
        videoObject.mVideoPaths = videoList;

        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = videoObject;

        Share.Request request = new Share.Request();
        request.mMediaContent = mediaContent;
        // 构造扩展信息
        applyExtras(shareContent, request);

        // notifyCallback runs only when the API accepts the request.
        if (openApi.share(request)) {
            notifyCallback();
            return true;
        }
        return false;
    }

    /**
     * 构造抖音扩展信息
     * @param shareContent 分享内容
     * @param request 分享 request
     */
    private void applyExtras(ShareContent2 shareContent, Share.Request request){
        // Extras apply only when the extra object is a DouYinShareModel; a null ShareExtra or any
        // other extra type leaves the request as built.
        ShareExtra shareExtra = shareContent.getExtraInfo();
        if(shareExtra != null && shareExtra.getExtra() instanceof DouYinShareModel){
            DouYinShareModel douYinShareModel = (DouYinShareModel) shareExtra.getExtra();
            if(!TextUtils.isEmpty(douYinShareModel.getContent())){
                // 分享所携带的状态
                request.mState = douYinShareModel.getContent();
            }

            if(douYinShareModel.getMicroAppInfo() != null){
                // 小程序信息
                request.mMicroAppInfo = douYinShareModel.getMicroAppInfo();
            }

            if(douYinShareModel.getAnchorObject() != null){
                // 锚点信息
                request.mAnchorInfo = douYinShareModel.getAnchorObject();
            }

            // An empty tag list is treated like null and leaves the hashtag list unset.
            if(douYinShareModel.getTags() != null && douYinShareModel.getTags().size() > 0 ){
                // 话题标签
                request.mHashTagList = douYinShareModel.getTags();
            }
        }
    }

    @Override
    protected boolean shareImage(final ShareContent2 shareContent) {
        // Needs a bitmap or an image URL; when both are present the URL branch is taken and the
        // bitmap is ignored.
        if (shareContent.getBitmap() == null && TextUtils.isEmpty(shareContent.getImageUrl())) {
            errorCode = 10051;
            return false;
        }

        ImageShareHelper imageShareHelper = new ImageShareHelper();

        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            // If isRemoteUrl is false, the URL itself becomes the image path. Otherwise the helper
            // saves the image and supplies a file path through the callback.
            if (!imageShareHelper.isRemoteUrl(shareContent.getImageUrl())) {
                shareImageFile(shareContent.getImageUrl(), shareContent);
            } else {
                // The remote image is saved asynchronously; onResult shares the saved file and
                // onComplete only reports a result code.
                imageShareHelper.shareImageAndSave(shareContent, new TextCallback() {
                    @Override
                    public void onResult(String filePath) {
                        shareImageFile(filePath, shareContent);
                    }

                    @Override
                    public void onComplete() {
                        // 上报分享结果
                        ShareResult.report(10055, shareContent);
                    }
                }, false);
            }
        } else {
            // The bitmap is saved synchronously; an empty saved path skips shareImageFile.
            String imagePath = imageShareHelper.saveBitmap(shareContent.getBitmap());
            if (!TextUtils.isEmpty(imagePath)) {
                shareImageFile(imagePath, shareContent);
            }
        }

        // True means the share was dispatched; the outcome of the asynchronous branch is not
        // reflected here.
        return true;
    }

    /**
     * 分享图片文件
     * @param url 图片路径
     * @param shareContent 分享内容
     * @return 是否分享成功
     */
    private boolean shareImageFile(String url, ShareContent2 shareContent) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // url：本地图片文件列表
        ArrayList<String> imageList = new ArrayList<>();
        // Same reference choice as in shareVideoFile: standard-package URI, then lite-package URI,
        // then the raw path.
        if (openApi.isShareSupportFileProvider() && ShareUtils.isFileProviderAvailable()) {
            imageList.add(ShareUtils.getFileProviderUri(mContext, "com.ss.android.ugc.aweme", url));
        } else if (liteOpenApi.isShareSupportFileProvider() && ShareUtils.isFileProviderAvailable()) {
            imageList.add(ShareUtils.getFileProviderUri(mContext, "com.ss.android.ugc.aweme.lite", url));
        } else {
            imageList.add(url);
        }

        // 构造分享图片
        ImageObject imageObject = new ImageObject();
        imageObject.mImagePaths = imageList;

        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = imageObject;

        // Contact shares carry no extras; only the regular Share.Request goes through applyExtras.
        if (isEmptyContent(shareContent)) {
            // 私信分享
            ShareToContact.Request request = new ShareToContact.Request();
            request.mMediaContent = mediaContent;

            if (openApi.shareToContacts(request)) {
                notifyCallback();
                return true;
            }
        } else {
            // 分享
            Share.Request request = new Share.Request();
            request.mMediaContent = mediaContent;
            // 构造扩展信息
            applyExtras(shareContent, request);

            if (openApi.share(request)) {
                notifyCallback();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean checkAppAvailable(ShareContent2 shareContent) {
        // Checks run in this order: APIs created, at least one app installed, then the API
        // matching the panel type; the first failure reports its code and returns false.
        if (openApi == null || liteOpenApi == null) {
            // 抖音 api 未创建
            ShareResult.report(10016, shareContent);
            return false;
        }

        // 是否安装抖音普通版和抖音极速版
        if (!openApi.isAppInstalled() && !liteOpenApi.isAppInstalled()) {
            // 抖音未安装
            ShareResult.report(10011, shareContent);
            // Reached only when both apps are missing, since either installed app passes the check
            // above.
            ShareErrorUtils.showErrorTips(mContext, shareContent,
                    101,
                    R.drawable.share_sdk_close_popup_textpage,
                    R.string.share_sdk_toast_douyin_not_install);
            return false;
        }

        // Both unsupported branches report the same result code and show the same tip; they differ
        // only in the capability queried, contacts for DOUYIN_IM and the regular share otherwise.
        if (isEmptyContent(shareContent) && !openApi.isAppSupportShareToContacts()) {
            // 抖音私信分享API
            ShareResult.report(10015, shareContent);
            ShareErrorUtils.showErrorTips(mContext, shareContent,
                    114,
                    R.drawable.share_sdk_close_popup_textpage,
                    R.string.share_sdk_toast_douyin_not_support);
            return false;
        } else if (!isEmptyContent(shareContent) && !openApi.isAppSupportShare()) {
            // 普通分享API
            ShareResult.report(10015, shareContent);
            ShareErrorUtils.showErrorTips(mContext, shareContent,
                    114,
                    R.drawable.share_sdk_close_popup_textpage,
                    R.string.share_sdk_toast_douyin_not_support);
            return false;
        }

        return true;
    }

    @Override
    public String getPackageName() {
        // Prefers the standard package, then the lite one; with neither installed it still returns
        // the standard name.
        if (AppUtils.isInstalled("com.ss.android.ugc.aweme")) {
            return "com.ss.android.ugc.aweme";
        } else if (AppUtils.isInstalled("com.ss.android.ugc.aweme.lite")) {
            return "com.ss.android.ugc.aweme.lite";
        } else {
            return "com.ss.android.ugc.aweme";
        }
    }
}
