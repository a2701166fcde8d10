/*
 * Moves one directory to the front of a class loader's native library search order by rewriting
 * the loader's private fields through reflection. hookLibraryPath checks its inputs, then picks
 * one of four strategies by SDK level. If the V25 or V23 strategy throws, it retries with the next
 * older one. Each strategy drops an entry equal to the directory before inserting it first, so
 * repeated calls leave a single copy at the head. The V25 and V23 strategies also rebuild the
 * nativeLibraryPathElements array from the app and system directory lists, so the new order
 * reaches that array too.
 */
package com.bytedance.frankie.so;

import android.os.Build;
import android.util.Log;

import com.bytedance.frankie.utils.ReflectionUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Puts a directory in front of a class loader's native library search path.
 */
public class SoLibraryHooker {

    /**
     * Returns false without touching the loader when the directory is null or missing, or when the
     * loader is null. Returns true once a strategy succeeds. If a strategy and its fallback both
     * fail, it throws an Exception that wraps the last failure.
     */
    public static boolean hookLibraryPath(ClassLoader loader, File libraryDir) throws Exception {
        if (libraryDir == null || !libraryDir.exists()) {
            Log.e("Frankie", "SoLibraryHooker hook abort, libraryDir:" + libraryDir);
            return false;
        }
        if (loader == null) {
            Log.e("Frankie", "SoLibraryHooker hook abort, classLoader is null");
            return false;
        }
        // Picks a strategy by level. A preview build that reports N_MR1, or any level above N_MR1,
        // uses V25. For example, SDK 24 takes the V23 branch, SDK 22 takes V14, and anything below
        // ICE_CREAM_SANDWICH rewrites the libPath string.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.VERSION.PREVIEW_SDK_INT != 0)
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            try {
                LibraryPathV25Hooker.prependNativeLibraryDir(loader, libraryDir);
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e("Frankie", String.format("installNativeLibraryPath, v25 fail, sdk: %s, try to fallback to V23", Build.VERSION.SDK_INT));
                try {
                    // The V23 strategy differs only in the makePathElements signature it looks up,
                    // so it is tried when the one-argument form is missing.
                    LibraryPathV23Hooker.prependNativeLibraryDir(loader, libraryDir);
                } catch (Throwable e2) {
                    e2.printStackTrace();
                    throw new Exception("hook so library path failed, sdk: " + Build.VERSION.SDK_INT, e2);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                LibraryPathV23Hooker.prependNativeLibraryDir(loader, libraryDir);
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e("Frankie", String.format("installNativeLibraryPath, v23 fail, sdk: %s, try to fallback to V14", Build.VERSION.SDK_INT));
                try {
                    LibraryPathV14Hooker.prependNativeLibraryDir(loader, libraryDir);
                } catch (Throwable e2) {
                    e2.printStackTrace();
                    throw new Exception("hook so library path failed, sdk: " + Build.VERSION.SDK_INT, e2);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                LibraryPathV14Hooker.prependNativeLibraryDir(loader, libraryDir);
            } catch (Throwable e) {
                e.printStackTrace();
                throw new Exception("hook so library path failed, sdk: " + Build.VERSION.SDK_INT, e);
            }
        } else {
            try {
                LibraryPathV1Hooker.prependLibPath(loader, libraryDir);
            } catch (Throwable e) {
                e.printStackTrace();
                throw new Exception("hook so library path failed, sdk: " + Build.VERSION.SDK_INT, e);
            }
        }
        return true;
    }

    private final static class LibraryPathV25Hooker {
        private static void prependNativeLibraryDir(ClassLoader classLoader, File libraryDir) throws Throwable {
            // pathList: DexPathList
            Object pathList = ReflectionUtils.findField(classLoader, "pathList").get(classLoader);
            // nativeLibraryDirectories: List<File>
            List<File> oriNativeLibraryDirectories = (List<File>) ReflectionUtils.findField(pathList, "nativeLibraryDirectories").get(pathList);
            // This replacement list is never written back to the field. It only feeds the element
            // array built below.
            if (oriNativeLibraryDirectories == null) {
                oriNativeLibraryDirectories = new ArrayList<>(2);
            }
            // Only the first equal entry is removed, then the directory is put at index 0. For
            // example, [a, d, b] with d gives [d, a, b].
            Iterator<File> iterator = oriNativeLibraryDirectories.iterator();
            while (iterator.hasNext()) {
                if (libraryDir.equals(iterator.next())) {
                    iterator.remove();
                    break;
                }
            }
            oriNativeLibraryDirectories.add(0, libraryDir);
            // systemNativeLibraryDirectories: List<File>
            List<File> systemNativeLibraryDirectories = (List<File>) ReflectionUtils.findField(pathList, "systemNativeLibraryDirectories").get(pathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList<>(2);
            }

            // App directories, now headed by the new one, come before system directories in the
            // combined list. The extra capacity slot is never filled.
            List<File> allNativeLibraryDirectories = new ArrayList<>(oriNativeLibraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
            allNativeLibraryDirectories.addAll(oriNativeLibraryDirectories);
            allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);

            // nativeLibraryPathElements: DexPathList.Element[]
            Object[] elements = (Object[]) ReflectionUtils.findMethod(pathList, "makePathElements", List.class).invoke(pathList, allNativeLibraryDirectories);
            // Assigning the rebuilt array is what carries the new order, because editing the list
            // above does not rebuild the elements.
            ReflectionUtils.findField(pathList, "nativeLibraryPathElements").set(pathList, elements);
        }
    }

    private final static class LibraryPathV23Hooker {
        private static void prependNativeLibraryDir(ClassLoader classLoader, File libraryDir) throws Throwable {
            // pathList: DexPathList
            Object pathList = ReflectionUtils.findField(classLoader, "pathList").get(classLoader);
            // nativeLibraryDirectories: List<File>
            List<File> oriNativeLibraryDirectories = (List<File>) ReflectionUtils.findField(pathList, "nativeLibraryDirectories").get(pathList);
            if (oriNativeLibraryDirectories == null) {
                oriNativeLibraryDirectories = new ArrayList<>(2);
            }
            Iterator<File> iterator = oriNativeLibraryDirectories.iterator();
            while (iterator.hasNext()) {
                if (libraryDir.equals(iterator.next())) {
                    iterator.remove();
                    break;
                }
            }
            oriNativeLibraryDirectories.add(0, libraryDir);
            // systemNativeLibraryDirectories: List<File>
            List<File> systemNativeLibraryDirectories = (List<File>) ReflectionUtils.findField(pathList, "systemNativeLibraryDirectories").get(pathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList<>(2);
            }

            List<File> allNativeLibraryDirectories = new ArrayList<>(oriNativeLibraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
            allNativeLibraryDirectories.addAll(oriNativeLibraryDirectories);
            allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);

            // nativeLibraryPathElements: DexPathList.Element[]
            Object[] elements = (Object[]) ReflectionUtils.findMethod(pathList, "makePathElements", List.class, File.class, List.class)
                    .invoke(pathList, allNativeLibraryDirectories, null, new ArrayList<>());
            ReflectionUtils.findField(pathList, "nativeLibraryPathElements").set(pathList, elements);
        }
    }

    private final static class LibraryPathV14Hooker {
        private static void prependNativeLibraryDir(ClassLoader classLoader, File libraryDir) throws Throwable {
            // pathList: DexPathList
            Object pathList = ReflectionUtils.findField(classLoader, "pathList").get(classLoader);
            // nativeLibraryDirectories: File[]
            Field nativeLibraryDirectoriesField = ReflectionUtils.findField(pathList, "nativeLibraryDirectories");
            // This field holds an array rather than a list, so a new array is built and assigned
            // in its place.
            File[] oriNativeLibraryDirectories = (File[]) nativeLibraryDirectoriesField.get(pathList);
            List<File> newNativeLibraryDirectories = new ArrayList<>(oriNativeLibraryDirectories.length + 1);
            newNativeLibraryDirectories.add(libraryDir);
            for (File file : oriNativeLibraryDirectories) {
                // Unlike the list strategies, this filter drops every copy equal to the directory.
                // For example, [a, d, d] with d gives [d, a].
                if (!libraryDir.equals(file)) {
                    newNativeLibraryDirectories.add(file);
                }
            }
            nativeLibraryDirectoriesField.set(pathList, newNativeLibraryDirectories.toArray(new File[0]));
        }
    }

    private final static class LibraryPathV1Hooker {
        private static void prependLibPath(ClassLoader classLoader, File libraryDir) throws Throwable {
            // Duplicates are matched by path string, so a differently spelled path to the same
            // directory is kept as a separate entry.
            final String libPath = libraryDir.getPath();
            // libPath: String
            Field libPathField = ReflectionUtils.findField(classLoader, "libPath");
            String oriLibPaths = (String) libPathField.get(classLoader);
            // The colon-separated string is rebuilt with the new path first. For example, "x:/d:y"
            // with "/d" becomes "/d:x:y".
            String[] oriPaths = oriLibPaths.split(":");
            StringBuilder oriLibPathsSB = new StringBuilder(libPath);

            // repeated path removal
            for (String oriPath : oriPaths) {
                if (oriPath != null && !libPath.equals(oriPath)) {
                    oriLibPathsSB.append(':').append(oriPath);
                }
            }

            libPathField.set(classLoader, oriLibPathsSB.toString());

            // libraryPathElements: List<String>
            Field libraryPathElementsField = ReflectionUtils.findField(classLoader, "libraryPathElements");
            List<String> oriLibPathElements = (List<String>) libraryPathElementsField.get(classLoader);
            // repeated path removal
            Iterator<String> iterator = oriLibPathElements.iterator();
            while (iterator.hasNext()) {
                String oriPathElement = iterator.next();
                if (libPath.equals(oriPathElement)) {
                    iterator.remove();
                    break;
                }
            }
            oriLibPathElements.add(0, libPath);
            libraryPathElementsField.set(classLoader, oriLibPathElements);
        }
    }
}
