/*
 * Static holder for the process Application plus two flags, debugEnabled and paused. isActive
 * combines the two flags. getApplication returns null until init has received a non-null Context.
 */
package com.bytedance.apm6.util;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * App 级别的共享信息
 *
 */
public class AppContext2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Application application;
    //true 开启debug模式，未开启debug则静默
    private static boolean debugEnabled = false;

    //true SDK静默；false SDK激活；SDK是否可用；
    private static boolean paused = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isActive() {
        // Example: debugEnabled true with paused false gives true; any other combination gives
        // false.
        return debugEnabled && !paused;
    }

    public static void setPaused(boolean paused) {
        AppContext2.paused = paused;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static Application getApplication() {
        return application;
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "826b0ae2b2d20e872b5ef56e486a543e") != null) {
            return;
        }
        // A null context leaves any previously stored application untouched.
        if (context != null) {
            application = toApplication(context);
        }
    }

    private static Application toApplication(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "cd57f3a67ac394b230bba82244dfada2");
        if (result != null) {
            return (Application) result.result;
        }
        if (context == null) {
            return null;
        }

        // An Activity or Service is not an Application, so its application context is taken
        // instead; the cast expects getApplicationContext to return an Application.
        return (Application) (context instanceof Application ? context : context.getApplicationContext());
    }
}
