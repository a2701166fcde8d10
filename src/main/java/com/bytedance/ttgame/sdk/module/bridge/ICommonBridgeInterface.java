package com.bytedance.ttgame.sdk.module.bridge;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * A named bridge RN pages call into: each call carries a method name and arguments and answers
 * through an IResultCallback. A bridge that starts activities may also take their results.
 */
public abstract class ICommonBridgeInterface {

    public abstract String getName();

    public abstract void onBridgeCalled(String method, HashMap<?, ?> args, IResultCallback callback);

    /** Returns true when the bridge handled the result. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    private IActivityInterface activityInterface;
    private IBridgeEvent eventHandle;
    private boolean destroyed;

    /** The page's module that carries this bridge: its activity is the one the bridge works in. */
    public void setActivityInterface(IActivityInterface activityInterface) {
        this.activityInterface = activityInterface;
    }

    /** Where the bridge's events to the page go. */
    public void setEventHandle(IBridgeEvent eventHandle) {
        this.eventHandle = eventHandle;
    }

    /** Set once the page that carries the bridge is gone: its events are dropped. */
    public void setDestroyFlag(boolean destroyed) {
        this.destroyed = destroyed;
    }

    /** Sends an event to the page, while one carries this bridge. */
    public void sendMessage(String event, HashMap params) {
        IBridgeEvent handle = eventHandle;
        if (handle != null && !destroyed) {
            handle.sendMessage(event, params);
        }
    }

    /**
     * The activity of the page calling the bridge, else the activity on top; null when none is
     * seen.
     */
    public Activity getCurrentActivity() {
        Activity activity = activityInterface == null ? null : activityInterface.getCurActivity();
        if (activity != null) {
            return activity;
        }
        WeakReference<Activity> top = ModuleManager.INSTANCE.getService(ILifecycleService.class).getTopActivity();
        return top == null ? null : top.get();
    }
}
