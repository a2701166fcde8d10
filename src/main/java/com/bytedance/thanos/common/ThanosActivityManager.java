/*
 * Tracks whether the app is in the foreground and notifies registered AppStateListener objects
 * when that changes. init registers an activity lifecycle tracker with the Application and a
 * broadcast receiver on the application context. Each relevant lifecycle event schedules a check
 * on a worker thread, which records this process's state in HunterPreferences and sends a
 * package-scoped foreground or background broadcast when the app-wide and per-process states call
 * for it. The receiver turns that broadcast back into callbacks on every listener, so each process
 * of the package that has called init hears the change.
 */
package com.bytedance.thanos.common;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用前后台监听
 *
 */
public class ThanosActivityManager {
    private static final String TAG = "ThanosActivityManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile ThanosActivityManager instance;

    /**
     * Lazy singleton with double-checked locking; the volatile field makes other threads see a
     * fully built instance. Construction reads AppEnvironment.context, so the first call must come
     * after that field is set.
     */
    public static ThanosActivityManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "389be9a0ac9d9d4b1f418cf6aedc834b");
        if (result != null) {
            return (ThanosActivityManager) result.result;
        }
        if (instance == null) {
            synchronized (ThanosActivityManager.class) {
                if (instance == null) {
                    instance = new ThanosActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends and receives the foreground and background broadcasts; init registers it at most once.
     */
    private final AppChangeGroundReceiver receiver;
    /**
     * Guarded by its own monitor. Both dispatch methods hold that lock while calling listeners and
     * iterate over a copy, so a listener may add or remove listeners from inside a callback.
     */
    private final List<AppStateListener> listeners;
    /**
     * Registered with the Application by init; runs the foreground check on each relevant
     * lifecycle event.
     */
    private final ActivityLifecycleTracker lifecycleCallbacks;
    /**
     * Guarded by this instance's monitor through the synchronized init, so the receiver and
     * callbacks are never registered twice.
     */
    private boolean registered;

    private ThanosActivityManager() {
        receiver = new AppChangeGroundReceiver();
        listeners = new ArrayList<AppStateListener>();
        lifecycleCallbacks = new ActivityLifecycleTracker();
    }

    public void addListener(AppStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "482466be5eb73ec982c995014760ded3") != null) {
            return;
        }
        // Duplicates are not filtered: a listener added twice receives each callback twice, and
        // ArrayList.remove drops one occurrence per call, so it must be removed twice.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "70ca1534e007af305225a838fa19e2c7") != null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public synchronized void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4a42e4157a34da43865fded27ef69be1") != null) {
            return;
        }
        Application application = AppEnvironment.application;
        // When application is still null the call returns without setting registered, so init can
        // be called again later once AppEnvironment.application is assigned.
        if (!registered && application != null) {
            LogUtils2.debug(TAG, "ThanosActivityManger inited");
            receiver.registerReceiver();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            registered = true;
        }
    }

    /**
     * Called only from the receiver's onReceive, which runs on the main thread because the
     * receiver is registered without a Handler.
     */
    private void dispatchForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e4ede473faab6a815b01911df6a6ddc8") != null) {
            return;
        }
        synchronized (listeners) {
            // A listener that throws ends the loop, so listeners after it miss this event.
            for (AppStateListener listener : new ArrayList<AppStateListener>(listeners)) {
                listener.onApplicationComeToForeground();
            }
        }
    }

    private void dispatchBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "360409b27d1a2d7e2f684340d5820083") != null) {
            return;
        }
        synchronized (listeners) {
            for (AppStateListener listener : new ArrayList<AppStateListener>(listeners)) {
                listener.onApplicationComeToBackground();
            }
        }
    }

    /**
     * 负责收集Activity前后台通知以及前后台广播分发给各个AppStateListener
     */
    private class AppChangeGroundReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Captured once, when the manager is built on the first getInstance call; a later change
         * to AppEnvironment.context is not picked up.
         */
        private final Context APPLICATION_CONTEXT;

        /**
         * These strings are used both in the filter and in onReceive; changing one changes what is
         * sent and what is matched alike.
         */
        private final String ACTION_APPLICATION_COME_TO_FOREGROUND = "action_application_come_to_foreground";
        private final String ACTION_APPLICATION_COME_TO_BACKGROUND = "action_application_come_to_background";

        private AppChangeGroundReceiver() {
            APPLICATION_CONTEXT = AppEnvironment.context;
        }

        public void sendAppComeToForegroundBroadcast() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b8be3794e4c75b69c661c116f718ebec") != null) {
                return;
            }
            Intent intent = new Intent(ACTION_APPLICATION_COME_TO_FOREGROUND);
            // setPackage limits delivery to receivers in this app's own package, which includes
            // its other processes.
            intent.setPackage(APPLICATION_CONTEXT.getPackageName());
            APPLICATION_CONTEXT.sendBroadcast(intent);
        }

        public void sendAppComeToBackgroundBroadcast() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2862680cc241e54db0e6fa158522a650") != null) {
                return;
            }
            Intent intent = new Intent(ACTION_APPLICATION_COME_TO_BACKGROUND);
            intent.setPackage(APPLICATION_CONTEXT.getPackageName());
            APPLICATION_CONTEXT.sendBroadcast(intent);
        }

        public void registerReceiver() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a8fc392616c1c1a2723543e2d403bc8b") != null) {
                return;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_APPLICATION_COME_TO_FOREGROUND);
            filter.addAction(ACTION_APPLICATION_COME_TO_BACKGROUND);
            // Registered on the application context, so the receiver lives as long as the process
            // rather than any single activity.
            APPLICATION_CONTEXT.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, "72a7e9301ba27f35c0e6a8a7092e3d65") != null) {
                return;
            }
            // Null intents and unrecognised actions are ignored.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (ACTION_APPLICATION_COME_TO_FOREGROUND.equals(action)) {
                dispatchForeground();
            } else if (ACTION_APPLICATION_COME_TO_BACKGROUND.equals(action)) {
                dispatchBackground();
            }
        }
    }

    private class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set after the first report, so only one restart_success event is sent per tracker, which
         * means once per process because the manager is a singleton.
         */
        private boolean restartReported = false;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "809537f85af08a73f2e22f4300e6fb3a") != null) {
                return;
            }
            LogUtils2.debug(TAG, "onActivityCreated: " + activity + ", intent: " + activity.getIntent() + ", hasRestartFlag: " + ProcessUtils2.isRestartIntent(activity.getIntent())
                    + ", isLauncherActivity " + ProcessUtils2.isLaunchIntent(activity.getIntent()));
            Log.i("gsdk_thanos", "onActivityCreated: " + activity + ", intent: " + activity.getIntent() + ", hasRestartFlag: " + ProcessUtils2.isRestartIntent(activity.getIntent()));
            // Only an activity whose intent ProcessUtils2 flags as a restart triggers the report;
            // later activities with such an intent are skipped by the flag.
            if (ProcessUtils2.isRestartIntent(activity.getIntent()) && !restartReported) {
                LogUtils2.debug(TAG, "auto restart success");
                Log.i("gsdk_thanos", "auto restart success");
                MonitorReporter.reportRestartApp("restart_success", null);
                restartReported = true;
            }
        }


        @Override
        public void onActivityStarted(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "0869dcaf8e62e0de09a92cd53aaba02a") != null) {
                return;
            }
            LogUtils2.debug(TAG, "onActivityStarted: " + activity);
            // Start, resume, stop, save-state and destroy all run the same check; pause does not.
            refreshAppGroundState();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "771f1dde132e37f856179a671f67a8e4") != null) {
                return;
            }
            LogUtils2.debug(TAG, "onActivityResumed: " + activity);
            refreshAppGroundState();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "36993a0af40474d1345a2eae69e2ecb9") != null) {
                return;
            }
            LogUtils2.debug(TAG, "onActivityStopped: " + activity);
            refreshAppGroundState();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "a401fb168ba9592c8aec48966a9514f8") != null) {
                return;
            }
            LogUtils2.debug(TAG, "onActivitySaveInstanceState: " + activity);
            refreshAppGroundState();
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "eab4bd473a4df30a7110292729a3ac83") != null) {
                return;
            }
            LogUtils2.debug(TAG, "onActivityDestroyed: " + activity);
            refreshAppGroundState();
        }

        private void refreshAppGroundState() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d00f5f9057dbdea53d2315650e2e8381") != null) {
                return;
            }
            // The check runs on the shared thread pool, not the main thread, and each lifecycle
            // event in a burst queues its own run.
            ThreadUtils.getThreadPool().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8f29717fc0e2ab9bf2a6530ab1a5d7cf") != null) {
                        return;
                    }
                    // Locking the tracker serialises queued runs, so two checks never interleave
                    // their preference writes and broadcasts.
                    synchronized (ActivityLifecycleTracker.this) {
                        try {
                            Context context = AppEnvironment.context;
                            // inForeground is the app-wide state and currentInForeground this
                            // process's state, both as ProcessUtils2 reports them.
                            boolean inForeground = ProcessUtils2.isAppInForeground(context);
                            boolean currentInForeground = ProcessUtils2.isCurrentProcessInForeground();
                            // App in the foreground but this process not: the process is marked
                            // background, and the background broadcast goes out only if a second
                            // app-wide query now reports background. For example, true, false,
                            // then a second query of false writes false and sends the background
                            // broadcast.
                            if (inForeground && !currentInForeground) {
                                HunterPreferences.getInstance().setProcessInForeground(false);
                                if (!ProcessUtils2.isAppInForeground(context)) {
                                    receiver.sendAppComeToBackgroundBroadcast();
                                }
                            } else if (currentInForeground) {
                                HunterPreferences.getInstance().setProcessInForeground(true);
                                if (!inForeground) {
                                    receiver.sendAppComeToForegroundBroadcast();
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            LogUtils2.error("catch exception when refreshAppGroundStateIfNeed", throwable);
                        }
                    }
                }
            });
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }
    }

    /**
     * Implementations are called while the manager holds the listeners lock, so blocking here
     * delays addListener and removeListener on other threads.
     */
    public static interface AppStateListener {
        public void onApplicationComeToForeground();

        public void onApplicationComeToBackground();
    }
}
