/*
 * Records how the app was launched and schedules device-info collection. init(Application)
 * registers activity callbacks that copy the first launch intent's source bounds and referrer into
 * LaunchInfoCache. onChanged reads the device_info_config block into an enable flag and a tick
 * interval. init(Context) then starts a one-time background collection and a repeating tick on a
 * main-looper handler, which onMessage re-posts every taskInterval milliseconds. onChanged must
 * run before init(Context): until then deviceEnabled is false and taskInterval is 0, so nothing is
 * collected or scheduled.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.usergrowth.data.common.intf.AppInitializer;
import com.bytedance.usergrowth.data.common.util.WeakHandler;
import com.bytedance.usergrowth.data.deviceinfo.utils.SwitchUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * Device information collector
 */
public class DeviceInfoCollector implements AppInitializer, WeakHandler.Callback2, DeviceInfoProvider {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * One hour in milliseconds (3,600,000), used when the config has no rgl_task_interval.
     */
    private static final int DEFAULT_TASK_INTERVAL = 60 * 60 * 1000;
    private static final String TAG = "UGDeviceSdk";
    private static final long TIMEOUT_MS = 10 * 1000L;
    /**
     * Bound to the main looper with this object as callback, so ticks and MSG_RUN_TASK messages
     * are dispatched to onMessage on the main thread.
     */
    private final Handler handler = new WeakHandler(Looper.getMainLooper(), this);
    private final AccountProvider sender;
    private boolean deviceEnabled;
    /**
     * Set only when SwitchUtils reports a remote block, which stops later init(Context) calls from
     * starting another one-time collection; otherwise each call may start one.
     */
    private boolean collectedOnce;
    private long taskInterval;
    /**
     * Package-visible so other classes here can post a Runnable in msg.obj for background
     * execution.
     */
    static final int MSG_RUN_TASK = 2;
    private static final int MSG_TICK = 1;
    private JSONObject deviceInfoConfig;
    private PeriodicCollector collectTask;

    public DeviceInfoCollector() {
        this(null);
    }

    public DeviceInfoCollector(AccountProvider sender) {
        this.sender = sender;
    }

    @Override
    public void init(Application app) {
        // When the Robust PatchProxy returns a non-null result, the call is redirected and the
        // rest of the method is skipped; the same check opens the other methods.
        if (PatchProxy.proxy(new Object[]{app}, this, patchRedirect, false, "c2bfed728db37a1876eb29d5f43e7b97") != null) {
            return;
        }
        // Both launch values are already cached, so no callbacks are needed; the setters would
        // ignore new values anyway.
        if (LaunchInfoCache.getSourceBounds() != null) {
            if (LaunchInfoCache.getReferrer() != null) return;
        }

        if (app == null) return;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, patchRedirect, false, "c4aaf7b68661805f4f5674603be93ee9") != null) {
                    return;
                }
                // Once both values are cached, unregistering stops this work for every later
                // activity.
                if (LaunchInfoCache.getSourceBounds() != null) {
                    if (LaunchInfoCache.getReferrer() != null) {
                        app.unregisterActivityLifecycleCallbacks(this);
                        return;
                    }
                }
                final Intent intent = activity.getIntent();
                if (intent == null) return;
                // The intent's bounds may be null; then this stays registered, and a later
                // activity can still fill the slot.
                LaunchInfoCache.setSourceBounds(intent.getSourceBounds());
                String referrerValue = null;
                // Activity.getReferrer exists only from API 22.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Uri referrer = activity.getReferrer();
                    if (referrer != null) referrerValue = referrer.toString();
                }
                // Stored as "" when no referrer is known, so the slot is non-null and the check
                // above can unregister after the next created activity.
                LaunchInfoCache.setReferrer(referrerValue != null ? referrerValue : "");
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onChanged(JSONObject initConfig) {
        if (PatchProxy.proxy(new Object[]{initConfig}, this, patchRedirect, false, "2275fdb5958c2b9482e59ceb6146c9cf") != null) {
            return;
        }
        // A null config is treated as empty, so every default below applies.
        if (initConfig == null) {
            initConfig = new JSONObject();
        }
        // Lookup order: top-level device_info_config, else the same key under sdk_key_UGDataSDK
        // (or the root), then under device_info_sdk_config (or that level). Example:
        // {"sdk_key_UGDataSDK":{"device_info_config":{…}}} finds the inner object.
        JSONObject deviceConfig = initConfig.optJSONObject("device_info_config");
        if (deviceConfig == null) {
            JSONObject result = initConfig.optJSONObject("sdk_key_UGDataSDK");
            if (result == null) {
                result = initConfig;
            }
            JSONObject sdkConfig = result.optJSONObject("device_info_sdk_config");
            if (sdkConfig == null) {
                sdkConfig = result;
            }
            deviceConfig = sdkConfig.optJSONObject("device_info_config");
        }
        deviceInfoConfig = deviceConfig != null ? deviceConfig : new JSONObject();
        // Defaults to 1, so collection stays on unless the value is 0 or negative.
        deviceEnabled = deviceInfoConfig.optInt("enable_device", 1) > 0;
        // Milliseconds between ticks; 0 or less disables the periodic task.
        taskInterval = deviceInfoConfig.optLong("rgl_task_interval", DEFAULT_TASK_INTERVAL);

        SwitchUtils.parseSwitches(deviceInfoConfig);
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "54b735533f0faee377380225ccbb22b7") != null) {
            return;
        }
        if (deviceEnabled) {
            // first time:
            if (!collectedOnce) {
                if (SwitchUtils.shouldCollect()) {
                    // A remote block still lets this call run the collector, but marks it done so
                    // it is not repeated.
                    if (SwitchUtils.isBlockedByRemote()) {
                        collectedOnce = true;
                    }
                    DeviceInfoCollector2 dic2 = new DeviceInfoCollector2(context,
                            new DeviceInfoSource(), sender, deviceInfoConfig);
                    HostServices.runInBackground(dic2);
                }
            }
        }
        // The pending-message check keeps a single tick chain when init is called again; the first
        // tick is sent at once.
        if (taskInterval > 0 && !handler.hasMessages(MSG_TICK)) {
            collectTask = new PeriodicCollector(context, TIMEOUT_MS, handler, new DefaultDataEncoder());
            handler.sendEmptyMessage(MSG_TICK);
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, "807dfe7d32e1756f6c9c7a0a99937556") != null) {
            return;
        }
        // Each tick collects if allowed, then re-posts itself; if a later onChanged sets the
        // interval to 0, no re-post happens and the chain ends.
        if (msg != null && msg.what == MSG_TICK && taskInterval > 0) {
            if (SwitchUtils.shouldCollect()) {
                collectTask.collect();
            }
            handler.sendEmptyMessageDelayed(MSG_TICK, taskInterval);
        }
        if (msg != null && msg.what == MSG_RUN_TASK && msg.obj instanceof Runnable) {
            HostServices.runInBackground(((Runnable) msg.obj));
        }
    }
}
