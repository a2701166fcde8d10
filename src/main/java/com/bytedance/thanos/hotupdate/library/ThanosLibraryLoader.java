/*
 * Makes a class loader search a hot-update native library directory before its existing ones, by
 * editing the DexPathList inside a BaseDexClassLoader through reflection. install picks installers
 * by SDK level: API 25+ tries the one-argument makePathElements form and falls back to the
 * three-argument form; API 23–24 tries that form and falls back to rewriting the
 * nativeLibraryDirectories array; API 14–22 only rewrites the array; below 14 nothing changes. The
 * path getters resolve the versioned libs directory, return null unless it exists as a directory,
 * and derive a sibling "linkedLib" path from it.
 */
package com.bytedance.thanos.hotupdate.library;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.thanos.common.util.ThanosReflectUtils;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.helper.HotUpdateManager;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 让PathClassLoader能够从Thanos的lib目录加载so。
 */
public class ThanosLibraryLoader {

    private static final String TAG = "ThanosLibraryLoader";

    /**
     * A null or empty path is logged and ignored, so a null result from getThanosLibraryPath
     * leaves the loader untouched. The first installer's exception is only logged; an exception
     * from the fallback installer, or from V14Installer on API 14–22, reaches the caller.
     */
    public static void install(Context context, ClassLoader classLoader, String thanosLibraryPath) throws Exception {
        if (TextUtils.isEmpty(thanosLibraryPath)) {
            HotUpdateLog.logInfo(TAG, "cannot found thanos library path");
            return;
        }

        HotUpdateLog.logInfo(TAG, "thanosLibraryPath: " + thanosLibraryPath);
        File thanosLibraryDirectoryFile = new File(thanosLibraryPath);

        // Example: on API 25 V25Installer runs first and V23Installer only if it throws; on API 24
        // the chain starts at V23Installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                V25Installer.addNativeLibraryPath(classLoader, thanosLibraryDirectoryFile);
            } catch (Exception e) {
                HotUpdateLog.logInfo(TAG, "V25 install failed，try V23.install...");
                V23Installer.addNativeLibraryPath(classLoader, thanosLibraryDirectoryFile);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                V23Installer.addNativeLibraryPath(classLoader, thanosLibraryDirectoryFile);
            } catch (Exception e) {
                HotUpdateLog.logInfo(TAG, "V23 install failed，try V14.install...");
                V14Installer.addNativeLibraryPath(classLoader, thanosLibraryDirectoryFile);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            V14Installer.addNativeLibraryPath(classLoader, thanosLibraryDirectoryFile);
        }
        // This is reached only if no installer threw, so the message means the branch for this SDK
        // level completed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            HotUpdateLog.logInfo(TAG, "ThanosLibraryLoader install success");
        }
    }

    /**
     * {@link V25Installer}、{@link V23Installer}、{@link V14Installer}都相当于做一件事
     * ：将Thanos的lib目录放到pathList的nativeLibraryDirectories最前面，
     * 使其优先于原有的目录被查找。
     */
    private static final class V25Installer {

        /**
         * Reads pathList, moves the directory to the front of nativeLibraryDirectories, then
         * rebuilds nativeLibraryPathElements from those directories followed by the system ones.
         * Any failed check or reflective lookup throws, which makes install fall back to
         * V23Installer.
         */
        private static void addNativeLibraryPath(ClassLoader classLoader, File thanosLibraryDirectoryFile) throws Exception {
            if (!(classLoader instanceof BaseDexClassLoader)) {
                throw new IllegalArgumentException("classLoader needs to be an instance of BaseDexClassLoader");
            }

            Field pathListFiled = ThanosReflectUtils.findField(classLoader, "pathList");
            Object dexPathListObj = pathListFiled.get(classLoader);
            if (dexPathListObj == null) {
                throw new RuntimeException("dexPathListObj == null");
            }

            Field nativeLibraryDirectoriesFiled = ThanosReflectUtils.findField(dexPathListObj, "nativeLibraryDirectories");
            @SuppressWarnings("unchecked")
            List<File> allNativeLibraryDirectories = (List<File>) nativeLibraryDirectoriesFiled.get(dexPathListObj);
            // A list created here is never written back to the field; only the element array built
            // from it is stored.
            if (allNativeLibraryDirectories == null) {
                allNativeLibraryDirectories = new ArrayList<>(2);
            }

            // Only the first entry equal to the directory is removed before the break. File.equals
            // compares path strings, so the same directory spelled differently stays. Example: [a,
            // thanos, b] becomes [a, b], then [thanos, a, b] after the insert below.
            Iterator<File> it = allNativeLibraryDirectories.iterator();
            while (it.hasNext()) {
                File nativeLibraryDirectory = it.next();
                if (thanosLibraryDirectoryFile.equals(nativeLibraryDirectory)) {
                    it.remove();
                    break;
                }
            }

            //最高优先级添加Thanos/xxx/lib目录
            allNativeLibraryDirectories.add(0, thanosLibraryDirectoryFile);

            // System directories go after all app directories, so they are searched after the
            // hot-update directory as well.
            Field systemNativeLibraryDirectoriesFiled = ThanosReflectUtils.findField(dexPathListObj, "systemNativeLibraryDirectories");
            @SuppressWarnings("unchecked")
            List<File> allSystemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesFiled.get(dexPathListObj);
            if (allSystemNativeLibraryDirectories == null) {
                allSystemNativeLibraryDirectories = new ArrayList<>(2);
            }

            //把系统库目录追加在后面，一起生成nativeLibraryPathElements
            List<File> allNativeDirectoriesWithSystemLibraryDirectories = new ArrayList<>(
                    allNativeLibraryDirectories.size() + allSystemNativeLibraryDirectories.size() + 1
            );
            allNativeDirectoriesWithSystemLibraryDirectories.addAll(allNativeLibraryDirectories);
            allNativeDirectoriesWithSystemLibraryDirectories.addAll(allSystemNativeLibraryDirectories);

            // The lookup requires makePathElements to take exactly one List parameter. If it does
            // not, an exception is thrown here and install falls back to V23Installer.
            Method makePathElementsMethod = ThanosReflectUtils.findMethod(dexPathListObj, "makePathElements", List.class);

            Object[] elements = (Object[]) makePathElementsMethod.invoke(dexPathListObj, allNativeDirectoriesWithSystemLibraryDirectories);

            // Storing the rebuilt elements is what changes the lookup order; editing the directory
            // list alone would not affect library lookup.
            Field nativeLibPathElementsFields = ThanosReflectUtils.findField(dexPathListObj, "nativeLibraryPathElements");
            nativeLibPathElementsFields.set(dexPathListObj, elements);
        }
    }

    /*********************************V23相关的安装类*******************************************/

    private static final class V23Installer {

        /**
         * Does the same steps as V25Installer, but rebuilds the elements with the three-argument
         * makePathElements(List, File, List).
         */
        private static void addNativeLibraryPath(ClassLoader classLoader, File thanosLibraryDirectoryFile) throws Exception {
            if (!(classLoader instanceof BaseDexClassLoader)) {
                throw new IllegalArgumentException("classLoader needs to be an instance of BaseDexClassLoader");
            }

            Field pathListFiled = ThanosReflectUtils.findField(classLoader, "pathList");
            Object dexPathListObj = pathListFiled.get(classLoader);
            if (dexPathListObj == null) {
                throw new RuntimeException("dexPathListObj == null");
            }

            Field nativeLibraryDirectoriesFiled = ThanosReflectUtils.findField(dexPathListObj, "nativeLibraryDirectories");
            @SuppressWarnings("unchecked")
            List<File> allNativeLibraryDirectories = (List<File>) nativeLibraryDirectoriesFiled.get(dexPathListObj);
            if (allNativeLibraryDirectories == null) {
                allNativeLibraryDirectories = new ArrayList<>(2);
            }

            Iterator<File> it = allNativeLibraryDirectories.iterator();
            while (it.hasNext()) {
                File nativeLibraryDirectory = it.next();
                if (thanosLibraryDirectoryFile.equals(nativeLibraryDirectory)) {
                    it.remove();
                    break;
                }
            }

            //最高优先级添加Thanos/xxx/lib目录
            allNativeLibraryDirectories.add(0, thanosLibraryDirectoryFile);

            Field systemNativeLibraryDirectoriesFiled = ThanosReflectUtils.findField(dexPathListObj, "systemNativeLibraryDirectories");
            @SuppressWarnings("unchecked")
            List<File> allSystemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesFiled.get(dexPathListObj);
            if (allSystemNativeLibraryDirectories == null) {
                allSystemNativeLibraryDirectories = new ArrayList<>(2);
            }

            //把系统库目录追加在后面，一起生成nativeLibraryPathElements
            List<File> allNativeDirectoriesWithSystemLibraryDirectories = new ArrayList<>(
                    allNativeLibraryDirectories.size() + allSystemNativeLibraryDirectories.size() + 1
            );
            allNativeDirectoriesWithSystemLibraryDirectories.addAll(allNativeLibraryDirectories);
            allNativeDirectoriesWithSystemLibraryDirectories.addAll(allSystemNativeLibraryDirectories);

            // Lookup fails if the platform lacks this three-parameter form. install then falls
            // back to V14Installer on API 23–24 or rethrows on API 25+.
            Method makePathElementsMethod = ThanosReflectUtils.findMethod(dexPathListObj, "makePathElements", List.class, File.class, List.class);
            // The File argument is passed as null. A new list is passed as the third argument and
            // is not read afterwards.
            Object[] elements = (Object[]) makePathElementsMethod.invoke(dexPathListObj, allNativeDirectoriesWithSystemLibraryDirectories, null, new ArrayList<>());

            Field nativeLibPathElementsFields = ThanosReflectUtils.findField(dexPathListObj, "nativeLibraryPathElements");
            nativeLibPathElementsFields.set(dexPathListObj, elements);
        }
    }

    /*********************************V14相关的安装类*******************************************/

    private static final class V14Installer {

        /**
         * Here nativeLibraryDirectories is treated as a File[] and replaced by a new array; there
         * is no element list to rebuild.
         */
        private static void addNativeLibraryPath(ClassLoader classLoader, File thanosLibraryDirectoryFile) throws Exception {
            if (!(classLoader instanceof BaseDexClassLoader)) {
                throw new IllegalArgumentException("classLoader needs to be an instance of BaseDexClassLoader");
            }

            Field pathListFiled = ThanosReflectUtils.findField(classLoader, "pathList");
            Object dexPathListObj = pathListFiled.get(classLoader);
            if (dexPathListObj == null) {
                throw new RuntimeException("dexPathListObj == null");
            }

            Field nativeLibFileFields = ThanosReflectUtils.findField(dexPathListObj, "nativeLibraryDirectories");
            // The cast throws ClassCastException if the field holds a List, and that exception
            // reaches install's caller.
            File[] oldNativeLibFileArray = (File[]) nativeLibFileFields.get(dexPathListObj);
            // Capacity is one slot for the inserted directory plus the old entries.
            List<File> newNativeLibFileList = new ArrayList<>(oldNativeLibFileArray == null ? 1 : oldNativeLibFileArray.length + 1);
            newNativeLibFileList.add(thanosLibraryDirectoryFile);
            if (oldNativeLibFileArray != null) {
                for (File oldNativeLibFile : oldNativeLibFileArray) {
                    // Unlike the list-based installers, every entry equal to the directory is
                    // skipped, not only the first. Example: [a, thanos, b, thanos] becomes
                    // [thanos, a, b].
                    if (!thanosLibraryDirectoryFile.equals(oldNativeLibFile)) {
                        newNativeLibFileList.add(oldNativeLibFile);
                    }
                }
            }

            File[] newNativeLibFileArray = newNativeLibFileList.toArray(new File[]{});
            nativeLibFileFields.set(dexPathListObj, newNativeLibFileArray);
        }
    }

    /**
     * Uses the version code reported by HotUpdateManager.getHotUpdateVersionCode to choose the
     * versioned libs directory.
     */
    public static String getThanosLibraryPath(Context pContext) {
        int libVersionCode = HotUpdateManager.getHotUpdateVersionCode(pContext);
        return getThanosLibraryPath(pContext, libVersionCode);
    }

    /**
     * getCanonicalFile resolves symlinks and dot segments. If it fails, the raw path is used
     * instead. Returns null when the result is missing or not a directory, otherwise its absolute
     * path.
     */
    public static String getThanosLibraryPath(Context pContext, int pHostVersionCode) {
        String thanosLibPath = HotUpdateFiles.getVersionLibsDir(pContext, pHostVersionCode);

        File thanosLibPathFile;
        try {
            thanosLibPathFile = new File(thanosLibPath).getCanonicalFile();
        } catch (Throwable e) {
            HotUpdateLog.logInfo("getThanosLibraryPath: getCanonicalFile failed!", e);
            thanosLibPathFile = new File(thanosLibPath);
        }
        if (!thanosLibPathFile.exists() || !thanosLibPathFile.isDirectory()) {
            HotUpdateLog.logInfoNoReport("thanos library path is not a dir or not exist");
            return null;
        }

        return thanosLibPathFile.getAbsolutePath();
    }

    /**
     * Returns a path named "linkedLib" next to the resolved libs directory. Example: a libs
     * directory resolving to /d/v7/lib gives /d/v7/linkedLib. Only the libs directory is checked;
     * whether linkedLib exists is not. Returns null when the libs directory is missing.
     */
    public static String getLinkedLibraryPath(Context pContext) {
        String thanosLibraryPath = getThanosLibraryPath(pContext);
        if (TextUtils.isEmpty(thanosLibraryPath)) {
            return null;
        }

        File thanosLibraryPathFile = new File(thanosLibraryPath);
        File thanosLibParent = thanosLibraryPathFile.getParentFile();

        File linkedLibraryPathFile = new File(thanosLibParent, "linkedLib");
        return linkedLibraryPathFile.getAbsolutePath();
    }

    /**
     * Same derivation as the one-argument overload, but uses the given version code instead of the
     * one from HotUpdateManager.
     */
    public static String getLinkedLibraryPath(Context pContext, int pHostVersionCode) {
        String thanosLibraryPath = getThanosLibraryPath(pContext, pHostVersionCode);
        if (TextUtils.isEmpty(thanosLibraryPath)) {
            return null;
        }

        File thanosLibraryPathFile = new File(thanosLibraryPath);
        File thanosLibParent = thanosLibraryPathFile.getParentFile();

        File linkedLibraryPathFile = new File(thanosLibParent, "linkedLib");
        return linkedLibraryPathFile.getAbsolutePath();
    }
}
