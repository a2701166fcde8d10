package gsdk.impl.main.DEFAULT;

import android.app.Application;

/**
 * Page tracking of the SDK start: reports the time from SDK start to the first resumed page.
 */
public class BasePage {

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new AppLaunchLifecycleCallback());
    }
}
