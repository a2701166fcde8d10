/*
 * Switches the running process over to a hot-update APK by reaching into the framework's
 * ActivityThread and LoadedApk objects through reflection. loadThanos is the entry point. When
 * sdkUpdateResult marks a new APK, it canonicalizes the application-info paths and installs hooks.
 * When an update is pending, installHotUpdate clears cached providers and packages, builds a
 * LoadedApk from an ApplicationInfo that points at the update APK, gives it a class loader on some
 * API levels, and creates the new Application. That Application is kept in the static field
 * application, which only makeNewApplication sets and which the four public methods after
 * loadThanos read.
 */
package com.bytedance.thanos.hotupdate.loader;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.profilesdk.deximage.Deximage;
import com.bytedance.common.profilesdk.deximage.DeximageConfig;
import com.bytedance.thanos.ThanosApplication;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.ThanosActivityManager;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.HotUpdateChecker;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.ReflectiveFieldAccessor;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.common.util.TimeLogger;
import com.bytedance.thanos.common.util.dexopt.DexoptUtils;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.comp.manager.IncrementComponentManager;
import com.bytedance.thanos.hotupdate.comp.receiver.IncrementReceiverInstaller;
import com.bytedance.thanos.hotupdate.helper.ActivityThreadHelper;
import com.bytedance.thanos.hotupdate.hook.ActivityClientHook;
import com.bytedance.thanos.hotupdate.hook.ActivityManagerHook;
import com.bytedance.thanos.hotupdate.hook.ActivityTaskManagerHook;
import com.bytedance.thanos.hotupdate.hook.ActivityThreadHandlerHook;
import com.bytedance.thanos.hotupdate.hook.NotificationManagerHook;
import com.bytedance.thanos.hotupdate.hook.PackageManagerHook;
import com.bytedance.thanos.hotupdate.library.ThanosLibraryLoader;
import com.bytedance.thanos.hotupdate.sdkupdate.SdkUpdateResult;
import com.bytedance.thanos.hotupdate.sdkupdate.ThanosClassLoader;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.hotupdate.util.HotUpdateStateUtils;
import com.bytedance.thanos.hotupdate.util.ThanosHotUpdatePackageManagerUtils;
import com.bytedance.thanos.hunter.constant.HotUpdateConfig;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.helper.HotUpdateManager;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotUpdateLoader {
    private static final String LOG_TAG = "ThanosLoader";

    /**
     * The Application from makeNewApplication: either the one already cached in the new LoadedApk
     * or one built by makeApplication. It stays null until that runs, and the public methods at
     * the end dereference or store it.
     */
    private static Application application;

    /**
     * Order matters. Providers and the package cache are cleared before the LoadedApk lookup. The
     * class loader must be set on that LoadedApk before makeNewApplication loads ThanosApplication
     * through it.
     */
    private static void installHotUpdate(Context context) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException, JSONException {
        ActivityThreadHelper.clearProviders();

        Object loaded = buildPackageInfo(context);

        injectClassLoader(context, loaded);

        makeNewApplication(context, loaded);
    }


    /**
     * Does its work only on API 17 to 25 and on API 31. On API 26 and above, other than 31, it
     * returns at once and leaves the loader to the LoadedApk itself; makeNewApplication then times
     * that loader's creation instead.
     */
    private static void injectClassLoader(Context oldContext, Object loaded) throws IllegalAccessException {
        // Example: SDK 30 returns here, SDK 31 takes the reflection branch below, and SDK 23 uses
        // createLoader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.S) {
            return;
        }
        ClassLoader currentClassLoader = oldContext.getClassLoader();
        if (currentClassLoader == null) {
            throw new RuntimeException("currentPathClassLoader == null");
        }

        // The cast assumes the running Application is a ThanosApplication; the object is used only
        // to store the timing measured below.
        ThanosApplication handle = (ThanosApplication) AppEnvironment.application;
        long currentTimeMillis = System.currentTimeMillis();
        PathClassLoader newClassLoader = null;
        // The factory method is picked by API level, checking S first because S also satisfies the
        // N test. Anything below API 17 throws.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            newClassLoader = ClassLoaderFactory.createLoaderFromReflection(loaded);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newClassLoader = ClassLoaderFactory.createLoaderForContext();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            newClassLoader = ClassLoaderFactory.createLoader(oldContext, currentClassLoader);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            newClassLoader = ClassLoaderFactory.createLoaderV19(oldContext, currentClassLoader);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            newClassLoader = ClassLoaderFactory.createLoaderV17(oldContext, currentClassLoader);
        } else {
            throw new RuntimeException("不支持17以下");
        }
        handle.mCreateOrUpdateClassLoaderTimeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (newClassLoader == null) {
            throw new RuntimeException("injectClassLoader failed, newClassLoader == null");
        }

        // mClassLoader is written before makeNewApplication calls getClassLoader, so that call
        // returns this loader.
        FieldUtils.setFieldValue(loaded, "mClassLoader", newClassLoader);
    }

    /**
     * Passes the rewritten ApplicationInfo and the default CompatibilityInfo to
     * ActivityThread.getPackageInfoNoCheck by reflection. The returned LoadedApk is handled by
     * callers only through reflection. If getDefaultCompatibilityInfo failed, null is passed as
     * the second argument.
     */
    private static Object buildPackageInfo(Context context) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        ApplicationInfo applicationInfo = buildNewApplicationInfo(context);
        ActivityThreadHelper.clearPackages();

        return MethodInvoker.invoke(ActivityThreadHelper.getActivityThread(), "getPackageInfoNoCheck", applicationInfo, getDefaultCompatibilityInfo());
    }

    /**
     * Copies the installed ApplicationInfo and redirects its code, resource and native-library
     * paths to the update chosen by the stored hot-update version code. It then fills in theme,
     * label, icon, versionCode and, on API 24 and above, networkSecurityConfigRes from the
     * update's own info.
     */
    private static ApplicationInfo buildNewApplicationInfo(Context oldContext) throws IllegalAccessException {
        ApplicationInfo newApplicationInfo = new ApplicationInfo(oldContext.getApplicationInfo());
        ReflectiveFieldAccessor applicationInfoAccessor = new ReflectiveFieldAccessor(newApplicationInfo);

        int versionCode = HotUpdateManager.getHotUpdateVersionCode(oldContext);
        File hotUpdateApk = HotUpdateFiles.getHotUpdateApk(versionCode);

        // On API 29 and below the APK path is resolved to its canonical form. This is skipped when
        // HunterPreferences.isNeedUseCommandCompile is true for that path. If resolution throws,
        // the path as given is kept and the failure is logged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            boolean isNeedUseCommandCompile = HunterPreferences.getInstance().isNeedUseCommandCompile(hotUpdateApk.getAbsolutePath());
            if (!isNeedUseCommandCompile) {
                try {
                    hotUpdateApk = hotUpdateApk.getCanonicalFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    HotUpdateLog.logInfo("hotUpdateApk.getCanonicalFile failed: catch exception.", e);
                }
            }
        }

        // The hidden scanSourceDir and scanPublicSourceDir fields are set through reflection so
        // they match sourceDir. Native libraries come from the library path for this version code.
        if (hotUpdateApk != null) {
            newApplicationInfo.sourceDir = hotUpdateApk.getAbsolutePath();
            newApplicationInfo.publicSourceDir = hotUpdateApk.getAbsolutePath();

            newApplicationInfo.nativeLibraryDir = ThanosLibraryLoader.getThanosLibraryPath(oldContext, versionCode);
            applicationInfoAccessor.setField("scanPublicSourceDir", hotUpdateApk.getAbsolutePath());
            applicationInfoAccessor.setField("scanSourceDir", hotUpdateApk.getAbsolutePath());
        } else {
            HotUpdateLog.logInfoNoReport("buildNewApplicationInfo error, no hotUpdateApk");
        }

        // The main source is a JSON string saved in preferences for this version code. optInt
        // returns 0 for a missing key, so an absent "icon" becomes 0. Any Throwable, such as null
        // or malformed JSON, switches to reading the package archive instead.
        try {
            String hotUpdateApkInfo = HunterPreferences.getInstance().getHotUpdateApkInfo(versionCode, oldContext);
            JSONObject jsonObject = new JSONObject(hotUpdateApkInfo);
            newApplicationInfo.theme = jsonObject.optInt("theme");
            newApplicationInfo.labelRes = jsonObject.optInt("labelRes");
            newApplicationInfo.icon = jsonObject.optInt("icon");

            applicationInfoAccessor.setField("versionCode", jsonObject.optInt("versionCode"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                applicationInfoAccessor.setAccessibleField("networkSecurityConfigRes", jsonObject.optInt("networkSecurityConfigRes"));
            }
        } catch (Throwable throwable) {
            // Fallback that copies the same fields from the PackageInfo returned for this version
            // code, requested with flags 0.
            PackageInfo packageInfo = ThanosHotUpdatePackageManagerUtils.getPackageArchiveInfo(versionCode, 0);
            ApplicationInfo hotUpdateApplicationInfo = packageInfo.applicationInfo;
            ReflectiveFieldAccessor hotUpdateApplicationInfoAccessor = new ReflectiveFieldAccessor(hotUpdateApplicationInfo);
            newApplicationInfo.theme = hotUpdateApplicationInfo.theme;
            newApplicationInfo.labelRes = hotUpdateApplicationInfo.labelRes;
            newApplicationInfo.icon = hotUpdateApplicationInfo.icon;

            applicationInfoAccessor.setField("versionCode", hotUpdateApplicationInfoAccessor.getField("versionCode"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                applicationInfoAccessor.setAccessibleField("networkSecurityConfigRes", hotUpdateApplicationInfoAccessor.getAccessibleField("networkSecurityConfigRes"));
            }
        }
        return newApplicationInfo;
    }

    /**
     * Reads the hidden static CompatibilityInfo.DEFAULT_COMPATIBILITY_INFO by reflection. On any
     * exception it logs and returns null instead of throwing.
     */
    private static Object getDefaultCompatibilityInfo() {
        try {
            Class<?> compatibilityInfoClass = Class.forName("android.content.res.CompatibilityInfo");
            return FieldUtils.getStaticFieldValue(compatibilityInfoClass, "DEFAULT_COMPATIBILITY_INFO");
        } catch (Exception exception) {
            HotUpdateLog.logInfo("getDefaultCompatibilityInfo failed", exception);
            return null;
        }
    }

    /**
     * If the new LoadedApk already holds an mApplication, that object is reused and nothing else
     * runs. Otherwise ThanosApplication is loaded through the new class loader, and its static
     * fields oldClassLoader, oldResources and oldApplication receive the current process's objects
     * before makeApplication instantiates the application.
     */
    private static void makeNewApplication(Context oldContext, Object loaded) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException {
        Application oldApplication = (Application) FieldUtils.getFieldValue(loaded, "mApplication");
        TimeLogger.logWithTimestamp("makeNewApplication start");

        if (oldApplication != null) {
            application = oldApplication;
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // On API 26 and above, other than 31, injectClassLoader did nothing. This call is then
        // where the loader is produced, so its duration is recorded as the class-loader time. On
        // other levels injectClassLoader already recorded it.
        ClassLoader newClassLoader = (ClassLoader) MethodInvoker.invoke(loaded, "getClassLoader");
        TimeLogger.logWithTimestamp("makeNewApplication 调用getClassLoader耗时");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.S) {
            ((ThanosApplication) AppEnvironment.application).mCreateOrUpdateClassLoaderTimeConsuming = System.currentTimeMillis() - currentTimeMillis;
        }

        Class<?> newClass = newClassLoader.loadClass(ThanosApplication.class.getName());
        FieldUtils.setStaticFieldValue(newClass, "oldClassLoader", ThanosClassLoader.DEFAULT_PATH_CLASSLOADER);
        FieldUtils.setStaticFieldValue(newClass, "oldResources", oldContext.getResources());
        FieldUtils.setStaticFieldValue(newClass, "oldApplication", AppEnvironment.application);

        // The arguments false and null are forceDefaultAppClass and the Instrumentation. With no
        // Instrumentation, onCreate is not called here; callNewApplicationOnCreate does that
        // later.
        application = (Application) MethodInvoker.invoke(loaded, "makeApplication", new Object[]{false, null}, new Class[]{boolean.class, Instrumentation.class});
        TimeLogger.logWithTimestamp("makeNewApplication end");
    }


    /**
     * Initializes Deximage with the installed package's native library directory and a debug flag
     * taken from FLAG_DEBUGGABLE. Further work happens only in a hot-updated process on an API
     * level above 27 and below the configured maximum. On API 28 and 29 it registers the APK with
     * Deximage, and in the main process it schedules background hot-method compilation.
     */
    private static void setupDexOptimization() {
        Context context = AppEnvironment.context;
        PackageInfo packageInfo = HotUpdatePackageUtils.getInstalledPackageInfo();
        final String nativeLibraryDir = packageInfo.applicationInfo.nativeLibraryDir;
        Deximage.init(context, new DeximageConfig() {
            @Override
            public boolean isDebugMode() {
                return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }

            @Override
            public String getInstallNativeLibrarySearchPath() {
                return nativeLibraryDir;
            }
        });

        boolean hasHotupdatePackage = HotUpdateChecker.isCurrentProcessHotUpdated();

        // Example: on API 29 both registration and scheduling run. On API 30, if below the
        // maximum, only the scheduling runs.
        if (hasHotupdatePackage && Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && Build.VERSION.SDK_INT < HotUpdateConfig.getMaxSupportHotUpdateSdkApi()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                // These defaults (-1, 0 and an empty message) are what gets reported when
                // registerDex throws FileNotFoundException before any assignment.
                int registerResult = -1;
                long costTime = 0;
                String errMsg = "";
                try {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();

                    long start = System.currentTimeMillis();
                    registerResult = Deximage.registerDex(applicationInfo.sourceDir);
                    costTime = System.currentTimeMillis() - start;
                    Log.d(LOG_TAG, "Deximage.registerDexToJit result: " + registerResult + ", duration: " + costTime);


                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                    Log.e(LOG_TAG, "Deximage.registerDexToJit failed: catch exception", e);

                    if (e.getMessage() != null) {
                        errMsg = e.getMessage();
                    }
                }
                // Reached on success and after a FileNotFoundException. Other exceptions from
                // registerDex propagate past this report.
                MonitorReporter.reportDeximageOperationAsync(registerResult, costTime, "register_dex_to_jit", "", errMsg);
            }

            // Only the main process schedules compilation; other processes stop after
            // registration.
            if (!ProcessUtils2.isMainProcess(context)) {
                return;
            }

            ThanosActivityManager.getInstance().addListener(new ThanosActivityManager.AppStateListener() {
                // delayMs is 3,000 ms after going to the background. minIntervalMs is 12 × 60 × 60
                // × 1000 = 43,200,000 ms, the minimum gap between recorded compilations for one
                // APK path.
                private final long delayMs = 3000;
                private final long minIntervalMs = 12 * 60 * 60 * 1000L;

                @Override
                public void onApplicationComeToForeground() {
                    Log.d(LOG_TAG, "onApplicationComeToForeground: ");
                }

                @Override
                public void onApplicationComeToBackground() {
                    Log.d(LOG_TAG, "onApplicationComeToBackground: ");
                    // The delayed task moves from the main thread to the thread pool and re-checks
                    // the foreground state there. If the app returns within the 3 s, compilation
                    // is skipped.
                    ThreadUtils.postToMainThreadDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ThreadUtils.getThreadPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (ProcessUtils2.isAppInForeground(context)) {
                                        return;
                                    }

                                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                                    String apkPath = applicationInfo.sourceDir;

                                    long lastCompileHotMethodTime = HunterPreferences.getInstance().getLastCompileHotmethodTime(apkPath);

                                    long now = System.currentTimeMillis();

                                    long diffTimeMillis = now - lastCompileHotMethodTime;

                                    // Example: a last record 10 hours ago gives 36,000,000 ms,
                                    // below 43,200,000, so it only logs. At 13 hours ago it
                                    // compiles.
                                    if (diffTimeMillis > minIntervalMs) {
                                        int result = DexoptUtils.performHotUpdateApkHotMethodOpt(apkPath);
                                        // Results 0, 4 and 5 leave the saved time unchanged, so
                                        // the next background event may try again. Any other
                                        // result records now and holds off further runs for 12
                                        // hours.
                                        if (result == 0 || result == 4 || result == 5) {

                                        } else {
                                            HunterPreferences.getInstance().saveLastCompileHotmethodTime(now, apkPath);
                                        }
                                    } else {
                                        Log.i(LOG_TAG, "compile hot method: " + diffTimeMillis + " < MIN_INTERVAL: " + minIntervalMs);

                                    }
                                }
                            });

                        }
                    }, delayMs);
                }
            });
        }
    }

    /**
     * New APK: a carried throwable is rethrown; otherwise paths are canonicalized, hooks are
     * installed and SUCCESS_NEW_APK is returned. Pending update: a carried throwable, or an
     * Exception from installation, yields FAILURE with that cause; otherwise SUCCESS. No update: a
     * carried throwable is rethrown; otherwise SUCCESS_WITHOUT_UPDATED.
     */
    public static LoadResult loadThanos(Context classLoaderContext, SdkUpdateResult sdkUpdateResult) {
        TimeLogger.logWithTimestamp("loadThanos start");
        if (sdkUpdateResult.isNewApk) {
            if (sdkUpdateResult.throwable != null) {
                throw new RuntimeException(sdkUpdateResult.throwable);
            }
            // Runs before setupHotUpdateHooks, so the Deximage registration there reads sourceDir
            // after it has been rewritten.
            changeApplicationInfoSourceDir();

            setupHotUpdateHooks();


            return new LoadResult(LoadResult.SUCCESS_NEW_APK);

        } else {
            HotUpdateStateUtils.updateState();

            if (sdkUpdateResult.hasUpdate) {
                Throwable exception = sdkUpdateResult.throwable;
                if (exception == null) {
                    exception = tryInstallHotUpdate(classLoaderContext);
                }

                if (exception == null) {
                    return new LoadResult(LoadResult.SUCCESS);
                }
                return new LoadResult(LoadResult.FAILURE, exception);
            } else {
                //已经是最后版本了
                if (sdkUpdateResult.throwable != null) {
                    throw new RuntimeException(sdkUpdateResult.throwable);
                }
                return new LoadResult(LoadResult.SUCCESS_WITHOUT_UPDATED);
            }
        }
    }

    /**
     * Rewrites sourceDir, publicSourceDir and the hidden scan fields of the current
     * ApplicationInfo to the canonical form of sourceDir. It then sets that object as
     * mBoundApplication.appInfo and sets mAppDir and mResDir on the context's LoadedApk. If
     * canonicalization fails nothing changes. Each later step catches and logs its own failure,
     * and the rest still run.
     */
    private static void changeApplicationInfoSourceDir() {
        Context context = AppEnvironment.context;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        ReflectiveFieldAccessor applicationInfoAccessor = new ReflectiveFieldAccessor(applicationInfo);

        Log.d(LOG_TAG, "changeApplicationInfoSourceDir invoked, applicationInfo: " + applicationInfo + ", sourceDir: " + applicationInfo.sourceDir);
        String canonicalSourceDir;
        try {
            File sourceDir = new File(applicationInfo.sourceDir);
            canonicalSourceDir = sourceDir.getCanonicalPath();
        } catch (Throwable exception) {
            exception.printStackTrace();
            HotUpdateLog.logInfo("changeApplicationInfoSourceDir: getSourceDir CanonicalPath failed!", exception);
            return;
        }

        applicationInfo.sourceDir = canonicalSourceDir;
        Log.d(LOG_TAG, "change applicationInfo.sourceDir: " + applicationInfo.sourceDir);

        applicationInfo.publicSourceDir = canonicalSourceDir;
        Log.d(LOG_TAG, "change applicationInfo.publicSourceDir: " + applicationInfo.publicSourceDir);


        try {
            applicationInfoAccessor.setAccessibleField("scanPublicSourceDir", canonicalSourceDir);
            Log.d(LOG_TAG, "change applicationInfo.scanPublicSourceDir: " + canonicalSourceDir);
        } catch (Throwable exception) {
            exception.printStackTrace();
            HotUpdateLog.logInfo("changeApplicationInfoSourceDir: writeField: scanPublicSourceDir failed!", exception);
        }

        try {
            applicationInfoAccessor.setAccessibleField("scanSourceDir", canonicalSourceDir);
            Log.d(LOG_TAG, "change applicationInfo.scanSourceDir: " + canonicalSourceDir);
        } catch (Throwable exception) {
            exception.printStackTrace();
            HotUpdateLog.logInfo("changeApplicationInfoSourceDir: writeField: scanSourceDir failed!", exception);
        }


        Object mBoundApplication;


        Object activityThread = ActivityThreadHelper.getActivityThread();
        ReflectiveFieldAccessor activityThreadAccessor = new ReflectiveFieldAccessor(activityThread);



        try {
            mBoundApplication = activityThreadAccessor.getAccessibleField("mBoundApplication");

            ReflectiveFieldAccessor mBoundApplicationAccessor = new ReflectiveFieldAccessor(mBoundApplication);
            mBoundApplicationAccessor.setAccessibleField("appInfo", applicationInfo);

            Log.d(LOG_TAG, "change mBoundApplication.appInfo: " + applicationInfo + ", sourceDir: " + canonicalSourceDir);

        } catch (Throwable exception) {
            exception.printStackTrace();

            Log.e(LOG_TAG, "change applicationInfo failed: " + exception.getMessage(), exception);
        }

        // Unwraps to the base context, whose mPackageInfo field holds the LoadedApk.
        Context unwrap = ProcessUtils2.unwrapContext(context);
        try {
            Object loaded = FieldUtils.getFieldValue(unwrap, "mPackageInfo", true);
            FieldUtils.setFieldValue(loaded, "mAppDir", canonicalSourceDir, true);
            FieldUtils.setFieldValue(loaded, "mResDir", canonicalSourceDir, true);


            Log.d(LOG_TAG, "change loaded.mAppDir&mResDir: " + canonicalSourceDir);
        } catch (IllegalAccessException e) {
            e.printStackTrace();

            Log.e(LOG_TAG, "change applicationInfo failed: " + e, e);
        }
    }

    /**
     * Turns any Exception from installHotUpdate into a return value so loadThanos can report
     * FAILURE. Errors still propagate.
     */
    private static Exception tryInstallHotUpdate(Context context) {
        try {
            installHotUpdate(context);
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    /**
     * Renames the process to the target that IncrementComponentManager maps it to. It returns
     * unchanged when the name is not recognized or maps to an empty string.
     */
    private static void applyComponentHotUpdate() {
        String processName = ProcessUtils2.getCurrentProcessName(AppEnvironment.context);
        if (!IncrementComponentManager.isIncrementProcessName(processName)) {
            return;
        }
        String targetProcessName = IncrementComponentManager.getIncrementProcess(processName);
        if (TextUtils.isEmpty(targetProcessName)) {
            return;
        }
        ProcessUtils2.setProcessName(AppEnvironment.context, targetProcessName);
    }

    /**
     * Loads component data, installs increment receivers and applies the process rename, then
     * installs framework hooks. The load and install durations go into the ThanosApplication
     * fields.
     */
    private static void supportComponentHotUpdate() {
        TimeLogger.logWithTimestamp("supportComponentHotUpdate start");
        long currentTimeMillis = System.currentTimeMillis();

        IncrementComponentManager.loadFromLocal2();

        ThanosApplication handle = (ThanosApplication) AppEnvironment.application;
        handle.mLoadFromLocalTimeConsuming = System.currentTimeMillis() - currentTimeMillis;

        TimeLogger.logWithTimestamp("supportComponentHotUpdate IncrementComponentManager");

        currentTimeMillis = System.currentTimeMillis();

        IncrementReceiverInstaller.getInstance().installIncrementReceiver();
        TimeLogger.logWithTimestamp("supportComponentHotUpdate installIncrementReceiverOnMainProcess");

        handle.mInstallInrReceiversTimeConsuming = System.currentTimeMillis() - currentTimeMillis;


        applyComponentHotUpdate();

        ActivityManagerHook.getInstance().install();
        // Runs right after the rename and ActivityManager hook, so later process-name lookups are
        // read again rather than served from the cache.
        ProcessUtils2.clearCachedProcessName();

        ActivityTaskManagerHook.getInstance().install();

        // Failures of this hook and the ActivityClient hook are only logged. The other hooks have
        // no catch here and propagate out of loadThanos.
        try {
            NotificationManagerHook.install();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            HotUpdateLog.logInfo("hook NotificationManager failed: " + throwable.getMessage(), throwable);
        }


        try {
            ActivityClientHook.hookActivityClient();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            HotUpdateLog.logInfo("hook ActivityClientController failed!", throwable);
        }
        ActivityThreadHandlerHook.getInstance().install();

        TimeLogger.logWithTimestamp("supportComponentHotUpdate end");
    }

    /**
     * Used only on the new-APK path: package manager hook first, then Deximage setup, a state
     * refresh and the component hooks.
     */
    private static void setupHotUpdateHooks() {
        PackageManagerHook.getInstance().install();

        setupDexOptimization();

        HotUpdateStateUtils.updateState();

        supportComponentHotUpdate();
    }

    /**
     * Calls Instrumentation.callApplicationOnCreate on the new Application, the onCreate step that
     * makeApplication skipped. Any reflective failure is rethrown unchecked.
     */
    public static void callNewApplicationOnCreate() {
        try {
            MethodInvoker.invoke(ActivityThreadHelper.getInstrumentation(), "callApplicationOnCreate", new Object[]{application}, new Class[]{Application.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets this process's providers through the new Application's class loader and installs them
     * on ActivityThread under that Application. A null list means nothing is installed, and
     * install failures are only logged. application must already be set, because its class loader
     * is read first.
     */
    public static void installNewContentProviders() {
        ArrayList<ProviderInfo> newProviders = ActivityThreadHelper.getCurrentProcessProviders(application.getClassLoader());

        TimeLogger.logWithTimestamp("getProviderInfosFromNewApk");

        if (newProviders == null) {
            return;
        }

        try {
            MethodInvoker.invoke(ActivityThreadHelper.getActivityThread(), "installContentProviders", application, newProviders);

            TimeLogger.logWithTimestamp("installContentProviders");
        } catch (Exception e) {
            HotUpdateLog.logInfo("installContentProviders failed", e);
        }
    }

    /**
     * Sets ActivityThread.mInitialApplication to the new Application; an IllegalAccessException is
     * only printed.
     */
    public static void setInitialApplication() {
        Object activityThread = ActivityThreadHelper.getActivityThread();
        try {
            FieldUtils.setFieldValue(activityThread, "mInitialApplication", application);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * On API 33 and above only, puts the new Application into LoadedApk's static sApplications map
     * under this package name, locking on the map while writing. Any failure is printed and
     * ignored.
     */
    public static void putApplicationIntoLoadedApk() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        final Context ctx = AppEnvironment.context;
        try {
            Map mPackages = (Map) FieldUtils.getStaticFieldValue(ctx.getClassLoader().loadClass("android.app.LoadedApk"), "sApplications", true);
            if (mPackages == null)
                return;
            synchronized (mPackages) {
                mPackages.put(ctx.getPackageName(), application);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }
}
