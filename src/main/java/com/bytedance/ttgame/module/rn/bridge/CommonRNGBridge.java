/*
 * Forwards generic bridge calls to RNBridgeManager.handleMethodCall and adapts its result callback
 * back to the caller's IResultCallback. A null method name fails at once with an empty map;
 * otherwise success and failure maps pass through unchanged. The caller's callback may be null, in
 * which case results are dropped.
 */
package com.bytedance.ttgame.module.rn.bridge;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.framework.gbridge.rn.RNBridgeManager;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;

import java.util.HashMap;

/**
 * 需要RN层对接的Bridge
 */
public class CommonRNGBridge extends ICommonBridgeInterface {

    @Override
    public void onBridgeCalled(String method, HashMap params, final IResultCallback callback) {
        if (method == null) {
            if (callback != null) {
                callback.onFailed(new HashMap());
            }
            return;
        }

       // The two IResultCallback types share method names but live in different packages, so this
       // anonymous adapter forwards each call by hand.
       RNBridgeManager.handleMethodCall(method, params, new com.bytedance.ttgame.framework.gbridge.rn.IResultCallback() {
            @Override
            public void onSuccess(HashMap map) {
                if (callback != null) {
                    callback.onSuccess(map);
                }
            }

            @Override
            public void onFailed(HashMap map) {
                if (callback != null) {
                    callback.onFailed(map);
                }
            }
       });
    }

    @Override
    public String getName() {
        // The name this bridge reports differs from its class name.
        return "RNGBridgeModule";
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Returns false for every activity result without inspecting it.
        return false;
    }
}
