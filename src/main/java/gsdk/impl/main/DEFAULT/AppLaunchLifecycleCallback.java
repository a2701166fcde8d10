/*
 * Measures how long the app took to reach its first resumed activity and reports that once as an
 * "app_launch" log event. It also counts activities that have been created but not yet destroyed.
 * The launch time is the uptime at the first onActivityResumed minus the start uptime held by
 * SdkInitializer, so that start value must be set before any activity resumes. After the report,
 * the next resume unregisters this callback, and from then on the activity count no longer
 * changes.
 */
package gsdk.impl.main.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import timber.log.Timber;

public class AppLaunchLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Raised on create and lowered on destroy, so getActivityCount gives the number of created
        // activities not yet destroyed while this callback is registered.
        activityCount++;
    }

    public int getActivityCount() {
        return activityCount;
    }

    int activityCount = 0;

    /**
     * Ensures the launch report is sent at most once, even if two resumes run at the same time.
     */
    private final AtomicBoolean launchReported = new AtomicBoolean(false);

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "3db7077c58c00072773d8f500eb043c2") != null) {
            return;
        }
        // Once the report has been made, the next resume detaches this callback from the
        // application instead of reporting again.
        if (launchReported.get()) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            return;
        }

        // Only the caller that flips the flag from false to true sends the event.
        if (launchReported.compareAndSet(false, true)) {
            try {
                // For example, a start uptime of 1000 ms and a first resume at 3500 ms give a time
                // of 2500.
                long launchTime = SystemClock.uptimeMillis() - SdkInitializer.getInstance().getAppStartUptime();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("time", launchTime);
                IGameSdkConfigService gameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
                // The login_id is added only when the config service is available; the event is
                // sent either way.
                if (gameSdkConfigService != null) {
                    jsonObject.put("login_id", gameSdkConfigService.getLoginId());
                }
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("app_launch", jsonObject);
                Timber.tag("gsdk_init").d("app launch time %d", launchTime);
            } catch (Throwable e) {
                Timber.tag("gsdk_init").e(e, "StartLifecycleCallback failed");
            }
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
    }


}
