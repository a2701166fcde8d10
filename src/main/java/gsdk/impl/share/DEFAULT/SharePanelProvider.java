/*
 * Supplies the share library's UI pieces: a ShareProgressDialog for share progress, a
 * ShareDimPanel carrying the constructor's title for the basic panel, and a DownloadProgressDialog
 * for downloads. The remaining dialog and panel getters return null, and both toast hooks return
 * true. Only the IMAGE_SHARE panel type gets an icon (share_icon_save_image) and a label
 * (gsdk_save_image). The progress, panel, download and label methods consult the patch proxy
 * before building their result.
 */
package gsdk.impl.share.DEFAULT;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.share.impl.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SharePanelProvider implements com.bytedance.ug.sdk.share.api.depend.p {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Title handed to each ShareDimPanel this provider builds; nothing else here reads it.
   */
  private String title;

  public SharePanelProvider(String title) {
    this.title = title;
  }

  /**
   * @return [定制] 分享状态窗口
   */
  @Override
  public com.bytedance.ug.sdk.share.api.ui.ShareWindow getShareProgressView(Activity activity) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
            "68893cb2272d7b55435627a7303cf8cb");
    if (result != null) {
      return (com.bytedance.ug.sdk.share.api.ui.ShareWindow) result.result;
    }
    // Each call builds a new dialog bound to the given activity.
    return new ShareProgressDialog(activity);
  }

  /**
   * @return [定制] 基础分享面板
   */
  @Override
  public com.bytedance.ug.sdk.share.impl.ui.panel.c getSharePanel(Activity activity) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
            "85750b197fe0f1a793bde595de5fbce7");
    if (result != null) {
      return (com.bytedance.ug.sdk.share.impl.ui.panel.c) result.result;
    }
    // Each call builds a fresh panel for the given activity using the stored title.
    return new ShareDimPanel(activity, this.title);
  }
  /**
   * Returns null for any activity, as do the token, video and preview getters below.
   */
  @Override
  public com.bytedance.ug.sdk.share.api.ui.h getVideoGuideDialog(Activity activity) {
    return null;
  }

  @Override
  public com.bytedance.ug.sdk.share.api.ui.i getVideoShareDialog(Activity activity) {
    return null;
  }

  @Override
  public com.bytedance.ug.sdk.share.api.ui.g getSystemOptShareTokenDialog(Activity activity) {
    return null;
  }

  @Override
  public com.bytedance.ug.sdk.share.api.ui.c getImageTokenDialog(Activity activity) {
    return null;
  }

  /**
   * Toast
   */
  @Override
  public boolean showToast(Context context, com.bytedance.ug.sdk.share.api.entity.ShareContent2 shareContent, int i, int i1) {
    // Returns true for any content and ints without showing a toast itself.
    return true;
  }

  @Override
  public boolean showToastWithIcon(Context context, com.bytedance.ug.sdk.share.api.entity.ShareContent2 shareContent, int i, int i1, int i2) {
    return true;
  }

  /**
   * @return [定制]下载进度框
   */
  @Override
  public com.bytedance.ug.sdk.share.api.ui.b getDownloadProgressDialog(Activity activity) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
            "d4eca2afea03d634dd991ba3564da5eb");
    if (result != null) {
      return (com.bytedance.ug.sdk.share.api.ui.b) result.result;
    }
    return new DownloadProgressDialog(activity);
  }

  @Override
  public com.bytedance.ug.sdk.share.api.ui.f getShareTokenDialog(Activity activity) {
    return null;
  }

  @Override
  public com.bytedance.ug.sdk.share.api.ui.d getRecognizeTokenDialog(Activity activity,
          com.bytedance.ug.sdk.share.api.entity.q tokenInfo) {
    return null;
  }

  @Override
  public com.bytedance.ug.sdk.share.impl.ui.panel.c getSharePanelWithPreview(Activity activity) {
    return null;
  }

  /**
   * @return [定制] 面板 Icon
   */
  @Override
  public int getShareIconResource(com.bytedance.ug.sdk.share.api.panel.SharePanelType shareContentType) {
    // Null yields 0, the same value as any type other than IMAGE_SHARE, because the switch has no
    // default. Unlike its neighbours, this method does not consult the patch proxy.
    if (shareContentType == null) {
      return 0;
    }

    int result = 0;
    switch (shareContentType) {
      case IMAGE_SHARE:
        result = R.drawable.share_icon_save_image;
        break;
    }

    return result;
  }

  /**
   * @return [定制] 面板 Icon 文字
   */
  @Override
  public String getShareIconText(com.bytedance.ug.sdk.share.api.panel.SharePanelType shareContentType) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareContentType}, this, changeQuickRedirect, false,
            "f54e64afe30822fffe2c6017b6a1de7f");
    if (proxyResult != null) {
      return (String) proxyResult.result;
    }
    // Checked before the switch, which would throw NullPointerException on a null enum.
    if (shareContentType == null) {
      return null;
    }

    String result = null;
    switch (shareContentType) {
      case IMAGE_SHARE:
        // The label comes from the application context held by ModuleManager, since no Context is
        // passed in; other types keep null.
        result = ModuleManager.INSTANCE.getAppContext().getResources().getString(R.string.gsdk_save_image);
        break;
    }

    return result;
  }

}
