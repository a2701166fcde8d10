/*
 * Base for share channels that turn a ShareContent2 into an Android send intent aimed at one app.
 * share() stores the content and tries the app's URL when the package is not installed. It then
 * asks checkAppAvailable and calls shareDefault, which switches on the content type to one of the
 * share methods, or to dispatchByType for any other type. Each share method checks its fields,
 * writes a code into the shared errorCode field on failure, and builds an intent through the send
 * helpers, which subclasses steer with getPackageName and getComponentClassName. Success is posted
 * as 10000 through ShareResult.notifyResult, and share() posts errorCode when shareDefault returns
 * false.
 */
package com.bytedance.ug.sdk.share.impl.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareContentType;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.impl.callback.MessageCallback;
import com.bytedance.ug.sdk.share.impl.callback.TextCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventTracker;
import com.bytedance.ug.sdk.share.impl.helper.ImageShareHelper;
import com.bytedance.ug.sdk.share.impl.helper.VideoSaveHelper;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.utils.AppUtils;
import com.bytedance.ug.sdk.share.impl.utils.FileUtils2;
import com.bytedance.ug.sdk.share.impl.utils.PathUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 适用于可以组合title，text，imageUrl，videoUrl进行单独分享的渠道
 */
public abstract class ShareContentChannel extends BaseShareHandler {
    /**
     * Handed to each PatchProxy.proxy call below; a non-null result from that call replaces the
     * method's own work.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Last failure code set by a share or send step, which share() posts when shareDefault fails.
     * It is instance state, so a failure path that sets nothing posts whatever an earlier step
     * left, starting from 10014.
     */
    protected int errorCode = 10014;
    /**
     * Keeps the constructor's Context; the methods shown here read the inherited context field
     * instead.
     */
    protected Context mContext;
    public ShareContentChannel(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean share(ShareContent2 content){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "a037c2277cfd8fba81cc51af6c188465");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        // Stored first so that notifyCallback and invokeContentCallback can read it later.
        this.shareContent=content;
        // A missing app does not end the share: after trying the app URL and tracking the event,
        // control still goes on to checkAppAvailable and shareDefault.
        if(!isChannelInstalled()){
            String url=ShareManager.getInstance().getAppUrl(content.getPanelType());
            if(!TextUtils.isEmpty(url)){
                ShareConfig.getInstance().openAppByUrl(context,url);
            }
            ShareEventTracker.trackShare(content,url);
        }
        // A false from checkAppAvailable ends the share without reporting errorCode.
        if(!checkAppAvailable(content)){
            return false;
        }
        // On true, the share method has already posted 10000 or handed the work to a helper; on
        // false, the code left in errorCode is posted here.
        boolean result=shareDefault(content);
        if(!result){
            ShareResult.notifyResult(errorCode,content);
        }
        return result;
    }

    protected boolean shareDefault(ShareContent2 content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "e9e9bd8b3b9867c80335d5f26e2c0d09");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        // Distinct codes are set for a missing context (10012) and missing content (10013), which
        // share() then posts.
        if(context==null){
            errorCode=10012;
            return false;
        }
        if(content==null){
            errorCode=10013;
            return false;
        }

        ShareContentType type=content.getContentType();
        // Known types go to exactly one method each; any other value falls to dispatchByType,
        // which tries them all.
        switch (type) {
            case H5:
                return shareH5(content);
            case TEXT:
                return shareText(content);
            case IMAGE:
                return shareImage(content);
            case TEXT_IMAGE:
                return shareTextImage(content);
            case VIDEO:
                return shareVideo(content);
            case FILE:
                return shareFile(content);
            case MINI_APP:
                return shareMiniApp(content);
            case AUDIO:
                return shareAudio(content);
            case SUPER_GROUP:
                return shareSuperGroup(content);
            default:
                return dispatchByType(content);
        }
    }

    protected boolean dispatchByType(ShareContent2 content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "13dfd794b3a94890431c47107e9070cb");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        // Tries each share method in this order and stops at the first that returns true. Every
        // failure overwrites errorCode, and if all fail, isDisabled sets 10014 and returns false.
        // Example: content with text but no title and no image fails shareH5 (10021), then fails
        // shareTextImage (10032), then shareText sends the text and the result is true.
        return (shareH5(content)
                || shareTextImage(content)
                ||shareText(content)
                ||shareImage(content)
                ||shareVideo(content)
                || shareFile(content)
                || shareMiniApp(content)
                || shareAudio(content)
                || shareSuperGroup(content))
                ||isDisabled();
    }

    /**
     * 分享h5内容
     * @param content h5内容
     * @return 是否分享成功
     */
    protected boolean shareH5(ShareContent2 content){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "bd0743bfaf003c672d16c1c04bf53420");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        // Both title and text are required because they are joined into one message: an empty
        // title gives 10021 and empty text gives 10022.
        String title=content.getTitle();
        if(TextUtils.isEmpty(title)){
            errorCode=10021;
            return false;
        }
        String text=content.getText();
        if(TextUtils.isEmpty(text)){
            errorCode=10022;
            return false;
        }
        // Text comes first, then a space, then the title; text "Look" and title "News" send "Look
        // News". A failed send leaves errorCode unchanged.
        if(sendText(text+" "+title)){
            ShareResult.notifyResult(10000,content);
            return true;
        }
        return false;
    }

    /**
     * 分享一段包含图片的文本内容
     * @param content 分享内容
     * @return 是否分享成功
     */
    protected boolean shareTextImage(ShareContent2 content){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "3a9179ebcf0bdc447eb28c29b24d2d6e");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        // Text plus at least one image source is required: no image source gives 10032, and empty
        // text gives 10031.
        if(isEmptyContent(content)){
            errorCode=10032;
            return false;
        }
        if(TextUtils.isEmpty(content.getText())){
            errorCode=10031;
            return false;
        }

        final ImageShareHelper imageHelper = new ImageShareHelper();
        ArrayList<Bitmap> bitmaps = content.getBitmaps();
        // Image sources are tried in a fixed order: the bitmap list, then imageUrl, then the
        // single image. Only the first one present is used.
        if(bitmaps!=null&&!bitmaps.isEmpty()){
            ArrayList<Uri> images = new ArrayList<Uri>();
            // Each bitmap is saved to a file and turned into a URI, and a bitmap whose save
            // returns an empty path is skipped. Three bitmaps with one failed save send two URIs;
            // if every save fails, an empty list is still sent.
            for (int i = 0; i < bitmaps.size(); i++) {
                String imagePath=imageHelper.saveBitmapWithRandomName(bitmaps.get(i));
                if(!TextUtils.isEmpty(imagePath)){
                    images.add(FileUtils2.getFileUri(context,imagePath,false));
                }
            }
            if(sendTextWithImages(content.getText(),images)){
                ShareResult.notifyResult(10000,content);
                return true;
            }
        }else if(!TextUtils.isEmpty(content.getImageUrl())){
            // A local imageUrl is sent at once; a remote one is handed to ImageShareHelper, whose
            // callback does the sending.
            if(!imageHelper.isRemoteUrl(content.getImageUrl())){
                if(sendTextWithImage(content.getText(),FileUtils2.getFileUri(context,content.getImageUrl(),false))){
                    ShareResult.notifyResult(10000,content);
                    return true;
                }
            }else{
                // onResult takes the returned string as a file path, sends it with the text and
                // posts 10000 on success, while onComplete posts 10034. This method returns true
                // right away, so share() posts nothing for this path, and any result comes only
                // from these callbacks.
                imageHelper.shareImageAndSave(content, new TextCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onResult(String text) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, "9dcbb34e441beae74706ccec54d5addd");
                        if (patchProxyResult != null) {
                            return ;
                        }
                        if(sendTextWithImage(content.getText(),FileUtils2.getFileUri(context,text,false))){
                            ShareResult.notifyResult(10000,content);
                        }
                    }

                    @Override
                    public void onComplete() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7c38a14f7e1130d9a17f78966b6ee72e");
                        if (patchProxyResult != null) {
                            return ;
                        }
                        ShareResult.notifyResult(10034,content);
                    }
                },false);
                return true;
            }
        }else if(content.getImage()!=null){
            // The single bitmap is saved once; an empty path skips sending.
            String path=imageHelper.saveBitmap(content.getImage());
            if(!TextUtils.isEmpty(path)){
                if(sendTextWithImage(content.getText(),FileUtils2.getFileUri(context,path,false))){
                    ShareResult.notifyResult(10000,content);
                    return true;
                }
            }
        }
        // Reached when the chosen image source produced nothing to send, such as a failed
        // save. errorCode is not changed here, so
        // share() reports whatever value was left before.
        return false;
    }

    /**
     * True only when imageUrl is empty, image is null, and the bitmap list is null or empty;
     * shareTextImage and shareImage reject such content before doing anything else.
     */
    private boolean isEmptyContent(ShareContent2 content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "f9a462662bfeee7e91671a6346c7576e");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        // An empty bitmap list counts as no bitmaps here.
        return TextUtils.isEmpty(content.getImageUrl()) &&
                content.getImage()==null &&
                (content.getBitmaps()==null||content.getBitmaps().isEmpty());
    }

    /**
     * 分享文本内容
     * @param content 分享内容
     * @return 是否分享成功
     */
    protected boolean shareText(ShareContent2 content){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "0d703938fd405d442a136ef69659a3cf");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        String text=content.getText();
        // Empty text fails with 10041; otherwise the text is sent unchanged as text/plain.
        if(TextUtils.isEmpty(text)){
            errorCode=10041;
            return false;
        }
        if(sendText(text)){
            ShareResult.notifyResult(10000,content);
            return true;
        }
        return false;
    }

    /**
     * 分享图片
     * @param content 分享内容
     * @return 是否分享成功
     */
    protected boolean shareImage(ShareContent2 content){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "447d35e7a5e9e124741de50b56295fd1");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        // Uses the same three image sources in the same order as shareTextImage, but sends no
        // text; no source gives 10051.
        if(isEmptyContent(content)){
            errorCode=10051;
            return false;
        }
        final ImageShareHelper imageHelper = new ImageShareHelper();
        ArrayList<Bitmap> bitmaps = content.getBitmaps();
        if(bitmaps!=null&&!bitmaps.isEmpty()){
            ArrayList<Uri> images = new ArrayList<Uri>();
            for (int i = 0; i < bitmaps.size(); i++) {
                String imagePath=imageHelper.saveBitmapWithRandomName(bitmaps.get(i));
                if(!TextUtils.isEmpty(imagePath)){
                    images.add(FileUtils2.getFileUri(context,imagePath,false));
                }
            }
            if(sendImages(images)){
                ShareResult.notifyResult(10000,content);
                return true;
            }
        }else if(!TextUtils.isEmpty(content.getImageUrl())){
            if(!imageHelper.isRemoteUrl(content.getImageUrl())){
                if(sendImage(FileUtils2.getFileUri(context,content.getImageUrl(),false))){
                    ShareResult.notifyResult(10000,content);
                    return true;
                }
            }else{
                // For a remote imageUrl, the helper passes a path to onResult, which sends the
                // image and posts 10000, while onComplete posts 10055. This method returns true at
                // once, so share() does not post errorCode here.
                imageHelper.shareImageAndSave(content, new TextCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onResult(String text) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, "0bf3cb711247abfed2f30f84257a30bf");
                        if (patchProxyResult != null) {
                            return ;
                        }
                        if(sendImage(FileUtils2.getFileUri(context,text,false))){
                            ShareResult.notifyResult(10000,content);
                        }
                    }

                    @Override
                    public void onComplete() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "77933fab6018489b4568000d3985e115");
                        if (patchProxyResult != null) {
                            return ;
                        }
                        ShareResult.notifyResult(10055,content);
                    }
                },false);
                return true;
            }
        }else if(content.getImage()!=null){
            String path=imageHelper.saveBitmap(content.getImage());
            if(!TextUtils.isEmpty(path)){
                if(sendImage(FileUtils2.getFileUri(context,path,false))){
                    ShareResult.notifyResult(10000,content);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 分享视频
     * @param content 分享内容
     * @return 是否分享成功
     */
    protected boolean shareVideo(ShareContent2 content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "e24d797f03d4bc1bd8f3d06bc19c6046");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        // An empty videoUrl fails with 10061 before any path check.
        if(TextUtils.isEmpty(content.getVideoUrl())){
            errorCode=10061;
            return false;
        }
        // Local paths go straight to sendVideo. Non-local URLs are handed to VideoSaveHelper and
        // answered asynchronously.
        if(PathUtils.isLocalPath(content.getVideoUrl())){
            if (sendVideo(FileUtils2.getFileUri(context,content.getVideoUrl(),true))) {
                ShareResult.notifyResult(10000,content);
                return true;
            }
            return false;
        }
        VideoSaveHelper videoHelper=new VideoSaveHelper();
        // The helper's onError receives a string that is used as a file path and sent as video,
        // posting 10000 on success; onFinish posts 10066.
        videoHelper.shareVideo(content, new MessageCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onError(String text) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, "72d92a20dee59e9a7611f6c9ad903279");
                if (patchProxyResult != null) {
                    return ;
                }
                if(sendVideo(FileUtils2.getFileUri(context,text,true))){
                    ShareResult.notifyResult(10000,content);
                }
            }

            @Override
            public void onFinish() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "af0abefa4de499881c85415477fc4bfa");
                if (patchProxyResult != null) {
                    return ;
                }
                ShareResult.notifyResult(10066,content);

            }
        });

        // This returns before the helper reports anything, so share() never posts errorCode for
        // non-local videos.
        return true;
    }

    /**
     * 分享文件
     * @param content 分享内容
     * @return 是否分享成功
     */
    protected boolean shareFile(ShareContent2 content) {
        // The base class never shares files: it sets 10070 and returns false, so dispatchByType
        // moves on to shareMiniApp.
        errorCode=10070;
        return false;
    }

    /**
     * 分享音频
     * @param content 分享内容
     * @return 是否分享成功
     */
    protected boolean shareAudio(ShareContent2 content) {
        // Sets 10100 and returns false; in dispatchByType it runs after shareMiniApp and before
        // shareSuperGroup.
        errorCode=10100;
        return false;
    }

    /**
     * 分享小程序
     * @param content 分享内容
     * @return 是否分享成功
     */
    protected boolean shareMiniApp(ShareContent2 content) {
        // Sets 10085 and returns false unless a subclass overrides it.
        errorCode=10085;
        return false;
    }

    /**
     * 分享超级群消息
     * @param content 分享内容
     * @return 是否分享成功
     */
    protected boolean shareSuperGroup(ShareContent2 content) {
        // Sets 10200 and returns false; as the last share step in dispatchByType, its code is then
        // replaced by the 10014 from isDisabled.
        errorCode=10200;
        return false;
    }

    protected boolean sendText(String text){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, "56ff6a3983609addf3f39bce050df045");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        // Builds an ACTION_SEND text/plain intent aimed at the channel's app: with no component
        // class it is limited by package, otherwise it names the exact activity.
        // AppUtils.startActivity's result becomes the share method's result.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if(TextUtils.isEmpty(getComponentClassName())){
            intent.setPackage(getPackageName());
        }else{
            intent.setClassName(getPackageName(),getComponentClassName());
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return AppUtils.startActivity(context,intent);
    }
    protected boolean sendTextWithImages(String text,ArrayList<Uri> images){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text, images}, this, patchRedirect, false, "d94496233528e5a6fb0fdcb8acb7dc61");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        if(TextUtils.isEmpty(getComponentClassName())){
            intent.setPackage(getPackageName());
        }else{
            intent.setClassName(getPackageName(),getComponentClassName());
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return AppUtils.startActivity(context,intent);
    }
    protected boolean sendImages(ArrayList<Uri> images){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{images}, this, patchRedirect, false, "80ba703eec7dd1f30197eb4b123d37a0");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        // Same as sendTextWithImages, but with no EXTRA_TEXT.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        if(TextUtils.isEmpty(getComponentClassName())){
            intent.setPackage(getPackageName());
        }else{
            intent.setClassName(getPackageName(),getComponentClassName());
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        return AppUtils.startActivity(context,intent);
    }
    protected boolean sendTextWithImage(String text,Uri image){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text, image}, this, patchRedirect, false, "e2a02703d63d7dbd902bf101de4ecb85");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        // A single-image ACTION_SEND that carries both the stream URI and the text.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        if(TextUtils.isEmpty(getComponentClassName())){
            intent.setPackage(getPackageName());
        }else{
            intent.setClassName(getPackageName(),getComponentClassName());
        }
        intent.putExtra(Intent.EXTRA_STREAM, image);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return AppUtils.startActivity(context,intent);
    }
    protected boolean sendImage(Uri image){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{image}, this, patchRedirect, false, "d0bd3dab872206322ab3cbc47e730ef2");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        if(TextUtils.isEmpty(getComponentClassName())){
            intent.setPackage(getPackageName());
        }else{
            intent.setClassName(getPackageName(),getComponentClassName());
        }
        intent.putExtra(Intent.EXTRA_STREAM, image);
        return AppUtils.startActivity(context,intent);
    }
    protected boolean sendVideo(Uri video){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{video}, this, patchRedirect, false, "ad36c310e0d6172f65fed1d2fa5ced2d");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        if(TextUtils.isEmpty(getComponentClassName())){
            intent.setPackage(getPackageName());
        }else{
            intent.setClassName(getPackageName(),getComponentClassName());
        }
        intent.putExtra(Intent.EXTRA_STREAM, video);
        return AppUtils.startActivity(context,intent);
    }
    protected boolean sendFile(Uri file){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, this, patchRedirect, false, "3d9ef19c7e9a4d230803dfe62b870e86");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        if(TextUtils.isEmpty(getComponentClassName())){
            intent.setPackage(getPackageName());
        }else{
            intent.setClassName(getPackageName(),getComponentClassName());
        }
        intent.putExtra(Intent.EXTRA_STREAM, file);
        return AppUtils.startActivity(context,intent);
    }
    /**
     * Returning null or empty makes each send helper target by package only; a subclass returns an
     * activity class name to address one component.
     */
    protected String getComponentClassName() {
        return null;
    }

    public boolean isChannelInstalled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "723d5446f77be1837f5981f249f93d27");
        if (patchProxyResult != null) {
            return ((boolean)patchProxyResult.result);
        }
        // Checks the package from getPackageName; a false here is what makes share() try the app
        // URL.
        return AppUtils.isInstalled(getPackageName());
    }

    /**
     * Fallback at the end of dispatchByType: it records 10014, the same as errorCode's starting
     * value, and always returns false.
     */
    protected boolean isDisabled() {
        errorCode=10014;
        return false;
    }

    /** Whether the channel's app can take the share; a channel reports why not itself. */
    public boolean checkAppAvailable(ShareContent2 content) {
        return true;
    }

    /**
     * Null in the base; with a null package and no component class, setPackage(null) leaves the
     * intent unrestricted, so any app that handles it may receive it.
     */
    public String getPackageName() {
        return null;
    }

    /** The app took the share: its answer goes to the content's callback. */
    protected void notifyCallback() {
        // Reads the shareContent stored by share(), so it should be called only after share() has
        // run; the content's callback and panel type are passed to ShareManager.
        ShareManager.getInstance().setShareCallback(shareContent.getEventCallback(), shareContent.getPanelType());
    }

    protected void invokeContentCallback() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "31cb01a51db8a0193cc2c845b9caaca7");
        if (patchProxyResult != null) {
            return ;
        }
        // This is a no-op when no content has been stored or the content has no callback.
        // Otherwise the callback receives the content's channel.
        if(shareContent!=null&&shareContent.getEventCallback()!=null){
            shareContent.getEventCallback().onChannelClick(shareContent.getPanelType());
        }
    }

}
