/*
 * Implements the cloud game pay service by fetching ICloudGameService from ModuleManager at call
 * time and forwarding to it. isCloudRuntime reports that service's answer, or false when it is
 * absent. zennoRioPay packs order data, product, token and device id into a JSONObject and hands
 * it over with a listener that relays results to the caller's listener. Each method records
 * onApiEnter and onApiExit on moduleApiMonitor around its work, and when the service or the JSON
 * is missing the caller's listener gets an error result at once.
 */
package zennorio;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayListener;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cloudgame.api.ICloudGameService;
import com.bytedance.ttgame.module.cloudgame.api.IInnerPayListener;
import com.bytedance.ttgame.module.pay.api.OrderResponse;
import com.bytedance.ttgame.module.pay.toutiao.R;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TTZennoRioPayService implements ITTCloudGamePayService {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Public so the proxy wrapper can log its outer events on the same monitor; it is created once
   * per instance and never replaced.
   */
  public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
  @Override
  public boolean isCloudRuntime(){
    // A non-null PatchProxy result supplies the answer directly and skips the lookup and both
    // monitor events.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new java.lang.Object[]{}, this, TTZennoRioPayService.changeQuickRedirect, false, "02ae0cea02062d6d20171044605c8eb9");
    if (patchProxyResult != null) {
      return (Boolean) patchProxyResult.result;
    }
    this.moduleApiMonitor.onApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService", "zennorio.TTZennoRioPayService", "isCloudRuntime",new String[]{},"boolean");
    ICloudGameService iZennoRioService = ModuleManager.INSTANCE.getService(ICloudGameService.class);
    if (iZennoRioService != null) {
      boolean result = iZennoRioService.isCloudRuntime();
      this.moduleApiMonitor.onApiExit("pay:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService", "zennorio.TTZennoRioPayService", "isCloudRuntime",new String[]{},"boolean");
      return result;
    }
    // With no cloud game service, the error is logged under the gsdk tag and the exit event is
    // still recorded before answering false.
    Timber.tag("gsdk").e("isCloudRuntime -> zennoRio 未引入");
    this.moduleApiMonitor.onApiExit("pay:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService", "zennorio.TTZennoRioPayService", "isCloudRuntime",new String[]{},"boolean");
    return false;
  }

  @Override
  public void zennoRioPay(Activity activity, OrderResponse order, RocketPayInfo rocketPayInfo, ITTCloudGamePayListener listener){
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new java.lang.Object[]{activity,order,rocketPayInfo,listener}, this, TTZennoRioPayService.changeQuickRedirect, false, "1b7dd33b31dd522be6b622d26c750bb8");
    if (patchProxyResult != null) {
      return;
    }
    this.moduleApiMonitor.onApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService", "zennorio.TTZennoRioPayService", "zennoRioPay",new String[]{"android.app.Activity", "com.bytedance.ttgame.module.pay.api.OrderResponse", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayListener"},"void");
    // Requires IGameSdkConfigService, and below IMainInternalService, to be registered, because
    // their lookup results are used with no null check.
    String token = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getTtToken();
    JSONObject params = null;
    try {
      // org.json removes a key whose value is null, so a null token, for example, leaves params
      // with no token entry rather than a JSON null.
      params = (new JSONObject())
              .put("data", order.payInfo)
              .put("productId", rocketPayInfo.getProductId())
              .put("extraInfo", rocketPayInfo.getExtraInfo())
              .put("token", token)
              .put("did", ModuleManager.INSTANCE
                      .getService(IMainInternalService.class)
                      .getDeviceId());
    } catch (JSONException e) {
      // A JSONException leaves params null, which sends the call to the empty-parameters error
      // below.
      e.printStackTrace();
    }
    if (params != null) {
      ICloudGameService iZennoRioService = ModuleManager.INSTANCE.getService(ICloudGameService.class);
      if (iZennoRioService != null){
        // The anonymous listener passes each callback to the caller's listener with its arguments
        // unchanged, after its own PatchProxy check, which can drop the callback.
        iZennoRioService.zennoRioPay(activity, params, new IInnerPayListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onPayResult(int code, String message, String data) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new java.lang.Object[]{code,message,data}, this, changeQuickRedirect, false, "35bc787955dd99421ea3299bcb098ae5");
            if (patchProxyResult != null) {
              return;
            }
            listener.onPayResult(code, message, data);
          }

          @Override
          public void onPayEvent(String eventName, Map<String, String> eventParams) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new java.lang.Object[]{eventName,eventParams}, this, changeQuickRedirect, false, "3af1fd1d8ac9b4318faa103271fcb3a9");
            if (patchProxyResult != null) {
              return;
            }
            listener.onPayEvent(eventName, eventParams);
          }

          @Override
          public void onPayMonitor(String service, int status, JSONObject extra) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new java.lang.Object[]{service,status,extra}, this, changeQuickRedirect, false, "8d7b0b5dc0b2b95c5f4d26c844c05222");
            if (patchProxyResult != null) {
              return;
            }
            listener.onPayMonitor(service, status, extra);
          }

        });
      }else {
        // Code -390001 is shared with the empty-parameters path, so callers can tell the two
        // failures apart only by the message; data is an empty string in both.
        listener.onPayResult(-390001, activity.getString(R.string.gsdk_account_zennorio_pay_disable_error), "");
      }
    }else {
      // Reached when params stayed null; unlike the missing-service case, this message is a fixed
      // literal, not a string resource.
      listener.onPayResult(-390001, "云游戏支付参数为空，可能是json解析失败或服务端问题", "");
    }
    // Recorded on all three paths once the dispatch or error callback returns; it does not wait
    // for a result from the cloud game service's listener.
    this.moduleApiMonitor.onApiExit("pay:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService", "zennorio.TTZennoRioPayService", "zennoRioPay",new String[]{"android.app.Activity", "com.bytedance.ttgame.module.pay.api.OrderResponse", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayListener"},"void");
  }

}
