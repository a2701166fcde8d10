/*
 * Module API initialized with a Context and SdkConfig, optionally flagged as a mini channel. It
 * registers IActivityLifecycleCallback listeners and hands out the top and main activities.
 */
package com.bytedance.ttgame.main.internal.lifecycle;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.lang.ref.WeakReference;

/**
 * Follows the application's activities and hands the events on to the registered callbacks.
 */
public interface ILifecycleService extends IModuleApi {
    void init(Context context, SdkConfig sdkConfig);

    void init(Context context, SdkConfig sdkConfig, boolean isMiniChannel);

    void registerActivityLifecycleCallbacks(IActivityLifecycleCallback callback);

    /**
     * A WeakReference does not keep the activity alive, so get() can return null once the activity
     * is gone.
     */
    WeakReference<Activity> getTopActivity();

    WeakReference<Activity> getMainActivity();

    void afterSdkInitialized();
}
