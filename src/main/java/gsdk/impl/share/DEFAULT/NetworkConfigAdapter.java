/*
 * Routes the share library's network needs to an ITTShareNetworkConfig: a() returns the host,
 * a(int, String) runs a GET, a(int, String, JSONObject) runs a POST with the JSON body, and
 * a(Throwable) maps a failure to an int code. Each method checks the patch proxy first. Without a
 * config the strings come back null and the code comes back 0.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.depend.ITTShareNetworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class NetworkConfigAdapter implements com.bytedance.ug.sdk.share.api.depend.k {

  public static ChangeQuickRedirect changeQuickRedirect;
  private ITTShareNetworkConfig networkConfig;

  public NetworkConfigAdapter(ITTShareNetworkConfig networkConfig) {
    this.networkConfig = networkConfig;
  }

  @Override
  public String a() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e4793de4da3d1a59f8e93b5b20329f3e");
    if (result != null) {
      return (String) result.result;
    }
    String host = null;
    if (networkConfig != null) {
      host = networkConfig.getHost();
    }

    return host;
  }

  @Override
  public String a(int method, String url) throws Exception {
    // The int is boxed because the proxy takes its arguments as an Object array.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(method), url}, this, changeQuickRedirect, false,
            "c94f28d98c9815e9720e2686e64fdf35");
    if (result != null) {
      return (String) result.result;
    }
    String response = null;
    if (networkConfig != null) {
      // Exceptions from executeGet are not caught and reach the caller through the throws clause.
      response = networkConfig.executeGet(method, url);
    }
    return response;
  }

  @Override
  public String a(int method, String url, JSONObject jsonObject) throws Exception {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(method), url, jsonObject}, this, changeQuickRedirect, false,
            "02b16dfc48e2e0855449e4952ba4b4b8");
    if (result != null) {
      return (String) result.result;
    }
    String response = null;
    if (networkConfig != null) {
      response = networkConfig.executePost(method, url, jsonObject);
    }
    return response;
  }

  @Override
  public int a(Throwable throwable) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, "6cd891e55a4374d45ab5a1331d2dda74");
    if (result != null) {
      return (Integer) result.result;
    }
    // 0 is what the caller gets when no config is held to classify the throwable.
    int code = 0;
    if (networkConfig != null) {
      code = networkConfig.checkResponseException(throwable);
    }

    return code;
  }

}
