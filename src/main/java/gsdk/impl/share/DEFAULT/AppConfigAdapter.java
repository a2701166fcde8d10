/*
 * Adapts an ITTShareAppConfig for the share library: a() returns its app ID, b() its device ID,
 * c() its extra JSON config, and a(Context, String) asks it to open a URL. Each method first hands
 * the call to the Robust PatchProxy and returns a patched result when one comes back; with no
 * config held, the getters return null and the open call does nothing.
 */
package gsdk.impl.share.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.module.share.api.depend.ITTShareAppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class AppConfigAdapter implements com.bytedance.ug.sdk.share.api.depend.a_2 {

  /**
   * Static hook passed to every PatchProxy.proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private ITTShareAppConfig appConfig;

  public AppConfigAdapter(ITTShareAppConfig appConfig) {
    // A null argument leaves the field at its default null, which every method treats as having no
    // config.
    if (appConfig != null) {
      this.appConfig = appConfig;
    }
  }

  @Override
  public String a() {
    // A non-null proxy result means a patch supplied the value, so the body below is skipped.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e92ec8a45b48b6280b4428e63dc5cca2");
    if (result != null) {
      return (String) result.result;
    }
    String appId = null;
    if (appConfig != null) {
      appId = appConfig.getAppId();
    }

    return appId;
  }

  @Override
  public String b() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0874e254a61ca9142fd1fc32a16060a7");
    if (result != null) {
      return (String) result.result;
    }
    String deviceId = null;
    if (appConfig != null) {
      deviceId = appConfig.getDeviceId();
    }

    return deviceId;
  }

  @Override
  public JSONObject c() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c175697ca197a2182dd5364fe3e41fb0");
    if (result != null) {
      return (JSONObject) result.result;
    }
    JSONObject extraConfig = null;
    if (appConfig != null) {
      extraConfig = appConfig.getExtraConfig();
    }

    return extraConfig;
  }

  @Override
  public void a(Context context, String openUrl) {
    if (PatchProxy.proxy(new Object[]{context, openUrl}, this, changeQuickRedirect, false, "6aa788f663059433706e3df78a720323") != null) {
      return;
    }
    if (appConfig != null) {
      appConfig.openPage(context, openUrl);
    }
  }

}
