/*
 * Exposes device location to the bridge in two ways: a synchronous call that returns the location
 * as a JSON string, and an asynchronous IP-based lookup that answers through the GBridgeContext.
 * Both fetch ILocationCommonService from ServiceManager and pass it the Application taken from the
 * provider given at construction. Both serialize Location with GSON. Failures in the asynchronous
 * path are reported with the error's code and extra details.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationCommonModule implements BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the Application that each service call receives; the provider must be set before
     * any bridge call arrives.
     */
    private IApplicationProvider mGameApplication;
    /**
     * Tunnel name returned by getBridgeTunnel for bridge routing.
     */
    private String mTunnel;

    public LocationCommonModule(
            String bridgeTunnel,
            IApplicationProvider applicationProvider
    ) {
        mGameApplication = applicationProvider;
        mTunnel = bridgeTunnel;
    }

    @GBridgeMethod(
            callName = "requestGetLocation",
            sync = true
    )
    public String getLocation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "93e13d8beb4b3e1e49bffebabe9033c5");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        SdkLog.i("SdkInteraction", "getLocation");
        Location location = ServiceManager.get().getService(ILocationCommonService.class).getLocationInfo(mGameApplication.getApplication());
        // A null location yields an empty string rather than "{}", so callers must check for ""
        // before parsing.
        if (location != null) {
            return GSON.toJson(location);
        }
        SdkLog.i("SdkInteraction", "location is empty.");
        return "";
    }

    @GBridgeMethod(
            callName = "requestGetLocationByIp"
    )
    public void getLocationByIp(
            final @GBridgeParam GBridgeContext bridgeContext
    ) {
        // When a Robust patch returns a result, the lookup is never started and no reply is sent
        // from this method.
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "80d50938ce22d6fc83521451cc29b717") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "getLocationByIp");
        ServiceManager.get().getService(ILocationCommonService.class)
                .getLocationByIp(mGameApplication.getApplication(), new LocationCallback<Location>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Location location) {
                        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, "7bca90ac338034e68e2833a19c6def6a") != null) {
                            return;
                        }
                        // When the location is null, a log line is written and an empty result is
                        // sent. When it cannot be re-parsed as a JSONObject, only a log line is
                        // written and the caller receives no callback.
                        if (location != null) {
                            try {
                                // The GSON string is parsed back into a JSONObject so the reply
                                // goes through callBackResult as a JSONObject, like every other
                                // reply in this module.
                                JSONObject jsonObject = new JSONObject(GSON.toJson(location));
                                bridgeContext.callBackResult(jsonObject);
                            } catch (JSONException e) {
                                SdkLog.e("SdkInteraction", "Location turn to JSONObject error e: " + e.getMessage());
                            }
                        } else {
                            SdkLog.i("SdkInteraction", "location by ip is empty.");
                            // An empty JSONObject means the lookup completed but found nothing,
                            // unlike the failure reply below, which carries a code.
                            bridgeContext.callBackResult(new JSONObject());
                        }
                    }

                    @Override
                    public void onFailed(GSDKError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "f3402ef4609b518df051d2285dcdd83d") != null) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();
                        // The failure reply copies the error's code, message and three extra
                        // fields, the same keys that CDKey failures use.
                        BaseModule.add(jsonObject,"code",error.getCode());
                        BaseModule.add(jsonObject,"message",error.getMessage());
                        BaseModule.add(jsonObject,"extraErrorCode",error.getExtraErrorCode());
                        BaseModule.add(jsonObject,"extraErrorMessage",error.getExtraErrorMessage());
                        BaseModule.add(jsonObject,"additionalInfo",error.getAdditionalInfo());
                        bridgeContext.callBackResult(jsonObject);
                        SdkLog.e("SdkInteraction", "getLocation onFailed error: " + error.toString());
                    }
                });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
