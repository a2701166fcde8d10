/*
 * Relays deep-link URLs from the RocketCn component to the bridge as "requestDeepLinkURLResult"
 * events, with the URL under "data". registerDeeplinkCallback installs the listener. If a URL
 * arrives before any AppServiceModule has been constructed, it is held in a static field, and the
 * constructor sends it once a tunnel is known. The registration flag, the tunnel and the pending
 * URL are static, so every instance and the callback share them.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AppServiceModule implements BaseModule {

    private static final String TAG = "AppService";
    private static final String GSDK_REQUEST_DEEPLINK_URL_RESULT = "requestDeepLinkURLResult";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pending deep link; only the latest one is kept, because each early callback overwrites it.
     */
    private static String mDeepLinkData;
    /**
     * Set to true in the constructor and never reset, so after the first instance every later deep
     * link is sent at once.
     */
    private static boolean isAppServiceModuleRegisted = false;
    /**
     * Static so the anonymous callback sends on the tunnel of the most recently constructed
     * instance.
     */
    private static String mTunnel;
    private IApplicationProvider mApplication;

    public AppServiceModule(
            String bridgeTunnel,
            IApplicationProvider application
    ) {
        mTunnel = bridgeTunnel;
        this.mApplication = application;
        isAppServiceModuleRegisted = true;

        // deliver deeplink data that arrived before the module was registered
        if (mDeepLinkData != null) {
            SdkLog.v(TAG, "registerAppService");
            JSONObject resultJson = new JSONObject();
            BaseModule.add(resultJson,"data",mDeepLinkData);
            GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_DEEPLINK_URL_RESULT, resultJson);
            // Cleared after sending so that a later constructor does not deliver the same link
            // again.
            mDeepLinkData = null;
        }
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    public static void registerDeeplinkCallback () {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0f719ea21ac378d7d3a083bbfe0327ce") != null) {
            return;
        }
        SdkLog.i(TAG, "registerDeeplinkCallback");
        // The event name is registered on "tunnel_unity" before the callback is installed, so it
        // exists by the time the first link is sent.
        GBridgeManager.registerEvent("tunnel_unity", GSDK_REQUEST_DEEPLINK_URL_RESULT);
        RocketCn.getInstance().getComponent(IRocketCnApi.class).setDeepLinkUrlCallback(new DeepLinkUrlCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "8076d31e79f730597a2fd97689b97538") != null) {
                    return;
                }
                // The flag is read when the callback fires, so the same callback either sends at
                // once or buffers, depending on whether a module exists yet.
                if (isAppServiceModuleRegisted) {
                    JSONObject resultJson = new JSONObject();
                    BaseModule.add(resultJson,"data",data);
                    GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_DEEPLINK_URL_RESULT, resultJson);
                    SdkLog.v(TAG, "send deeplink Data:" + data);
                } else {
                    mDeepLinkData = data;
                }
            }
        });
    }
}
