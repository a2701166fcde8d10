/*
 * Forwards each Application lifecycle callback to a static method of the same name on an injector
 * class, which is chosen once during attachBaseContext. beforeSuperAttachBaseContext must run
 * first. It either builds a ThanosClassLoader for the hot-update APK, swaps it into the app's
 * package info object and loads the injector through it, or keeps the base context's loader and
 * the injector class compiled into the host. The static fields record that choice, and every later
 * forward reads sInjectorClass. Each method first asks PatchProxy and returns its non-null result
 * instead of running its own body.
 */
package com.bytedance.thanos.hotupdate.sdkupdate;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.thanos.common.util.dexopt.DexoptUtils;
import com.bytedance.thanos.common.util.TimeLogger;
import com.bytedance.thanos.common.util.FileUtils2;
import com.bytedance.thanos.common.util.HotUpdateChecker;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.hotupdate.HotUpdateException;
import com.bytedance.thanos.hotupdate.library.ThanosLibraryLoader;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hunter.HunterGlobals;
import com.bytedance.thanos.hunter.helper.HotUpdateManager;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.ui.activity.Dex2OatActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 将 Application 生命周期回调转发给 ThanosApplicationInjector，
 * 需要时从热更 APK 中加载 Thanos SDK
 */
public class ThanosApplicationInjectorProxy {
    /**
     * Passed to every PatchProxy.proxy call in this class; the anonymous ContextWrapper in
     * installMultiDex has its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Loader the SDK runs from: a ThanosClassLoader after useNewClassLoader, otherwise the base
     * context's loader, and null until loading has run.
     */
    private static ClassLoader sThanosClassLoader;
    /**
     * Target of every lifecycle forward. While it is null, a forward fails inside
     * invokeStaticMethod and surfaces as a RuntimeException.
     */
    private static Class<?> sInjectorClass;
    /**
     * The context's loader, captured just before it is replaced, so that a failed hot-update load
     * can put it back.
     */
    private static ClassLoader sDefaultClassLoader;

    /**
     * Loaded by name through the new loader, so the injector and the classes it uses come from the
     * hot-update APK rather than from this host copy.
     */
    private static final String CLASS_NAME_INJECTOR = ThanosApplicationInjector.class.getName();

    /**
     * Support-library MultiDex name, looked up through sThanosClassLoader on the hot-update path;
     * the default path calls the androidx MultiDex directly.
     */
    private static final String CLASS_NAME_MULTIDEX = "android.support.multidex.MultiDex";

    /**
     * True only when useNewClassLoader created the current loader; false before loading and after
     * any fallback to the default loader.
     */
    public static boolean isInSelfUpdate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "41196a0f3f71a4d1ff835bbc992a2814");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        try {
            if (sThanosClassLoader == null) {
                return false;
            }
            return sThanosClassLoader instanceof ThanosClassLoader;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Must be the first forward. It chooses the loader and injector class, stores the load time in
     * the application's field (the app must be a ThanosApplication or the cast throws), then
     * passes the SdkUpdateResult to the injector. The SdkUpdateResult.class parameter type matches
     * an APK-loaded injector only because ThanosClassLoader delegates that class to the host
     * loader.
     */
    public static boolean beforeSuperAttachBaseContext(Application app, Context base) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{app, base}, null, changeQuickRedirect, true,
                "5bbd23631538e5d5c64154054e190d4c");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        long start = System.currentTimeMillis();
        SdkUpdateResult result = loadThanosSdkFromHotUpdateApkIfNeed(app, base);
        ((ThanosApplication) app).mLoadThanosSDKTimeConsuming = System.currentTimeMillis() - start;
        return (boolean) invokeInjectorStaticMethod("beforeSuperAttachBaseContext",
                new Class[]{Application.class, Context.class, SdkUpdateResult.class},
                new Object[]{app, base, result});
    }

    public static void afterSuperAttachBaseContext(Application app, Context base) {
        if (PatchProxy.proxy(new Object[]{app, base}, null, changeQuickRedirect, true,
                "674a81c6f2d3a01c177779f483b9f328") != null) {
            return;
        }
        invokeInjectorStaticMethod("afterSuperAttachBaseContext", new Class[]{Application.class, Context.class},
                new Object[]{app, base});
    }

    /**
     * The boolean comes back as an Object from the injector's method, and the cast unboxes it, so
     * a null return would throw.
     */
    public static boolean beforeSuperOnCreate(Application app) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true,
                "f82c5ebfeb9027eca19e9c3374413886");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        return (boolean) invokeInjectorStaticMethod("beforeSuperOnCreate", new Class[]{Application.class},
                new Object[]{app});
    }

    public static void afterSuperOnCreate(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true,
                "997833af6b8f0a5d619f20c92cfd6f6b") != null) {
            return;
        }
        invokeInjectorStaticMethod("afterSuperOnCreate", new Class[]{Application.class},
                new Object[]{app});
    }

    public static boolean beforeSuperOnConfigurationChanged(Application app, Configuration newConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{app, newConfig}, null, changeQuickRedirect,
                true, "c11ce6d01ca843dca63ae93fea287017");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        return (boolean) invokeInjectorStaticMethod("beforeSuperOnConfigurationChanged",
                new Class[]{Application.class, Configuration.class},
                new Object[]{app, newConfig});
    }

    public static void afterSuperOnConfigurationChanged(Application app, Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{app, newConfig}, null, changeQuickRedirect, true,
                "4b0801c92ee84c17675eb6cf17a6db9d") != null) {
            return;
        }
        invokeInjectorStaticMethod("afterSuperOnConfigurationChanged",
                new Class[]{Application.class, Configuration.class},
                new Object[]{app, newConfig});
    }

    public static boolean beforeSuperOnLowMemory(Application app) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true,
                "1c94971373f41d761c16f2c62cb60348");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        return (boolean) invokeInjectorStaticMethod("beforeSuperOnLowMemory", new Class[]{Application.class},
                new Object[]{app});
    }

    public static void afterSuperOnLowMemory(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true,
                "4656c2389acba28d2bac0110a40c026e") != null) {
            return;
        }
        invokeInjectorStaticMethod("afterSuperOnLowMemory", new Class[]{Application.class},
                new Object[]{app});
    }

    public static boolean beforeSuperOnTerminate(Application app) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true,
                "4cc18de6956faf4f568cb3713aa27f93");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        return (boolean) invokeInjectorStaticMethod("beforeSuperOnTerminate", new Class[]{Application.class},
                new Object[]{app});
    }

    public static void afterSuperOnTerminate(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true,
                "010b53cf2097a0881d8d86776dec40ca") != null) {
            return;
        }
        invokeInjectorStaticMethod("afterSuperOnTerminate", new Class[]{Application.class},
                new Object[]{app});
    }

    /**
     * The int level is boxed into the argument array and matched against int.class, which
     * Method.invoke unboxes again.
     */
    public static boolean beforeSuperOnTrimMemory(Application app, int level) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{app, new Integer(level)}, null,
                changeQuickRedirect, true, "a96ad143e82c5707266690db6db93daa");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        return (boolean) invokeInjectorStaticMethod("beforeSuperOnTrimMemory",
                new Class[]{Application.class, int.class},
                new Object[]{app, level});
    }

    public static void afterSuperOnTrimMemory(Application app, int level) {
        if (PatchProxy.proxy(new Object[]{app, new Integer(level)}, null, changeQuickRedirect, true,
                "f0676f2670c7eda05eb413aa7a8bdf81") != null) {
            return;
        }
        invokeInjectorStaticMethod("afterSuperOnTrimMemory",
                new Class[]{Application.class, int.class},
                new Object[]{app, level});
    }

    /**
     * If HotUpdateChecker reports the process as already hot-updated, the default loader is used
     * and the result is (true, false, null). Otherwise the APK loader is tried only when
     * isNeedHotUpdate agrees and the version names differ; success returns (false, true, null).
     * Every other path, including a failed attempt, ends on the default loader and returns (false,
     * needHotUpdate, null), so a failed attempt still reports true in the second slot.
     */
    private static SdkUpdateResult loadThanosSdkFromHotUpdateApkIfNeed(Application app, Context base) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{app, base}, null, changeQuickRedirect, true,
                "df8ee7cf62eb597484ab721ad06ba2aa");
        if (proxyResult != null) {
            return (SdkUpdateResult) proxyResult.result;
        }
        if (HotUpdateChecker.isCurrentProcessHotUpdated()) {
            useDefaultPathClassLoader(base);
            return new SdkUpdateResult(true, false, null);
        }

        // A positive version code from handleRestartEffect wins; zero or negative falls back to
        // the stored version code, which every check below then uses.
        int hotUpdateVersionCode = HotUpdateManager.handleRestartEffect(base);
        if (hotUpdateVersionCode <= 0) {
            hotUpdateVersionCode = HotUpdateManager.getHotUpdateVersionCode(base);
        }
        boolean needHotUpdate = isNeedHotUpdate(base, hotUpdateVersionCode);

        // Computed even when no hot update is needed; it only matters in combination with
        // needHotUpdate.
        boolean thanosSdkVersionNameSame = isOldNewApkThanosSdkVersionNameSame(base, hotUpdateVersionCode);
        // 热更 SDK 与覆盖安装不一致，先热更流程
        if (needHotUpdate && !thanosSdkVersionNameSame) {
            try {
                // The file goes straight into useNewClassLoader, so a null file throws there and
                // lands in the catch.
                File hotUpdateApk = HotUpdateFiles.getHotUpdateApk(hotUpdateVersionCode);
                // use hotUpdate apk classLoader
                useNewClassLoader(base, hotUpdateApk);
                return new SdkUpdateResult(false, true, null);
            } catch (Throwable exception) {
                exception.printStackTrace();
                // sDefaultClassLoader is non-null once a swap has been reached in this call or an
                // earlier one. The original loader goes back into the package info object before
                // the fallback reads base's loader.
                if (sDefaultClassLoader != null) {
                    replaceLoadedApkClassLoader(sDefaultClassLoader, base);
                }
                useDefaultPathClassLoader(base);
            }
        } else {
            // 不需要热更或版本一致，使用默认 classloader
            useDefaultPathClassLoader(base);
        }
        return new SdkUpdateResult(false, needHotUpdate, null);
    }

    /**
     * True only when the stored SDK version name for this version code equals the fixed literal
     * below. A missing (null) name gives false, because TextUtils.equals handles null.
     */
    private static boolean isOldNewApkThanosSdkVersionNameSame(Context context, int hotUpdateVersionCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(hotUpdateVersionCode)},
                null, changeQuickRedirect, true, "e111c9f1d8acd1598bd233b4fba5c911");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        String hotUpdateSdkVersionName = HunterPreferences.getInstance().getHotUpdateSdkVersionName(hotUpdateVersionCode, context);
        if (TextUtils.equals("2.0.1-alpha.129-game-mlbb", hotUpdateSdkVersionName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts from canHotUpdate and adjusts it for a system OTA. With an OTA and a usable update on
     * API 28 or lower, globals are disabled, the main process launches Dex2OatActivity, and this
     * launch skips the update. Above API 28, the compile time is reset, old compiled files are
     * deleted, the fingerprint is saved, and the update proceeds. With an OTA and no usable
     * update, only the main process saves the fingerprint. A remaining true must still pass
     * handleHotUpdateProtect.
     */
    private static boolean isNeedHotUpdate(Context base, int hotUpdateVersionCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base, new Integer(hotUpdateVersionCode)},
                null, changeQuickRedirect, true, "73b69e4928c1bad62cba69e2ab83970c");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        boolean canHotUpdate = HotUpdateManager.canHotUpdate(base, hotUpdateVersionCode);

        if (HotUpdateManager.isSystemOta(base)) {
            if (canHotUpdate) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    HunterGlobals.disable();
                    if (ProcessUtils2.isMainProcess(base)) {
                        Dex2OatActivity.launchForShowHotUpdateApkOptUI();
                    }
                    // 此时本次启动不走热更
                    canHotUpdate = false;
                } else {
                    File hotUpdateApk = HotUpdateFiles.getHotUpdateApk(hotUpdateVersionCode);
                    if (hotUpdateApk != null && hotUpdateApk.isFile()) {
                        // The 0L is recorded against this APK's absolute path, and only when that
                        // path is a regular file.
                        HunterPreferences.getInstance().saveLastCompileHotmethodTime(0L, hotUpdateApk.getAbsolutePath());
                    }
                    // delete old opt files
                    DexoptUtils.deleteHotUpdateCompiledArtifacts();
                    HotUpdateManager.saveSystemFingerprint(base);
                }
            } else {
                if (ProcessUtils2.isMainProcess(base)) {
                    HotUpdateManager.saveSystemFingerprint(base);
                }
            }
        }
        if (!canHotUpdate) {
            // The failed-install file is deleted only on API 23 or lower.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                // 非热更场景下主动删除热更安装失败文件
                FileUtils2.deleteFile(HotUpdateFiles.getFailedApkFile(base));
            }
            return false;
        }

        // The protect check decides last and can still reject an update that passed every earlier
        // test.
        canHotUpdate = HotUpdateManager.handleHotUpdateProtect(base);
        return canHotUpdate;
    }

    /**
     * Order matters here. The new loader exists before MultiDex is installed into it. The original
     * loader is read before the swap overwrites it in the package info object. The injector is
     * loaded last. A throw from any step reaches the caller, which restores the saved loader.
     */
    private static void useNewClassLoader(Context base, File apk) throws ClassNotFoundException {
        if (PatchProxy.proxy(new Object[]{base, apk}, null, changeQuickRedirect, true,
                "a1533a34daaebd00e46f1bcf8af0828f") != null) {
            return;
        }
        //使用独立的classloader
        TimeLogger.logWithTimestamp("useNewClassLoader start");
        // Optimized dex output goes in the APK's own directory; native libraries come from
        // ThanosLibraryLoader's linked path.
        sThanosClassLoader = new ThanosClassLoader(
                apk.getPath(),
                apk.getParent(),
                ThanosLibraryLoader.getLinkedLibraryPath(base)
        );
        TimeLogger.logWithTimestamp("useNewClassLoader end");
        HotUpdateLog.logWarning("initThanosClassLoader: hotUpdate apk detected, use ThanosClassLoader: " + sThanosClassLoader);
        installMultiDex(base, apk);

        ClassLoader originClassLoader = base.getClassLoader();

        replaceLoadedApkClassLoader(sThanosClassLoader, base);
        sDefaultClassLoader = originClassLoader;
        // Passing true initialises the injector class, so its static initialisers run inside the
        // new loader.
        sInjectorClass = Class.forName(CLASS_NAME_INJECTOR, true, sThanosClassLoader);
    }

    /**
     * Fallback for every case where the APK is not used: the SDK runs from base's loader with the
     * injector compiled into the host. A MultiDex failure is only logged, never rethrown.
     */
    private static void useDefaultPathClassLoader(Context base) {
        if (PatchProxy.proxy(new Object[]{base}, null, changeQuickRedirect, true,
                "553fb80d93e9589c6caf5bd5fea4555e") != null) {
            return;
        }
        sThanosClassLoader = base.getClassLoader();
        sInjectorClass = ThanosApplicationInjector.class;
        try {
            MultiDex.install(base);
        } catch (Throwable throwable) {
            HotUpdateLog.logWarning("useDefaultPathClassLoader: install Multidex failed: " + throwable);
        }
    }

    /**
     * Unwraps to the innermost context, reads its mPackageInfo object and overwrites that object's
     * mClassLoader field. A context that cannot be unwrapped is logged and skipped. A null package
     * info, a missing field or refused access throws RuntimeException. getDeclaredField sees only
     * fields declared on the exact runtime class, not on its superclasses.
     */
    private static void replaceLoadedApkClassLoader(ClassLoader newClassLoader, Context context) {
        if (PatchProxy.proxy(new Object[]{newClassLoader, context}, null, changeQuickRedirect, true,
                "470d0f925771944a4beda05ed6ee5a2d") != null) {
            return;
        }
        Context contextImpl = getContextImpl(context);
        if (contextImpl == null) {
            HotUpdateLog.logInfoNoReport("replaceLoadedApkClassLoader: get context impl failed: " + context);
            return;
        }
        final Class<? extends Context> contextImplClass = contextImpl.getClass();
        try {
            Field packageInfoField = contextImplClass.getDeclaredField("mPackageInfo");
            packageInfoField.setAccessible(true);
            Object loadedApkObj = packageInfoField.get(contextImpl);
            if (loadedApkObj == null) {
                throw new RuntimeException("replaceLoadedApkClassLoader: loadedApk == null");
            }

            Class<?> loadedApkClass = loadedApkObj.getClass();
            Field classLoaderField = loadedApkClass.getDeclaredField("mClassLoader");
            classLoaderField.setAccessible(true);
            classLoaderField.set(loadedApkObj, newClassLoader);
            HotUpdateLog.logWarning("replaceLoadedApkClassLoader: success");
        } catch (NoSuchFieldException e) {
            throw new RuntimeException("replaceLoadedApkClassLoader: failed", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("replaceLoadedApkClassLoader: failed", e);
        }
    }

    /**
     * Uses the MultiDex class found through sThanosClassLoader and skips the step if that loader
     * cannot find it. Every failure is logged, not thrown, so the hot-update path continues either
     * way.
     */
    private static void installMultiDex(Context context, final File apkFile) {
        if (PatchProxy.proxy(new Object[]{context, apkFile}, null, changeQuickRedirect, true,
                "c14bde521886a7917b2597f750c2a053") != null) {
            return;
        }
        Context baseContext = getContextImpl(context);
        if (baseContext == null) {
            HotUpdateLog.logWarning("installMultiDex: baseContext == null");
            return;
        }

        Class<?> multiDexClass;
        try {
            multiDexClass = Class.forName(CLASS_NAME_MULTIDEX, true, sThanosClassLoader);
        } catch (ClassNotFoundException e) {
            HotUpdateLog.logInfo("installMultiDex: multidex not enabled. skip install... ", e);
            return;
        }

        try {
            // The wrapper gives install a copied ApplicationInfo whose sourceDir is the hot-update
            // APK, and it reports sThanosClassLoader as its loader. The install therefore targets
            // the APK and the new loader, and the real ApplicationInfo stays unchanged.
            invokeStaticMethod(multiDexClass,
                    "install",
                    new Class[]{Context.class},
                    new Object[]{
                            new ContextWrapper(baseContext) {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public ApplicationInfo getApplicationInfo() {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                                            changeQuickRedirect, false, "56b3da27c558aa0072495ccdf0844f0f");
                                    if (proxyResult != null) {
                                        return (ApplicationInfo) proxyResult.result;
                                    }
                                    ApplicationInfo ai = new ApplicationInfo(super.getApplicationInfo());
                                    ai.sourceDir = apkFile.getPath();
                                    return ai;
                                }

                                @Override
                                public ClassLoader getClassLoader() {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                                            changeQuickRedirect, false, "3c389763218762b23c86297fbbed57b8");
                                    if (proxyResult != null) {
                                        return (ClassLoader) proxyResult.result;
                                    }
                                    return sThanosClassLoader;
                                }
                            }
                    });
            HotUpdateLog.logWarning("installMultiDex: success install multidex to classLoader: " + sThanosClassLoader);
        } catch (Throwable throwable) {
            HotUpdateLog.logInfo("installMultiDex: skip install...", throwable);
        }
    }

    /**
     * Follows getBaseContext until the context is no longer a ContextWrapper, for example from an
     * Application to its base context. It returns the argument itself when that is not a wrapper,
     * and null if a wrapper's base is null.
     */
    private static Context getContextImpl(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "9354012cd97b74965f5b2d4389af61e3");
        if (proxyResult != null) {
            return (Context) proxyResult.result;
        }
        Context baseContext = context;
        while (baseContext instanceof ContextWrapper) {
            baseContext = ((ContextWrapper) baseContext).getBaseContext();
        }
        return baseContext;
    }

    /**
     * Every lifecycle forward ends here, and the target is whatever sInjectorClass holds at the
     * time of the call.
     */
    private static Object invokeInjectorStaticMethod(String methodName, Class<?>[] paramTypes, Object[] params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{methodName, paramTypes, params}, null,
                changeQuickRedirect, true, "d5e9a4248a56442b6f5f55d8ec26554a");
        if (proxyResult != null) {
            return (Object) proxyResult.result;
        }
        return invokeStaticMethod(sInjectorClass, methodName, paramTypes, params);
    }

    /**
     * getDeclaredMethod finds only methods declared on cls itself with exactly these parameter
     * types, and the null receiver requires a static method. Any failure is logged and rethrown as
     * a RuntimeException, including the injector's own exception wrapped in
     * InvocationTargetException. Its message joins the HotUpdateException messages found along the
     * cause chain, and its cause is the innermost throwable.
     */
    private static Object invokeStaticMethod(Class<?> cls, String methodName, Class<?>[] paramTypes, Object[] params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, methodName, paramTypes, params}, null,
                changeQuickRedirect, true, "040839e9366aeeea26e5e0dddaaa248f");
        if (proxyResult != null) {
            return (Object) proxyResult.result;
        }
        try {
            Method m = cls.getDeclaredMethod(methodName, paramTypes);
            m.setAccessible(true);
            return m.invoke(null, params);
        } catch (Exception e) {
            HotUpdateLog.logInfo("invokeStaticMethod", e);
            StringBuilder message = new StringBuilder();
            Throwable clearCause = clearCause(e, message);
            throw new RuntimeException(message.toString(), clearCause);

        }
    }

    /**
     * Walks the cause chain recursively, appending the message of each throwable whose class name
     * equals HotUpdateException's, and returns the last link. Matching by name also catches a
     * HotUpdateException loaded by ThanosClassLoader, which is a different Class from the host's;
     * subclasses do not match. Example: InvocationTargetException -> HotUpdateException("a") ->
     * IOException gives the message "a" and returns the IOException.
     */
    private static Throwable clearCause(Throwable throwable, StringBuilder message) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{throwable, message}, null, changeQuickRedirect,
                true, "f232183b24594559944d4f2edb98c91a");
        if (proxyResult != null) {
            return (Throwable) proxyResult.result;
        }

        if (TextUtils.equals(throwable.getClass().getName(), HotUpdateException.class.getName())) {
            message.append(throwable.getMessage());
        }
        if (throwable.getCause() == null) {
            return throwable;
        }
        return clearCause(throwable.getCause(), message);
    }


}
