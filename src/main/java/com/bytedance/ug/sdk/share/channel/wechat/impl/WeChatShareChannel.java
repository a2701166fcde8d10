/*
 * Turns a ShareContent2 into a WeChat open-SDK request and sends it. The constructor registers an
 * IWXAPI from the configured WeChat key, and checkAppAvailable gates on that handle and on WeChat
 * being installed. Each share override validates its required fields, setting the inherited
 * errorCode and returning false on the first missing one, then wraps a typed media object in a
 * WXMediaMessage. Image, audio, H5, video and mini-program shares can defer the send to a loader
 * or helper callback, so true means the share was handed on, not finished. Every send ends in
 * sendMessage, which picks a strategy from the content and calls notifyCallback when that strategy
 * reports success.
 */
package com.bytedance.ug.sdk.share.channel.wechat.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.share_wechat.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareExtra;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.channel.wechat.model.WechatShareModel;
import com.bytedance.ug.sdk.share.channel.wechat.utils.ImageDataCallback;
import com.bytedance.ug.sdk.share.channel.wechat.utils.ShareImageUtils;
import com.bytedance.ug.sdk.share.channel.wechat.wxshare.WxShareStrategyFactory;
import com.bytedance.ug.sdk.share.impl.callback.CompletionCallback;
import com.bytedance.ug.sdk.share.impl.callback.TextCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.helper.FileShareHelper;
import com.bytedance.ug.sdk.share.impl.helper.ImageShareHelper;
import com.bytedance.ug.sdk.share.impl.share.ShareContentChannel;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareChannel extends ShareContentChannel {
    /**
     * Static redirect passed to each PatchProxy.proxy call of the outer class. When proxy returns
     * a result, the method returns or stops with it instead of running its body.
     */
    public static ChangeQuickRedirect patchRedirect24;
    /**
     * Limits handed to ShareUtils.truncate for titles (500) and descriptions (1000) in H5, video
     * and music messages.
     */
    private static int TITLE_LIMIT = 500;
    private static int DESCRIPTION_LIMIT = 1000;
    /**
     * Non-null only after a successful registration. sendMessage passes it to the send strategy,
     * and isApiSupported reads it.
     */
    private IWXAPI wxApi;

    /**
     * wxApi stays null when the WeChat key is empty or registerApp fails. checkAppAvailable then reports
     * 10016, and isApiSupported returns false.
     */
    public WeChatShareChannel(Context context) {
        super(context);
        String appId = ShareConfig.getInstance().getWechatKey();
        // An empty key leaves wxApi null without calling the SDK at all.
        if (!TextUtils.isEmpty(appId)) {
            wxApi = WXAPIFactory.createWXAPI(mContext, appId, true);
            boolean isRegisterSuccess = wxApi.registerApp(appId);
            // A failed registration also drops the handle, so later code needs just one null test.
            if (!isRegisterSuccess) {
                wxApi = null;
            }
        }
    }

    @Override
    public boolean checkAppAvailable(final ShareContent2 shareContent2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent2}, this, patchRedirect24, false, "00b9d2071d136b90e3505f9195c7e5b0");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Checked before the install test because isWXAppInstalled needs a handle. 10016 is
        // reported without any tip shown.
        if (wxApi == null) {
            ShareResult.notifyResult(10016, shareContent2);

            return false;
        }
        // Not installed: 10011 is reported, and a tip is shown with code 104 and the
        // WeChat-not-installed string.
        if (!wxApi.isWXAppInstalled()) {
            ShareResult.notifyResult(10011, shareContent2);

            ShareErrorUtils.showErrorTips(mContext, shareContent2, 104, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_weixin_not_install);

            return false;
        }

        return true;
    }

    @Override
    public String getPackageName() {
        // The WeChat package: the install check and the base class's sends use it. The display name
        // comes from WeChatChannelProvider.getChannelName.
        return "com.tencent.mm";
    }

    /**
     * Picks the send scene: WXSceneSession when the panel type is WX, and WXSceneTimeline for
     * every other panel type. Text, H5, music, image and video sends use it, while mini-program
     * and file sends hard-code WXSceneSession.
     */
    private int isEmptyContent(ShareContent2 shareContent2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent2}, this, patchRedirect24, false, "acd4bdae0b1154588306a2e7d0a47101");
        if (result != null) {
            return (Integer) result.result;
        }
        if (shareContent2.getPanelType() == SharePanelType.WX) {
            return SendMessageToWX.Req.WXSceneSession;
        }
        return SendMessageToWX.Req.WXSceneTimeline;
    }

    @Override
    protected String getComponentClassName() {
        // Fully qualified class name of a WeChat activity, handed to the base class through this
        // override.
        return "com.tencent.mm.ui.tools.ShareImgUI";
    }

    @Override
    protected boolean shareTextImage(final ShareContent2 shareContent2) {
        // Text-with-image always fails here, recording 10030 without touching the content.
        errorCode = 10030;
        return false;
    }

    @Override
    protected boolean shareText(final ShareContent2 shareContent2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent2}, this, patchRedirect24, false, "6cb3f21ae2ae2019e87dd52af768dde2");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The title is the only text used. An empty title fails with 10041 even when a description
        // exists.
        if (TextUtils.isEmpty(shareContent2.getTitle())) {
            errorCode = 10041;
            return false;
        }

        WXTextObject textObject = new WXTextObject();
        textObject.text = shareContent2.getTitle();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;

        // The same title fills both the text object and the message description.
        msg.description = shareContent2.getTitle();

        sendMessage(msg, isEmptyContent(shareContent2), shareContent2);
        return true;
    }

    @Override
    protected boolean shareMiniApp(final ShareContent2 shareContent2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent2}, this, patchRedirect24, false, "34321a457c09c0deed4ac21b7b5d2ff9");
        if (result != null) {
            return (Boolean) result.result;
        }
        ShareExtra shareLifeCycleEntity = shareContent2.getExtraInfo();
        // The mini-program details travel in the extra as a WechatShareModel. A missing extra, a
        // null payload or a payload of another type fails with 10080.
        if (shareLifeCycleEntity == null || shareLifeCycleEntity.getExtra() == null || !(shareLifeCycleEntity.getExtra() instanceof WechatShareModel)) {
            errorCode = 10080;
            return false;
        }

        WechatShareModel wechatShareModel = (WechatShareModel) shareLifeCycleEntity.getExtra();
        // The model's title is used as the mini-program userName.
        final String userName = wechatShareModel.getTitle();
        // The checks run in this order, so the first missing field decides the code: userName
        // 10084, target URL 10083, title 10081, then image (neither bitmap nor URL) 10082.
        if (TextUtils.isEmpty(userName)) {
            errorCode = 10084;
            return false;
        } else if (TextUtils.isEmpty(shareContent2.getTargetUrl())) {
            errorCode = 10083;
            return false;
        } else if (TextUtils.isEmpty(shareContent2.getTitle())) {
            errorCode = 10081;
            return false;
        } else if (TextUtils.isEmpty(shareContent2.getImageUrl())
                && shareContent2.getImage() == null) {
            errorCode = 10082;
            return false;
        } else {
            final WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = shareContent2.getTargetUrl();

            int miniProgramType = wechatShareModel.getType();
            // Types 0 to 2 pass through unchanged, and anything else becomes 0. For example, 2
            // stays 2, while 5 or -1 give 0.
            if (miniProgramType >= 0 && miniProgramType <= 2) {
                miniProgram.miniprogramType = miniProgramType;
            } else {
                miniProgram.miniprogramType = 0;
            }

            miniProgram.userName = userName;
            String path = wechatShareModel.getContent();
            // The model's content, when non-empty, becomes the page path; otherwise path is left
            // unset.
            if (!TextUtils.isEmpty(path)) {
                miniProgram.path = path;
            }

            final WXMediaMessage message = new WXMediaMessage(miniProgram);
            // The title is set untruncated here, unlike in H5, video and music messages.
            message.title = shareContent2.getTitle();
            if (!TextUtils.isEmpty(shareContent2.getDescription())) {
                message.description = shareContent2.getDescription();
            }

            // After the 10082 check an image source always exists in this branch, so the send
            // always goes through the loader callback.
            if (shareContent2.getImage() != null || !TextUtils.isEmpty(shareContent2.getImageUrl())) {

                ShareImageUtils.loadImageBytesOpt(shareContent2, new ImageDataCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onImageBytes(byte[] imageData) {
                        if (PatchProxy.proxy(new Object[]{imageData}, this, patchRedirect, false, "8798f4057b82489e746dd213b557ec63") != null) {
                            return;
                        }
                        // A null thumbnail aborts the send and reports 10082, the same code as a
                        // missing image.
                        if (imageData == null) {
                            ShareResult.notifyResult(10082, shareContent2);
                            return;
                        }
                        message.thumbData = imageData;
                        // Mini-program messages always go to WXSceneSession, whatever the panel
                        // type.
                        sendMessage(message, SendMessageToWX.Req.WXSceneSession, shareContent2);
                    }
                }, true, true);
                // Returns before the thumbnail arrives; the callback either sends or reports
                // 10082.
                return true;
            }

        }

        return false;
    }

    @Override
    protected boolean shareH5(final ShareContent2 shareContent2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent2}, this, patchRedirect24, false, "bdee62dcd47da6c3e1b3629f05ae8f56");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The target URL is checked before the title, so content missing both reports 10022.
        if (TextUtils.isEmpty(shareContent2.getTargetUrl())) {
            errorCode = 10022;
            return false;
        }
        if (TextUtils.isEmpty(shareContent2.getTitle())) {
            errorCode = 10021;
            return false;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareContent2.getTargetUrl();

        final WXMediaMessage message = new WXMediaMessage(webPage);
        message.title = ShareUtils.truncate(shareContent2.getTitle(), TITLE_LIMIT);
        String description = ShareUtils.truncate(shareContent2.getDescription(), DESCRIPTION_LIMIT);
        // The description is set only when truncate returns non-empty text.
        if (!TextUtils.isEmpty(description)) {
            message.description = description;
        }

        // With a bitmap or image URL, the send waits for the loaded bytes. Without either, the
        // message is sent at once with no thumbnail.
        if (shareContent2.getImage() != null || !TextUtils.isEmpty(shareContent2.getImageUrl())) {
            ShareImageUtils.loadImageBytes(shareContent2, new ImageDataCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onImageBytes(byte[] imageData) {
                    if (PatchProxy.proxy(new Object[]{imageData}, this, patchRedirect, false, "3abbe6a1e60c6528322b6c819732546c") != null) {
                        return;
                    }
                    // The bytes are assigned as delivered, then sent to the scene chosen from the
                    // panel type.
                    message.thumbData = imageData;
                    sendMessage(message, isEmptyContent(shareContent2), shareContent2);
                }
            });
        } else {
            sendMessage(message, isEmptyContent(shareContent2), shareContent2);
        }

        return true;
    }

    @Override
    protected boolean shareAudio(final ShareContent2 shareContent2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent2}, this, patchRedirect24, false, "2f4caea58d47bd1033f2281cff69a703");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Check order: target URL 10102, audio URL 10103, then title 10101.
        if (TextUtils.isEmpty(shareContent2.getTargetUrl())) {
            errorCode = 10102;
            return false;
        }
        if (TextUtils.isEmpty(shareContent2.getAudioUrl())) {
            errorCode = 10103;
            return false;
        }
        if (TextUtils.isEmpty(shareContent2.getTitle())) {
            errorCode = 10101;
            return false;
        }

        // With a thumbnail source, shareMusic runs in the loader callback; without one, it runs
        // now with a null thumb.
        if (shareContent2.getImage() != null || !TextUtils.isEmpty(shareContent2.getImageUrl())) {
            ShareImageUtils.loadImageBytes(shareContent2, new ImageDataCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onImageBytes(byte[] imageData) {
                    if (PatchProxy.proxy(new Object[]{imageData}, this, patchRedirect, false, "a606fda3bf31a7c1a2808e6b571e87f4") != null) {
                        return;
                    }
                    shareMusic(shareContent2, imageData);
                }
            });
        } else {
            shareMusic(shareContent2, null);
        }

        return true;
    }

    private void shareMusic(ShareContent2 shareContent2, byte[] thumbData) {
        if (PatchProxy.proxy(new Object[]{shareContent2, thumbData}, this, patchRedirect24, false, "b6fc49e5941ea01140512485e0f9ff0d") != null) {
            return;
        }
        WXMusicObject musicObject = new WXMusicObject();
        // Both URLs share one field. Target T and audio A give musicUrl "T#wechat_music_url=A".
        musicObject.musicUrl = shareContent2.getTargetUrl() + "#wechat_music_url=" + shareContent2.getAudioUrl();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = musicObject;
        msg.title = ShareUtils.truncate(shareContent2.getTitle(), TITLE_LIMIT);
        // The title is always truncated, but the description only when it is non-empty; an empty
        // description stays unset.
        if (!TextUtils.isEmpty(shareContent2.getDescription())) {
            msg.description = ShareUtils.truncate(shareContent2.getDescription(), DESCRIPTION_LIMIT);
        }
        // A null thumb leaves thumbData unset.
        if (thumbData != null) {
            msg.thumbData = thumbData;
        }
        sendMessage(msg, isEmptyContent(shareContent2), shareContent2);
    }

    @Override
    protected boolean shareImage(final ShareContent2 shareContent2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent2}, this, patchRedirect24, false, "54863c925291cea387dad970b3c583e7");
        if (result != null) {
            return (Boolean) result.result;
        }
        String imagePath = shareContent2.getImageUrl();
        // Fails with 10051 only when there is neither a bitmap nor a path. When both exist, the
        // path is used and the bitmap ignored.
        if (shareContent2.getImage() == null && TextUtils.isEmpty(imagePath)) {
            errorCode = 10051;
            return false;
        }
        ImageShareHelper imageShareHelper = new ImageShareHelper();

        if (!TextUtils.isEmpty(imagePath)) {
            // A local path is passed to shareImage unchanged. A remote URL first goes through
            // shareImageAndSave, which returns the path to send.
            if (!imageShareHelper.isRemoteUrl(imagePath)) {
                shareImage(shareContent2, imagePath);
            } else {
                imageShareHelper.shareImageAndSave(shareContent2, new TextCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onResult(String path) {
                        if (PatchProxy.proxy(new Object[]{path}, this, patchRedirect, false, "35101df0459d7d5018a5ba38ccf6faf0") != null) {
                            return;
                        }
                        shareImage(shareContent2, path);
                    }

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "00f9e04d28ecbed080f070f09c6c7e47") != null) {
                            return;
                        }
                        // onComplete reports 10055 for this content and sends nothing.
                        ShareResult.notifyResult(10055, shareContent2);
                    }
                }, false);
            }
        } else {
            // Without a path, the bitmap is saved first. An empty returned path sends nothing, and
            // the method returns true either way.
            String path = imageShareHelper.saveBitmap(shareContent2.getImage());
            if (!TextUtils.isEmpty(path)) {
                shareImage(shareContent2, path);
            }
        }
        return true;
    }

    private void shareImage(ShareContent2 shareContent2, String filePath) {
        if (PatchProxy.proxy(new Object[]{shareContent2, filePath}, this, patchRedirect24, false, "982e435e246ec51ab79d352be6e87495") != null) {
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        // When isApiSupported holds and a FileProvider is available, the path is replaced by a
        // FileProvider URI built for the WeChat package. Otherwise the raw file path is sent.
        if (isApiSupported() && ShareUtils.isFileProviderAvailable()) {
            imageObject.imagePath = ShareUtils.getFileProviderUri(mContext, "com.tencent.mm", filePath);
        } else {
            imageObject.imagePath = filePath;
        }
        sendMessage(msg, isEmptyContent(shareContent2), shareContent2);
    }

    @Override
    protected boolean shareFile(final ShareContent2 shareContent2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent2}, this, patchRedirect24, false, "875a0be0121ede460db9d5627ca1c2cd");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A missing file path (10071) is checked before a missing file name (10072).
        if (TextUtils.isEmpty(shareContent2.getFilePath())) {
            errorCode = 10071;
            return false;
        }
        if (TextUtils.isEmpty(shareContent2.getFileName())) {
            errorCode = 10072;
            return false;
        }

        // FileShareHelper hands a path back through onFailure, which the private shareFile sends,
        // while onComplete reports 10073.
        FileShareHelper.getInstance().shareFile(shareContent2, new CompletionCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFailure(String filePath) {
                if (PatchProxy.proxy(new Object[]{filePath}, this, patchRedirect, false, "6832f9df80a962c8833b27ded614daa7") != null) {
                    return;
                }
                shareFile(shareContent2, filePath);
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9d812ccca468163d74b7a12ce83e2110") != null) {
                    return;
                }
                ShareResult.notifyResult(10073, shareContent2);
            }
        });
        return true;
    }

    private void shareFile(ShareContent2 shareContent2, String filePath) {
        if (PatchProxy.proxy(new Object[]{shareContent2, filePath}, this, patchRedirect24, false, "2443121281211a7211014bbffe0c90a7") != null) {
            return;
        }
        WXFileObject fileObject;
        // Uses the same choice between a FileProvider URI and a raw path as the private
        // shareImage.
        if (isApiSupported() && ShareUtils.isFileProviderAvailable()) {
            fileObject = new WXFileObject(ShareUtils.getFileProviderUri(mContext, "com.tencent.mm", filePath));
        } else {
            fileObject = new WXFileObject(filePath);
        }
        WXMediaMessage msg = new WXMediaMessage(fileObject);
        // The file name becomes the message title, and files always go to WXSceneSession.
        msg.title = shareContent2.getFileName();
        sendMessage(msg, SendMessageToWX.Req.WXSceneSession, shareContent2);
    }

    @Override
    protected boolean shareVideo(final ShareContent2 shareContent2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent2}, this, patchRedirect24, false, "d4cfd732c013373462917b1030adf8c4");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The WX panel uses the base class's video share; every other panel sends a WeChat video
        // link through shareVideo2.
        if (shareContent2.getPanelType() == SharePanelType.WX) {
            return super.shareVideo(shareContent2);
        } else {
            return shareVideo2(shareContent2);
        }
    }

    private boolean shareVideo2(final ShareContent2 shareContent2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent2}, this, patchRedirect24, false, "8142f3ec9c7b4ce0ea28adcd01ce9791");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Check order: target URL 10065, then title 10064.
        if (TextUtils.isEmpty(shareContent2.getTargetUrl())) {
            errorCode = 10065;
            return false;
        }
        if (TextUtils.isEmpty(shareContent2.getTitle())) {
            errorCode = 10064;
            return false;
        }

        WXVideoObject videoObject = new WXVideoObject();
        // The video is shared as its target URL, not as a file.
        videoObject.videoUrl = shareContent2.getTargetUrl();

        final WXMediaMessage message = new WXMediaMessage(videoObject);
        message.title = ShareUtils.truncate(shareContent2.getTitle(), TITLE_LIMIT);
        String description = ShareUtils.truncate(shareContent2.getDescription(), DESCRIPTION_LIMIT);
        if (!TextUtils.isEmpty(description)) {
            message.description = description;
        }

        if (shareContent2.getImage() != null || !TextUtils.isEmpty(shareContent2.getImageUrl())) {
            ShareImageUtils.loadImageBytes(shareContent2, new ImageDataCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onImageBytes(byte[] imageData) {
                    if (PatchProxy.proxy(new Object[]{imageData}, this, patchRedirect, false, "9246574f1aea2408d6a31b967bb1f716") != null) {
                        return;
                    }
                    message.thumbData = imageData;
                    sendMessage(message, isEmptyContent(shareContent2), shareContent2);
                }
            });
        } else {
            sendMessage(message, isEmptyContent(shareContent2), shareContent2);
        }

        return true;
    }

    /**
     * Common exit for every send. It builds the request, lets the content's share strategy deliver
     * it with this channel's wxApi, and calls notifyCallback only when send returns true.
     */
    private void sendMessage(WXMediaMessage message, int wechatScene, ShareContent2 shareContent2) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(wechatScene), shareContent2}, this, patchRedirect24, false, "91234b1761b7b4450f5bc2d6108beb47") != null) {
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the millisecond clock as decimal text, tagging this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = wechatScene;

        if (WxShareStrategyFactory.createStrategy(shareContent2.getShareStrategy()).send(mContext, wxApi, shareContent2, req)) {
            notifyCallback();
        }
    }

    /**
     * True only with a registered handle and a WeChat support level of at least 654314752. The
     * private image and file shares use it to choose FileProvider URIs over raw paths.
     */
    public boolean isApiSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect24, false, "0c0a226b68e1e199dc59b932a4abc8a9");
        if (result != null) {
            return (Boolean) result.result;
        }
        return wxApi != null && wxApi.getWXAppSupportAPI() >= 654314752;
    }
}
