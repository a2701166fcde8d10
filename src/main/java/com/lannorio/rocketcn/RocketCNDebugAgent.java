/*
 * Routes debug toggles for debug mode, the BOE environment and the sandbox to RocketCn, passing
 * the current activity from ActivityManager. Enabling BOE or sandbox also shows a long toast
 * asking the user to restart the client, posted through a main-looper handler. setBOEEnable calls
 * the SDK on the caller's thread before posting the toast, while setSandboxEnable makes its SDK
 * call inside the posted runnable.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.debugsetting.DebugSettingAgent;

public class RocketCNDebugAgent extends DebugSettingAgent {
    final String TAG = "RocketCNDebugAgent";

    @Override
    public void setDebug(boolean enable) {

        Activity activity = ActivityManager.getActivity();

        RocketCn.getInstance().setDebug(activity, enable);
    }

    @Override
    public boolean isDebugEnable() {

        return RocketCn.getInstance().isDebugEnable();
    }

    /**
     * Bound to the main looper, so toasts run on the UI thread whatever thread calls the setters.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setBOEEnable(boolean enable, String boeName) {
        Logger.d(TAG,"setBOEEnable,"+boeName);
        final Activity activity = ActivityManager.getActivity();

        RocketCn.getInstance().setBOEEnable(activity, enable, boeName);

        // The toast uses the activity captured before posting, even if another activity is current
        // when it runs.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "请重启客户端!", Toast.LENGTH_LONG).show();
            }
        });

        Logger.d(TAG,"setBOEEnable,3");
    }

    @Override
    public boolean isBOEEnable() {
        Activity activity = ActivityManager.getActivity();

        return RocketCn.getInstance().isBOEEnable(activity);
    }

    @Override
    public void setSandboxEnable(final boolean enable) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Here the activity is read when the runnable runs on the main thread, not when
                // setSandboxEnable was called.
                final Activity activity = ActivityManager.getActivity();
                Toast.makeText(activity, "请重启客户端!", Toast.LENGTH_LONG).show();

                // The sandbox switch takes effect after the toast is queued and only once the main
                // thread runs this runnable.
                RocketCn.getInstance().setSandboxEnable(activity, enable);
            }
        });
    }

    @Override
    public boolean isSandboxEnable() {
        Activity activity = ActivityManager.getActivity();

        return RocketCn.getInstance().isSandboxEnable(activity);
    }
}
