/*
 * A single instance registers itself with the Application on its first init call and then forwards
 * each lifecycle event to every registered callback, in registration order. The activity names
 * compared in onActivityCreated come from whichever init call last passed a non-null config. The
 * after-init event is sent by afterSdkInitialized or by the main activity's creation, whichever
 * happens second, and is sent at most once per instance.
 */
package gsdk.impl.main.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's view of the app's activities. It watches the Application's activity lifecycle, keeps
 * the top and the main activity, and hands every event to the registered callbacks, adding
 * onLaunchActivityCreated and onMainActivityCreated for the activities that sdkConfig names and
 * onMainActivityCreatedAfterSdkInitialized once both the main activity and SDK init are there.
 */
public class LifecycleService implements ILifecycleService, Application.ActivityLifecycleCallbacks {

    /**
     * Copy-on-write lets callbacks register during a dispatch; each loop iterates over a snapshot
     * taken when it begins.
     */
    private final List<IActivityLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    private Application application;
    /**
     * Empty until init, so no activity counts as main or launch before a config is given.
     */
    private String mainActivityName = "";
    private String launchActivityName = "";
    private WeakReference<Activity> topActivity;
    private WeakReference<Activity> mainActivity;
    private volatile boolean sdkInitialized;
    private boolean mainCreatedAfterInitSent;

    @Override
    public void init(Context context, SdkConfig sdkConfig) {
        init(context, sdkConfig, false);
    }

    @Override
    public void init(Context context, SdkConfig sdkConfig, boolean isMiniChannel) {
        // A null config keeps the earlier names, and a later init with a config replaces them.
        if (sdkConfig != null) {
            mainActivityName = sdkConfig.mainActivityName == null ? "" : sdkConfig.mainActivityName;
            // Falls back to the main name, so with no launch activity configured the main activity
            // also receives onLaunchActivityCreated, just before onMainActivityCreated.
            launchActivityName = TextUtils.isEmpty(sdkConfig.launchActivityName) ? mainActivityName : sdkConfig.launchActivityName;
        }
        // Registers only once per instance. The first call needs a non-null context whose
        // application context is an Application.
        if (application == null) {
            application = (Application) (context instanceof Application ? context : context.getApplicationContext());
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void registerActivityLifecycleCallbacks(IActivityLifecycleCallback callback) {
        // Null and duplicate callbacks are ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        return topActivity;
    }

    @Override
    public WeakReference<Activity> getMainActivity() {
        return mainActivity;
    }

    @Override
    public void afterSdkInitialized() {
        sdkInitialized = true;
        // If the main activity was already created and is still alive, the event is sent now;
        // otherwise onActivityCreated of the main activity sends it later.
        if (mainActivity != null && mainActivity.get() != null) {
            dispatchMainCreatedAfterInit();
        }
    }

    /**
     * Synchronized together with the flag, so the two paths cannot both send the event.
     */
    private synchronized void dispatchMainCreatedAfterInit() {
        if (mainCreatedAfterInitSent) {
            return;
        }
        mainCreatedAfterInitSent = true;
        for (IActivityLifecycleCallback callback : callbacks) {
            callback.onMainActivityCreatedAfterSdkInitialized();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
        // Matched by canonical name, which is null for some classes and then never equals a
        // configured name.
        String name = activity.getClass().getCanonicalName();
        for (IActivityLifecycleCallback callback : callbacks) {
            callback.onActivityCreated(activity, savedInstanceState);
        }
        // Every callback hears the plain event first, then launch, then main, then after-init.
        if (launchActivityName.equals(name)) {
            for (IActivityLifecycleCallback callback : callbacks) {
                callback.onLaunchActivityCreated(activity, savedInstanceState);
            }
        }
        if (mainActivityName.equals(name)) {
            mainActivity = new WeakReference<>(activity);
            for (IActivityLifecycleCallback callback : callbacks) {
                callback.onMainActivityCreated(activity, savedInstanceState);
            }
            if (sdkInitialized) {
                dispatchMainCreatedAfterInit();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (IActivityLifecycleCallback callback : callbacks) {
            callback.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also sets the top activity, so returning to an earlier activity makes it top
        // again.
        topActivity = new WeakReference<>(activity);
        for (IActivityLifecycleCallback callback : callbacks) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IActivityLifecycleCallback callback : callbacks) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (IActivityLifecycleCallback callback : callbacks) {
            callback.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (IActivityLifecycleCallback callback : callbacks) {
            callback.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (IActivityLifecycleCallback callback : callbacks) {
            callback.onActivityDestroyed(activity);
        }
        // Cleared only when the destroyed activity is the one held; the weak references can also
        // empty after collection, so callers must check get().
        if (topActivity != null && topActivity.get() == activity) {
            topActivity = null;
        }
        if (mainActivity != null && mainActivity.get() == activity) {
            mainActivity = null;
        }
    }
}
