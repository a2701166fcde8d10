/*
 * Sends share content to the Weibo app through its open API, with one method for each content
 * kind: web page, image, text with image, text, video and super group. Each share method first
 * returns any PatchProxy replacement, then validates the content; on failure it stores a code in
 * the inherited errorCode field and returns false. On success it builds a WeiboMultiMessage, often
 * after an asynchronous image download or save through ImageShareHelper or VideoSaveHelper. Built
 * messages go to sendMessage, which posts the send to the current activity after a delay and then
 * calls notifyCallback. A true return can therefore come before anything reaches Weibo.
 */
package com.bytedance.ug.sdk.share.channel.weibo.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.share_channel_weibo.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareExtra;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.channel.weibo.model.WeiboShareParams;
import com.bytedance.ug.sdk.share.impl.callback.BitmapCallback;
import com.bytedance.ug.sdk.share.impl.callback.MessageCallback;
import com.bytedance.ug.sdk.share.impl.callback.TextCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.helper.ImageShareHelper;
import com.bytedance.ug.sdk.share.impl.helper.VideoSaveHelper;
import com.bytedance.ug.sdk.share.impl.share.ShareContentChannel;
import com.bytedance.ug.sdk.share.impl.utils.BitmapUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.SuperGroupObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import java.util.UUID;

public class WeiboShareChannel extends ShareContentChannel {
    /**
     * Static redirect slot shared by the PatchProxy.proxy calls in the outer class; a non-null
     * result from a call replaces that method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Size argument passed to BitmapUtils.compressBitmap when making the web page thumbnail; it is
     * used only in shareWebpage.
     */
    private final int thumbSize = 32;
    /**
     * Size argument passed to BitmapUtils.compressBitmap whenever a bitmap is embedded as
     * ImageObject.imageData.
     */
    private final int imageSize = 500;
    /**
     * Weibo open API client, created once per channel instance; the install check and every send
     * go through it.
     */
    private IWBAPI weiboApi;

    /**
     * Registers with the key, redirect URL and scope held by the ShareConfig singleton, so those
     * must be configured before a channel is built; the values are read once here.
     */
    public WeiboShareChannel(Context context) {
        super(context);
        weiboApi = WBAPIFactory.createWBAPI(context);
        weiboApi.registerApp(context, new AuthInfo(context, ShareConfig.getInstance().getWeiboKey(),
                ShareConfig.getInstance().getWeiboDirectUrl(), ShareConfig.getInstance().getWeiboScope()));
    }


    @Override
    public String getPackageName() {
        // wb's  package name
        return "com.sina.weibo";
    }

    @Override
    public boolean checkAppAvailable(ShareContent2 shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false, "416f9f33b126bd13d039b82d6e8c09ec");
        if (result != null) {
            return (Boolean) result.result;
        }
        // With no API client, reports 10016 for this content and stops; unlike the not-installed
        // case below, no tip is shown.
        if (weiboApi == null) {
            ShareResult.report(10016, shareContent);
            return false;
        }
        // Weibo is not installed: reports 10011, then passes 106 and the close-popup drawable with
        // the not-installed toast text to ShareErrorUtils.showErrorTips before refusing.
        if (!weiboApi.isWBAppInstalled()) {
            ShareResult.report(10011, shareContent);
            ShareErrorUtils.showErrorTips(context, shareContent, 106, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_weibo_not_install);
            return false;
        }
        return true;
    }

    /**
     * Returns true exactly when the panel type is WEIBO_SG; the web, image, text-image, text and
     * video share methods test this first and refuse such content with their own code, for example
     * 10020 here in shareH5 and 10050 in shareImage.
     */
    private boolean isEmptyContent(ShareContent2 shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false, "76a92857b1b4a6363d8297f9706abbc4");
        if (result != null) {
            return (Boolean) result.result;
        }
        return shareContent.getPanelType() == SharePanelType.WEIBO_SG;
    }

    @Override
    protected boolean shareH5(final ShareContent2 shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false, "9f158022a0dec8cbd301204f50c1427f");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Checks run in a fixed order and the first failure decides the code: content with neither
        // target URL nor title gets 10022, not 10021, because the URL is tested before the title.
        if (isEmptyContent(shareContent)) {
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
        // An image is required in some form, either a URL or a bitmap; only when both are missing
        // is 10023 set.
        if (TextUtils.isEmpty(shareContent.getImageUrl()) && shareContent.getImage() == null) {
            errorCode = 10023;
            return false;
        }
        final WebpageObject webpage = new WebpageObject();
        // A random UUID gives each web page object its own identify value on every share.
        webpage.identify = UUID.randomUUID().toString();
        webpage.title = shareContent.getTitle();
        webpage.actionUrl = shareContent.getTargetUrl();

        // An empty description leaves the web page's description unset.
        if (!TextUtils.isEmpty(shareContent.getDescription())) {
            webpage.description = shareContent.getDescription();
        }

        // With an image URL, the bitmap is fetched asynchronously and the share continues in the
        // callback; a cancelled load still shares the page, just without a thumbnail. Without a
        // URL, the content's own bitmap is used directly, and the check above guarantees it is
        // non-null.
        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            new ImageShareHelper().shareImage(shareContent, new BitmapCallback() {
                // Each anonymous callback has its own redirect slot, separate from the outer
                // class's.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onImageReady(Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "615607365d4203a469bc5c2ae93073e1") != null) {
                        return;
                    }
                    shareWebpage(webpage, bitmap, shareContent);
                }

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ef11e3ef199dce35ac6e2ecc59b9b689") != null) {
                        return;
                    }
                    shareWebpage(webpage, null, shareContent);
                }
            });
        } else {
            shareWebpage(webpage, shareContent.getImage(), shareContent);
        }

        // True is returned once the send is scheduled or the image load is started, before the
        // message reaches Weibo.
        return true;
    }

    /**
     * Finishes a web page share: it attaches an optional thumbnail, adds extra text and an extra
     * image from WeiboShareParams when present, then sends. A null thumb leaves thumbData unset.
     */
    private void shareWebpage(WebpageObject webpage, Bitmap thumb, ShareContent2 shareContent) {

        if (PatchProxy.proxy(new Object[]{webpage, thumb, shareContent}, this, changeQuickRedirect, false, "99473f9ecb588fc017130e321fd3b2ff") != null) {
            return;
        }

        final WeiboMultiMessage message = new WeiboMultiMessage();

        if (thumb != null) {
            webpage.thumbData = BitmapUtils.compressBitmap(thumb, thumbSize);
        }

        message.mediaObject = webpage;

        // Extra parts come only from a WeiboShareParams object in the content's Weibo extra; any
        // other type there is ignored and the page is sent alone.
        ShareExtra mTokenExtra = shareContent.getExtraInfo();
        if (mTokenExtra != null && mTokenExtra.getWeiboExtra() != null) {
            Object object = mTokenExtra.getWeiboExtra();
            if (object instanceof WeiboShareParams) {
                WeiboShareParams params = (WeiboShareParams) object;
                // A non-empty params title becomes the message text alongside the page.
                String title = params.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    TextObject textObject = new TextObject();
                    textObject.text = title;
                    message.textObject = textObject;
                }
                // The string from params.getDescription() is loaded as the extra image URL. When
                // it is non-empty, the send moves into the load callback and this method returns
                // early, so the final sendMessage below is skipped.
                String imageUrl = params.getDescription();
                if (!TextUtils.isEmpty(imageUrl)) {
                    new ImageShareHelper().shareImageFromUrl(context, shareContent, imageUrl, new BitmapCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onImageReady(Bitmap imageBitmap) {
                            if (PatchProxy.proxy(new Object[]{imageBitmap}, this, changeQuickRedirect, false, "3b8b89d16636a3dc50e92a0b13d13e69") != null) {
                                return;
                            }
                            // A failure while compressing or sending is only printed, so in that
                            // case no message is sent and nothing is reported.
                            try {
                                ImageObject imageObject = new ImageObject();
                                imageObject.imageData = BitmapUtils.compressBitmap(imageBitmap, imageSize);
                                message.imageObject = imageObject;
                                sendMessage(message);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a8994840d393340a05165884e7fe8bf") != null) {
                                return;
                            }
                            // If the extra image load is cancelled, the page and text are still
                            // sent without that image.
                            sendMessage(message);
                        }
                    });
                    return;
                }
            }
        }
        sendMessage(message);
    }

    @Override
    protected boolean shareImage(final ShareContent2 shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false, "c54710f73463c869f7527f2594c6d8e1");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Same panel-type gate as the other share methods, with 10050; then 10051 when neither an
        // image URL nor a bitmap is present.
        if (isEmptyContent(shareContent)) {
            errorCode = 10050;
            return false;
        }
        String imageUrl = shareContent.getImageUrl();
        if (TextUtils.isEmpty(imageUrl) && shareContent.getImage() == null) {
            errorCode = 10051;
            return false;
        }
        ImageShareHelper imageShareHelper = new ImageShareHelper();
        // On API 29 (Q) and above, images go to Weibo as compressed bytes from a bitmap; on older
        // versions they go as file paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!TextUtils.isEmpty(imageUrl)) {
                // The URL is resolved to a bitmap asynchronously. A cancelled load reports 10055
                // and shares nothing, unlike the web page flow, which still sends.
                imageShareHelper.shareImage(shareContent, new BitmapCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onImageReady(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "c4afd5d899cdc4565de820ff13f33dd3") != null) {
                            return;
                        }
                        try {
                            shareBitmap(bitmap);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5adb7f78a87d76f86d7cc84667cce1cf") != null) {
                            return;
                        }
                        ShareResult.report(10055, shareContent);
                    }
                });
            } else if (shareContent.getImage() != null) {
                shareBitmap(shareContent.getImage());
            }
            // Returns true even though the actual send may still be pending in the callback.
            return true;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // Local paths are handed to Weibo as the image path without downloading.
            if (!imageShareHelper.isRemoteUrl(imageUrl)) {
                shareImagePath(imageUrl);
            } else {
                // Remote URLs are downloaded and saved first. onResult receives the saved path and
                // shares it, while onComplete reports 10055 and shares nothing.
                imageShareHelper.shareImageAndSave(shareContent,new TextCallback(){
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onResult(String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "179559ad697c9b805f8510b921316bfa") != null) {
                            return;
                        }
                        shareImagePath(result);
                    }

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "70df26344de28e191edcc20e0641cc8e") != null) {
                            return;
                        }
                        ShareResult.report(10055, shareContent);
                        return;
                    }
                },false);
            }
            return true;
        }
        // Bitmap only: it is written to a file with saveBitmap and shared by path. If no path
        // comes back, the method returns false without setting errorCode here.
        if (shareContent.getImage() != null) {
            String imagePath = imageShareHelper.saveBitmap(shareContent.getImage());
            if (!TextUtils.isEmpty(imagePath)) {
                shareImagePath(imagePath);
                return true;
            }
        }

        return false;
    }

    /**
     * Builds an image-only message from compressed bitmap bytes; it is reached only from the API
     * 29 branch of shareImage.
     */
    private void shareBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "8001a439fe0ad8124d8faf156f9baf43") != null) {
            return;
        }
        final WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.imageData = BitmapUtils.compressBitmap(bitmap, imageSize);
        message.imageObject = imageObject;
        sendMessage(message);
    }

    /**
     * A local file path arrives here: the caller's own, or the downloaded copy of a remote URL.
     */
    private void shareImagePath(String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, "8549d7e1630f7990832cd0a80983461d") != null) {
            return;
        }
        final WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        // The path string is handed to Weibo unchanged; no image bytes are read or compressed on
        // this route.
        imageObject.imagePath = imagePath;
        message.imageObject = imageObject;
        sendMessage(message);
    }

    /**
     * Mirrors shareImage but adds the title as message text. Checks run as panel type (10030),
     * image presence (10032), then title (10031), so content lacking both an image and a title
     * gets 10032.
     */
    @Override
    protected boolean shareTextImage(final ShareContent2 shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false, "f09046ddc0800f2c4b995d6c35e9f0ac");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (isEmptyContent(shareContent)) {
            errorCode = 10030;
            return false;
        }
        String imageUrl = shareContent.getImageUrl();
        if (TextUtils.isEmpty(imageUrl) && shareContent.getImage() == null) {
            errorCode = 10032;
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getTitle())) {
            errorCode = 10031;
            return false;
        }

        ImageShareHelper imageShareHelper = new ImageShareHelper();
        // Same API 29 split as shareImage: bitmaps as compressed bytes on newer versions, file
        // paths on older ones. A cancelled load reports 10034 instead of sharing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!TextUtils.isEmpty(imageUrl)) {
                imageShareHelper.shareImage(shareContent, new BitmapCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onImageReady(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "43c20fdc41e7a50792f1b09ee72adccb") != null) {
                            return;
                        }
                        try {
                            // The title is read again from the same content when the bitmap
                            // arrives, so the text matches the content at callback time.
                            shareBitmapWithText(bitmap, shareContent.getTitle());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a008c1ef475858d05085dd69b82105d") != null) {
                            return;
                        }
                        ShareResult.report(10034, shareContent);
                    }
                });
            } else if (shareContent.getImage() != null) {
                shareBitmapWithText(shareContent.getImage(), shareContent.getTitle());
            }

            return true;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            if (!imageShareHelper.isRemoteUrl(imageUrl)) {
                shareImagePathWithText(imageUrl, shareContent.getTitle());
            } else {
                // onResult shares the saved file path with the title; onComplete reports 10034 and
                // sends nothing.
                imageShareHelper.shareImageAndSave(shareContent, new TextCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "785f38aa5788bc0fcfd83bed907ac198") != null) {
                            return;
                        }
                        shareImagePathWithText(result, shareContent.getTitle());
                    }

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f843f0a3a6d53a4800d31526b294dcb0") != null) {
                            return;
                        }
                        ShareResult.report(10034, shareContent);
                    }
                },false);
            }

            return true;
        }
        // Bitmap only on older versions: it is saved to a file and shared by path; an empty saved
        // path gives false with errorCode untouched.
        if (shareContent.getImage() != null) {
            String imagePath = imageShareHelper.saveBitmap(shareContent.getImage());
            if (!TextUtils.isEmpty(imagePath)) {
                shareImagePathWithText(imagePath, shareContent.getTitle());
                return true;
            }
        }

        return false;
    }

    /**
     * Puts an image file path and text into one message; it is called only from the pre-API-29
     * branches of shareTextImage.
     */
    private void shareImagePathWithText(String imagePath, String text) {
        if (PatchProxy.proxy(new Object[]{imagePath, text}, this, changeQuickRedirect, false, "0bc2d669deb7f008e363fcbfde3bba52") != null) {
            return;
        }
        final WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = imagePath;
        message.imageObject = imageObject;
        TextObject textObject = new TextObject();
        textObject.text = text;
        message.textObject = textObject;
        sendMessage(message);
    }

    /**
     * Puts compressed bitmap bytes and text into one message; it is called only from the API 29
     * branch of shareTextImage.
     */
    private void shareBitmapWithText(Bitmap bitmap, String text) {
        if (PatchProxy.proxy(new Object[]{bitmap, text}, this, changeQuickRedirect, false, "e21b4362eae7d7523201ddd6a2d02e46") != null) {
            return;
        }
        final WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.imageData = BitmapUtils.compressBitmap(bitmap, imageSize);
        message.imageObject = imageObject;
        TextObject textObject = new TextObject();
        textObject.text = text;
        message.textObject = textObject;
        sendMessage(message);
    }


    /**
     * Text-only share of the title: 10040 for the WEIBO_SG panel type, 10041 for an empty title;
     * otherwise it hands the message straight to sendMessage and returns true.
     */
    @Override
    protected boolean shareText(final ShareContent2 shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false, "2a8905545fe67293f65e917384f55b54");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (isEmptyContent(shareContent)) {
            errorCode = 10040;
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getTitle())) {
            errorCode = 10041;
            return false;
        }

        final WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = shareContent.getTitle();
        message.textObject = textObject;

        sendMessage(message);

        return true;
    }

    /**
     * Checks run as panel type (10060), title (10041), then video URL (10061); the title is set as
     * message text before VideoSaveHelper handles the video.
     */
    @Override
    protected boolean shareVideo(final ShareContent2 shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false, "5db02fd3a00377cc08d56bae7df198b9");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (isEmptyContent(shareContent)) {
            errorCode = 10060;
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getTitle())) {
            errorCode = 10041;
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getVideoUrl())) {
            errorCode = 10061;
            return false;
        }

        final WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = shareContent.getTitle();
        message.textObject = textObject;
        // The message's video path comes from the string passed to onError, converted by
        // ShareUtils.getFilePath; onFinish reports 10066 and sends nothing.
        new VideoSaveHelper().shareVideo(shareContent, new MessageCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(String errMsg) {
                if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, "6690ff72c8e4a82669e161af67c2d17d") != null) {
                    return;
                }
                VideoSourceObject videoSourceObject = new VideoSourceObject();
                videoSourceObject.videoPath = ShareUtils.getFilePath(errMsg);
                message.videoSourceObject = videoSourceObject;
                sendMessage(message);
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "06f98e0871e7076712c40b3035749d85") != null) {
                    return;
                }
                ShareResult.report(10066, shareContent);
                return;
            }
        });

        return true;
    }

    @Override
    protected boolean shareSuperGroup(final ShareContent2 shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false, "ea9ac117bc3f2bee9ac96e03053be35a");
        if (result != null) {
            return (Boolean) result.result;
        }
        // errorCode is set to 10201 before any check, so each false return below carries that
        // code; it also stays set when the method returns true.
        errorCode = 10201;

        ShareExtra mTokenExtra = shareContent.getExtraInfo();
        // Requires a WeiboShareParams in the content's Weibo extra; a missing extra, another
        // object type, or an empty params target URL each lead to false.
        if (mTokenExtra == null || mTokenExtra.getWeiboExtra() == null) {
            return false;
        }

        Object object = mTokenExtra.getWeiboExtra();
        if (object instanceof WeiboShareParams) {
            WeiboShareParams params = (WeiboShareParams) object;
            String targetUrl = params.getTargetUrl();
            if (TextUtils.isEmpty(targetUrl)) {
                return false;
            }
            // The super group object takes its three fields from the params' target URL, image
            // path and thumb URL values, in that order.
            final WeiboMultiMessage message = new WeiboMultiMessage();
            SuperGroupObject superGroupObject = new SuperGroupObject();
            superGroupObject.sgName = targetUrl;
            superGroupObject.secName = params.getImagePath();
            superGroupObject.sgExtParam = params.getThumbUrl();
            message.superGroupObject = superGroupObject;

            // A non-empty content title is added as message text.
            if (!TextUtils.isEmpty(shareContent.getTitle())) {
                TextObject textObject = new TextObject();
                textObject.text = shareContent.getTitle();
                message.textObject = textObject;
            }
            // The image is optional: a URL is loaded and compressed in the callback (a cancelled
            // load still sends without it), a bitmap is compressed in place, and with neither the
            // message is sent without an image.
            if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
                new ImageShareHelper().shareImageFromUrl(context, shareContent, shareContent.getImageUrl(), new BitmapCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onImageReady(Bitmap imageBitmap) {
                        if (PatchProxy.proxy(new Object[]{imageBitmap}, this, changeQuickRedirect, false, "0db5443bbe5eff47cda538c5b1ca72c8") != null) {
                            return;
                        }
                        try {
                            ImageObject imageObject = new ImageObject();
                            imageObject.imageData = BitmapUtils.compressBitmap(imageBitmap, imageSize);
                            message.imageObject = imageObject;
                            sendMessage(message);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0c957543cfc48e590ecfa81973389f72") != null) {
                            return;
                        }
                        sendMessage(message);
                    }
                });
            } else if (shareContent.getImage() != null) {
                // Compression or send errors here are only printed; the method still returns true.
                try {
                    ImageObject imageObject = new ImageObject();
                    imageObject.imageData = BitmapUtils.compressBitmap(shareContent.getImage(), imageSize);
                    message.imageObject = imageObject;
                    sendMessage(message);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                sendMessage(message);
            }

            return true;
        }

        return false;
    }

    /**
     * Single exit for every built message. When no current activity is known, nothing is sent and
     * nothing is reported, and the caller has usually already returned true.
     */
    private void sendMessage(final WeiboMultiMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "0b3e8c78ede86eaf9f270887028d3f06") != null) {
            return;
        }

        if (ShareConfig.getInstance().getCurrentActivity() == null) {
            return;
        }

        // Share after a 500 ms delay
        new Handler().postDelayed(new Runnable() {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one; the Runnable then runs on that same thread.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0cd26bd07fad92d559555c4babeba826") != null) {
                    return;
                }
                // The current activity is looked up again when the delay ends, not when the task
                // is posted; notifyCallback runs right after shareMessage returns.
                weiboApi.shareMessage(ShareConfig.getInstance().getCurrentActivity(), message, false);
                notifyCallback();
            }
        }, 500);
    }

}
