/*
 * Writes the given Application into the mInitialApplication field of android.app.ActivityThread
 * through reflection, on the object returned by the helper call. Any Exception is caught and
 * logged under gsdk_init, so callers see no error.
 */
package gsdk.impl.main.DEFAULT;

import android.app.Application;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

/**
 * Sets ActivityThread#mInitialApplication via reflection.
 */
public class ActivityThreadFixer {
    public static ChangeQuickRedirect quickRedirect;

    public static void fixInitialApplication(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, quickRedirect, true, "07068017886f9e68d9f34c5551dafc23") != null) {
            return;
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Field mInitialApplicationField = activityThreadClass.getDeclaredField("mInitialApplication");
            // Lifts the access check so set() can write a field that is not public.
            mInitialApplicationField.setAccessible(true);
            mInitialApplicationField.set(com.bytedance.platform.godzilla.common.b.a(), application);
        } catch (Exception e) {
            Log.e("gsdk_init", "fixActivityThreadApplicationNotInitialize fail.");
        }
    }
}
