/*
 * Shares a WeChat message through PanelShareAction without calling the IWXAPI it is given. When
 * the request's thumbnail has to stand in for the picture, it first writes the thumbnail to a
 * temporary JPEG. send checks its inputs, writes the file and passes its URI to shareWithPanel. On
 * API 24 and later it does this inside a storage-permission callback, where it tries
 * ShareUtils.getFileUri first and falls back to a plain file URI. The context field and the static
 * shareDir are set by send and read by the later steps, so send must run first.
 */
package com.bytedance.ug.sdk.share.channel.wechat.wxshare;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback2;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareMode;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.share.action.PanelShareAction;
import com.bytedance.ug.sdk.share.impl.utils.FileUtils2;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 微信分享－组件分享策略
 */
public class WxThumbShareStrategy implements WxShareStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on each send and read by shareFromFile, shareWithPanel and isWeChatSupported, including
     * from permission callbacks that run after send has returned.
     */
    private Context context;
    /**
     * The file name is fixed, so each thumbnail share overwrites the previous temporary image.
     */
    private final static String TEMP_IMAGE_NAME = "wx_share_temp.jpg";
    /**
     * Static, so all instances share it; each send overwrites it before any write.
     */
    private static String shareDir;

    @Override
    public boolean send(Context context, IWXAPI api, ShareContent2 shareContent, SendMessageToWX.Req req) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, api, shareContent, req}, this, changeQuickRedirect, false,
                "86ef74c0b5c7a4a4a8e5b7708956c8ed");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        if (shareContent == null || context == null) {
            return false;
        }
        this.context = context;
        shareDir = FileUtils2.getShareCacheDir();
        // An empty cache directory refuses the whole share, even a share that would never need an
        // image.
        if (TextUtils.isEmpty(shareDir)) {
            return false;
        }
        // A thumbnail counts only if the message exists and thumbData holds at least one byte; a
        // zero-length array means no thumbnail.
        final boolean withThumb = req.message != null && req.message.thumbData != null && req.message.thumbData.length > 0;
        final boolean isTimeLine = req.scene == SendMessageToWX.Req.WXSceneTimeline;
        Uri imgUri = null;
        // Example: a chat scene with 8 KB of thumbData and an empty title and text gives
        // hasShareContent false, so the thumbnail becomes the image. The same share with a title
        // skips this block, and imgUri stays null.
        if ((isTimeLine && withThumb)
                || !isTimeLine && withThumb && !hasShareContent(shareContent)) {
            //朋友圈分享带缩略图时，或好友分享只有缩略图时，把缩略图作为图片分享
            InputStream inputStream = new ByteArrayInputStream(req.message.thumbData, 0, req.message.thumbData.length);
            // From here, send returns true at once, before any file is written, so true only means
            // the permission request was made. The thumbnail stream is read later by whichever
            // callback runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0时需要使用FileProvider分享图片，不能用file uri
                //因此把缩略图做为file保存，生成uri后再分享
                ShareUtils.requestStoragePermission(ShareConfig.getInstance().getCurrentActivity(), shareContent, new FileSaveCallback2() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f395162fbcdf66fa909a707e1c0b7371")
                                != null) {
                            return;
                        }
                        // If the write fails, nothing is shared and no one is told, because send
                        // has already returned true.
                        if (FileUtils2.writeStreamToFile(inputStream, shareDir, TEMP_IMAGE_NAME)) {
                            File file = new File(shareDir, TEMP_IMAGE_NAME);
                            shareFromFile(file, isTimeLine, shareContent);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "e6cef93ade7b166d42db983027d6edab")
                                != null) {
                            return;
                        }
                        //失败时退回使用file uri分享
                        if (disableFileUriExposure() && FileUtils2.writeStreamToFile(inputStream, shareDir, TEMP_IMAGE_NAME)) {
                            File file = new File(shareDir, TEMP_IMAGE_NAME);
                            shareFileDirectly(file, isTimeLine, shareContent);
                        }
                    }
                });
                return true;
            } else {
                // Below API 24 a plain file URI is used directly. If the write fails, imgUri stays
                // null and the panel share still runs without an image.
                boolean isWrite = FileUtils2.writeStreamToFile(inputStream, shareDir, TEMP_IMAGE_NAME);
                if (isWrite) {
                    imgUri = Uri.fromFile(new File(shareDir, TEMP_IMAGE_NAME));
                }
            }
        }
        // Reached by shares that need no image and by the path below API 24; its result becomes
        // send's return value.
        return shareWithPanel(isTimeLine, shareContent, imgUri);
    }


    private void shareFromFile(File file, boolean isTimeLine, ShareContent2 shareContent) {
        if (PatchProxy.proxy(new Object[]{file, new Byte(isTimeLine ? (byte) 1 : (byte) 0), shareContent}, this, changeQuickRedirect, false,
                "561b85bf2561ba841802318fc73fd7e9") != null) {
            return;
        }
        // A null URI from ShareUtils sends the share down the file-URI path instead of dropping
        // it.
        Uri uri = ShareUtils.getFileUri(context, file);
        if (uri != null) {
            shareWithPanel(isTimeLine, shareContent, uri);
        } else {
            shareFileDirectly(file, isTimeLine, shareContent);
        }
    }

    /**
     * 使用file uri分享
     */
    private void shareFileDirectly(File file, boolean isTimeLine, ShareContent2 shareContent) {
        if (PatchProxy.proxy(new Object[]{file, new Byte(isTimeLine ? (byte) 1 : (byte) 0), shareContent}, this, changeQuickRedirect, false,
                "c1d8ecd9fc7f1c9053c794622956add2") != null) {
            return;
        }
        // A file URI is shared only after the StrictMode check has been turned off; if that fails,
        // nothing is shared.
        if (disableFileUriExposure()) {
            shareWithPanel(isTimeLine, shareContent, Uri.fromFile(file));
        }
    }

    /**
     * 带上图片uri，通过分享组件或分享面板完成分享
     */
    private boolean shareWithPanel(boolean isTimeLine, ShareContent2 shareContent, Uri imgUri) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Byte(isTimeLine ? (byte) 1 : (byte) 0), shareContent, imgUri}, this,
                changeQuickRedirect, false, "b0374f38d82695d4f2e66d89ea356b5b");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        // The list holds one URI or none, so a null imgUri gives the panel no image.
        ArrayList<Uri> imageList = new ArrayList<>();
        if (imgUri != null) {
            imageList.add(imgUri);
        }
        // The timeline scene maps to WX_TIMELINE and every other scene maps to WX;
        // PanelShareAction.share's result is returned.
        SharePanelType panelType = isTimeLine ? SharePanelType.WX_TIMELINE : SharePanelType.WX;
        if (isTimeLine
                && shareContent.getShareMode() == ShareMode.SHARE_WITH_COMPONET_OPTIMIZE
                && isWeChatSupported(context)) {
            //朋友圈分享、组件优化模式且微信版本支持时，走分享组件
            return PanelShareAction.share(context, panelType, shareContent, imageList);
        } else {
            return PanelShareAction.share(context, panelType, shareContent, imageList);
        }
    }

    /**
     * Looks up the StrictMode method by reflection and calls it as a static method. Any exception,
     * including a missing method, leaves success false.
     */
    private boolean disableFileUriExposure() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8fabbec9fa76d4236935d76657ad8690");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        boolean success = false;
        try {
            Method setter = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            setter.invoke(null);
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    private boolean hasShareContent(ShareContent2 shareContent) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false,
                "63db886786a8be1b8fb03cab772b811b");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        // True only when the content exists and has a non-empty title or text; null content counts
        // as having nothing.
        return !(shareContent == null || (TextUtils.isEmpty(shareContent.getTitle()) && TextUtils.isEmpty(shareContent.getText())));

    }


    /**
     * Reads versionCode for the package com.tencent.mm. A null package manager, a package that is
     * not installed, or a version below 1320 all return false.
     */
    private boolean isWeChatSupported(Context mContext) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false,
                "c67aa2f5269347928ce05954f3de77d5");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        try {
            //获得包管理器
            final PackageManager pm = mContext.getPackageManager();

            if (pm == null)
                return false;

            PackageInfo pckInfo = null;
            //获得微信包信息
            pckInfo = pm.getPackageInfo("com.tencent.mm", 0);
            if (pckInfo != null) {
                int verCode = pckInfo.versionCode;

                //版本号不小于1320才支持
                if (verCode >= 1320) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }
}
