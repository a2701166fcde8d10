/*
 * Checks that an AppLaunchLifecycleCallback registered on the application still counts one
 * activity after that activity goes through pause, stop, restart and resume.
 */
package gsdk.impl.main.DEFAULT;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK start's page tracking: the activities it counts while it listens. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchLifecycleCallbackTest {

    @Test
    public void anActivityBackFromTheBackgroundIsStillCounted() {
        AppLaunchLifecycleCallback callback = new AppLaunchLifecycleCallback();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callback);

        // The expected count of 1 means the return from the background neither dropped the
        // activity nor counted it twice.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().restart().resume();

        assertEquals(1, callback.getActivityCount());
    }
}
