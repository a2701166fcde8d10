/*
 * Supplies TapTap login services built from the app id and region given to the constructor.
 * createApi just delegates to createLoginService, which returns a new TaptapLoginServiceImpl on
 * each call. init() starts LoginTracker and registers yet another new instance under TaptapService
 * in ServiceRegistry. That registered instance keeps its own SDK-initialized flag, separate from
 * any created through createApi.
 */
package com.bytedance.sdk.account.platform.taptap;

import android.content.Context;

import com.bytedance.sdk.account.platform.api.PlatformApi;
import com.bytedance.sdk.account.platform.api.TaptapService;
import com.bytedance.sdk.account.platform.base.LoginTracker;
import com.bytedance.sdk.account.platform.base.ServiceFactory;
import com.bytedance.sdk.account.platform.base.ServiceModule;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taptap.sdk.RegionType;

public class TaptapServiceFactory implements ServiceModule, ServiceFactory<TaptapService> {

  public static ChangeQuickRedirect patchRedirect;
  /**
   * Both values pass unchanged into every service instance this factory makes.
   */
  String appId;
  RegionType regionType;

  public TaptapServiceFactory(String appId, RegionType regionType) {
    this.appId = appId;
    this.regionType = regionType;
  }

  @Override
  public PlatformApi createApi(Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "a992c584933108a0b8a9ca205ff47e9e");
    if (proxyResult != null) {
      return (PlatformApi) proxyResult.result;
    }
    return createLoginService(context);
  }

  public TaptapService createLoginService(Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "a992c584933108a0b8a9ca205ff47e9e");
    if (proxyResult != null) {
      return (TaptapService) proxyResult.result;
    }
    return new TaptapLoginServiceImpl(appId, regionType);
  }

  @Override
  public void init(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "8e08123476b8d5b060b0a31be38c5126") != null) {
      return;
    }
    // The tracker is initialized before the service is registered, since the service reports login
    // results through LoginTracker.
    LoginTracker.init();

    ServiceRegistry.register(TaptapService.class, new TaptapLoginServiceImpl(appId, regionType));
  }
}
