/*
 * Forwards Android activity lifecycle events for one bound activity to a React Native instance and
 * to WindowStateDispatcher. DynamicActivityWindow binds it to the RN manager, the window and the
 * activity, registers it with the Application in attachWindow, and unbinds it by binding nulls in
 * detachWindow and close. Resume and pause drive onHostResume and onHostPause along with RESUME
 * and PAUSE window states, and destroy closes the window; events from other activities are
 * ignored.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RNLifecycleManager implements Application.ActivityLifecycleCallbacks {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ReactInstanceManager reactManager;
    private DynamicActivityWindow window;
    private Activity activity;

    /**
     * All three references are replaced together; binding nulls makes every callback below match
     * nothing, though destroy still posts its runnable.
     */
    public void bind(ReactInstanceManager reactManager, DynamicActivityWindow window, Activity activity) {
        this.reactManager = reactManager;
        this.window = window;
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "3f936460f0ddc771314c6b9d57102c5f") != null) {
            return;
        }
        if (this.activity == activity) {
            Log.d("LifecycleManager", "onActivityCreated.");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "2e8567d118b9005694441fbd7c637a2b") != null) {
            return;
        }
        if (this.activity == activity) {
            Log.d("LifecycleManager", "onActivityStarted.");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "8708eb11f258768f741d1766797fd2c1") != null) {
            return;
        }
        if (this.activity == activity) {
            Log.d("LifecycleManager", "onActivityResumed.");
            // The window is passed as the back-button handler, and RESUME is reported under the
            // window's token.
            if (reactManager != null) {
                reactManager.onHostResume(activity, window);
                WindowStateDispatcher.dispatchWindowState(window.getWindowToken(), WindowStateDispatcher.WindowState.RESUME);
            }

        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "e86693103b209156deb0434f7a87809b") != null) {
            return;
        }
        // Pause is matched against the React context's current activity rather than the bound one,
        // and is skipped while no React context exists; PAUSE is dispatched before the host is
        // paused.
        if (reactManager != null && reactManager.getCurrentReactContext() != null && reactManager.getCurrentReactContext().getCurrentActivity() == activity) {
            Log.d("LifecycleManager", "onActivityPaused.");
            WindowStateDispatcher.dispatchWindowState(window.getWindowToken(), WindowStateDispatcher.WindowState.PAUSE);
            reactManager.onHostPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "ed0b215cc959cd365327a6e156579c65") != null) {
            return;
        }
        if (this.activity == activity) {
            Log.d("LifecycleManager", "onActivityStopped.");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "1e96d085977c15431db585e242db2d40") != null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // 在 UI 线程上关闭窗口并销毁 RN 宿主
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f4c344db36eb376b2d128bb58ae88d1e") != null) {
                    return;
                }
                // The bound activity is read again when the runnable runs, so if the window was
                // unbound in the meantime nothing happens.
                if (RNLifecycleManager.this.activity == activity) {
                    Log.d("LifecycleManager", "onActivityDestroyed.");
                    if (window != null) {
                        window.close();
                    }
                    if (reactManager != null) {
                        reactManager.onHostDestroy(activity);
                    }
                }
            }
        });
    }
}
