/*
 * Switches the event send host preference for debugging: requestSetDebugMode writes "test" or an
 * empty string under event_send_host in the tt_game shared preferences of the current activity.
 */
package com.bytedance.ttgame.module.main.bridge;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;

public class TestModule implements BaseModule {

    private String mTunnel;
    private IApplicationProvider mApplication;

    public TestModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = "requestSetDebugMode")
    public void changeEventHost(@GBridgeParam("debug") boolean open) {
        // The activity is fetched at call time, so a current activity must exist when the bridge
        // calls this.
        Activity activity = mApplication.getCurrentActivity();

        if (open) {
            // apply commits asynchronously, so the method returns before the value is on disk.
            activity.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().
                    putString("event_send_host", "test").apply();
        } else {
            activity.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().
                    putString("event_send_host", "").apply();
        }
    }
}
