/*
 * Connects the share library's permission handling to an ITTSharePermissionConfig. The
 * two-argument a() asks whether a named permission is granted. The four-argument a() requests
 * permissions, converting the share content with PanelContentWrapper.toShareModel and wrapping the
 * library callback in a PermissionCallbackImpl.
 */
package gsdk.impl.share.DEFAULT;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.share.api.depend.ITTSharePermissionConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PermissionConfigAdapter implements com.bytedance.ug.sdk.share.api.depend.l {

  public static ChangeQuickRedirect changeQuickRedirect;
  private ITTSharePermissionConfig permissionConfig;

  public PermissionConfigAdapter(ITTSharePermissionConfig permissionConfig) {
    this.permissionConfig = permissionConfig;
  }

  @Override
  public boolean a(Context context, String permissionName) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permissionName}, this, changeQuickRedirect, false,
            "1aff57a81e12db690aa17dbb8fd197a4");
    if (result != null) {
      return (Boolean) result.result;
    }
    // Defaults to false, so with no config every permission reads as not granted.
    boolean isEnabled = false;
    if (permissionConfig != null) {
      isEnabled = permissionConfig.hasPermission(context, permissionName);
    }

    return isEnabled;
  }

  @Override
  public void a(Activity activity, String[] permissions,
                com.bytedance.ug.sdk.share.api.entity.ShareContent2 shareContent,
                com.bytedance.ug.sdk.share.api.callback.k callback) {
    if (PatchProxy.proxy(new Object[]{activity, permissions, shareContent, callback}, this, changeQuickRedirect, false,
            "e8035df113f1308dbd244bae8881892a") != null) {
      return;
    }
    // Without a config no request is made and the callback is never invoked.
    if (permissionConfig != null) {
      permissionConfig.requestPermissions(activity, permissions,
              PanelContentWrapper.toShareModel(shareContent), new PermissionCallbackImpl(callback));
    }
  }

}
