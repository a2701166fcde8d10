/*
 * Reads and rewrites Android framework internals by reflection: the current ActivityThread, its
 * bound application's package name, its activity and service maps, a context's LoadedApk, and the
 * native library directories held by a BaseDexClassLoader's path list. The find helpers search a
 * class and then its superclasses, and make the member they find accessible; the array helpers
 * build a new array and write it back into the field. The ActivityThread and its class are cached
 * in static fields that are set once under the class lock, and the list of .so paths is cached
 * after its first build. Nearly every method first passes its arguments to PatchProxy with
 * patchRedirect and returns the proxy's result when one comes back, running its own body only
 * otherwise.
 */
package com.bytedance.thanos.common.util;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.IBinder;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.common.util.reflect.ReflectUtils;
import com.bytedance.thanos.hotupdate.helper.ActivityThreadHelper;
import com.bytedance.thanos.hotupdate.library.ThanosLibraryLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThanosReflectUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever such a call returns a non-null
     * PatchProxyResult, that result replaces the method's own work.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String LOG_TAG = "thanos-common";
    /**
     * Set on the first successful lookup in getActivityThreadClass and never cleared; the
     * double-checked write under the class lock means the first stored value wins.
     */
    private static Class<?> cachedActivityThreadClass;
    /**
     * Cached ActivityThread read from a base context's mMainThread field by
     * getActivityThread(Context); getHostPackageName, getActivities and getServices use
     * ActivityThreadHelper instead of this cache.
     */
    private static Object activityThread;
    /**
     * Result of getAllSoFullPath, built once and then returned unchanged on later calls.
     */
    private static List<String> soPathCache;

    /**
     * Follows mBoundApplication.appInfo on the ActivityThread to the ApplicationInfo's
     * packageName. Returns null when no ActivityThread is available, when appInfo is null, or when
     * any reflective step throws.
     */
    public static String getHostPackageName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "5b416fc584478e7dbc3ebb6a36cbeeba");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        Object activityThread2 = ActivityThreadHelper.getActivityThread();
        if (activityThread2 == null) {
            return null;
        }
        try {
            Object fieldValue = FieldUtils.getFieldValue(FieldUtils.getFieldValue(activityThread2, "mBoundApplication"), "appInfo");
            if (fieldValue == null) {
                return null;
            }
            return ((ApplicationInfo) fieldValue).packageName;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Returns the map read from the ActivityThread's mActivities field, keyed by activity token.
     * There is no null check on the thread here: it goes straight to FieldUtils, and any throwable
     * becomes a null result.
     */
    public static Map<IBinder, ?> getActivities() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "d8b6d15c3960b73cf1ffb389852c5f48");
        if (proxyResult != null) {
            return (Map) proxyResult.result;
        }
        Object activityThread2 = ActivityThreadHelper.getActivityThread();
        try {
            return (Map) FieldUtils.getFieldValue(activityThread2, "mActivities");
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Same as getActivities but reads mServices, the map of service tokens to Service instances;
     * any throwable becomes null.
     */
    public static Map<IBinder, Service> getServices() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "4844e70fac15ef61fb8e50bbddd68e65");
        if (proxyResult != null) {
            return (Map) proxyResult.result;
        }
        Object activityThread2 = ActivityThreadHelper.getActivityThread();
        try {
            return (Map) FieldUtils.getFieldValue(activityThread2, "mServices");
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * The lookup starts from obj's runtime class, so obj must not be null.
     */
    public static Field findField(Object obj, String name) throws NoSuchFieldException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, name}, null, patchRedirect, true, "eab12f7f5807ddb0c0abe53ef51e4f2f");
        if (proxyResult != null) {
            return (Field) proxyResult.result;
        }
        Class<?> clazz = obj.getClass();
        return findField(clazz, name);
    }

    /**
     * Returns the first field with this name found from clazz up to Object, so a subclass field
     * hides a same-named superclass field. Interface constants are never searched, because
     * getSuperclass does not visit interfaces.
     */
    public static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, name}, null, patchRedirect, true, "9006c2c6fa1691ed7128814e920a562a");
        if (proxyResult != null) {
            return (Field) proxyResult.result;
        }
        // Walk up the class hierarchy until the field is found
        Class<?> currentClass = clazz;
        while (currentClass != null) {
            try {
                Field field = currentClass.getDeclaredField(name);
                // Makes private and package fields usable by callers through get and set without
                // further setup.
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        // Reached once getSuperclass returns null, meaning no class in the chain declares the
        // name.
        throw new NoSuchFieldException("Field " + name + " not found in " + clazz);
    }

    public static Method findMethod(Object obj, String name, Class<?>... clsArr) throws NoSuchMethodException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, name, clsArr}, null, patchRedirect, true, "91f94980089a33ad3dd772cea5578a94");
        if (proxyResult != null) {
            return (Method) proxyResult.result;
        }
        Class<?> clazz = obj.getClass();
        return findMethod(clazz, name, clsArr);
    }

    /**
     * Walks the superclass chain like findField. Parameter types must match the declaration
     * exactly, because getDeclaredMethod does no widening or boxing; a null clsArr is treated as
     * no parameters.
     */
    public static Method findMethod(Class<?> clazz, String name, Class<?>... clsArr) throws NoSuchMethodException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, name, clsArr}, null, patchRedirect, true, "7656e9dc9bc0e587704d031ce2c3cbf8");
        if (proxyResult != null) {
            return (Method) proxyResult.result;
        }
        Class<?> currentClass = clazz;
        while (currentClass != null) {
            try {
                Method method = currentClass.getDeclaredMethod(name, clsArr);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        // The message prints "empty" for a null clsArr, since Arrays.asList cannot take null.
        throw new NoSuchMethodException("Method " + name + " with parameters " + (clsArr == null ? "empty" : Arrays.asList(clsArr)) + " not found in " + clazz);
    }

    public static Constructor<?> findConstructor(Object obj, Class<?>... clsArr) throws NoSuchMethodException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, clsArr}, null, patchRedirect, true, "abc5698009c139d5dfdaea9848a8aa47");
        if (proxyResult != null) {
            return (Constructor) proxyResult.result;
        }
        Class<?> clazz = obj.getClass();
        return findConstructor(clazz, clsArr);
    }

    /**
     * Constructors are not inherited, so when clazz lacks a match this walk can return a
     * constructor declared by a superclass, and that constructor builds an instance of the
     * superclass.
     */
    public static Constructor<?> findConstructor(Class<?> clazz, Class<?>... clsArr) throws NoSuchMethodException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, clsArr}, null, patchRedirect, true, "e4a05814fc60e6d60eb27dd87f6a4f48");
        if (proxyResult != null) {
            return (Constructor) proxyResult.result;
        }
        Class<?> currentClass = clazz;
        while (currentClass != null) {
            try {
                Constructor<?> constructor = currentClass.getDeclaredConstructor(clsArr);
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
                return constructor;
            } catch (NoSuchMethodException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new NoSuchMethodException("Constructor with parameters " + (clsArr == null ? "empty" : Arrays.asList(clsArr)) + " not found in " + clazz);
    }

    /**
     * The new elements go first, then the old ones. Example: field holds [a, b] and newElements is
     * [x], so the field becomes [x, a, b]. The body runs only when PatchProxy returns null. A null
     * original array counts as empty. A non-array field throws ClassCastException. The new array
     * uses the field's component type, so the write-back passes the field's type check.
     */
    public static void prependToArrayField(Object owner, String name, Object[] newElements) throws NoSuchFieldException, IllegalArgumentException, ClassCastException, IllegalAccessException {
        if (PatchProxy.proxy(new Object[]{owner, name, newElements}, null, patchRedirect, true, "7806e1ed06aaeafcd1ed826a0ba3c83a") == null) {
            Field field = findField(owner, name);
            Class<?> fieldClass = field.getType();
            if (!fieldClass.isArray()) {
                throw new ClassCastException("field: " + name + " in class: " + owner.getClass().getName() + " not an array");
            }
            Class<?> fieldType = fieldClass.getComponentType();
            Object[] originalArray = (Object[]) field.get(owner);
            // Each element of newElements must be assignable to the component type; otherwise
            // System.arraycopy throws ArrayStoreException before the field is touched.
            Object[] combinedArray = (Object[]) Array.newInstance(fieldType, (originalArray == null ? 0 : originalArray.length) + newElements.length);
            System.arraycopy(newElements, 0, combinedArray, 0, newElements.length);
            if (originalArray != null) {
                System.arraycopy(originalArray, 0, combinedArray, newElements.length, originalArray.length);
            }
            field.set(owner, combinedArray);
        }
    }

    /**
     * Removes the first dropCount elements, undoing an earlier prepend of that many. Example: a
     * length-5 array with dropCount 2 gives newLength 3, holding the old elements at indices 2 to
     * 4. A non-positive count, a non-array field, a null array, or a count of at least the length
     * all leave the field unchanged rather than emptied.
     */
    public static void dropLeadingArrayElements(Object owner, String name, int dropCount) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        if (PatchProxy.proxy(new Object[]{owner, name, new Integer(dropCount)}, null, patchRedirect, true, "adac608e37c720eb1957b5603a84efb1") == null) {
            if (dropCount <= 0) {
                return;
            }
            Field field = findField(owner, name);
            Class<?> fieldClass = field.getType();
            if (!fieldClass.isArray()) {
                return;
            }
            Object[] originalArray = (Object[]) field.get(owner);
            if (originalArray == null) {
                return;
            }
            int newLength = originalArray.length - dropCount;
            if (newLength <= 0) {
                return;
            }
            Object[] trimmedArray = (Object[]) Array.newInstance(fieldClass.getComponentType(), newLength);
            System.arraycopy(originalArray, dropCount, trimmedArray, 0, newLength);
            field.set(owner, trimmedArray);
        }
    }

    /**
     * Tries three sources in order: the cached class, the class of the ActivityThread reached
     * through the context, and then a direct load by name. Null is returned only when that final
     * load fails.
     */
    public static Class<?> getActivityThreadClass(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "cc8231f497d231f217ec6f56f03936eb");
        if (proxyResult != null) {
            return (Class) proxyResult.result;
        }
        if (cachedActivityThreadClass != null) {
            return cachedActivityThreadClass;
        }
        Object objActivityThread = getActivityThread(context);
        if (objActivityThread != null) {
            Class<?> clsActivityThreadClass = objActivityThread.getClass();
            // If another thread stored a class first, that stored value is returned instead of the
            // local one.
            if (cachedActivityThreadClass == null) {
                synchronized (ThanosReflectUtils.class) {
                    if (cachedActivityThreadClass == null) {
                        cachedActivityThreadClass = clsActivityThreadClass;
                    }
                }
            }
            return cachedActivityThreadClass;
        }
        // Fall back to loading the class from the boot class loader
        try {
            Class<?> clsLoadClass = ClassLoader.getSystemClassLoader().getParent().loadClass("android.app.ActivityThread");
            if (cachedActivityThreadClass == null) {
                synchronized (ThanosReflectUtils.class) {
                    if (cachedActivityThreadClass == null) {
                        cachedActivityThreadClass = clsLoadClass;
                    }
                }
            }
            return cachedActivityThreadClass;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Unwraps to the base context and reads its mPackageInfo field; any throwable, including one
     * from a null base context, yields null.
     */
    public static Object getLoadedApk(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "97a4945047a676151bb52ac55bf2d302");
        if (proxyResult != null) {
            return proxyResult.result;
        }
        Context contextUnwrapBaseContext = unwrapBaseContext(context);
        try {
            return FieldUtils.getFieldValue(contextUnwrapBaseContext, "mPackageInfo");
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * The cached instance is returned before the context is even looked at, so on later calls any
     * context, or null, gives the same answer. Only IllegalAccessException is caught here, unlike
     * the Throwable catches elsewhere, so other exceptions from FieldUtils reach the caller.
     */
    public static Object getActivityThread(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "b14a15170cd89b91c6146e3369e0df9a");
        if (proxyResult != null) {
            return proxyResult.result;
        }
        Object obj = activityThread;
        if (obj != null) {
            return obj;
        }
        Context contextUnwrapBaseContext = unwrapBaseContext(context);
        if (contextUnwrapBaseContext == null) {
            // Reached when a wrapper in the chain has a null base context, or when the caller
            // passes null.
            LogUtils2.verbose(LOG_TAG, "get ContextImpl instance failed: " + context);
            return null;
        }
        try {
            Object fieldValue = FieldUtils.getFieldValue(contextUnwrapBaseContext, "mMainThread");
            // A null field value leaves the cache empty, so a later call reads the field again.
            if (activityThread == null) {
                synchronized (ThanosReflectUtils.class) {
                    if (activityThread == null) {
                        activityThread = fieldValue;
                    }
                }
            }
            return activityThread;
        } catch (IllegalAccessException e) {
            LogUtils2.error(LOG_TAG, "read activityThread field failed.", e);
            return null;
        }
    }

    /**
     * Repeatedly replaces a ContextWrapper with its base context until it reaches a non-wrapper.
     * Example: an Activity wrapping another wrapper is unwrapped twice. A null input is returned
     * as null, because instanceof is false for null, and a null base part-way down also returns
     * null.
     */
    public static Context unwrapBaseContext(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "fa75f9b667cbc939b0aa12a4f94da16d");
        if (proxyResult != null) {
            return (Context) proxyResult.result;
        }
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context == null) {
                return null;
            }
        }
        return context;
    }

    /**
     * Also true for a null context, since instanceof is false for null.
     */
    public static boolean isBaseContext(Context context) {
        return !(context instanceof ContextWrapper);
    }

    /**
     * Any failure returns defaultValue: a missing field, a non-static field (getInt with a null
     * receiver throws), or a type that getInt cannot widen to int.
     */
    public static int getStaticIntField(Class<?> clazz, String fieldName, int defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, fieldName, new Integer(defaultValue)}, null, patchRedirect, true, "aff8a878a3c5cd3dbefe02422105ec4e");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            return findField(clazz, fieldName).getInt(null);
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    /**
     * Reads the loader's pathList object and then its nativeLibraryDirectories field, returning
     * each directory as a path string in field order. Non-BaseDexClassLoader loaders throw
     * IllegalArgumentException, a null pathList throws RuntimeException, and a null directory
     * field gives an empty list.
     */
    public static List<String> getNativeLibraryDirs(ClassLoader classLoader) throws NoSuchFieldException, IllegalAccessException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classLoader}, null, patchRedirect, true, "62bbe86d3a5ab52bff10296963502d2f");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        }
        if (!(classLoader instanceof BaseDexClassLoader)) {
            throw new IllegalArgumentException("classLoader needs to be an instance of BaseDexClassLoader");
        }
        Field pathListField = findField(classLoader, "pathList");
        Object dexPathList = pathListField.get(classLoader);
        if (dexPathList == null) {
            LogUtils2.info(LOG_TAG, "printClassLoaderInfo: dexPathListObj == null");
            throw new RuntimeException("dexPathListObj == null");
        }
        ArrayList dirs = new ArrayList();
        // The field is a List<File> from API 23 on and a File[] before
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<File> dirList = (List) findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);
            if (dirList != null) {
                for (File file : dirList) {
                    dirs.add(file.getPath());
                }
            }
        } else {
            File[] dirArray = (File[]) findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);
            if (dirArray != null) {
                for (File dir : dirArray) {
                    dirs.add(dir.getPath());
                }
            }
        }
        return dirs;
    }

    /**
     * Below API 23 this returns an empty list before the loader type is checked, so on those
     * versions a non-BaseDexClassLoader does not throw. From API 23 on it reads
     * systemNativeLibraryDirectories as a List of File.
     */
    public static List<String> getSystemNativeLibraryDirs(ClassLoader classLoader) throws NoSuchFieldException, IllegalAccessException {
        List<File> dirList;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classLoader}, null, patchRedirect, true, "4c470d85958d81c9d6d6b370cbaba862");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new ArrayList();
        }
        if (!(classLoader instanceof BaseDexClassLoader)) {
            throw new IllegalArgumentException("classLoader needs to be an instance of BaseDexClassLoader");
        }
        Field pathListField = findField(classLoader, "pathList");
        Object dexPathList = pathListField.get(classLoader);
        if (dexPathList == null) {
            LogUtils2.info(LOG_TAG, "printClassLoaderInfo: dexPathListObj == null");
            throw new RuntimeException("dexPathListObj == null");
        }
        Field systemDirsField = findField(dexPathList, "systemNativeLibraryDirectories");
        dirList = (List) systemDirsField.get(dexPathList);
        ArrayList dirs = new ArrayList();
        if (dirList != null) {
            for (File file : dirList) {
                dirs.add(file.getPath());
            }
        }
        return dirs;
    }

    /**
     * Maps each .so file name to its full path, taking files first from the app's nativeLibraryDir
     * and then, only when the loader's first native directory equals the ThanosLibraryLoader path,
     * from that directory. Later entries replace earlier ones, so when both hold libfoo.so the
     * second path wins. The order follows HashMap values, not directory order. Because the method
     * is synchronized, the cache is built only once.
     */
    public static synchronized List<String> getAllSoFullPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "951ee54ea4d27aa9a09f7f73b9dcf030");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        }
        List<String> list = soPathCache;
        if (list != null) {
            return list;
        }
        ClassLoader classLoader = ThanosApplication.class.getClassLoader();
        // The empty list is returned without caching, so a later call tries again.
        if (classLoader == null) {
            return Collections.emptyList();
        }
        // Keyed by file name, so later directories override earlier ones
        HashMap map = new HashMap();
        // AppEnvironment.application must already be set; a NullPointerException here falls
        // outside the try below.
        String appNativeLibraryDir = AppEnvironment.application.getApplicationInfo().nativeLibraryDir;
        if (appNativeLibraryDir != null) {
            collectSoFiles(appNativeLibraryDir, map);
        }
        try {
            List<String> nativeLibraryDirs = getNativeLibraryDirs(classLoader);
            // With no loader directories, the app-directory result alone is cached and returned.
            if (nativeLibraryDirs.isEmpty()) {
                soPathCache = new ArrayList(map.values());
                return soPathCache;
            }
            String firstNativeLibraryDir = nativeLibraryDirs.get(0);
            String thanosLibraryPath = ThanosLibraryLoader.getThanosLibraryPath(AppEnvironment.application);
            // A null thanosLibraryPath simply fails this comparison, leaving only the
            // app-directory entries.
            if (firstNativeLibraryDir.equals(thanosLibraryPath)) {
                collectSoFiles(thanosLibraryPath, map);
            }
        } catch (Throwable th) {
            // On failure, the entries already gathered from the app directory are still cached
            // below, so later calls never retry the loader lookup.
            LogUtils2.error("ThanosReflection.getClassLoaderNativeLibraryDirectories failed: " + th.getMessage(), th);
        }
        soPathCache = new ArrayList(map.values());
        return soPathCache;
    }

    /**
     * Adds every direct child whose path ends in ".so", keyed by bare file name and overwriting
     * existing keys. It does not recurse. A missing path, a non-directory, or a null listing
     * leaves the map unchanged. The body runs only when PatchProxy returns null.
     */
    private static void collectSoFiles(String nativeLibraryDir, Map<String, String> soNameMap) {
        File[] fileArrListFiles;
        if (PatchProxy.proxy(new Object[]{nativeLibraryDir, soNameMap}, null, patchRedirect, true, "52a10fb179f64f7284a45a4dcf680367") == null) {
            File file = new File(nativeLibraryDir);
            if (!file.exists() || !file.isDirectory() || (fileArrListFiles = file.listFiles()) == null) {
                return;
            }
            for (File file2 : fileArrListFiles) {
                String path = file2.getPath();
                if (path.endsWith(".so")) {
                    soNameMap.put(file2.getName(), path);
                }
            }
        }
    }

    /**
     * App directories come first, then system directories. Example: two app directories and one
     * system directory give a three-entry list with the app ones at indices 0 and 1. Below API 23
     * only the app directories appear, and exceptions from either lookup propagate.
     */
    public static List<String> getAllNativeLibraryPaths(ClassLoader classLoader) throws NoSuchFieldException, IllegalAccessException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classLoader}, null, patchRedirect, true, "bdb8c1eee0a071eb145e4fa7fe9865f7");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        }
        List<String> nativeLibraryDirs = getNativeLibraryDirs(classLoader);
        List<String> systemNativeLibraryDirs = getSystemNativeLibraryDirs(classLoader);
        ArrayList arrayList = new ArrayList(nativeLibraryDirs.size() + systemNativeLibraryDirs.size());
        arrayList.addAll(nativeLibraryDirs);
        arrayList.addAll(systemNativeLibraryDirs);
        return arrayList;
    }

    /**
     * Null args or paramTypes are replaced through ReflectUtils before the lookup on owner's
     * runtime class, so owner must not be null. When MethodInvoker finds no method, the result is
     * null, which matches a void or null-returning target, so callers cannot tell these cases
     * apart. Exceptions thrown by the target arrive wrapped in InvocationTargetException.
     */
    public static Object invokeMethod(Object owner, String methodName, Object[] args, Class<?>[] paramTypes) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{owner, methodName, args, paramTypes}, null, patchRedirect, true, "9b4fd898cd8728eb982a336cbc10c03a");
        if (proxyResult != null) {
            return proxyResult.result;
        }
        Class<?>[] types = ReflectUtils.orEmptyTypes(paramTypes);
        Object[] methodArgs = ReflectUtils.orEmptyArgs(args);
        Method method = MethodInvoker.findMethod(owner.getClass(), methodName, types);
        Object res = null;
        if (method != null) {
            res = method.invoke(owner, methodArgs);
        }
        return res;
    }
}
