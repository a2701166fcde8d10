/*
 * Acts on the creation and destruction of two configured activities and ignores every other
 * lifecycle event. Both names are copied from SdkConfig once, in the constructor. Creating the
 * launch activity starts RocketCn's home-activity setup, and creating the main activity passes its
 * intent to IRocketCnApi and may end the launch trace. Destroying the launch activity calls
 * initOnHomeDestroyActivity. When no launch activity is configured, the main activity takes both
 * roles.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LifecycleCallback implements IActivityLifecycleCallback {

    private final String TAG = "gsdk_LifecycleCallback";

    private static final String LAUNCH_TRACE_MODE = "gsdk_launch_trace";
    public static ChangeQuickRedirect changeQuickRedirect;
    private IGLogService iGLogService;
    private String launchActivityName = "";
    private String mainActivityName = "";

    public LifecycleCallback(SdkConfig sdkConfig) {

        // With a null config both names stay empty and iGLogService stays null, so no activity
        // with a canonical class name matches and nothing is logged.
        if (sdkConfig != null) {
            mainActivityName = sdkConfig.mainActivityName;
            // Example: an empty launchActivityName with mainActivityName "com.game.Main" sets both
            // fields to "com.game.Main".
            launchActivityName = TextUtils.isEmpty(sdkConfig.launchActivityName) ? mainActivityName : sdkConfig.launchActivityName;
            iGLogService = ModuleManager.INSTANCE.getService(IGLogService.class);
        }
    }

    /**
     * The named create hooks are left empty; the work is done in onActivityCreated by matching
     * names.
     */
    @Override
    public void onLaunchActivityCreated(Activity launchActivity, Bundle savedInstanceState) {
    }

    @Override
    public void onMainActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onMainActivityCreatedAfterSdkInitialized() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false,
                "c9520695cd98e591c05bebd18cbc9ed8") != null) {
            return;
        }
        // The launch and main checks are separate ifs, so when both names are equal one create
        // event runs both: home-activity setup first, then intent handling.
        if (launchActivityName.equals(activity.getClass().getCanonicalName())) {
            if (iGLogService != null) {
                iGLogService.d(TAG, "initOnHomeActivity, launcher activity = " + activity);
            }
            RocketCn.getInstance().initOnHomeActivity(activity);
        }
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            if (iGLogService != null) {
                iGLogService.d(TAG, "onActivityCreate, main activity = " + activity);
            }
            ModuleManager.INSTANCE.getService(IRocketCnApi.class).handleIntent(activity.getIntent());

            // The trace flag is read from the current SdkConfig of IMainInternalService, not from
            // the one given to the constructor, and a null config skips ending the trace.
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null &&
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().openLaunchTrace) {
                ModuleManager.INSTANCE.getService(IMonitorService.class).endTrace(LAUNCH_TRACE_MODE,
                        activity.getClass().getCanonicalName(), 0L);
            }
        }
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
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "9908c263e112cc83e1f90d539ebc32de") != null) {
            return;
        }
        // Only the launch activity's destruction is handled; destroying a main activity with a
        // different name does nothing here.
        if (launchActivityName.equals(activity.getClass().getCanonicalName())) {
            if (iGLogService != null) {
                iGLogService.d(TAG, "initOnHomeDestroyActivity ,launcher activity = " + activity);
            }
            RocketCn.getInstance().getComponent(IRocketCnApi.class).initOnHomeDestroyActivity(activity);
        }
    }
}
