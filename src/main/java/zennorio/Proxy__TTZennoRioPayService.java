/*
 * Delegates both pay-service calls to a TTZennoRioPayService that the constructor builds,
 * bracketing each call with onProxyApiEnter and onProxyApiExit on the inner service's own monitor.
 * The inner methods log onApiEnter and onApiExit on that same monitor, so a normal call records
 * four events in nested order: proxy enter, api enter, api exit, proxy exit. Each method first
 * consults PatchProxy and returns early, skipping both the monitor and the delegate, when that
 * gives a non-null result.
 */
package zennorio;

import android.app.Activity;

import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayListener;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService;
import com.bytedance.ttgame.module.pay.api.OrderResponse;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Wraps a TTZennoRioPayService it creates itself. Each delegated call is reported to that
 * service's monitor through onProxyApiEnter and onProxyApiExit.
 */
public class Proxy__TTZennoRioPayService implements ITTCloudGamePayService {
  /**
   * Passed to each PatchProxy.proxy call in this class; being static, one value serves all
   * instances.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private TTZennoRioPayService proxy;

  /**
   * Returns the wrapped service typed as the interface, so calls made through it skip the
   * proxy-level monitor events.
   */
  public ITTCloudGamePayService getProxy() {
    return proxy;
  }

  public Proxy__TTZennoRioPayService() {
    proxy = new TTZennoRioPayService();
  }

  @Override
  public void zennoRioPay(Activity activity, OrderResponse order, RocketPayInfo rocketPayInfo, ITTCloudGamePayListener listener){
    // PatchProxy gets the argument array, this instance and this method's own key string; a
    // non-null result ends the void method here without delegating.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new java.lang.Object[]{activity,order,rocketPayInfo,listener}, this, Proxy__TTZennoRioPayService.changeQuickRedirect, false, "042a6f318dcfe4600c60b03be1f48574");
    if (patchProxyResult != null) {
      return;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService", "zennorio.TTZennoRioPayService", "zennoRioPay",new String[]{"android.app.Activity", "com.bytedance.ttgame.module.pay.api.OrderResponse", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayListener"},"void");
    this.proxy.zennoRioPay(activity,order,rocketPayInfo,listener);
    // Reached only if the delegate returns normally; an exception thrown by the delegate
    // propagates without this exit event.
    this.proxy.moduleApiMonitor.onProxyApiExit("pay:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService", "zennorio.TTZennoRioPayService", "zennoRioPay",new String[]{"android.app.Activity", "com.bytedance.ttgame.module.pay.api.OrderResponse", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayListener"},"void");
  }

  @Override
  public boolean isCloudRuntime(){
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new java.lang.Object[]{}, this, Proxy__TTZennoRioPayService.changeQuickRedirect, false, "1479fe2a3d7f8ac8ad3c195bba45f4a3");
    if (patchProxyResult != null) {
      // The result's payload is unboxed as the answer, so neither the inner service nor the
      // monitor is consulted.
      return (Boolean) patchProxyResult.result;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService", "zennorio.TTZennoRioPayService", "isCloudRuntime",new String[]{},"boolean");
    boolean result = this.proxy.isCloudRuntime();
    this.proxy.moduleApiMonitor.onProxyApiExit("pay:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService", "zennorio.TTZennoRioPayService", "isCloudRuntime",new String[]{},"boolean");
    return result;

  }
}
