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

    /** The activity on top, which the page calling the bridge runs in; null when none is seen. */
    public Activity getCurrentActivity() {
        WeakReference<Activity> top = ModuleManager.INSTANCE.getService(ILifecycleService.class).getTopActivity();
        return top == null ? null : top.get();
    }
}
