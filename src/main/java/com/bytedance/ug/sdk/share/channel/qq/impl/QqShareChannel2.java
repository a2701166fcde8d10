/*
 * Publishes share content to Qzone through the Tencent SDK, as the channel that QqChannelFactory
 * builds. checkAppAvailable refuses when there is no SDK instance or QQ is missing; each
 * content-type method validates its input, setting errorCode and returning false on a missing
 * field, or builds a Bundle of SDK keys. Link and mini-app bundles go to shareToQzone, while text,
 * image and video bundles go to publishToQzone; both add the app name, pick an Activity, start the
 * SDK call with QqChannelHandler.uiListener and then call notifyCallback. Remote images and videos
 * are handled by helpers first, so those bundles are built later inside callbacks.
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
import com.bytedance.ug.sdk.share.impl.callback.MessageCallback;
import com.bytedance.ug.sdk.share.impl.callback.TextCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.helper.ImageShareHelper;
import com.bytedance.ug.sdk.share.impl.helper.VideoSaveHelper;
import com.bytedance.ug.sdk.share.impl.share.ShareContentChannel;
import com.bytedance.ug.sdk.share.impl.utils.AppUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShareChannel2 extends ShareContentChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created at most once, in the constructor, and used by both shareToQzone and publishToQzone.
     */
    private Tencent tencent;

    public QqShareChannel2(Context context) {
        super(context);
        String qqKey = ShareConfig.getInstance().getQqKey();
        if (!TextUtils.isEmpty(qqKey)) {
            // Without an app id, tencent stays null and checkAppAvailable reports 10016, so no share
            // path reaches the SDK. The authority string is the host package plus a suffix, e.g.
            // "com.example.app.ug.sdk.share.fileprovider".
            tencent = Tencent.createInstance(qqKey, context.getApplicationContext(), context.getPackageName() + ".ug.sdk.share.fileprovider");
            Tencent.setIsPermissionGranted(true);
        }
    }

    @Override
    public String getPackageName() {
        return QqChannelFactory.PACKAGE_NAME;
    }

    @Override
    public boolean checkAppAvailable(ShareContent2 content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "3c0b2664f1833026c92c10adf80fc6c6");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The checks run in order: no SDK instance sends result 10016 with no tip, while QQ
        // missing sends 10011 and also shows an error tip with code 105.
        if (tencent == null) {
            ShareResult.sendResult(10016, content);
            return false;
        } else if (!tencent.isQQInstalled(context)) {
            ShareResult.sendResult(10011, content);
            ShareErrorUtils.showErrorTips(context, content, 105, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_qq_not_install);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected boolean shareH5(ShareContent2 content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "2acd8eaa4196e83c842026d2286ab584");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Target URL is checked before title, so content missing both reports 10022, not 10021.
        if (TextUtils.isEmpty(content.getTargetUrl())) {
            this.errorCode = 10022;
            return false;
        } else if (TextUtils.isEmpty(content.getTitle())) {
            this.errorCode = 10021;
            return false;
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", content.getTitle());
            // Summary and image are optional; empty values are left out of the bundle instead of
            // being sent as empty strings.
            if (!TextUtils.isEmpty(content.getText())) {
                bundle.putString("summary", content.getText());
            }
            if (!TextUtils.isEmpty(content.getImageUrl())) {
                // The image key takes a list, here holding just the one URL.
                ArrayList<String> list = new ArrayList<>();
                list.add(content.getImageUrl());
                bundle.putStringArrayList("imageUrl", list);
            }
            bundle.putString("targetUrl", content.getTargetUrl());
            shareToQzone(bundle);
            return true;
        }
    }

    // Not supported on this channel.
    @Override
    protected boolean shareTextImage(ShareContent2 content) {
        this.errorCode = 10030;
        return false;
    }

    @Override
    protected boolean shareText(ShareContent2 content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "1bc513387236e4a3566340cb8bf430a4");
        if (result != null) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(content.getTitle())) {
            this.errorCode = 10041;
            return false;
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 3);
            // The title, not the text, becomes the summary; getText is never read on this path.
            bundle.putString("summary", content.getTitle());
            publishToQzone(bundle);
            return true;
        }
    }

    @Override
    protected boolean shareImage(ShareContent2 content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "9592caa2b3b78c94265df947d900ba55");
        if (result != null) {
            return (Boolean) result.result;
        } else if (content.getImage() == null && TextUtils.isEmpty(content.getImageUrl())) {
            this.errorCode = 10051;
            return false;
        } else {
            ImageShareHelper imageHelper = new ImageShareHelper();
            // A URL wins over a bitmap when both exist. A URL that isRemoteUrl rejects is
            // published directly, while a remote one goes to shareImageAndSave, whose onResult
            // publishes the saved path and whose onComplete sends result 10055.
            if (!TextUtils.isEmpty(content.getImageUrl())) {
                if (!imageHelper.isRemoteUrl(content.getImageUrl())) {
                    shareImage(content.getImageUrl());
                } else {
                    imageHelper.shareImageAndSave(content, new TextCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(String path) {
                            if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "cca130927e15566443bf8509126e035b") != null) {
                                return;
                            }
                            QqShareChannel2.this.shareImage(path);
                        }

                        @Override
                        public void onComplete() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "70728b17d1c207b410dbcd350fe6b434") != null) {
                                return;
                            }
                            ShareResult.sendResult(10055, content);
                        }
                    }, false);
                }
            } else {
                // With only a bitmap, it is saved to a file first; if saveBitmap yields an empty
                // path nothing is published, yet the method still returns true.
                String path = imageHelper.saveBitmap(content.getImage());
                if (!TextUtils.isEmpty(path)) {
                    shareImage(path);
                }
            }
            // True means the share was started or handed to the helper, not that it finished; the
            // outcome arrives later through the listener.
            return true;
        }
    }

    /**
     * Wraps one local image path in a list under req_type 3, the same type shareText uses, and
     * publishes it.
     */
    private void shareImage(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "817e4786191c8abe6212a799e4cd3c65") != null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 3);
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        bundle.putStringArrayList("imageUrl", list);
        publishToQzone(bundle);
    }

    @Override
    protected boolean shareVideo(ShareContent2 content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "a81be09e7bc3b6ea5b8495f7ef950768");
        if (result != null) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(content.getVideoUrl())) {
            this.errorCode = 10061;
            return false;
        } else {
            new VideoSaveHelper().shareVideo(content, new MessageCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(String path) {
                    if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "75b8de135db968fdd2372f94ca9aa2cb") != null) {
                        return;
                    }
                    QqShareChannel2.this.shareVideo(path);
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0f86a73b7a69bc2839b9171cf37f9f58") != null) {
                        return;
                    }
                    ShareResult.sendResult(10066, content);
                }
            });
            // Returns true at once, before any video has been published.
            return true;
        }
    }

    private void shareVideo(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "042bcbb3aa2ddacbe72ab9c5fcf6c0c2") != null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 4);
        bundle.putString("videoPath", path);
        publishToQzone(bundle);
    }

    /**
     * Used by the text, image and video paths; a null bundle does nothing. It fills appName,
     * chooses an Activity and starts tencent.publishToQzone.
     */
    private void publishToQzone(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "f2c3029a24906e8fc103fac406aa9b04") != null) {
            return;
        }
        if (bundle != null) {
            String appName = AppUtils.getAppName(context);
            // Same object as this.context; the local copy is what the app_name fallback below
            // reads.
            Context context = this.context;
            StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(appName)) {
                appName = "";
            }
            sb.append(appName);
            sb.append("");
            // An empty label from AppUtils falls back to the app_name resource; a label such as
            // "Demo" is used as is.
            bundle.putString("appName", TextUtils.isEmpty(sb.toString()) ? context.getString(R.string.app_name) : appName);
            try {
                // Prefers the activity ShareConfig reports as current, and only then casts the
                // channel's own context.
                Activity temp = ShareConfig.getInstance().getCurrentActivity();
                if (temp == null) {
                    temp = (Activity) this.context;
                }
                tencent.publishToQzone(temp, bundle, QqChannelHandler.uiListener);
                // notifyCallback runs only when the SDK call returns normally; any exception, such
                // as a ClassCastException when the context is not an Activity, is logged and
                // notifyCallback is skipped.
                notifyCallback();
            } catch (Exception e) {
                ShareLogger.error(e.toString());
            }
        }
    }

    @Override
    protected boolean shareMiniApp(ShareContent2 content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "f41b792a509c81ef7419ba3fa87953b9");
        if (result != null) {
            return (Boolean) result.result;
        }
        ShareExtra extra = content.getExtraInfo();
        // Requires a QqShareModel in the extra info; a missing ShareExtra, a null extra or another
        // type all give 10080.
        if (extra == null || extra.getExtra() == null || !(extra.getExtra() instanceof QqShareModel)) {
            this.errorCode = 10080;
            return false;
        }
        QqShareModel qqShareModel = (QqShareModel) extra.getExtra();
        // The model's title is used as the mini program id and its summary as the mini program
        // path; an empty one gives 10084 or 10086 respectively.
        String originId = qqShareModel.getTitle();
        if (TextUtils.isEmpty(originId)) {
            this.errorCode = 10084;
            return false;
        }
        String path = qqShareModel.getSummary();
        if (TextUtils.isEmpty(path)) {
            this.errorCode = 10086;
            return false;
        } else if (TextUtils.isEmpty(content.getTargetUrl())) {
            this.errorCode = 10022;
            return false;
        } else if (TextUtils.isEmpty(content.getImageUrl())) {
            this.errorCode = 10023;
            return false;
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 7);
            bundle.putString("imageUrl", content.getImageUrl());
            bundle.putString("targetUrl", content.getTargetUrl());
            bundle.putString("mini_program_appid", originId);
            bundle.putString("mini_program_path", path);
            bundle.putString("mini_program_type", "3");
            // Title and text are optional and are added only when non-empty.
            if (!TextUtils.isEmpty(content.getTitle())) {
                bundle.putString("title", content.getTitle());
            }
            if (!TextUtils.isEmpty(content.getText())) {
                bundle.putString("summary", content.getText());
            }
            shareToQzone(bundle);
            return true;
        }
    }

    /**
     * Same appName and Activity steps as publishToQzone, but calls tencent.shareToQzone; used by
     * shareH5 and shareMiniApp.
     */
    private void shareToQzone(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "82ef06141ee1fff82cc7012d1c2f2b66") != null) {
            return;
        }
        if (bundle != null) {
            String appName = AppUtils.getAppName(context);
            Context context = this.context;
            StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(appName)) {
                appName = "";
            }
            sb.append(appName);
            sb.append("");
            bundle.putString("appName", TextUtils.isEmpty(sb.toString()) ? context.getString(R.string.app_name) : appName);
            try {
                Activity temp = ShareConfig.getInstance().getCurrentActivity();
                if (temp == null) {
                    temp = (Activity) this.context;
                }
                tencent.shareToQzone(temp, bundle, QqChannelHandler.uiListener);
                // As in publishToQzone, an exception from the SDK call or the Activity cast is
                // only logged and notifyCallback is not reached.
                notifyCallback();
            } catch (Exception e) {
                ShareLogger.error(e.toString());
            }
        }
    }
}
