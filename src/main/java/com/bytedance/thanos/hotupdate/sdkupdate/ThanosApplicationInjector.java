/*
 * Hooks an Application's lifecycle so that a hot-updated package can take over the process. Each
 * beforeSuper* method returns a boolean verdict for the caller, and the afterSuper* methods run
 * afterwards. beforeSuperAttachBaseContext must run first, because it stores the loader result in
 * a static field that needCallSuper() and every later before-hook reads. When that result's status
 * is 2, 3 or 4, the hooks return true. Otherwise beforeSuperOnCreate moves the new application
 * into the ActivityThread, installs its providers and calls its onCreate itself, then returns
 * false. afterSuperOnCreate patches activity records and, in a hot-updated process, installs an
 * instrumentation hook and clears a vendor XML cache.
 */
package com.bytedance.thanos.hotupdate.sdkupdate;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.thanos.common.ThanosActivityManager;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.ThanosReflectUtils;
import com.bytedance.thanos.common.util.TimeLogger;
import com.bytedance.thanos.common.util.HotUpdateChecker;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.hotupdate.HotUpdateException;
import com.bytedance.thanos.hotupdate.helper.ActivityThreadHelper;
import com.bytedance.thanos.hotupdate.hook.ThanosInstrumentationHook;
import com.bytedance.thanos.hotupdate.library.ThanosLibraryLoader;
import com.bytedance.thanos.hotupdate.loader.HotUpdateLoader;
import com.bytedance.thanos.hotupdate.loader.LoadResult;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.hunter.helper.HotUpdateManager;
import com.bytedance.thanos.hunter.hotupdate.so.SoInstaller;
import com.bytedance.thanos.stheno.SthenoPatchManager;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ThanosApplicationInjector {
    private static final String TAG = "ThanosApplicationInject";

    /**
     * Written only by beforeSuperAttachBaseContextDuringHotupdate; until then it is null and
     * needCallSuper() would throw a NullPointerException.
     */
    private static LoadResult thanosLoaderResult;
    /**
     * Set only when needCallSuper() holds during attach. Together with usedAppAttachAfterTime, it
     * measures how long the superclass attach took, and reportHotUpdateLoad subtracts that span
     * from the load time.
     */
    private static long usedAppAttachBeforeTime;
    private static long usedAppAttachAfterTime;

    /**
     * Returns needCallSuper() after loading; any throwable is printed and logged, and the method
     * then returns false.
     */
    public static boolean beforeSuperAttachBaseContext(Application app, Context base,
            SdkUpdateResult sdkUpdateResult) {
        try {
            if (SthenoPatchManager.getCurrentStatus() == SthenoPatchManager.UpdateState.SELFUPDATE) {
                SthenoPatchManager.fetchForState(app,
                        SthenoPatchManager.getCurrentStatus(),
                        HotUpdateManager.getHotUpdateVersionCode(base)
                );
                beforeSuperAttachBaseContextDuringHotupdate(app, base, sdkUpdateResult);
            } else {
                beforeSuperAttachBaseContextDuringHotupdate(app, base, sdkUpdateResult);
            }
            // ContextWrapper.attachBaseContext throws if mBase is already set, so mBase is cleared
            // here; the base was installed earlier only so the loader could use it.
            if (needCallSuper()) {
                setContextWrapperBase(app, null);
                usedAppAttachBeforeTime = System.currentTimeMillis();
                HotUpdateManager.getHotUpdateVersionCode(base);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            HotUpdateLog.logInfoNoReport("beforeSuperAttachBaseContext failed(in ThanosApplicationInjector): " + e);
        }
        return false;
    }

    /**
     * Publishes app and base through AppEnvironment before loading, and clearOldApplication later
     * removes this same app instance from the ActivityThread.
     */
    private static void beforeSuperAttachBaseContextDuringHotupdate(Application app,
            Context base,
            SdkUpdateResult sdkUpdateResult) {
        com.bytedance.thanos.common.AppEnvironment.application = app;
        com.bytedance.thanos.common.AppEnvironment.context = base;

        // The library search path is repaired only when the SDK update result reports an update.
        if (sdkUpdateResult.hasUpdate) {
            fixThanosClassLoaderLibrarySearchPath(base);
        }

        setContextWrapperBase(app, base);

        // The result decides every later needCallSuper() verdict in this class.
        thanosLoaderResult = HotUpdateLoader.loadThanos(base, sdkUpdateResult);
    }

    /**
     * Symlinks the library files into the linked path; only if at least one link is made is that
     * path installed on base's class loader, and any failure there is ignored.
     */
    private static void fixThanosClassLoaderLibrarySearchPath(Context base) {
        boolean replaced = SoInstaller.symlinkFiles(
                ThanosLibraryLoader.getThanosLibraryPath(base),
                ThanosLibraryLoader.getLinkedLibraryPath(base)) > 0;
        if (replaced) {
            try {
                ThanosLibraryLoader.install(base, base.getClassLoader(), ThanosLibraryLoader.getLinkedLibraryPath(base));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * True for loader status 4, 2 or 3; any other status means beforeSuperOnCreate performs the
     * manual application switch.
     */
    private static boolean needCallSuper() {
        return thanosLoaderResult.status == 4
                || thanosLoaderResult.status == 2
                || thanosLoaderResult.status == 3;
    }

    /**
     * Records the end of the superclass attach unconditionally, even when the start time was never
     * set.
     */
    public static void afterSuperAttachBaseContext(Application app, Context base) {
        usedAppAttachAfterTime = System.currentTimeMillis();
    }

    public static void afterSuperOnConfigurationChanged(Application app, Configuration configuration) {
        // do nothing
    }

    public static boolean beforeSuperOnConfigurationChanged(Application app, Configuration configuration) {
        return needCallSuper();
    }

    /**
     * The activity manager is initialised first; the launching-activity fix checks the hot-update
     * state itself, while the hook install and cache cleanup run only in a hot-updated process.
     */
    public static void afterSuperOnCreate(Application app) {
        ThanosActivityManager.getInstance().init();
        fixAndroidSLaunchingActivities(app);
        if (HotUpdateChecker.isCurrentProcessHotUpdated()) {
            ThanosInstrumentationHook.install();
            cleanUpNubiaXmlCacheControllerIfNubia();
        }
    }

    private static void cleanUpNubiaXmlCacheControllerIfNubia() {
        // The match is case-sensitive, so a brand reported as "Nubia" does not trigger the
        // cleanup.
        if (Build.BRAND != null && Build.BRAND.contains("nubia")) {
            realCleanUpNubiaXmlCacheController();
        } else {
            Log.i(TAG, "cleanUpNubiaXmlCacheControllerIfNubia: not nubia device.");
        }
    }

    /**
     * Empties the device's XML cache maps, turns caching off and swaps its runnables for no-ops
     * and its handler for a fresh main-looper handler. A missing controller returns early, and any
     * reflection failure is logged without being rethrown.
     */
    private static void realCleanUpNubiaXmlCacheController() {
        Object app_thread = ActivityThreadHelper.getActivityThread();
        try {
            Object xmlCacheController = FieldUtils.getFieldValue(app_thread, "mXmlCacheController", true);
            if (xmlCacheController == null) return;

            Map dataMap = (Map) FieldUtils.getFieldValue(xmlCacheController, "mDataMap", true);
            if (dataMap != null) {
                dataMap.clear();
            }
            Map cacheMap = (Map) FieldUtils.getFieldValue(xmlCacheController, "mCacheMap", true);
            if (cacheMap != null) {
                cacheMap.clear();
            }

            // 禁用 runnable
            Runnable empty = new Runnable() {
                @Override
                public void run() {

                }
            };
            // These assignments run after both maps are cleared, so the cache is left empty and
            // disabled.
            FieldUtils.setFieldValue(xmlCacheController, "mIsCacheEnabled", false, true);
            FieldUtils.setFieldValue(xmlCacheController, "mIsFirst", false, true);
            FieldUtils.setFieldValue(xmlCacheController, "mWriteFileRunnable", empty, true);
            FieldUtils.setFieldValue(xmlCacheController, "mPreloadRunnable", empty, true);

            FieldUtils.setFieldValue(xmlCacheController, "mHandler", new Handler(Looper.getMainLooper()), true);

            Log.i(TAG, "disableNubiaXmlCacheController: success.");
        } catch (Throwable e) {
            Log.e(TAG, "disableNubiaXmlCacheController: failed.", e);
        }
    }

    /**
     * In the status 2/3/4 case it reports the load, logs which APK is in use and returns true. In
     * the other case it returns false after driving the new application by hand.
     */
    public static boolean beforeSuperOnCreate(Application app) {
        if (needCallSuper()) {
            reportHotUpdateLoad(app);
            if (!app.getPackageResourcePath().contains("version-")) {
                HotUpdateLog.logWarning("load from oldApk, process = " + ProcessUtils2.getCurrentProcessName(app));
            } else {
                // For a resource path such as ".../files/version-5/base.apk", the part after the
                // first "/files/" gives "version-5/base.apk".
                HotUpdateLog.logWarning("load apk from:"
                        + app.getPackageResourcePath().split("/files/")[1]
                        + " process = " + ProcessUtils2.getCurrentProcessName(app));
            }
            return true;
        }

        TimeLogger.logWithTimestamp("oldThanosApp onCreate start");

        //clear oldApplication in activityThread
        HotUpdateLoader.setInitialApplication();
        clearOldApplication();

        //replace newApplication
        HotUpdateLoader.putApplicationIntoLoadedApk();
        TimeLogger.logWithTimestamp("oldThanosApp onCreate replaceInitialApplication");


        //install newContentProviders
        long startInstallProvidersTime = System.currentTimeMillis();
        // Providers are installed before the new application's onCreate runs, matching the
        // platform order in which providers come before Application.onCreate; the elapsed
        // milliseconds are stored on the ThanosApplication instance, so app must be one.
        HotUpdateLoader.installNewContentProviders();

        long installProvidersTimeConsuming = (System.currentTimeMillis() - startInstallProvidersTime);
        ((ThanosApplication) app).mInstallProvidersTimeConsuming = (installProvidersTimeConsuming);
        TimeLogger.logWithTimestamp("oldThanosApp onCreate installContentProviders");

        //call newApplication onCreate
        HotUpdateLoader.callNewApplicationOnCreate();

        TimeLogger.logWithTimestamp("oldThanosApp onCreate callNewApplicationOnCreate");

        return false;
    }

    /**
     * Removes the instance published in AppEnvironment.application from the ActivityThread's
     * mAllApplications list; failures are printed and logged.
     */
    private static void clearOldApplication() {
        Object app_thread = ActivityThreadHelper.getActivityThread();
        try {
            List mAllApplications = (List) FieldUtils.getFieldValue(app_thread, "mAllApplications", true);
            mAllApplications.remove(com.bytedance.thanos.common.AppEnvironment.application);
            HotUpdateLog.logWarning("clearOldApplication: " + com.bytedance.thanos.common.AppEnvironment.application + ", cur mAllApplications: " + mAllApplications);
        } catch (Throwable e) {
            e.printStackTrace();
            HotUpdateLog.logInfo("clearOldApplication failed: catch exception.", e);
        }
    }

    /**
     * Status 4 sends a report with flag 0 and then throws HotUpdateException, wrapping the
     * loader's throwable. Status 2 resets a start counter and reports flag 1 with a load time. Any
     * other status, such as 3, reports nothing.
     */
    private static void reportHotUpdateLoad(Application application) {
        String currentProcessName = ProcessUtils2.getCurrentProcessName(application);
        boolean success = true;
        String message = "";
        if (thanosLoaderResult.status == 4) {
            success = false;
            message = "";
            long loadTime = System.currentTimeMillis() - ThanosApplication.oldStartTime;
            int latest = HotUpdateManager.getHotUpdateVersionCode(application);
            PackageInfo pkg = HotUpdatePackageUtils.getInstalledPackageInfo();
            // A missing installed package gives -1 as the current version code.
            int current = pkg == null ? -1 : pkg.versionCode;
            MonitorReporter.reportHotUpdateLoadFinishAsync(latest, current, 0, loadTime, currentProcessName, success ? 1 : 0, message);
            throw new HotUpdateException("hotUpdate failed!", thanosLoaderResult.throwable);
        }

        if (thanosLoaderResult.status == 2) {
            HunterPreferences.getInstance().putHunterIntAsync(application, "key_sp_hotupdate_start_count_", 0);

            long loadTime = -1;
            long now = System.currentTimeMillis();

            // The class is loaded through the old class loader so that the value read is the
            // static oldStartTime of that loader's copy of ThanosApplication, not this one's.
            ClassLoader oldClassLoader = ThanosApplication.oldClassLoader;
            if (oldClassLoader != null) {
                try {
                    Class<?> thanosApp = oldClassLoader.loadClass(ThanosApplication.class.getName());
                    Long oldStartTime = (Long) FieldUtils.getStaticFieldValue(thanosApp, "oldStartTime");
                    if (oldStartTime != null) {
                        // For example, oldStartTime 1000, now 1800, attach before 1200 and after
                        // 1350 gives 800 - 150 = 650 ms.
                        loadTime = now - oldStartTime - (usedAppAttachAfterTime - usedAppAttachBeforeTime);
                        int latest = HotUpdateManager.getHotUpdateVersionCode(application);
                        int current = HotUpdatePackageUtils.getInstalledPackageInfo().versionCode;
                        int triggerType = -1;
                        MonitorReporter.reportHotUpdateLoadFinishAsync(latest, current, 1, loadTime, currentProcessName, triggerType, message);
                    }
                } catch (Exception e) {
                    HotUpdateLog.logInfo("reportHotUpdateLoadFinishEvent failed", e);
                }
            }
        }
    }

    public static void afterSuperOnTerminate(Application application) {
        // do nothing
    }

    public static boolean beforeSuperOnTerminate(Application application) {
        return needCallSuper();
    }

    public static void afterSuperOnTrimMemory(Application application, int level) {
        // do nothing
    }

    public static boolean beforeSuperOnTrimMemory(Application application, int level) {
        return needCallSuper();
    }

    public static void afterSuperOnLowMemory(Application application) {
        // do nothing
    }

    public static boolean beforeSuperOnLowMemory(Application application) {
        return needCallSuper();
    }

    /**
     * android S 上把 mLaunchingActivities 中每个 ActivityClientRecord 的 packageInfo 和
     * activityInfo.applicationInfo 指向当前 context 的 LoadedApk 与 ApplicationInfo.
     *
     * @param context
     */
    private static void fixAndroidSLaunchingActivities(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { // android 12/12L
            if (HotUpdateChecker.isCurrentProcessHotUpdated()) {
                Object activityThread = ThanosReflectUtils.getActivityThread(context);
                try {
                    // private final ArrayMap<IBinder, ActivityClientRecord> mLaunchingActivities = new ArrayMap<>();
                    Map mLaunchingActivities = (Map) FieldUtils.getFieldValue(activityThread, "mLaunchingActivities", true);
                    if (mLaunchingActivities == null || mLaunchingActivities.isEmpty()) {
                        return;
                    }

                    Object loadedApk = ThanosReflectUtils.getLoadedApk(context);
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    // Iterates over a copy of the map's values, so the live ArrayMap is not walked
                    // while each record is rewritten.
                    for (Object record : new HashSet(mLaunchingActivities.values())) {
                        FieldUtils.setFieldValue(record, "packageInfo", loadedApk);
                        ActivityInfo activityInfo = (ActivityInfo) FieldUtils.getFieldValue(record, "activityInfo");
                        activityInfo.applicationInfo = applicationInfo;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes ContextWrapper.mBase directly through reflection, bypassing attachBaseContext's
     * already-set check; a null context clears it, and failures are only logged.
     */
    public static void setContextWrapperBase(Application app, Context context) {
        try {
            Field field = ContextWrapper.class.getDeclaredField("mBase");
            field.setAccessible(true);
            field.set(app, context);
        } catch (Exception e) {
            HotUpdateLog.logInfo("setContextWrapperBase failed", e);
        }
    }
}
