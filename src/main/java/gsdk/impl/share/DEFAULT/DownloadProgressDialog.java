/*
 * Supplies the share flow's download progress window by reusing its base dialog class and hiding
 * the share_download_tv view once the base onCreate has run.
 */
package gsdk.impl.share.DEFAULT;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 该类用于实现分享 SDK 的下载进度窗
 */
public class DownloadProgressDialog extends com.bytedance.ug.sdk.share.impl.ui.view.b {

  public static ChangeQuickRedirect changeQuickRedirect;

  public DownloadProgressDialog(Activity activity) {
    super(activity);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a82dc2e93a5fe79529a9a7c8c25213b0") != null) {
      return;
    }
    // Runs before the view lookup so that the layout holding share_download_tv is already in
    // place.
    super.onCreate(savedInstanceState);

    // 去掉进度文字
    findViewById(com.bytedance.ttgame.module.share.impl.R.id.share_download_tv).setVisibility(View.GONE);

  }

}
