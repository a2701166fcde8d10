/*
 * Static helpers that find, classify, stop and restart the app's own Android processes and
 * components. Every method except clearCachedProcessName first hands its arguments to
 * PatchProxy.proxy with patchRedirect and returns the proxied result when one comes back. It runs
 * its own body only when that result is null. Process-name lookups share the volatile
 * cachedProcessName: several strategies fill it, later calls return it, and clearCachedProcessName
 * resets it. Exit and restart paths chain the stop and kill helpers, ending either with the
 * current pid killed or with the launcher or a one-pixel activity started.
 */
package com.bytedance.thanos.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.TranslucentOnePixelActivity;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.comp.server.CompManagerProvider;
import com.bytedance.thanos.hotupdate.helper.ActivityThreadHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ProcessUtils2 {
    /**
     * Class-wide redirect handle passed to each PatchProxy.proxy call below; when the proxy
     * returns a non-null result the method returns that value instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Delay in milliseconds used by exitCurrentProcess: the kill of the current pid runs on the
     * main thread 50 ms after the finish and stopSelf calls were issued.
     */
    private static final long KILL_DELAY_MS = 50L;
    private static final long EXIT_DELAY_MS = 50L;
    private static final int BUFFER_SIZE = 1024;
    private static final String TAG = "ThanosProcessUtils";
    private static final String EXTRA_RESTART_FLAG = "com.bytedance.thanos.extra_restart_flag";

    /**
     * Process name shared by every name lookup here. It is volatile so a value written on one
     * thread is seen on others, and getProcessNameFromBoundApp re-reads it under the class lock
     * before filling it. Null means not resolved yet.
     */
    private static volatile String cachedProcessName = null;

    // Cached result of isMainProcess: 0 = not yet known, 1 = main process, 2 = other process
    private static int mainProcessState;

    /**
     * Looks the pid up in the ActivityManager's running-process list. It returns an empty string,
     * never null, when the context unwraps to null, the service or the list is missing, or no
     * entry has that pid.
     */
    public static final String getProcessNameForPid(Context context, int pid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(pid)}, null, patchRedirect, true, "985f68a3161c8df10a69139a4a8834a9");
        if (result != null) {
            return (String) result.result;
        } else {
            // unwrapContext(null) returns null, so a null context ends here with "" before
            // getSystemService is reached.
            if (unwrapContext(context) == null) {
                return "";
            } else {
                ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am == null) {
                    return "";
                } else {
                    List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                    if (processInfos == null) {
                        return "";
                    } else {
                        Iterator<RunningAppProcessInfo> iterator = processInfos.iterator();

                        RunningAppProcessInfo processInfo;
                        // Scans entries until one's pid matches; running out of entries returns ""
                        // rather than null.
                        do {
                            if (!iterator.hasNext()) {
                                return "";
                            }

                            processInfo = iterator.next();
                        } while (pid != processInfo.pid);

                        return processInfo.processName;
                    }
                }
            }
        }
    }

    /**
     * Builds the full name of a private process as package name, colon and suffix. For example,
     * package "a.b" and suffix "svc" give "a.b:svc", and that process is killed if it is running.
     */
    public static void killProcessWithSuffix(Context context, String suffix) {
        if(PatchProxy.proxy(new Object[]{context, suffix}, null, patchRedirect, true, "bf95b91aaaec0e91a87bdbd4838e3f22") != null) {
            return;
        } else {
            killProcessByName(context, context.getPackageName() + ":" + suffix);
        }
    }

    /**
     * Kills only the first running process whose name equals processName exactly. processName must
     * be non-null since equals is called on it. A missing ActivityManager or process list makes
     * this a no-op.
     */
    public static void killProcessByName(Context context, String processName) {
        if(PatchProxy.proxy(new Object[]{context, processName}, null, patchRedirect, true, "151f5b8323b65cf9cb5adbd6c153fd11") != null) {
            return;
        } else {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            if(am == null) {
                return;
            }

            List<RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            if(runningAppProcesses == null) {
                return;
            }

            for (RunningAppProcessInfo process : runningAppProcesses) {
                if(processName.equals(process.processName)) {
                    Process.killProcess(process.pid);
                    break;
                }
            }

        }
    }

    /**
     * Finishes each activity held in the map from ThanosReflectUtils.getActivities, reading the
     * Activity out of each map value's "activity" field by reflection; a null map does nothing.
     */
    public static void finishAllActivities() {
        if(PatchProxy.proxy(new Object[0], null, patchRedirect, true, "7037ff6473d89ff21d1d943c893f5565") != null) {
            return;
        } else {
            Map activityMap = ThanosReflectUtils.getActivities();
            if(activityMap == null) {
                return;
            }
            Iterator iterator = activityMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                Activity activity = null;

                // A failed field read leaves activity null and the entry is skipped, and any
                // throwable from finish is swallowed. This way one bad record does not stop the
                // remaining activities from being finished.
                try {
                    activity = (Activity) com.bytedance.thanos.common.util.reflect.FieldUtils.getFieldValue(entry.getValue(), "activity");
                } catch (IllegalAccessException ignored) {
                }

                if(activity != null) {
                    try {
                        activity.finish();
                    } catch (Throwable ignored) {
                    }
                }
            }

        }
    }

    /**
     * Stops every running service whose uid equals this process's uid through Context.stopService.
     * This can include services in the app's other processes. A null context or null application
     * context does nothing.
     */
    public static void stopOwnServices(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "aca1eb72b78e72c186922f05dc87ac4c") != null) {
            return;
        } else {
            if(context != null && context.getApplicationContext() != null) {
                ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                if(am == null) {
                    return;
                }

                // Integer.MAX_VALUE as the limit asks for the whole service list rather than a
                // capped prefix.
                List<RunningServiceInfo> runningServiceInfos = am.getRunningServices(2147483647);
                if(runningServiceInfos == null) {
                    return;
                }

                Iterator<RunningServiceInfo> iterator = runningServiceInfos.iterator();

                while(true) {
                    RunningServiceInfo info;
                    do {
                        if(!iterator.hasNext()) {
                            return;
                        }

                        info = iterator.next();
                    } while(info == null);

                    if(info.uid == Process.myUid()) {
                        Intent intent = new Intent();
                        intent.setComponent(info.service);

                        try {
                            // The boolean result and any exception are only logged; a failure on
                            // one service does not stop the loop.
                            boolean result = context.stopService(intent);
                            LogUtils2.debug("stopService: " + intent.getComponent() + ", result: " + result);
                        } catch (Throwable e) {
                            LogUtils2.debug("stopService: " + intent.getComponent() + ", exception: " + e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls stopSelf on each Service object in this process's own service map from
     * ThanosReflectUtils.getServices. Null values are skipped and errors swallowed. Unlike
     * stopOwnServices it touches only the current process.
     */
    public static void stopAllServices() {
        if(PatchProxy.proxy(new Object[0], null, patchRedirect, true, "6fa83a05b53c575d82a866315164ce4e") != null) {
            return;
        } else {
            Map<IBinder, Service> serviceMap = ThanosReflectUtils.getServices();
            if(serviceMap == null) {
                return;
            }
            Iterator<Entry<IBinder, Service>> iterator = serviceMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry<IBinder, Service> entry = iterator.next();
                Service service = entry.getValue();
                if(service != null) {
                    try {
                        service.stopSelf();
                    } catch (Throwable ignored) {
                    }
                }
            }

        }
    }

    /**
     * Order of steps: the home screen is requested first, then services and this process's
     * activities are stopped and sibling processes killed. Killing the current pid comes last
     * because code after killProcess(myPid) cannot be relied on to run.
     */
    public static void exitApp(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "27e1a32b67b0a219037905f354b72525") != null) {
            return;
        } else {
            backToHome(context);
            stopAllComponents(context);
            killOtherProcesses(context);
            Process.killProcess(Process.myPid());
        }
    }

    public static boolean isCurrentProcessAlive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "5f66b5446862e7c037438c2aeb876bfb");
        if(result != null) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // AppEnvironment.context must already be set; the ActivityManager is taken from it,
            // not from a parameter.
            ActivityManager am = (ActivityManager) com.bytedance.thanos.common.AppEnvironment.context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return false;
            } else {
                int myUid = Process.myUid();
                String processName = com.bytedance.thanos.common.AppEnvironment.getProcessName();
                Iterator<RunningAppProcessInfo> iterator = runningAppProcesses.iterator();

                RunningAppProcessInfo info;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    info = iterator.next();
                } while (info.uid != myUid || info.processName != null && info.processName.endsWith(":killer") || !TextUtils.equals(processName, info.processName));

                return true;
            }
        }
    }

    /**
     * Returns true when no process of this uid is listed apart from the current one and ":killer"
     * ones. For example, with "a.b" current plus "a.b:killer" and "a.b:push" under the same uid,
     * the ":push" entry makes it false. A null process list gives false.
     */
    public static boolean isOnlyCurrentProcessRunning() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "1ae2c58dca362825adebeb657b4939b7");
        if(result != null) {
            return ((Boolean) result.result).booleanValue();
        } else {
            ActivityManager am = (ActivityManager) com.bytedance.thanos.common.AppEnvironment.context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return false;
            } else {
                int myUid = Process.myUid();
                String processName = com.bytedance.thanos.common.AppEnvironment.getProcessName();
                Iterator<RunningAppProcessInfo> iterator = runningAppProcesses.iterator();

                RunningAppProcessInfo info;
                do {
                    if (!iterator.hasNext()) {
                        return true;
                    }

                    info = iterator.next();
                } while (info.uid != myUid || info.processName != null && info.processName.endsWith(":killer") || TextUtils.equals(processName, info.processName));

                return false;
            }
        }
    }

    /**
     * Masks the application flags with 2 and compares; for example flags 0x3 gives true and flags
     * 0x1 gives false.
     */
    public static boolean isDebuggable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "65ca23f546b64d78529c43add262eda5");
        if(result != null) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return (com.bytedance.thanos.common.AppEnvironment.context.getApplicationInfo().flags & 2) == 2;
        }
    }

    /**
     * Set by restartApp only after the launch call returns without throwing. After that, later
     * calls in this process stop early; a failed attempt leaves it false so the restart can be
     * retried.
     */
    public static volatile boolean restartInvoked = false;

    /**
     * The static synchronized lock on the class stops two concurrent callers from both passing the
     * restartInvoked check. The method posts a long toast with the given string resource to the
     * main thread, then starts TranslucentOnePixelActivity through launchForRestartApp on the
     * calling thread.
     */
    public static synchronized void restartApp(final Context context, final int resId) {
        if(PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, patchRedirect, true, "d9b2bfe20d0ccaaf5d1e47df9b43c422") != null) {
            return;
        } else {
           // Reported on every call before the flag check, so a repeated call produces both this
           // report and the already-invoked one.
           MonitorReporter.reportRestartApp("restart_app_invoked", null);
            if(restartInvoked) {
                MonitorReporter.reportRestartApp("restart_app_already_invoked_in_current_process", null);
                return;
            }

            LogUtils2.debug(TAG, "restartApp invoked!");
            try {
                ThreadUtils.postToMainThread(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;
                    public void run() {
                        if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, "b0cda94104afde2504cf2a7edee2fae0") != null) {
                            return;
                        } else {
                            try {
                                // Toast failures are only logged; the launch below does not depend
                                // on this posted task having run.
                                Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
                            } catch (Throwable e) {
                                LogUtils2.debug(TAG, "toast exception: " + e);
                            }
                        }

                    }
                });
                TranslucentOnePixelActivity.launchForRestartApp(context);
                restartInvoked = true;
            } catch (Throwable e) {
              LogUtils2.error(TAG, "restartApp catch throwable: ", e);
            }
        }
    }

    /**
     * Stops the app's services by uid first, then finishes this process's activities.
     */
    private static void stopAllComponents(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "1206735a71c04daa6a065cf3f0db99e4") != null) {
            return;
        } else {
            stopOwnServices(context);
            finishAllActivities();
        }
    }

    /**
     * Kills the app's other processes, then starts the restart-marked launcher intent from
     * getLauncherActivityIntent; the current process stays alive. If no launcher intent can be
     * built, only a log line is written.
     */
    public static void stopAppAndStartLaunchActivity(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "16aa4d2c119c3e8431edb5f91824a364") != null) {
            return;
        } else {
            if(context != null && context.getApplicationContext() != null) {
                // From here on the application context is used for both the process scan and the
                // activity start.
                context = context.getApplicationContext();
                killOtherProcesses(context);
                Intent intent = getLauncherActivityIntent(context);
                if(intent == null) {
                    LogUtils2.verbose(TAG, "cannot find Launcher Activity Intent");
                } else {
                    context.startActivity(intent);
                }
            } else {
                LogUtils2.debug("stopAppAndStartLaunchActivity: context == null || context.getApplicationContext() == null");
            }
        }
    }

    private static Intent markRestartIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, null, patchRedirect, true, "93b0af503539f0c4ba03756f9fb60c43");
        if(result != null) {
            return (Intent) result.result;
        }
        // Adds the boolean extra that isRestartIntent reads back as true; a null intent passes
        // through as null.
        return intent == null?null:intent.putExtra("com.bytedance.thanos.extra_restart_flag", true);
    }

    /**
     * True when the intent's component equals the component of the package's launch intent. Any
     * null along the chain, such as no launch intent or an intent without a component, throws
     * inside the try and yields false.
     */
    public static boolean isLaunchIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, null, patchRedirect, true, "33e39f07ccdd9ad52128c050d792b885");
        if(result != null) {
            return ((Boolean) result.result).booleanValue();
        } else if(intent == null) {
            return false;
        } else {
            try {
                ComponentName launchComponent = com.bytedance.thanos.common.AppEnvironment.context.getPackageManager().getLaunchIntentForPackage(com.bytedance.thanos.common.AppEnvironment.context.getPackageName()).getComponent();
                return intent.getComponent().equals(launchComponent);
            } catch (Throwable e) {
                return false;
            }
        }
    }

    public static boolean isRestartIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, null, patchRedirect, true, "6e5637b813170daf85f9c5446be5936b");
        if(result != null) {
            return ((Boolean) result.result).booleanValue();
        } else if(intent == null) {
            return false;
        } else {
            try {
                // Defaults to false when the extra is absent; any throwable while reading extras
                // also yields false.
                return intent.getBooleanExtra("com.bytedance.thanos.extra_restart_flag", false);
            } catch (Throwable e) {
                return false;
            }
        }
    }

    /**
     * Builds a new intent for the launcher activity's component instead of reusing the package
     * manager's intent. The result carries only the flags set here and the restart extra.
     */
    public static Intent getLauncherActivityIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "2ca4b1f08ccd005f3e5837e9dd306937");
        if(result != null) {
            return (Intent) result.result;
        } else if(context == null || context.getApplicationContext() == null) {
            LogUtils2.debug("getLauncherActivityIntent: context == null || context.getApplicationContext() == null");
            return null;
        } else {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ComponentName cmp = launchIntent == null ? null : launchIntent.getComponent();
            // A missing launch intent and one without a component both give null;
            // stopAppAndStartLaunchActivity then logs and starts nothing.
            if(cmp == null) {
                LogUtils2.debug("restart app failed, cannot found launch intent");
                return null;
            } else {
                Intent exitIntent = new Intent();
              exitIntent.setComponent(new ComponentName(cmp.getPackageName(), cmp.getClassName()));
                // NEW_TASK is needed to start from a non-activity context and for CLEAR_TASK to
                // take effect; CLEAR_TASK clears the target task before the activity starts.
                exitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                exitIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return markRestartIntent(exitIntent);
            }
        }
    }

    /**
     * Kills every other process of this uid except those whose name ends with suffix. The process
     * named exactly like the package is killed only after the scan has finished.
     */
    public static void killOtherProcessesExcept(Context context, String suffix) {
        if(PatchProxy.proxy(new Object[]{context, suffix}, null, patchRedirect, true, "919405fbb83c22534d7b3e6199503bb2") != null) {
            return;
        } else {
            if(context != null && context.getApplicationContext() != null) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager == null) {
                    LogUtils2.debug("stopOtherProcesses: activityManager == null");
                } else {
                    List<RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
                    if (runningAppProcessInfos == null) {
                        LogUtils2.debug("stopOtherProcesses: runningAppProcessInfos == null");
                    } else {
                        int mainPid = -1;
                        Iterator<RunningAppProcessInfo> iterator = runningAppProcessInfos.iterator();

                        while (true) {
                            RunningAppProcessInfo info;
                            do {
                                if (!iterator.hasNext()) {
                                    // mainPid stays -1 when no entry is named exactly like the
                                    // package, and then only the other processes were killed.
                                    if (mainPid != -1) {
                                        Process.killProcess(mainPid);
                                        LogUtils2.debug("stopOtherProcesses: kill process: " + context.getPackageName());
                                    }

                                    LogUtils2.debug("stopOtherProcesses: finished");
                                    return;
                                }

                                info = iterator.next();
                            } while (info == null);

                            // The current pid is never killed here. An entry named exactly like
                            // the package only records its pid, and a null name never matches the
                            // suffix, so it is killed. For example, with suffix ":push",
                            // "a.b:push" survives and "a.b:web" is killed.
                            if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                                if (context.getPackageName().equals(info.processName)) {
                                    mainPid = info.pid;
                                } else if (!(info.processName != null && info.processName.endsWith(suffix))) {
                                    Process.killProcess(info.pid);
                                    LogUtils2.debug("stopOtherProcesses: kill process: " + info.processName);
                                }
                            }
                        }
                    }
                }
            } else {
                LogUtils2.debug("stopOtherProcesses: context == null or context.getApplicationContext() == null");
            }
        }
    }

    /**
     * Same scan as killOtherProcessesExcept without the suffix exemption. Every other process of
     * this uid is killed, with the package-named process held back until the end.
     */
    public static void killOtherProcesses(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "5d4ba3ee9574aaeb05b1bf7a3ead4e9d") != null) {
            return;
        } else {
            if(context != null && context.getApplicationContext() != null) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager == null) {
                    LogUtils2.debug("stopOtherProcesses: activityManager == null");
                } else {
                    List<RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
                    if (runningAppProcessInfos == null) {
                        LogUtils2.debug("stopOtherProcesses: runningAppProcessInfos == null");
                    } else {
                        int mainPid = -1;
                        Iterator<RunningAppProcessInfo> iterator = runningAppProcessInfos.iterator();

                        while (true) {
                                RunningAppProcessInfo info;
                                do {
                                    if (!iterator.hasNext()) {
                                        if (mainPid != -1) {
                                            Process.killProcess(mainPid);
                                            LogUtils2.debug("stopOtherProcesses: kill process: " + context.getPackageName());
                                        }

                                        LogUtils2.debug("stopOtherProcesses: finished");
                                        return;
                                    }

                                    info = iterator.next();
                                } while (info == null);

                                if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                                    // If several entries carry the package name, only the last
                                    // one's pid is kept and killed after the loop.
                                    if (context.getPackageName().equals(info.processName)) {
                                        mainPid = info.pid;
                                    } else {
                                        Process.killProcess(info.pid);
                                        LogUtils2.debug("stopOtherProcesses: kill process: " + info.processName);
                                    }
                                }
                        }
                    }
                }
            } else {
                LogUtils2.debug("stopOtherProcesses: context == null or context.getApplicationContext() == null");
            }
        }
    }

    /**
     * Starts the home screen with a MAIN action and HOME category. NEW_TASK allows starting it
     * from a non-activity context; failures are logged, not thrown.
     */
    public static void backToHome(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "475250e70747fe925204ab01b4fa3070") != null) {
            return;
        } else {
            if(context != null && context.getApplicationContext() != null) {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(intent);
                  LogUtils2.debug(TAG, "backToHome: start Launcher Activity \u5df2\u8c03\u7528\uff0c intent\uff1a " + intent);
                } catch (Throwable e) {
                  LogUtils2.error(TAG, "backToHome: catch exception when start Launcher Activity: " + e, e);
                }
            } else {
                LogUtils2.debug("backToHome: context == null or context.getApplicationContext() == null");
            }
        }
    }

    /**
     * Finishes this process's activities and stops its in-process services right away. It then
     * posts a task that kills the current pid KILL_DELAY_MS later on the main thread, so the
     * method returns before the process dies.
     */
    public static void exitCurrentProcess() {
        if(PatchProxy.proxy(new Object[0], null, patchRedirect, true, "6a3a41f18e291b43f715cb463e3bc9bc") != null) {
            return;
        } else {
            finishAllActivities();
            stopAllServices();
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;
                public void run() {

                  if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7dcbb4a64c105af2557b86e99ad4b433") != null) {
                        return;
                    } else {
                        Process.killProcess(Process.myPid());
                    }
                }
            }, KILL_DELAY_MS);
        }
    }

    /**
     * Ignores the context and answers from CompManagerProvider.isApplicationInForeground.
     */
    public static boolean isAppInForeground(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "5df0e2ba78eb7a0685ad8ba056294a83");
        if(result != null) {
            return ((Boolean) result.result).booleanValue();
        }
        return CompManagerProvider.isApplicationInForeground();
    }

    /**
     * Reads the ActivityThread's mActivities map and returns true as soon as one record passes
     * isActivityVisible. An empty map gives false, and any reflection failure is logged and gives
     * false.
     */
    public static boolean isCurrentProcessInForeground() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "be3d0447ae733bb6e74d01d97279a3a8");
      if(result != null) {
            return ((Boolean) result.result).booleanValue();
        } else {
            try {
                Object activityThread = ActivityThreadHelper.getActivityThread();
                // The scan runs while holding the monitor of the ActivityThread's
                // mResourcesManager object.
                synchronized(com.bytedance.thanos.common.util.reflect.FieldUtils.getFieldValue(activityThread, "mResourcesManager", true)) {
                    Map activities = (Map)com.bytedance.thanos.common.util.reflect.FieldUtils.getFieldValue(activityThread, "mActivities");

                    Iterator iterator = activities.values().iterator();

                    Object activityClientRecord;
                    do {
                        if(!iterator.hasNext()) {
                            return false;
                        }

                        activityClientRecord = iterator.next();
                    } while(!isActivityVisible(activityClientRecord));

                    return true;
                }
            } catch (Throwable e) {
                LogUtils2.error("catch exception when invoke isCurrentProcessInForeground", e);
                return false;
            }
        }
    }

    /**
     * A record counts as visible only when its activity exists and is not finishing, and its
     * "stopped" and "hideForNow" fields are both false. A missing activity or any throwable,
     * including a failed cast of either field, gives false.
     */
    private static boolean isActivityVisible(Object activityClientRecord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityClientRecord}, null, patchRedirect, true, "1a230aaf62f42ba45e07bd70763908c6");
        if(result != null) {
            return ((Boolean) result.result).booleanValue();
        } else if(activityClientRecord == null) {
            return false;
        } else {
            try {
                Activity activity = (Activity) com.bytedance.thanos.common.util.reflect.FieldUtils.getFieldValue(activityClientRecord, "activity");
                if (activity != null) {
                    return !activity.isFinishing() && !((Boolean) com.bytedance.thanos.common.util.reflect.FieldUtils.getFieldValue(activityClientRecord, "stopped")).booleanValue() && !((Boolean) com.bytedance.thanos.common.util.reflect.FieldUtils.getFieldValue(activityClientRecord, "hideForNow", true)).booleanValue();
                } else {
                    LogUtils2.verbose("activity is null when isActivityVisible");
                    return false;
                }
            } catch (Throwable e) {
                LogUtils2.error("catch exception when isActivityVisible", e);
                return false;
            }
        }
    }

    public static boolean isAppOnTop(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "ecd729252bc819de8992f52ebc0111b0");
        if(result != null) {
            return ((Boolean) result.result).booleanValue();
        } else {
            String appPackageName = context.getPackageName();
            if(com.ss.android.agilelogger.utils.f.a(appPackageName)) {
                return false;
            } else {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the first task returned by getRunningTasks(1) is checked; the result is
                // true only when its top activity belongs to this app's package.
                List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                if(tasks != null && !tasks.isEmpty()) {
                    ComponentName topActivity = tasks.get(0).topActivity;
                    if(topActivity != null && appPackageName.equals(topActivity.getPackageName())) {
                        return true;
                    }
                }

                return false;
            }
        }
    }

    /**
     * Resets the shared name so the next lookup recomputes it; mainProcessState keeps whatever
     * answer it already cached.
     */
    public static void clearCachedProcessName() {
    cachedProcessName = null;
    }

    /**
     * Starts with getProcessNameWithFallbacks. Only while cachedProcessName is still empty does it
     * try getProcessNameFallback and then getCurrentProcessName, each replacing the name to be
     * returned.
     */
    public static String resolveProcessName(Context context, Application application) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context, application}, null, patchRedirect, true, "7e0f53390d67dd2d01488efbb98257b0");
    if (result != null) {
      return (String) result.result;
    } else {
      String processName = getProcessNameWithFallbacks(context);
      if(TextUtils.isEmpty(cachedProcessName)) {
        processName = getProcessNameFallback();
      }

      if(TextUtils.isEmpty(cachedProcessName)) {
        processName = getCurrentProcessName(context);
      }

      return processName;
    }
    }

    /**
     * Returns the cached name if set, otherwise scans the running-process list for this pid and
     * caches the match. A context that unwraps to null yields a fixed marker string. A missing
     * list or no matching pid yields null and leaves the cache unchanged.
     */
    public static String getCurrentProcessName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "ebcb9c3a494d3b57082e59bc66b4bd92");
        if(result != null) {
            return (String) result.result;
        } else if(cachedProcessName != null) {
            return cachedProcessName;
        } else if(unwrapContext(context) == null) {
          Log.i(TAG, "getCurrentProcessName fail when getContextImpl");
            return "unknown_process_name->ContextImpl==null";
        } else {
            int mypid = Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
            if (procList == null) {

                Log.i(TAG, "getCurrentProcessName fail when runningApps null");
                return null;
            }

            for (RunningAppProcessInfo appProc : procList) {
                if (appProc.pid == mypid) {
                    // Only this success path writes the cache, so failed scans are retried on the
                    // next call.
                    cachedProcessName = appProc.processName;
                    return cachedProcessName;
                }
            }

                  Log.i(TAG, "getCurrentProcessName fail when final null");
                  return null;
        }

    }

    /**
     * Wraps getProcessNameFromBoundApp. On any throwable it returns "#unknown_process_name->"
     * followed by at most the first 32 characters of the exception message.
     */
    public static String getProcessNameFallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "f2b39f0228efead4d9c57d75aaec6d34");
        if(result != null) {
            return (String) result.result;
        } else {
            try {
                return getProcessNameFromBoundApp();
            } catch (Throwable e) {
                e.printStackTrace();
                String message = e.getMessage();
                int len = message != null?message.length():0;
              Log.i(TAG, "getCurrentProcessName fail");
              // The char '#' plus a String concatenates as text. A 50-character message keeps its
              // first 32; a null message has length 0 and is appended as "null".
              return '#' + "unknown_process_name->" + (len > 32?message.substring(0, 32):message);
            }
        }
    }

    /**
     * Lazily fills cachedProcessName with double-checked locking: an unlocked read first, then a
     * second read under the class lock, so only one thread runs the lookup.
     */
    private static String getProcessNameFromBoundApp() throws IllegalAccessException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "440f74524f6b05107d59a0501114ee04");
        if(result != null) {
            return (String) result.result;
        } else {
            String processName = cachedProcessName;
            if(processName != null) {
                return processName;
            } else {
                synchronized(ProcessUtils2.class) {
                    if(cachedProcessName != null) {
                        return cachedProcessName;
                    } else {
                        // Below API 28 the name is read by reflection from the ActivityThread's
                        // mBoundApplication record; from API 28 on, Application.getProcessName
                        // supplies it.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            Object mainThread = ActivityThreadHelper.getActivityThread();
                            Object mBoundApplication = com.bytedance.thanos.common.util.reflect.FieldUtils.getFieldValue(mainThread, "mBoundApplication", true);
                          cachedProcessName = (String) FieldUtils.getFieldValue(mBoundApplication, "processName", true);
                        } else {
                          cachedProcessName = Application.getProcessName();
                        }

                        if(cachedProcessName != null) {
                            return cachedProcessName;
                        }
                    }
                }

                // Reached only when the lookup left the cache null. It falls back to the
                // process-list scan, or to a fixed marker string when AppEnvironment.context is
                // not set yet.
                if(AppEnvironment.context != null) {
                    return getCurrentProcessName(AppEnvironment.context);
                } else {
                    return "#unknown_process_name->no_process_record";
                }
            }
        }
    }

    /**
     * Follows getBaseContext through every ContextWrapper layer and returns the first context that
     * is not a wrapper. Null in gives null out, and so does a wrapper whose base is null.
     */
    public static Context unwrapContext(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "1fa58c72cd4961b79fed9829bfb34c72");
        if(result != null) {
            return (Context) result.result;
        } else {
            while(context instanceof ContextWrapper) {
                context = ((ContextWrapper)context).getBaseContext();
            }

            return context;
        }
    }

    /**
     * Renames the current process in three places. It sets argv0 through Process.setArgV0, the app
     * name through DdmHandleAppName.setAppName, and the processName field of the ActivityThread's
     * mBoundApplication record, each by reflection.
     */
    public static boolean setProcessName(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, "d60a5c322111019a08f3bfd5e8c26e64");
        if(result != null) {
            return ((Boolean) result.result).booleanValue();
        } else {
            try {
              MethodInvoker.invokeStaticMethod(Process.class, "setArgV0", new Object[]{name}, new Class[]{String.class});
                Integer oldId = null;
                // From API 17 the user id comes from UserHandle.myUserId; earlier versions, or a
                // null result, use 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    oldId = (Integer) MethodInvoker.invokeStaticMethod(UserHandle.class, "myUserId", new Object[0]);
                }

                if (oldId == null) {
                    oldId = Integer.valueOf(0);
                }

                // Loaded through the parent of the system class loader. API 17 and later call
                // setAppName with the name and user id, older versions with the name alone.
                Class<?> clazz = ClassLoader.getSystemClassLoader().getParent().loadClass("android.ddm.DdmHandleAppName");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                  MethodInvoker.invokeStaticMethod(clazz, "setAppName", new Object[]{name, oldId}, new Class[]{String.class, Integer.TYPE});
                } else {
                  MethodInvoker.invokeStaticMethod(clazz, "setAppName", new Object[]{name}, new Class[]{String.class});
                }

                Object activityThreadObject = ThanosReflectUtils.getActivityThread(context);
                // A missing ActivityThread or bound record still returns true, since argv0 and the
                // app name were already set.
                if (activityThreadObject == null) {
                    LogUtils2.verbose(TAG, "activityThreadObject == null");
                    return true;
                } else {
                    Object bindAppDataObject = com.bytedance.thanos.common.util.reflect.FieldUtils.getFieldValue(activityThreadObject, "mBoundApplication");
                    if (bindAppDataObject == null) {
                        LogUtils2.verbose(TAG, "mBoundApplication == null");
                        return true;
                    } else {
                      com.bytedance.thanos.common.util.reflect.FieldUtils.setFieldValue(bindAppDataObject, "processName", name);
                        return true;
                    }
                }
            } catch (NoSuchMethodException e) {
              LogUtils2.error(TAG, "NoSuchMethodException", e);
            } catch (IllegalAccessException e) {
              LogUtils2.error(TAG, "IllegalAccessException", e);
            } catch (InvocationTargetException e) {
              LogUtils2.error(TAG, "InvocationTargetException", e);
            } catch (ClassNotFoundException e) {
              LogUtils2.error(TAG, "ClassNotFoundException", e);
            }

            return false;
        }
    }

    public static boolean isCurrentProcess(String processSuffix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{processSuffix}, null, patchRedirect, true, "2750b1dd269295eb2640bc7190c5d08a");
        if(result != null) {
            return ((Boolean) result.result).booleanValue();
        } else if(TextUtils.isEmpty(processSuffix)) {
            return true;
        } else {
            String currentProcessName = com.bytedance.thanos.common.AppEnvironment.getProcessName();
            return TextUtils.equals(currentProcessName, processSuffix);
        }
    }

    public static boolean isMainProcess(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "8de5a90a05e86f96de8a8cb1b746b812");
        if(result != null) {
            return ((Boolean) result.result).booleanValue();
        }
        // Cached answer from an earlier successful call; 0 falls through to the lookup below.
        int state = mainProcessState;
        if (state == 1) {
            return true;
        }
        if (state == 2) {
            return false;
        }
        try {
            // Compares the name from getProcessNameFallback with
            // ThanosApplication.getMainProcessName, or with the package name when that is null,
            // then caches 1 or 2.
            String mainProcessName = ThanosApplication.getMainProcessName();
            boolean isMain;
            if (mainProcessName != null) {
                isMain = TextUtils.equals(mainProcessName, getProcessNameFallback());
            } else {
                Log.i(TAG, "isMainProcess come to old");
                isMain = context.getPackageName().equals(getProcessNameFallback());
            }
            mainProcessState = isMain ? 1 : 2;
            return isMain;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils2.error(TAG, "isMainProcess fail", e);
            Log.i(TAG, "isMainProcess fail");
            return true;
        }
    }

    public static boolean isInProcess(Context context, String processSuffix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, processSuffix}, null, patchRedirect, true, "6e8cd893fa5c84eab2c1abf2b309f4af");
        if(result != null) {
            return ((Boolean) result.result).booleanValue();
        } else if(TextUtils.isEmpty(processSuffix)) {
            return true;
        } else {
            // Uses the process name declared in ApplicationInfo, not the running process's own
            // name; an empty argument always matches.
            String processName = context.getApplicationInfo().processName;
            return TextUtils.equals(processName, processSuffix);
        }
    }

    /**
     * 获取当前 top activity class name
     *
     * @param context 上下文
     * @return top activity class name or null
     */
    public static String getTopActivityClassName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "fb044554879c2f66fe9492ad1d9e1644");
        if (result != null) {
            return (String) result.result;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task returned by getRunningTasks(1) is consulted; no tasks or no top
        // activity gives null.
        List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity != null) {
                return topActivity.getClassName();
            }
        }
        return null;

    }

    /**
     * Tries four sources in order, stopping at the first non-empty one: Application.getProcessName
     * on API 28+, ActivityThread.currentProcessName by reflection, /proc/<pid>/cmdline, then the
     * running-process list. Each result is written into cachedProcessName even when empty, so
     * total failure leaves the last step's result there.
     */
    public static String getProcessNameWithFallbacks(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "2faa42042b9eb9273b708aa0d531514b");
        if (result != null) {
            return (String) result.result;
        }

        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        cachedProcessName = getProcessNameByApi();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        cachedProcessName = getProcessNameReflect();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        cachedProcessName = readProcessCmdline();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        cachedProcessName = getProcessNameFromRunningApps(context);
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        return cachedProcessName;
    }

    private static String readProcessCmdline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, "1423fe061ca68c8d65647ff156937e6a");
        if (result != null) {
            return (String) result.result;
        }

        BufferedReader reader = null;
        String processName = null;

        try {
            // ISO-8859-1 maps each byte to exactly one char, so the file's bytes reach the builder
            // unchanged.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));
            StringBuilder builder = new StringBuilder();

            int c;
            // read() returns 0 at the NUL ending the first argument and -1 at end of file, so only
            // argv0 is kept. For example, bytes "a.b:push\0" give "a.b:push". Any error leaves
            // processName null, and the reader is closed in finally.
            while ((c = reader.read()) > 0) {
                builder.append((char) c);
            }

            processName = builder.toString();
        } catch (Throwable ignored) {
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }

        return processName;
    }

    private static String getProcessNameByApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "63f4dfc76330c3646e4339c00d896666");
        if (result != null) {
            return (String) result.result;
        }

        // Application.getProcessName exists only from API 28, so older versions return null
        // without trying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private static String getProcessNameReflect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "6af2900d834a35df3a4e221eef6d0c40");
        if (result != null) {
            return (String) result.result;
        }

        String processName = null;

        try {
            // Loads ActivityThread without initializing it and invokes its static
            // currentProcessName. A null or non-String result, or any throwable, leaves
            // processName null.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThreadClass.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);

            Object invokeResult = method.invoke(null);
            if (invokeResult instanceof String) {
                processName = (String) invokeResult;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return processName;
    }

    private static String getProcessNameFromRunningApps(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "f543d553e9b597751f3ae0999b4c5bcc");
        if (result != null) {
            return (String) result.result;
        }

        // Same pid scan as getCurrentProcessName but without touching the cache or logging. A null
        // context, missing ActivityManager or list, or no matching pid gives null.
        if (context == null) {
            return null;
        }

        int myPid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
            List<RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            if (runningAppProcessInfoList != null) {
                for (RunningAppProcessInfo app : runningAppProcessInfoList) {
                    if (app.pid == myPid) {
                        return app.processName;
                    }
                }
            }
        }

        return null;
    }
}
