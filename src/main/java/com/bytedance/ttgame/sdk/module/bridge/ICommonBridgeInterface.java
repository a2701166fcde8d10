package com.bytedance.ttgame.sdk.module.bridge;

import android.app.Activity;
import android.content.Intent;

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
}
