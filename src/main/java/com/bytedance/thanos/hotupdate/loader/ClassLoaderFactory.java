/*
 * Builds PathClassLoaders that load the current hot update APK, reaching by reflection into
 * BaseDexClassLoader's internal pathList. The expander-based factories first make an empty loader
 * through newPathClassLoader. One of the nested expanders then asks pathList to turn the APK into
 * dex elements and prepends them to its dexElements array. createLoaderFromReflection instead uses
 * a hidden constructor with shared library loaders and adds the APK through addDexPath. Each
 * factory method logs a failure and returns null, so callers must check the result.
 */
package com.bytedance.thanos.hotupdate.loader;

import android.content.Context;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.dexopt.DexoptUtils;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.common.util.reflect.SafeReflect;
import com.bytedance.thanos.hotupdate.library.ThanosLibraryLoader;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * 创建加载热更新 apk 的 PathClassLoader
 */
public class ClassLoaderFactory {
    
    /**
     * Redirect hook handed to each PatchProxy.proxy call in this class's own methods; each nested
     * expander keeps its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    ClassLoaderFactory() {
    }
    
    
    /**
     * Creates the loader and expands it with V23DexExpander, which tries makePathElements and
     * falls back to the three-argument makeDexElements. Any Exception from creation or expansion
     * ends in a logged null.
     */
    static PathClassLoader createLoader(Context context, ClassLoader parent) {
        // When the patch proxy returns a result, that result replaces the whole method body; the
        // same guard opens every method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parent}, null, changeQuickRedirect, true, "13a7c83fff9da2ef4ab0ef1cdcdb118b");
        if (result != null) {
            return (PathClassLoader) result.result;
        }
        try {
            // The new loader holds no dex files yet; the expander adds the APK next, and only the
            // expanded loader is returned.
            PathClassLoader loader = newPathClassLoader(context, parent);
            V23DexExpander.expandDexPathList(context, loader);
            return loader;
        } catch (Exception e) {
            HotUpdateLog.logInfo("v23 createClassLoader failed", e);
            return null;
        }
    }
    
    /**
     * Builds the loader through PathClassLoader's four-argument constructor (dex path, library
     * path, parent, shared library loaders), found through SafeReflect. The argument is the loader
     * whose shared libraries are recreated for the new one.
     */
    static PathClassLoader createLoaderFromReflection(Object baseClassLoader) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseClassLoader}, null, changeQuickRedirect, true, "67968a9f0065e97e816ab3f8f1dc6b8d");
        if (result != null) {
            return (PathClassLoader) result.result;
        }
        try {
            // Only the first part of the pair returned by DexoptUtils is used here: the array of
            // shared library loaders.
            ClassLoader[] sharedLoaders = (ClassLoader[]) DexoptUtils.createSharedLibrariesLoaders(baseClassLoader).first;
            Constructor<?> constructor = SafeReflect.getDeclaredConstructor(PathClassLoader.class,
                    String.class, String.class, ClassLoader.class, ClassLoader[].class);
            Context context = AppEnvironment.context;
            String libPath = ThanosLibraryLoader.getThanosLibraryPath(context);
            // The dex path is empty and the parent is the system loader's parent, so delegation
            // skips the system loader; the APK is added to the path list right after.
            PathClassLoader loader = (PathClassLoader) constructor.newInstance("", libPath,
                    ClassLoader.getSystemClassLoader().getParent(), sharedLoaders);

            Field pathListField = FieldUtils.findField(BaseDexClassLoader.class, "pathList");
            Object pathList = pathListField.get(loader);
            // addDexPath(String, File) appends the APK's absolute path to the path list; the File
            // argument is passed as null.
            MethodInvoker.findMethod(pathList.getClass(), "addDexPath", new Class[]{String.class, File.class})
                    .invoke(pathList, HotUpdateFiles.getCurrentApkFile(context).getAbsolutePath(), null);
            // Called by name only after addDexPath, so at the time of this call the loader's path
            // list already contains the APK.
            MethodInvoker.callMethod(loader, "reportClassLoaderChain", true, new Object[0]);

            return loader;
        } catch(Throwable e) {
            HotUpdateLog.logInfo("V31 createClassLoader failed", e);
            return null;
        }
    }
    
    /**
     * Variant that takes the context from AppEnvironment and starts from that context's class
     * loader, so the new loader's parent is that loader's parent. It expands through
     * V24DexExpander, which can fall back from V24 to V23 and then to V19.
     */
    static PathClassLoader createLoaderForContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0c3063e521470a50a081d31860dc1c1d");
        if (result != null) {
            return (PathClassLoader) result.result;
        }
        try {
            Context context = AppEnvironment.context;
            PathClassLoader loader = newPathClassLoader(context, context.getClassLoader());
            V24DexExpander.expandDexPathList(context, loader);
            return loader;
        } catch (Throwable e) {
            HotUpdateLog.logInfo("V24 createClassLoader failed", e);
            return null;
        }
    }
    
    /**
     * Same flow as createLoader, but expands with V19DexExpander, which calls only the
     * three-argument makeDexElements and has no fallback.
     */
    static PathClassLoader createLoaderV19(Context context, ClassLoader parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parent}, null, changeQuickRedirect, true, "42f4ccce81a7d3f44904d1aecca824ee");
        if (result != null) {
            return (PathClassLoader) result.result;
        }
        try {
            PathClassLoader loader = newPathClassLoader(context, parent);
            V19DexExpander.expandDexPathList(context, loader);
            return loader;
        } catch (Exception e) {
            HotUpdateLog.logInfo("v19 createClassLoader failed", e);
            return null;
        }
    }
    
    /**
     * Same flow again, with LegacyDexExpander, which calls the two-argument makeDexElements and
     * collects no suppressed exceptions.
     */
    static PathClassLoader createLoaderV17(Context context, ClassLoader parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parent}, null, changeQuickRedirect, true, "42ebdb8fea921dbd54ab137d83728894");
        if (result != null) {
            return (PathClassLoader) result.result;
        }
        try {
            PathClassLoader loader = newPathClassLoader(context, parent);
            LegacyDexExpander.expandDexPathList(context, loader);
            return loader;
        } catch (Exception e) {
            HotUpdateLog.logInfo("v17 createClassLoader failed", e);
            return null;
        }
    }
    
    /**
     * Shared first step for the expander-based factories: an empty dex path, with the Thanos
     * library directory as the native search path. Because the parent is parent.getParent(), the
     * given loader itself is skipped. Classes that only the given loader defines are not found
     * first through delegation, so the APK's copies added later take their place.
     */
    private static PathClassLoader newPathClassLoader(Context context,
            ClassLoader parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parent}, null, changeQuickRedirect, true, "bbc81b3e50043dcd50c789453d2d492a");
        if (result != null) {
            return (PathClassLoader) result.result;
        }
        try {
            String libPath = ThanosLibraryLoader.getThanosLibraryPath(context);
            // A null parent throws here; that throw and any other Throwable are caught below and
            // turn into a null return.
            return new PathClassLoader("", libPath, parent.getParent());
        } catch (Throwable e) {
            HotUpdateLog.logInfo("createClassLoader failed", e);
            return null;
        }
    }
    
    /**
     * Replaces the named array field with a new array that holds elements first and the old
     * entries after them. Example: with two existing entries and one new element, the new array
     * has length 3, the new element at index 0 and the old entries at 1 and 2, so the new element
     * is searched first.
     */
    private static void prependToArrayField(Object object, String fieldName, Object[] elements)
            throws IllegalAccessException {
        if (PatchProxy.proxy(new Object[]{object, fieldName, elements}, null, changeQuickRedirect, true, "434384bea45a5a9dd349c748adf22aeb") != null) {
            return;
        }
        Object[] original = (Object[]) FieldUtils.getFieldValue(object, fieldName);
        // The component type comes from the existing array, not from elements, so the new array
        // stays assignable to the field's declared array type.
        Object[] combined = (Object[]) Array
                .newInstance(original.getClass().getComponentType(), original.length + elements.length);
        System.arraycopy(elements, 0, combined, 0, elements.length);
        System.arraycopy(original, 0, combined, elements.length, original.length);
        // A fresh array is assigned to the field; the old array object itself is left unchanged.
        FieldUtils.setFieldValue(object, fieldName, combined);
    }
    
    /**
     * Expander built around pathList.makePathElements with three arguments; its fetch method also
     * serves as the V24 fallback.
     */
    private static final class V23DexExpander {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        private static void expandDexPathList(Context context, PathClassLoader resolveRef)
                throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            if (PatchProxy.proxy(new Object[]{context, resolveRef}, null, changeQuickRedirect, true, "a5ba6dfc025e8f6401c2e3ef909c9724") != null) {
                return;
            }
            // pathList is the DexPathList held by BaseDexClassLoader; its dexElements array is the
            // one extended below.
            Object pathList = FieldUtils.getFieldValue(resolveRef, "pathList");
            ArrayList<IOException> suppressedExceptions = new ArrayList<>();
            ArrayList<File> dexs = new ArrayList<>();
            File apk = HotUpdateFiles.getCurrentApkFile(context);
            dexs.add(apk);
            // The APK's parent directory is passed as the optimized directory argument.
            Object[] elements = fetchPathElements(pathList, dexs, apk.getParentFile(), suppressedExceptions);
            // Prepending happens before the exception check, so the elements stay in the loader
            // even when the RuntimeException below is thrown.
            prependToArrayField(pathList, "dexElements", elements);

            // Any IOException collected during element creation fails the expansion; createLoader
            // catches the RuntimeException and returns null.
            if (suppressedExceptions.size() > 0) {
                throw new RuntimeException("dexV23 failed");
            }
        }

        /**
         * Tries makePathElements first; on NoSuchMethodException it falls back to
         * V19DexExpander.fetchDexElements and rethrows that call's NoSuchMethodException if it
         * also fails. Other exceptions propagate unchanged, and the arguments are passed in the
         * order shown.
         */
        private static Object[] fetchPathElements(Object pathList, 
                                                    ArrayList<File> dexs, 
                                                    File optimizedDirectory, 
                                                    ArrayList<IOException> suppressedExceptions)
                throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pathList, dexs, optimizedDirectory, suppressedExceptions}, null, changeQuickRedirect, true, "80a89696a3ff17dbf0f238f82e339849");
            if (result != null) {
                return (Object[]) result.result;
            }
            try {
                return (Object[]) MethodInvoker.invokeMethod(pathList, "makePathElements",
                        new Object[]{dexs, optimizedDirectory, suppressedExceptions});
            } catch (NoSuchMethodException e) {
                HotUpdateLog.logInfoNoReport(
                        "NoSuchMethodException: makeDexElements(ArrayList,File,ArrayList) failure");
                try {
                    HotUpdateLog.logInfoNoReport("NoSuchMethodException: try use v19 instead");
                    return V19DexExpander.fetchDexElements(pathList, dexs, optimizedDirectory, suppressedExceptions);    
                } catch (NoSuchMethodException e2) {
                    HotUpdateLog.logInfoNoReport(
                            "NoSuchMethodException: makeDexElements(List,File,List) failure");
                    throw e2;
                }
            }
        }
    }
    
    /**
     * Expander that passes the new loader as the defining context when elements are made.
     */
    private static final class V24DexExpander {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        private static void expandDexPathList(Context context,
                                              PathClassLoader resolveRef)
                throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            if (PatchProxy.proxy(new Object[]{context, resolveRef}, null, changeQuickRedirect, true, "85112a2fbffa1cacc2ac2a7c7e25724d") != null) {
                return;
            }
            // Reads the path list of the new loader, whose dexElements array receives the APK
            // elements.
            Object pathList = FieldUtils.getFieldValue(resolveRef, "pathList");
            ArrayList<IOException> suppressedExceptions = new ArrayList<>();
            ArrayList<File> dexs = new ArrayList<>();
            File rootFile = HotUpdateFiles.getCurrentApkFile(context);
            dexs.add(rootFile);

             // resolveRef goes in as the defining context so the elements are made for this
             // loader; the APK's parent directory is the optimized directory.
             Object[] elements = fetchDexElements(pathList, dexs,
                    rootFile.getParentFile(), resolveRef, suppressedExceptions);

            prependToArrayField(pathList, "dexElements", elements);

            // A non-empty suppressed list fails the expansion after prepending;
            // createLoaderForContext catches it and returns null.
            if (suppressedExceptions.size() > 0) {
                throw new RuntimeException("dexV24 failed");
            }
        }

        /**
         * Tries the four-argument makeDexElements with the defining loader last. If it is absent,
         * this delegates to V23DexExpander.fetchPathElements, which may fall back to V19, so one
         * call can try three signatures before rethrowing.
         */
        private static Object[] fetchDexElements(Object pathList, 
                                                 ArrayList<File> dexs,
                                                 File optimizedDirectory,
                                                 ClassLoader definingContext,
                                                 ArrayList<IOException> suppressedExceptions)
                throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pathList, dexs, optimizedDirectory, definingContext, suppressedExceptions}, null, changeQuickRedirect, true, "11063390cadf2cc36747b45a6b1c2c6b");
            if (result != null) {
                return (Object[]) result.result;
            }
            try {
                return (Object[]) MethodInvoker.invokeMethod(pathList, "makeDexElements",
                        new Object[]{dexs, optimizedDirectory, suppressedExceptions, definingContext});
            } catch (NoSuchMethodException e) {
                HotUpdateLog.logInfo("NoSuchMethodException: makeDexElements failure", e);
                try {
                    HotUpdateLog.logWarning("NoSuchMethodException: try use v23 instead");
                     return V23DexExpander.fetchPathElements(pathList,
                            dexs, optimizedDirectory, suppressedExceptions);
                } catch (NoSuchMethodException e2) {
                    HotUpdateLog.logInfo("NoSuchMethodException: V23.makePathElements failure", e2);
                    throw e2;
                }
            }
        }
    }
    
    /**
     * Expander built on the three-argument makeDexElements(List, File, List), with no further
     * fallback.
     */
    private static final class V19DexExpander {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        private static void expandDexPathList(Context context, PathClassLoader resolveRef)
                throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            if (PatchProxy.proxy(new Object[]{context, resolveRef}, null, changeQuickRedirect, true, "cb2ba55271c92105666b6cdbda71249b") != null) {
                return;
            }
            // Same setup as the other expanders: a one-entry list holding the current APK and a
            // list for suppressed exceptions.
            Object pathList = FieldUtils.getFieldValue(resolveRef, "pathList");
            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            ArrayList<File> dexs = new ArrayList<>();
            File rootFile = HotUpdateFiles.getCurrentApkFile(context);
            dexs.add(rootFile);
            assert rootFile != null;
            Object[] elements = fetchDexElements(pathList, dexs,
                    rootFile.getParentFile(), suppressedExceptions);

            // The prepend runs before the check, as in V23DexExpander, so a failure still leaves
            // the elements in place.
            prependToArrayField(pathList, "dexElements", elements);
            if (suppressedExceptions.size() > 0) {
                throw new RuntimeException("expandDexElement failed");
            }
        }
        
        /**
         * Calls makeDexElements with the dex list, optimized directory and suppressed-exception
         * list. A NoSuchMethodException is logged without a report and rethrown, which also ends
         * the V23 and V24 fallback chains here.
         */
        private static Object[] fetchDexElements(Object pathList, 
                                                 ArrayList<File> dexs,
                                                 File optimizedDirectory,
                                                 ArrayList<IOException> suppressedExceptions)
                throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pathList, dexs, optimizedDirectory, suppressedExceptions}, null, changeQuickRedirect, true, "f73387080c7840a98bed9dd85b9186f4");
            if (result != null) {
                return (Object[]) result.result;
            }
            try {
                return (Object[]) MethodInvoker
                        .invokeMethod(pathList, "makeDexElements", new Object[]{dexs, optimizedDirectory, suppressedExceptions});
            } catch (NoSuchMethodException e) {
                HotUpdateLog.logInfoNoReport(
                        "NoSuchMethodException: makeDexElements() failure");
                throw e;
            }
        }
    }
    
    /**
     * Expander built on the two-argument makeDexElements(List, File).
     */
    private static final class LegacyDexExpander {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        
        private static void expandDexPathList(Context context, PathClassLoader v23CL)
                throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            if (PatchProxy.proxy(new Object[]{context, v23CL}, null, changeQuickRedirect, true, "63728150b77bd82d2dfca4932538061f") != null) {
                return;
            }
            // v23CL is the freshly created loader whose path list is extended.
            Object pathList = FieldUtils.getFieldValue(v23CL, "pathList");
            ArrayList<File> dexs = new ArrayList<>();
            File apk = HotUpdateFiles.getCurrentApkFile(context);
            dexs.add(apk);
            assert apk != null;
             Object[]  elements =
                     fetchDexElements(pathList, dexs, apk.getParentFile());    
            
            // Unlike the other expanders, no suppressed exceptions are gathered or checked after
            // prepending, so success is judged only by the absence of a thrown exception.
            prependToArrayField(pathList, "dexElements", elements);
        }
        
        /**
         * Calls makeDexElements with only the dex list and optimized directory. A
         * NoSuchMethodException is logged and rethrown, so createLoaderV17 returns null when this
         * signature is missing.
         */
        private static Object[] fetchDexElements(Object pathList,
                                                 ArrayList<File> dexs,
                                                 File optimizedDirectory)
                throws IllegalAccessException,
                                             InvocationTargetException, NoSuchMethodException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pathList, dexs, optimizedDirectory}, null, changeQuickRedirect, true, "b3fd1d89da7820be430ff47991c0c18b");
            if (result != null) {
                return (Object[]) result.result;
            }
            try {
                 return (Object[]) MethodInvoker
                         .invokeMethod(pathList, "makeDexElements", new Object[]{dexs, optimizedDirectory});
            } catch (NoSuchMethodException e) {
                HotUpdateLog.logInfoNoReport(
                        "NoSuchMethodException: makeDexElements() failure");
                throw e;
            }
        }
    }
}
