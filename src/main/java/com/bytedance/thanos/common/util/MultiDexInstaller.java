/*
 * Runs the support library's MultiDex.install for a component APK that is loaded apart from the
 * host app. The host Context is unwrapped one level and rewrapped, so that getApplicationInfo
 * reports the component APK as sourceDir and getClassLoader returns the component's loader;
 * MultiDex then works against that APK and that loader. The MultiDex class itself is loaded from
 * the component APK through its own DexClassLoader. Both that class and its static installedApk
 * set are fetched once per process, and the set is cleared before every install. Failures inside
 * invokeInstall are logged and not rethrown.
 */
package com.bytedance.thanos.common.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

/**
 * MultiDex installer supports context wrapping by replacing apk file to actual comp apk file.
 */
public class MultiDexInstaller {
    public static ChangeQuickRedirect patchRedirect;
    private final static String logTag = "thanos-common";

    public static void installMultiDex(Context hostContext, String compApk, ClassLoader compClassLoader) {
        if (PatchProxy.proxy(new Object[]{hostContext, compApk, compClassLoader}, null, patchRedirect, true, "9b5eea1230e33eb9ece8fb2378ed836a") != null) {
            return;
        }

        // The wrapper is built outside the try, so only loading MultiDex, reflection and install
        // failures reach the catch.
        Context compContext = wrapContextWithApk(hostContext, compApk, compClassLoader);
        try {
            invokeInstall(compContext, compApk);
        } catch (Throwable e) {
            LogUtils2.error(logTag, "installMultiDex failed, skip...", e);
        }
    }

    private static Context wrapContextWithApk(final Context hostContext, final String compApk, final ClassLoader compClassLoader) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostContext, compApk, compClassLoader}, null, patchRedirect, true, "482faa5b273d51f115ba48141f6d3584");
        if (result != null) {
            return (Context) result.result;
        }
        Context baseHostContext;
        // Unwrapping one level makes the new wrapper delegate to the host's base context,
        // bypassing the host wrapper's own overrides.
        if (hostContext instanceof ContextWrapper) {
            baseHostContext = ((ContextWrapper) hostContext).getBaseContext();
        } else {
            baseHostContext = hostContext;
        }

        ContextWrapper compContext = new ContextWrapper(baseHostContext) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public ApplicationInfo getApplicationInfo() {
                PatchProxyResult infoResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6694482e4a977ff2c232645f28dc612b");
                if (infoResult != null) {
                    return (ApplicationInfo) infoResult.result;
                }
                // Copies the host's info before changing sourceDir, so the host's own
                // ApplicationInfo object is left as it was.
                ApplicationInfo ai = new ApplicationInfo(super.getApplicationInfo());
                ai.sourceDir = compApk; // comp apk file path
                return ai;
            }

            @Override
            public ClassLoader getClassLoader() {
                return compClassLoader;
            }
        };
        return compContext;
    }



    /**
     * Cached for the process; once set, later dexFile arguments are not used to load it again.
     */
    private static volatile Class<?> multiDexClass;

    /**
     * Loads and caches the android.support.multidex.MultiDex class.
     */
    private static Class<?> loadMultiDexClass(String dexFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dexFile}, null, patchRedirect, true, "e5abd507ec33687ac5ca8bf42deb619c");
        if (result != null) {
            return (Class<?>) result.result;
        }
        if (multiDexClass == null) {
            synchronized (MultiDexInstaller.class) {
                if (multiDexClass == null) {
                    multiDexClass = loadMultiDexClassFromDex(dexFile);
                }
            }
        }

        return multiDexClass;
    }

    private static Class<?> loadMultiDexClassFromDex(String dexFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dexFile}, null, patchRedirect, true, "78b47bf495be4149d53d2bb55688c2a6");
        if (result != null) {
            return (Class<?>) result.result;
        }
        // The parent is the system loader's parent, so MultiDex resolves from the component APK
        // instead of from the app's class path; optimized output goes into the APK's own
        // directory.
        DexClassLoader dexLoader = new DexClassLoader(dexFile, new File(dexFile).getParent(), null,
                ClassLoader.getSystemClassLoader().getParent());
        try {
            return Class.forName("android.support.multidex.MultiDex", true, dexLoader);
        } catch (ClassNotFoundException e) {
            // A component APK without MultiDex ends up here, and installMultiDex catches and logs
            // it.
            throw new RuntimeException("multidex not enabled, skip...", e);
        }
    }

    private static void invokeInstall(Context compContext, String dexFile) {
        if (PatchProxy.proxy(new Object[]{compContext, dexFile}, null, patchRedirect, true, "7352b9dca77183df149d36c30c1239e5") != null) {
            return;
        }
        Class<?> multiDexInstaller = loadMultiDexClass(dexFile);

        // installedApk holds the source paths MultiDex has already handled; emptying it lets
        // install run for this APK again even if an earlier call recorded it, and locking on the
        // set matches the lock MultiDex takes on it.
        Set installedApkSet = getInstalledApkSet(dexFile);
        // clear installed set
        synchronized (installedApkSet) {
            installedApkSet.clear();
        }

        try {
            // install
            Method installMethod = multiDexInstaller.getDeclaredMethod("install", Context.class);
            installMethod.setAccessible(true);
            installMethod.invoke(null, compContext);
        } catch (NoSuchMethodException e) {
            // Reflection failures are turned into unchecked exceptions, which installMultiDex
            // catches and logs.
            throw new RuntimeException((e));
        } catch (IllegalAccessException e) {
            throw new RuntimeException((e));
        } catch (InvocationTargetException e) {
            throw new RuntimeException((e));
        }
    }

    /**
     * Refers to the set object owned by the MultiDex class loaded above; it is not a copy, so
     * clearing it affects that class's state.
     */
    private static volatile Set installedApkSet;

    private static Set getInstalledApkSet(String dexFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dexFile}, null, patchRedirect, true, "8751b00793e6fed61bb14df7fe2eba9a");
        if (result != null) {
            return (Set) result.result;
        }
        if (installedApkSet == null) {

            synchronized (MultiDexInstaller.class) {

                if (installedApkSet == null) {
                    Class<?> multiDexInstaller = loadMultiDexClass(dexFile);
                    try {
                        // Reads the static installedApk field; a value that is not a Set is
                        // rejected with an exception instead of being cast.
                        Field installedApkField = multiDexInstaller.getDeclaredField("installedApk");
                        installedApkField.setAccessible(true);
                        Object installedApkObj = installedApkField.get(null);
                        if (!(installedApkObj instanceof Set)) {
                            throw new RuntimeException("installedApk object is not a Set: " + installedApkObj);
                        }
                        installedApkSet = (Set) installedApkObj;
                    } catch (NoSuchFieldException e) {
                        throw new RuntimeException(e);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }

                }
            }

        }

        return installedApkSet;
    }
}
