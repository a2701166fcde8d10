/*
 * Checks the lifecycle service that ModuleManager returns. After init with the names of a launch
 * activity and a main activity, a registered callback sees the generic created event before the
 * launch-specific or main-specific one. The main-after-init event fires only once the SDK reports
 * it is initialized, and only once even if that is reported twice. Events are appended as strings
 * to a shared list, so their order is checked by comparing the list's text.
 */
package gsdk.impl.main.DEFAULT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lifecycle service the SDK looks up: the launch and main activity events and their order. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleServiceTest {

    /**
     * Empty activity classes, whose names go into the config so the service can tell the launch
     * activity from the main one.
     */
    public static class LaunchActivity extends Activity {
    }

    public static class GameActivity extends Activity {
    }

    /**
     * Recorder appends here; JUnit builds a new test instance per test method, so the list starts
     * empty each time.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void launchAndMainActivitiesReachTheCallbacksAndMainWaitsForSdkInit() {
        SdkConfig config = new SdkConfig();
        config.launchActivityName = LaunchActivity.class.getCanonicalName();
        config.mainActivityName = GameActivity.class.getCanonicalName();
        ILifecycleService service = ModuleManager.INSTANCE.getService(ILifecycleService.class);
        service.init(RuntimeEnvironment.getApplication(), config, false);
        service.registerActivityLifecycleCallbacks(new Recorder());

        // Only create() is called, so neither activity is started or resumed, and the expected
        // list holds create-related events only.
        Robolectric.buildActivity(LaunchActivity.class).create();
        Activity game = Robolectric.buildActivity(GameActivity.class).create().get();
        assertEquals("[created, launch, created, main]", events.toString());
        // The game activity was created last, so it is both the main activity and the top one.
        assertSame(game, service.getMainActivity().get());
        assertSame(game, service.getTopActivity().get());

        service.afterSdkInitialized();
        // The second call must add nothing, as the expected list holds a single mainAfterInit.
        service.afterSdkInitialized();
        assertEquals("[created, launch, created, main, mainAfterInit]", events.toString());
    }

    /**
     * Only the four create-related hooks record anything; the other lifecycle hooks stay empty, so
     * they cannot change the expected list.
     */
    private class Recorder implements IActivityLifecycleCallback {
        @Override
        public void onLaunchActivityCreated(Activity activity, Bundle savedInstanceState) {
            events.add("launch");
        }

        @Override
        public void onMainActivityCreated(Activity activity, Bundle savedInstanceState) {
            events.add("main");
        }

        @Override
        public void onMainActivityCreatedAfterSdkInitialized() {
            events.add("mainAfterInit");
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            events.add("created");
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
    }
}
