/*
 * Follows activity callbacks to decide when the app as a whole moves between foreground and
 * background. activityStartCount tracks started-minus-stopped activities: the first resume seen
 * with a positive count marks foreground, and a stop that drops the count below one marks
 * background. Each transition sends a broadcast limited to this package and notifies the optional
 * LifecycleListener. Foreground also sends launch and active events and may upload device common
 * info. activityCount tracks created-minus-destroyed activities and reports app quit to TeaAgent
 * when it reaches zero.
 */
package com.bytedance.ttgame.core.init;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.melveren.MelveRenInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.TeaAgent;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Activity生命周期监听
 */
public class LifecycleCallbackAdapter implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created minus destroyed activities.
     */
    private int activityCount;
    /**
     * Started minus stopped activities, floored at zero on stop and replaceable through
     * updateActivityCount.
     */
    private int activityStartCount;
    /**
     * Optional; while null, transitions are not reported to a listener.
     */
    private LifecycleListener mLifecycleListener;
    private static final String TAG = "LifecycleCallbackAdapter";

    // 记录当前宿主应用是否处于前台。
    private boolean forground = false;

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setLifecycleLisener(LifecycleListener lifecycleListener) {
        mLifecycleListener = lifecycleListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "97695c1056f7442bb0223b8948fa57ce") != null) {
            return;
        }
        GLogPathData logPathData = new GLogPathData.Builder("init")
                .setCurrentPage(activity.getClass().getSimpleName())
                .setCurrentClass(getClass().getSimpleName())
                .setCurrentMethod("onActivityCreated")
                .build();
        ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_init",logPathData);

        TeaAgent.onActivityCreate(activity);
        activityCount++;
    }

    /**
     * Overwrites rather than adds. Seeding 1 lets the next resume mark foreground even though no
     * onActivityStarted for that activity was seen.
     */
    public void updateActivityCount(int count) {
        activityStartCount = count;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Has no proxy check, so every start is counted.
        activityStartCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "b84120812035e5c77d9faf041c23d4d2") != null) {
            return;
        }

        GLogPathData logPathData = new GLogPathData.Builder("onActivityResumed")
                .setCurrentPage(activity.getClass().getSimpleName())
                .setCurrentClass(getClass().getSimpleName())
                .setCurrentMethod("onActivityResumed")
                .setCurrentLogic("LAUNCH_FRONTEND")
                .build();
        ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_init",logPathData);

        // 之前是后台，现在切换到前台。
        // 在LifecycleCallbackAdapter中只能拿到当前activity，所以需要协助计算，根据当前activity的startCount来判断前后台。
        boolean preForeground = forground;
        // Resume can only set foreground, never clear it, so a resume while the count is zero
        // leaves the state unchanged.
        if (activityStartCount > 0) {
            forground = true;
        }

        // Runs only on the background-to-foreground edge. Example: A starts and resumes (count 1)
        // and the events fire; B then starts and resumes (count 2) and nothing is sent.
        if (!preForeground && forground) {
            TeaAgent.onResume(activity);
            CoreModuleIniter.INSTANCE.sendLaunch("frontend");
            // 发送APP_ACTIVE事件
            CoreModuleIniter.INSTANCE.sendActiveEvent();
            Intent frontIntent = new Intent();
            String pkgName = activity.getPackageName();
            // The action is the package name plus a fixed suffix, and setPackage keeps delivery
            // inside this app.
            String action = pkgName + ".cronet.APP_FOREGROUND";
            if (null != pkgName) {
                frontIntent.setPackage(pkgName);
            }
            frontIntent.setAction(action);
            Timber.tag(TAG).e("APP_FOREGROUND success");
            activity.sendBroadcast(frontIntent);
            // MelveRen hears of the resume only from the main process.
            if (ProcessUtils.isInMainProcess(activity)) {
                MelveRenInit.onActivityResume(activity);
                Timber.tag(TAG).e("melveren on resume");
            }

            if (null != mLifecycleListener) {
                mLifecycleListener.onForground();
            }

            // When the setting key is absent, optBoolean defaults to true and the info is sent.
            boolean shouldSend = ModuleManager.INSTANCE.getService(ICacheService.class)
                    .optJsonObject("gsdk_middleware").optBoolean("device_gsdk_common_info", true);
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_init_device_gsdk_common_info_settings_value",String.valueOf(shouldSend));

            if (shouldSend) {
                JSONObject json = ModuleManager.INSTANCE.getService(IGLogService.class).getDGCommonInfo();
                ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog("device_gsdk_common_info", json);
                ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_init_device_gsdk_common_info",json.toString());
            }

        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "a890a492d346fece462f3672fd0a798d") != null) {
            return;
        }
        TeaAgent.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "bd5458918a1d7aea45159d92886bf017") != null) {
            return;
        }
        // Flooring keeps unmatched stops from going negative. Example: a count of 0 drops to -1 on
        // a stop and is reset to 0.
        activityStartCount--;
        if (activityStartCount < 0) {
            activityStartCount = 0;
        }

        // 之前是前台
        boolean preForeground = forground;
        // Example: with two activities started, one stop leaves 1 and the app stays foreground;
        // the second stop leaves 0 and the app switches to background.
        if (activityStartCount < 1) {
            forground = false;
        }
        // 现在切到后台
        if (preForeground && !forground) {
            Intent backIntent = new Intent();
            String pkgName = activity.getPackageName();
            String action = pkgName + ".cronet.APP_BACKGROUND";
            if (null != pkgName) {
                backIntent.setPackage(pkgName);
            }
            backIntent.setAction(action);
            activity.sendBroadcast(backIntent);
            Timber.tag(TAG).e("APP_BACKGROUND success");
            if (null != mLifecycleListener) {
                mLifecycleListener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "6e6eeb3210077cd2c3fd1a1f5d364ce2") != null) {
            return;
        }
        --activityCount;
        // Quit is reported only when the count lands exactly on zero.
        if (activityCount == 0) {
            TeaAgent.onAppQuit();
        }
    }

    /**
     * Returns the configured main activity name, or an empty string while SdkCoreData has no
     * config.
     */
    private String getMainActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "37ba9a242925149334e075f718e43b1d");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (SdkCoreData.getInstance().config == null) {
            return "";
        }
        return SdkCoreData.getInstance().config.mainActivityName;
    }
}
