/*
 * Shares text, images and videos through the default SMS app by building intents and launching
 * them with AppUtils.startActivity. share picks a path from the content type. On KitKat and later
 * each path sends ACTION_SEND with a MIME type, pinned to the default SMS package when one exists;
 * older releases use an ACTION_VIEW intent of the mms-sms type. Network images and videos go
 * through helper classes whose callbacks attach the file and launch the intent later, so those
 * paths return true before anything is started. Result code 10000 is sent before each launch.
 */
package com.bytedance.ug.sdk.share.impl.share;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.impl.callback.MessageCallback;
import com.bytedance.ug.sdk.share.impl.callback.TextCallback;
import com.bytedance.ug.sdk.share.impl.helper.ImageShareHelper;
import com.bytedance.ug.sdk.share.impl.helper.VideoSaveHelper;
import com.bytedance.ug.sdk.share.impl.utils.AppUtils;
import com.bytedance.ug.sdk.share.impl.utils.PathUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

/**
 * 通过默认短信应用分享，支持：
 * <p>
 * 1.仅文案；2.仅图片；3.图片与文案；4.视频
 */
public class SystemShareHandler extends BaseShareHandler {
  public SystemShareHandler(Context context) {
    super(context);
  }

  /**
   * <p>
   * 判断是何种数据的分享
   */
  @Override
  public boolean share(final ShareContent2 shareContent) {
    // The content is stored on the inherited field before the null checks, so a null content still
    // replaces the previous one.
    this.shareContent = shareContent;

    if (context == null || shareContent == null) {
      return false;
    }

    switch (shareContent.getContentType()) {
      case TEXT:
        return shareText(shareContent);
      case TEXT_IMAGE:
        return shareImage(shareContent, true);
      case IMAGE:
        return shareImage(shareContent, false);
      case VIDEO:
        return shareVideo(shareContent);
      // The paths are tried in this order and the first true wins. Any non-empty image path makes
      // shareImage return true, so shareText runs only when the image path is empty; the second
      // image attempt then also returns false, and video is tried when the text launch fails.
      default:
        return shareImage(shareContent, true) || shareText(shareContent) ||
            shareImage(shareContent, false) || shareVideo(shareContent);
    }
  }

  /**
   * Returns whatever AppUtils.startActivity reports for an intent carrying the text from
   * buildShareText.
   */
  private boolean shareText(ShareContent2 shareContent) {
    Intent intent = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, buildShareText(shareContent.getTitle(),
          shareContent.getDescription()));
      // When no default SMS package is reported, the intent stays unpinned and is left to normal
      // intent resolution.
      String defApp = Telephony.Sms.getDefaultSmsPackage(context);
      if (defApp != null) {
        intent.setPackage(defApp);
      }
    } else {
      final Intent smsIntent = new Intent(Intent.ACTION_VIEW);
      smsIntent.setType("vnd.android-dir/mms-sms");
      // Older releases pass the body in the sms_body extra instead of EXTRA_TEXT.
      smsIntent.putExtra("sms_body", buildShareText(shareContent.getTitle(),
          shareContent.getDescription()));
      intent = smsIntent;
    }

    // The result is sent before the launch, so it is reported even when startActivity returns
    // false.
    ShareResult.sendResult(10000, shareContent);
    return AppUtils.startActivity(context, intent);
  }

  /**
   * isShareText decides whether title and description are added; an empty image path returns
   * false, so the caller in share can move on to another path.
   */
  private boolean shareImage(final ShareContent2 shareContent, final boolean isShareText) {
    if (TextUtils.isEmpty(shareContent.getImagePath())) {
      return false;
    }

    Intent intent = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      intent = new Intent(Intent.ACTION_SEND);
      intent.setType("image/*");
      String defApp = Telephony.Sms.getDefaultSmsPackage(context);
      if (defApp != null) {
        intent.setPackage(defApp);
      }
      if (isShareText) {
        intent.putExtra(Intent.EXTRA_TEXT, buildShareText(shareContent.getTitle(),
            shareContent.getDescription()));
      }
    } else {
      final Intent smsIntent = new Intent(Intent.ACTION_VIEW);
      smsIntent.setType("vnd.android-dir/mms-sms");
      if (isShareText) {
        smsIntent.putExtra("sms_body", buildShareText(shareContent.getTitle(),
            shareContent.getDescription()));
      }
      intent = smsIntent;
    }

    // Copied to a final variable so the anonymous callback below can use it after this method
    // returns.
    final Intent finalIntent = intent;
    // 传入的图片路径支持网络和本地图片，网络图片需先下载
    final String imagePath = shareContent.getImagePath();
    final boolean isNetworkImage = PathUtils.isNetworkPath(imagePath);
    // Local paths become a file URI and are launched now, returning the launch result. Network
    // paths go to ImageShareHelper and the method returns true at once, whatever the helper does
    // later.
    if (!isNetworkImage) {
      intent.putExtra(Intent.EXTRA_STREAM, ShareUtils.getFileUri(imagePath));
      ShareResult.sendResult(10000, shareContent);
      return AppUtils.startActivity(context, intent);
    } else {
      ImageShareHelper imageShareHelper = new ImageShareHelper();
      imageShareHelper.shareImageAndSave(shareContent, new TextCallback() {
        @Override
        public void onResult(String imagePath) {
          // The path handed to onResult, not the original network path, becomes the attached
          // stream.
          finalIntent.putExtra(Intent.EXTRA_STREAM, ShareUtils.getFileUri(imagePath));
          ShareResult.sendResult(10000, shareContent);
          AppUtils.startActivity(context, finalIntent);
        }

        @Override
        public void onComplete() {

        }
      }, false);
    }

    return true;
  }

  /**
   * Returns false only for an empty video path; otherwise it returns true right after handing the
   * content to VideoSaveHelper.
   */
  private boolean shareVideo(final ShareContent2 shareContent) {
    if (TextUtils.isEmpty(shareContent.getVideoPath())) {
      return false;
    }

    Intent intent = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      intent = new Intent(Intent.ACTION_SEND);
      intent.setType("video/*");
      String def = Telephony.Sms.getDefaultSmsPackage(context);
      if (def != null) {
        intent.setPackage(def);
      }
    } else {
      final Intent smsIntent = new Intent(Intent.ACTION_VIEW);
      smsIntent.setType("vnd.android-dir/mms-sms");
      intent = smsIntent;
    }
    final Intent finalIntent = intent;
    VideoSaveHelper videoHelper = new VideoSaveHelper();
    // The intent gets its stream and is launched from the onError callback, using the path that
    // callback receives; onFinish does nothing.
    videoHelper.shareVideo(shareContent, new MessageCallback() {

      @Override
      public void onError(String videoPath) {
        finalIntent.putExtra(Intent.EXTRA_STREAM, ShareUtils.getFileUri(videoPath));
        ShareResult.sendResult(10000, shareContent);
        AppUtils.startActivity(context, finalIntent);
      }

      @Override
      public void onFinish() {

      }
    });
    return true;
  }

  /**
   * A null title or description becomes an empty string, so the format always gets two non-null
   * arguments; the text layout comes from the share_sdk_system_share_fmt_new2 resource.
   */
  private String buildShareText(String title, String description) {
    final String defShareTitle = title == null ? "" : title;
    final String defShareDesc = description == null ? "" : description;
    int res = R.string.share_sdk_system_share_fmt_new2;
    return String.format(context.getString(res), defShareTitle, defShareDesc);
  }
}
