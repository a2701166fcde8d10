/*
 * Supplies the share library's key JSON from an ITTShareKeyConfig and logs each lookup through
 * ShareService.logService under the gsdk_share_service tag. A patch result, if present, is
 * returned first.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.depend.ITTShareKeyConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class KeyConfigAdapter implements com.bytedance.ug.sdk.share.api.depend.i {

  public static ChangeQuickRedirect changeQuickRedirect;
  private ITTShareKeyConfig keyConfig;

  public KeyConfigAdapter(ITTShareKeyConfig keyConfig) {
    this.keyConfig = keyConfig;
  }

  @Override
  public JSONObject a() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1914a54136794a208ce2f54aa274bf48");
    if (result != null) {
      return (JSONObject) result.result;
    }
    // Stays null when no config is held, and in that case nothing is logged either.
    JSONObject keyObject = null;
    if (keyConfig != null) {
      ShareService.logService.d("gsdk_share_service", "ShareKeyConfig.getKeys called");
      keyObject = keyConfig.getKeys();
    }

    return keyObject;
  }

}
