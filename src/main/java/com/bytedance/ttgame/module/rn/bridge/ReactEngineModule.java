/*
 * Wires the game-side GBridge tunnel to the RN layer when constructed. The constructor registers
 * the Unity-notification event on the tunnel, registers a bridge instance looked up by class name,
 * registers a CommonRNGBridge with the RN engine service, and installs an event handler so
 * RNBridgeManager can push events out through that same CommonRNGBridge. getBridgeTunnel then
 * returns the tunnel identifier the module was built with.
 */
package com.bytedance.ttgame.module.rn.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.rn.IRNEventHandler;
import com.bytedance.ttgame.framework.gbridge.rn.RNBridgeManager;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;

import java.util.HashMap;

public class ReactEngineModule implements BaseModule {

    private static final String TAG = "ReactNativeModule";
    private static final String GMRNUnityNotification = "GMRNUnityNotification";

    private String mTunnel;
    private IApplicationProvider mGameApplication;

    public ReactEngineModule(String tunneld, final IApplicationProvider gameApplication) {
        mTunnel = tunneld;
        mGameApplication = gameApplication;

        // The lookup happens outside the try; if it yields null, registerRNAPI below throws, the
        // exception is caught, and RNBridgeManager.init is skipped.
        IRNEngineService rnEngineService = ServiceManager.get().getService(IRNEngineService.class);

        // Registered before the try block, so the event exists on the tunnel even when bridge
        // setup later fails.
        GBridgeManager.registerEvent(mTunnel, GMRNUnityNotification);


        // Any exception stops the remaining steps and is logged. Construction still completes with
        // mTunnel set.
        try {
            final String providerClassName = "com.bytedance.ttgame.module.im.bridge.ImModule";
            // The module is named by a class-name string, so it is resolved at run time rather
            // than referenced directly.
            RNBridgeManager.registerModule(RNBridgeManager.getBridgeInstance(providerClassName, gameApplication));

            final CommonRNGBridge commonRNGBridge = new CommonRNGBridge();
            rnEngineService.registerRNAPI(commonRNGBridge);
            // The handler captures the CommonRNGBridge registered just above, so events pushed by
            // RNBridgeManager go out through the bridge known to the engine service.
            RNBridgeManager.init(new IRNEventHandler() {
                @Override
                public void sendMessage(String eventName, HashMap eventMap) {
                    // Events with a null or empty name are dropped; the event map itself is passed
                    // on even when null.
                    if (!TextUtils.isEmpty(eventName)) {
                        commonRNGBridge.sendMessage(eventName, eventMap);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "ReactEngineModule bridge setup failed", e);
        }
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
