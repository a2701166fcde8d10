/*
 * Static helpers that find patch folders in the app cache directory and delete patch files from
 * it. Every method first passes its arguments to PatchProxy.proxy with redirectTarget; a non-null
 * result replaces the method's own body, which runs only when that call returns null. The path
 * helpers build cacheDir/<subdir>/ strings and create the folder. The cleanup methods walk file
 * trees and delete files whose absolute path contains marker substrings such as "patch_total",
 * "_robust" or a hash prefix of the process name. The two async methods do that work on a new
 * thread and read the cache root from the Frankie singleton's application, and any Throwable there
 * is caught and logged.
 */
package com.bytedance.frankie.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.so.SoPatchManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchDigestUtil;
import com.meituan.robust.PatchProcessUtils;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Set;

public class CommonUtils {

    /**
     * Passed to every PatchProxy.proxy call in this class; each method runs its own body only when
     * that call returns null.
     */
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Same text as the literal that getPatchSdkDir passes to getPatchDir, so both refer to the
     * same folder under the cache directory.
     */
    public static final String SDK_DIR_NAME = "patch_sdk_dir";

    /**
     * Delegates to getPatchDir, so the result is cacheDir/patch_sdk_dir/ with a trailing
     * separator, created on demand, or "" when the folder cannot be made.
     */
    public static String getPatchSdkDir(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, redirectTarget, true, "080a225a698d4c735694a77fd024fad5");
        return proxy != null ? (String) proxy.result : getPatchDir(context, "patch_sdk_dir");
    }

    /**
     * Builds the cache path, then subDir, then a separator, creating the directory if needed. For
     * example, "/data/x/cache/" and "p" give "/data/x/cache/p/". The trailing separator lets
     * callers append file names directly. Returns "" if the directory cannot be created.
     */
    public static String getPatchDir(Context context, String subDir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, subDir}, null, redirectTarget, true, "75b1ab1f8ae5792a27d8d07ec927dd84");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // getCacheDirPath already ends with "/", so appending subDir and then File.separator gives
        // a well-formed path with no doubled or missing separator.
        String cacheDirPath = getCacheDirPath(context);
        StringBuilder sb = new StringBuilder();
        sb.append(subDir);
        sb.append(File.separator);
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(cacheDirPath);
        sb3.append(sb2);
        String sb4 = sb3.toString();
        // ensureDirectory also returns true for a folder that already exists, so repeated calls
        // return the same path.
        return ensureDirectory(sb4) ? sb4 : "";
    }

    /**
     * Returns true at once when dirPath is already a directory; otherwise returns what mkdirs
     * returns, and mkdirs also creates missing parents. If a plain file already sits at dirPath,
     * mkdirs fails and the result is false.
     */
    public static boolean ensureDirectory(String dirPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dirPath}, null, redirectTarget, true, "9d698ec596a614efa289208c2921b1d9");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }

    /**
     * Deletes only regular files directly inside dirPath whose absolute path contains "_robust".
     * It does not recurse, does nothing for null, blank or non-directory paths, and ignores delete
     * results. The match is on the absolute path, so if dirPath itself contains "_robust", every
     * file in it matches.
     */
    public static void deleteRobustPatchFiles(String dirPath) {
        if (PatchProxy.proxy(new Object[]{dirPath}, null, redirectTarget, true, "1086360d6de207e3e79f6fd8d140ea67") != null) {
            return;
        }
        if (dirPath != null && dirPath.trim().length() != 0) {
            File file = new File(dirPath);
            if (file.exists() && file.isDirectory()) {
                // listFiles returns null on an I/O error, so the null check keeps the loop from
                // failing.
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File file2 : listFiles) {
                        if (file2.isFile() && file2.getAbsolutePath().contains("_robust")) {
                            file2.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns at once; deletion runs on a background thread and errors are only logged. The thread
     * removes every "patch_total" and "_robust" file under cacheDir/patchDirName, then this
     * process's patch_total files under cacheDir/robust, then all patch .so files.
     */
    public static void deleteInvalidPatchesAsync(final String patchDirName) {
        if (PatchProxy.proxy(new Object[]{patchDirName}, null, redirectTarget, true, "e73ef1e8f0594c71d25be2965572a2c2") != null) {
            return;
        }
        new Thread("FrankieClearThread") {

            // Separate redirect handle for the anonymous thread; its run passes this as the
            // instance, where the static helpers pass null.
            public static ChangeQuickRedirect redirectTarget;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, redirectTarget, false, "9778892355d8afa24dad67e6bdbf0d68") != null) {
                    return;
                }
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append(Frankie.getInstance().getApplication().getCacheDir().getAbsolutePath());
                    sb.append(File.separator);
                    sb.append(patchDirName);
                    File file = new File(sb.toString());
                    // fileArr stays null when the folder is missing, and the walker treats null as
                    // nothing to delete.
                    File[] fileArr = null;
                    if (file.exists()) {
                        fileArr = file.listFiles();
                    }
                    // A null tag makes deleteInvalidPatchFilesByTag take its TextUtils.isEmpty
                    // branch, so every "_robust" file is deleted along with every "patch_total"
                    // file.
                    CommonUtils.deleteInvalidPatchFilesByTag(fileArr, null);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(Frankie.getInstance().getApplication().getCacheDir().getAbsolutePath());
                    sb2.append(File.separator);
                    sb2.append("robust");
                    File file2 = new File(sb2.toString());
                    // deleteOatRelatedFiles also requires the current process's hash prefix in the
                    // path, so patch_total files written by other processes under robust are kept.
                    CommonUtils.deleteOatRelatedFiles(file2.exists() ? file2.listFiles() : null, "patch_total", Frankie.getInstance().getApplication());
                    SoPatchManager.getInstance().clearAllPatchSo();
                } catch (Throwable th) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("deleteInvalidatePatchFile:");
                    sb3.append(Log.getStackTraceString(th));
                    Log.e("Frankie", sb3.toString());
                }
            }
        }.start();
    }

    /**
     * Works like deleteInvalidPatchesAsync, but a non-null patchNames limits removal of "_robust"
     * files and .so files to entries whose path contains one of the names. A null patchNames
     * removes them all. "patch_total" files are always removed.
     */
    public static void clearInvalidPatchesAsync(final String patchDirName, final Set<String> patchNames) {
        if (PatchProxy.proxy(new Object[]{patchDirName, patchNames}, null, redirectTarget, true, "f85a5ead59d169f42bf94c24e91fbca0") != null) {
            return;
        }
        new Thread("FrankieClearThread") {

            public static ChangeQuickRedirect redirectTarget;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, redirectTarget, false, "afdbaad1102f9445cee919aefdd82fb2") != null) {
                    return;
                }
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append(Frankie.getInstance().getApplication().getCacheDir().getAbsolutePath());
                    sb.append(File.separator);
                    sb.append(patchDirName);
                    File file = new File(sb.toString());
                    File[] fileArr = null;
                    if (file.exists()) {
                        fileArr = file.listFiles();
                    }
                    // This uses the set-based walker, not the tag-based one, so an empty set keeps
                    // every "_robust" file while a null set deletes them all.
                    CommonUtils.deleteInvalidPatchFiles(fileArr, patchNames);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(Frankie.getInstance().getApplication().getCacheDir().getAbsolutePath());
                    sb2.append(File.separator);
                    sb2.append("robust");
                    File file2 = new File(sb2.toString());
                    // Same process-scoped cleanup as in deleteInvalidPatchesAsync; patchNames does
                    // not limit it.
                    CommonUtils.deleteOatRelatedFiles(file2.exists() ? file2.listFiles() : null, "patch_total", Frankie.getInstance().getApplication());
                    // A null patchNames clears every patch .so; otherwise only those for the listed
                    // entries are cleared.
                    if (patchNames == null) {
                        SoPatchManager.getInstance().clearAllPatchSo();
                    } else {
                        SoPatchManager.getInstance().clearPatchesSo(patchNames);
                    }
                } catch (Throwable th) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("clearInvalidatePatches:");
                    sb3.append(Log.getStackTraceString(th));
                    Log.e("Frankie", sb3.toString());
                }
            }
        }.start();
    }

    /**
     * Recurses into subdirectories. Files whose path contains "patch_total" are always deleted.
     * "_robust" files are deleted when patchNames is null or their absolute path contains any of
     * the names. An empty patchNames keeps every "_robust" file.
     */
    private static void deleteInvalidPatchFiles(File[] fileArr, Set<String> patchNames) {
        if (PatchProxy.proxy(new Object[]{fileArr, patchNames}, null, redirectTarget, true, "ebd944ed30cd11654a35e3086c9b533a") != null) {
            return;
        }
        if (fileArr != null) {
            for (File file : fileArr) {
                if (file.isFile()) {
                    // Both checks run on the same file, so a path that contains both "patch_total"
                    // and "_robust" can reach delete twice. The second call finds nothing and its
                    // false result is ignored.
                    if (file.getAbsolutePath().contains("patch_total")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("deleteInvalidatePatchFiles:");
                        sb.append(file.getName());
                        Log.i("Frankie", sb.toString());
                        file.delete();
                    }
                    if (file.getAbsolutePath().contains("_robust")) {
                        if (patchNames == null) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("deleteInvalidatePatchFiles:");
                            sb2.append(file.getName());
                            Log.i("Frankie", sb2.toString());
                            file.delete();
                        } else {
                            // Each name is tested as a substring of the absolute path. With
                            // patchNames {"p1"}, "p1_robust.jar" is deleted and "p2_robust.jar"
                            // kept, but "p10_robust.jar" also matches because it contains "p1".
                            for (String patchName : patchNames) {
                                if (file.getAbsolutePath().contains(patchName)) {
                                    StringBuilder sb3 = new StringBuilder();
                                    sb3.append("deleteInvalidatePatchFiles:");
                                    sb3.append(file.getName());
                                    Log.i("Frankie", sb3.toString());
                                    file.delete();
                                }
                            }
                        }
                    }
                } else if (file.isDirectory()) {
                    // Recursion passes the same patchNames, so nested folders follow the same
                    // rules. A null listFiles result just ends that branch.
                    deleteInvalidPatchFiles(file.listFiles(), patchNames);
                }
            }
        }
    }

    /**
     * Deletes this process's files under cacheDir/robust whose path contains tag. The directory
     * comes from the Frankie application; context only supplies the process name.
     */
    public static void deleteOatFiles(Context context, String tag) {
        if (PatchProxy.proxy(new Object[]{context, tag}, null, redirectTarget, true, "5384f184206995642c09b55782135804") != null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Frankie.getInstance().getApplication().getCacheDir().getAbsolutePath());
        sb.append(File.separator);
        sb.append("robust");
        File file = new File(sb.toString());
        File[] fileArr = null;
        if (file.exists()) {
            fileArr = file.listFiles();
        }
        // Only the current process's files that contain tag are removed; a missing robust folder
        // gives a null array, which does nothing.
        deleteOatRelatedFiles(fileArr, tag, context);
    }

    /**
     * Walks subdirectories too. Several processes share this directory, so a file whose path
     * contains tag is deleted only if it also carries the current process's tag.
     */
    private static void deleteOatRelatedFiles(File[] fileArr, String tag, Context context) {
        if (PatchProxy.proxy(new Object[]{fileArr, tag, context}, null, redirectTarget, true, "8ac48053c1ccb3f5392d72d8932e3d7b") != null) {
            return;
        }
        if (fileArr != null) {
            for (File file : fileArr) {
                if (file.isFile()) {
                    if (file.getAbsolutePath().contains(tag)) {
                        // only files belonging to the current process (first 8 chars of its name's md5)
                        String md5Hex = PatchDigestUtil.md5Hex(PatchProcessUtils.getCurProcessName(context));
                        // A digest longer than 8 characters is cut to its first 8; a shorter one
                        // is used whole. The digest is computed again for each file whose path
                        // contains tag.
                        if (md5Hex != null && md5Hex.length() > 8) {
                            md5Hex = md5Hex.substring(0, 8);
                        }
                        // The prefix may appear anywhere in the absolute path, including a folder
                        // name, not only in the file name.
                        if (file.getAbsolutePath().contains(md5Hex)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("deleteOatRelatedFile:");
                            sb.append(file.getAbsolutePath());
                            sb.append(" in process ");
                            sb.append(PatchProcessUtils.getCurProcessName(context));
                            Log.i("Frankie", sb.toString());
                            file.delete();
                        }
                    }
                } else if (file.isDirectory()) {
                    // Nested folders are searched with the same tag and context, so the process
                    // filter applies at every depth.
                    deleteOatRelatedFiles(file.listFiles(), tag, context);
                }
            }
        }
    }

    /**
     * Same walk as deleteInvalidPatchFiles but with a single tag. A null or empty tag deletes
     * every "_robust" file; otherwise only files whose path contains tag are deleted.
     */
    private static void deleteInvalidPatchFilesByTag(File[] fileArr, String tag) {
        if (PatchProxy.proxy(new Object[]{fileArr, tag}, null, redirectTarget, true, "db40581af5706f992a7ad762067a6519") != null) {
            return;
        }
        if (fileArr != null) {
            for (File file : fileArr) {
                if (file.isFile()) {
                    if (file.getAbsolutePath().contains("patch_total")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("deleteInvalidatePatchFile:");
                        sb.append(file.getName());
                        Log.i("Frankie", sb.toString());
                        file.delete();
                    }
                    if (file.getAbsolutePath().contains("_robust")) {
                        // TextUtils.isEmpty treats null and "" the same, which is how the null tag
                        // passed by deleteInvalidPatchesAsync means "delete every _robust file".
                        if (TextUtils.isEmpty(tag)) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("deleteInvalidatePatchFile:");
                            sb2.append(file.getName());
                            Log.i("Frankie", sb2.toString());
                            file.delete();
                        } else if (file.getAbsolutePath().contains(tag)) {
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append("deleteInvalidatePatchFile:");
                            sb3.append(file.getName());
                            Log.i("Frankie", sb3.toString());
                            file.delete();
                        }
                    }
                } else if (file.isDirectory()) {
                    deleteInvalidPatchFilesByTag(file.listFiles(), tag);
                }
            }
        }
    }

    /**
     * Returns the absolute cache path with a trailing "/", for example "/data/x/cache/", or null
     * when getCacheDir returns null. getPatchDir appends the subfolder straight after that slash.
     */
    public static String getCacheDirPath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, redirectTarget, true, "4a79060699f3bf03bbf0501b1c13d457");
        if (proxy != null) {
            return (String) proxy.result;
        }
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(cacheDir.getAbsolutePath());
        sb.append("/");
        return sb.toString();
    }

    /**
     * Treats null the same as an empty collection, so callers need no separate null check.
     */
    public static <T> boolean isCollectionEmpty(Collection<T> collection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, null, redirectTarget, true, "5e1e41d3b3070e1bef69d251d3681994");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : collection == null || collection.isEmpty();
    }

    /**
     * Does nothing for null and swallows an IOException from close. Any other exception type still
     * propagates to the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, redirectTarget, true, "a6d8cc2841c3fc537829457f43e5e70e") != null) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * True only for null or zero length; no trimming is done, so " " counts as non-empty.
     */
    public static boolean isEmptyString(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, redirectTarget, true, "a42c923d5ac6457c88425703013857dc");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : text == null || text.length() == 0;
    }

    /**
     * Builds cacheDir/<patch dir name>/<patchName>_robust.jar without creating it, e.g. "p1" gives
     * ".../p1_robust.jar". Returns null for a null context or an empty patchName. The "_robust"
     * suffix is what the cleanup methods match on.
     */
    public static File getPatchFile(Context context, String patchName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, patchName}, null, redirectTarget, true, "7ac46832039e9509ebf04cd733af0c90");
        if (proxy != null) {
            return (File) proxy.result;
        }
        if (!(context == null || TextUtils.isEmpty(patchName))) {
            StringBuilder sb = new StringBuilder();
            sb.append(patchName);
            sb.append("_robust.jar");
            // The folder name comes from the Frankie singleton's config; context supplies only the
            // cache root.
            return new File(new File(context.getCacheDir(), Frankie.getInstance().getFrankieConfig().getPatchDirName()), sb.toString());
        }
        return null;
    }
}
