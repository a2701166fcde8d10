package com.bytedance.ttgame.main.internal.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The Android activity callbacks plus the SDK's own: the launch activity and the game's main
 * activity were created, and the main activity exists once the SDK is initialized.
 */
public interface IActivityLifecycleCallback extends Application.ActivityLifecycleCallbacks {
    void onLaunchActivityCreated(Activity activity, Bundle savedInstanceState);

    void onMainActivityCreated(Activity activity, Bundle savedInstanceState);

    void onMainActivityCreatedAfterSdkInitialized();
}
