/*
 * Shares content to QQ through the Tencent SDK, with one method per content kind. Each share
 * method first validates the content; on a missing field it sets errorCode and returns false.
 * Otherwise it fills a Bundle with a req_type and the fields QQ expects, and ends in shareToQq,
 * either at once or from a download callback. Such a method returns true even when the share
 * finishes later on another path. The Tencent instance exists only when a QQ key is configured,
 * and checkAppAvailable reports 10016 when it does not. shareToQq sends every request with
 * QqActivityResultHandler's shared listener, so results come back there.
 */
package com.bytedance.ug.sdk.share.channel.qq.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.share_qq.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareExtra;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.channel.qq.model.QqShareModel;
import com.bytedance.ug.sdk.share.impl.callback.CompletionCallback;
import com.bytedance.ug.sdk.share.impl.callback.TextCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.helper.FileShareHelper;
import com.bytedance.ug.sdk.share.impl.helper.ImageShareHelper;
import com.bytedance.ug.sdk.share.impl.share.ShareContentChannel;
import com.bytedance.ug.sdk.share.impl.utils.AppUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;
import com.tencent.tauth.Tencent;

/**
 * QQ分享方式实现
 */
public class QqShareChannel extends ShareContentChannel {
    public QqShareChannel(Context context) {
        super(context);
        String qqAppId = ShareConfig.getInstance().getQqKey();
        // With an empty key, tencent stays null and checkAppAvailable fails with 10016.
        if (!TextUtils.isEmpty(qqAppId)) {
            // The file provider authority is the app's package name plus a fixed suffix, for
            // example com.example.app becomes com.example.app.ug.sdk.share.fileprovider.
            tencent = Tencent.createInstance(qqAppId, context.getApplicationContext(), context.getPackageName() + ".ug.sdk.share.fileprovider");
            Tencent.setIsPermissionGranted(true);
        }
    }

    /**
     * Null when no QQ key was configured at construction.
     */
    private Tencent tencent;

    @Override
    protected String getComponentClassName() {
        return "com.tencent.mobileqq.activity.JumpActivity";
    }

    @Override
    public String getPackageName() {
        return "com.tencent.mobileqq";
    }

    @Override
    public boolean checkAppAvailable(ShareContent2 shareContent) {
        if (tencent == null) {
            ShareResult.sendResult(10016, shareContent);
            return false;
        }
        // A missing QQ app is reported twice: as result 10011 and as an on-screen error tip using
        // code 105 with the not-installed text.
        if (!tencent.isQQInstalled(context)) {
            ShareResult.sendResult(10011, shareContent);

            ShareErrorUtils.showErrorTips(context, shareContent,
                    105,
                    R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_qq_not_install);
            return false;
        }
        return true;
    }

    @Override
    protected boolean shareTextImage(ShareContent2 shareContent) {
        // Combined text and image is not offered on this channel, so it always fails with 10030.
        errorCode = 10030;
        return false;
    }

    @Override
    protected boolean shareImage(ShareContent2 shareContent) {

        String localImagePath = shareContent.getImageUrl();
        // A bitmap or an image path is required. When both are present, the path wins, because the
        // branch below tests the path first.
        if (shareContent.getImage() == null && TextUtils.isEmpty(localImagePath)) {
            errorCode = 10051;
            return false;
        }
        final Bundle bundle = new Bundle();
        // req_type 5 marks an image-only share, which QQ reads from imageLocalUrl.
        bundle.putInt("req_type", 5);
        ImageShareHelper helper = new ImageShareHelper();

        if (!TextUtils.isEmpty(localImagePath)) {
            if (!helper.isRemoteUrl(localImagePath)) {
                //如果本地路径可用
                bundle.putString("imageLocalUrl", shareContent.getImageUrl());
                shareToQq(bundle);
            } else {
                //下载
                helper.shareImageAndSave(shareContent, new TextCallback() {
                    @Override
                    public void onResult(String path) {
                        bundle.putString("imageLocalUrl", path);
                        shareToQq(bundle);
                    }

                    @Override
                    public void onComplete() {
                        ShareResult.sendResult(10055, shareContent);
                    }
                }, false);
            }
        } else {
            // With only a bitmap, it is written to a file, and that file's path is shared.
            String path = helper.saveBitmap(shareContent.getImage());
            if (!TextUtils.isEmpty(path)) {
                bundle.putString("imageLocalUrl", path);
                shareToQq(bundle);
            }
        }

        // True only means the request was accepted; the share call may still happen later in a
        // download callback.
        return true;
    }

    @Override
    protected boolean shareH5(ShareContent2 shareContent) {

        // The target URL is checked before the title, so content missing both reports 10022.
        if (TextUtils.isEmpty(shareContent.getTargetUrl())) {
            errorCode = 10022;
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getTitle())) {
            errorCode = 10021;
            return false;
        }

        final Bundle bundle = new Bundle();
        // req_type 1 is a link share; title and targetUrl are required, while summary and image
        // are optional.
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareContent.getTitle());

        if (!TextUtils.isEmpty(shareContent.getText())) {
            bundle.putString("summary", shareContent.getText());
        }

        bundle.putString("targetUrl", shareContent.getTargetUrl());

        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {

            ImageShareHelper helper = new ImageShareHelper();

            // A local image path goes into imageUrl unchanged, while a remote one is replaced by
            // the path of its downloaded copy.
            if (!helper.isRemoteUrl(shareContent.getImageUrl())) {
                bundle.putString("imageUrl", shareContent.getImageUrl());
                shareToQq(bundle);
            } else {
                //下载
                helper.shareImageAndSave(shareContent, new TextCallback() {
                    @Override
                    public void onResult(String path) {
                        bundle.putString("imageUrl", path);
                        shareToQq(bundle);
                    }

                    @Override
                    public void onComplete() {
                        /**
                         * 图片下载失败，继续分享
                         */
                        shareToQq(bundle);
                    }
                }, false);
            }
        } else {
            shareToQq(bundle);
        }

        return true;
    }

    @Override
    protected boolean shareFile(final ShareContent2 shareContent) {
        // The file path is checked before the file name, so content missing both reports 10072
        // only when the path is present.
        if (TextUtils.isEmpty(shareContent.getFilePath())) {
            errorCode = 10071;
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getFileName())) {
            errorCode = 10072;
            return false;
        }

        // On onComplete, 10073 is reported and nothing is sent. On onFailure, 10000 is reported,
        // and the file is then sent through sendFile with a URI built from the returned path.
        FileShareHelper.getInstance().shareFile(shareContent, new CompletionCallback() {

            @Override
            public void onComplete() {
                ShareResult.sendResult(10073, shareContent);
            }

            @Override
            public void onFailure(String filePath) {
                ShareResult.sendResult(10000, shareContent);
                sendFile(ShareUtils.getFileUri(filePath));
            }
        });
        return true;
    }

    @Override
    protected boolean shareMiniApp(ShareContent2 shareContent) {
        ShareExtra extra = shareContent.getExtraInfo();
        // The extra payload must be a QqShareModel; any other type, or null, fails with 10080.
        if (extra == null || extra.getExtra() == null || !(extra.getExtra() instanceof QqShareModel)) {
            errorCode = 10080;
            return false;
        }
        QqShareModel qqShareModel = (QqShareModel) extra.getExtra();

        // The mini app id is read from the model's title, and its path from the model's summary.
        String mMiniAppId = qqShareModel.getTitle();
        if (TextUtils.isEmpty(mMiniAppId)) {
            errorCode = 10084;
            return false;
        }

        String mMiniAppPath = qqShareModel.getSummary();
        if (TextUtils.isEmpty(mMiniAppPath)) {
            errorCode = 10086;
            return false;
        }

        // After the model checks, targetUrl and then imageUrl are required. The image URL is
        // passed through as is, with no download.
        if (TextUtils.isEmpty(shareContent.getTargetUrl())) {
            errorCode = 10022;
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getImageUrl())) {
            errorCode = 10023;
            return false;
        }

        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 7);
        bundle.putString("imageUrl", shareContent.getImageUrl());
        bundle.putString("targetUrl", shareContent.getTargetUrl());
        bundle.putString("mini_program_appid", mMiniAppId);
        bundle.putString("mini_program_path", mMiniAppPath);
        bundle.putString("mini_program_type", "3");

        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            bundle.putString("title", shareContent.getTitle());
        }

        if (!TextUtils.isEmpty(shareContent.getText())) {
            bundle.putString("summary", shareContent.getText());
        }
        shareToQq(bundle);

        return true;
    }

    @Override
    protected boolean shareAudio(ShareContent2 shareContent) {
        // The fields are checked in order: targetUrl (10102), then audioUrl (10103), then title
        // (10101).
        if (TextUtils.isEmpty(shareContent.getTargetUrl())) {
            errorCode = 10102;
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getAudioUrl())) {
            errorCode = 10103;
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getTitle())) {
            errorCode = 10101;
            return false;
        }

        final Bundle bundle = new Bundle();
        // req_type 2 is an audio share; image and summary follow the same optional handling as the
        // H5 share.
        bundle.putInt("req_type", 2);
        bundle.putString("targetUrl", shareContent.getTargetUrl());
        bundle.putString("audio_url", shareContent.getAudioUrl());
        bundle.putString("title", shareContent.getTitle());

        if (!TextUtils.isEmpty(shareContent.getText())) {
            bundle.putString("summary", shareContent.getText());
        }

        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {

            ImageShareHelper helper = new ImageShareHelper();

            if (!helper.isRemoteUrl(shareContent.getImageUrl())) {
                bundle.putString("imageUrl", shareContent.getImageUrl());
                shareToQq(bundle);
            } else {
                //下载
                helper.shareImageAndSave(shareContent, new TextCallback() {
                    @Override
                    public void onResult(String path) {
                        bundle.putString("imageUrl", path);
                        shareToQq(bundle);
                    }

                    @Override
                    public void onComplete() {
                        /**
                         * 图片下载失败，继续分享
                         */
                        shareToQq(bundle);
                    }
                }, false);
            }
        } else {
            shareToQq(bundle);
        }
        return true;
    }

    /**
     * Adds the app name and starts the QQ share from an Activity.
     */
    private void shareToQq(final Bundle bundle) {
        if (bundle == null) {
            return;
        }

        String appName = AppUtils.getAppName(context);
        // When the app's name is empty, the app_name string resource is used instead.
        bundle.putString("appName", TextUtils.isEmpty(appName) ? context.getString(R.string.app_name) : appName);
        try {
            Activity activity = ShareConfig.getInstance().getCurrentActivity();

            if (activity == null) {
                // Falls back to the channel's context. If that context is not an Activity, the
                // cast throws and is caught below.
                activity = (Activity) context;
            }

            // A null tencent throws here and lands in the catch, so no share starts and
            // notifyCallback is skipped.
            tencent.shareToQQ(activity, bundle, QqActivityResultHandler.uiListener);
            // notifyCallback runs only after shareToQQ returns without throwing.
            notifyCallback();
        } catch (final Exception e) {
            // Failures are only logged: no ShareResult is sent from this path.
            ShareLogger.error(e.toString());
        }

    }
}
