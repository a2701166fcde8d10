/*
 * Unpacks an apk's native libraries into a per-patch-version library directory, then mirrors that
 * directory with symbolic links in a second per-version directory. The install entry points all
 * lead to installFromFile. It ensures the library directory exists, scans the apk for entries
 * shaped lib/<abi>/lib<name>.so, resolves one ABI from the base apk, copies only entries under
 * that ABI, and finally symlinks the extracted files. ABI resolution prefers the name of the app's
 * native library directory, then the device ABIs that the base apk ships. All methods are static
 * and share no state.
 */
package com.bytedance.thanos.hunter.hotupdate.so;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.system.Os;
import android.text.TextUtils;

import com.bytedance.thanos.common.util.ErrorLogger;
import com.bytedance.thanos.common.util.IoUtils;
import com.bytedance.thanos.common.util.StreamUtils;
import com.bytedance.thanos.hotupdate.library.LibraryPaths;
import com.bytedance.thanos.hotupdate.util.Logger2;
import com.bytedance.thanos.hotupdate.util.PackageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts the native libraries of an apk for the device ABI into the library directory
 * and links them into a second directory via symlinks.
 */
public class SoLibraryInstaller {
    private static final String LOG_TAG = "ThanosLibraryInstaller";
    /**
     * Matches exactly three path segments, so splitting a matched name on '/' yields the ABI at
     * index 1 and the file name at index 2; for example, lib/arm64-v8a/libfoo.so gives arm64-v8a
     * and libfoo.so.
     */
    private static final String SO_ENTRY_PATTERN = "^lib/[^/]+/lib[^/]+.so$";
    private static final String ABI_ARMEABI_V7A = "armeabi-v7a";
    private static final String ABI_ARM64_V8A = "arm64-v8a";
    private static final String ABI_X86 = "x86";
    private static final String ABI_X86_64 = "x86_64";

    public static void installFromPath(Context context, String apkPath, int patchVersion) throws IOException, RuntimeException {
        installFromPathWithBase(context, apkPath, null, patchVersion);
    }

    public static void installFromPathWithBase(Context context, String apkPath, String baseApkPath, int patchVersion) throws IOException, RuntimeException {
        installFromFile(context, new File(apkPath), baseApkPath, patchVersion);
    }

    public static void installFromFile(Context context, File apkFile, String baseApkPath, int patchVersion) throws RuntimeException, IOException {
        if (!apkFile.exists()) throw new IOException("apkFile == null");

        // 1. Make sure the library directory exists and is a directory.
        String libraryPath = prepareLibraryDir(context, patchVersion);

        // 2. Locate soFiles in the apk.
        ZipFile zipFile = new ZipFile(apkFile);
        // The try/finally closes the zip even if locating or extracting throws, and the exception
        // still reaches the caller, so linking is skipped on failure.
        try {
            List<ZipEntry> soFiles = findSoEntries(zipFile);

            // 3. Extract the base abi so.
            extractBaseAbiSos(context, zipFile, soFiles, libraryPath, baseApkPath);
        } finally {
            zipFile.close();
        }

        // 4. 创建 symlink
        String targetLibraryDir = LibraryPaths.getLinkedLibraryPath(context, patchVersion);
        // Linking runs even when extraction copied nothing, for example when no ABI resolved, and
        // the returned count is ignored here.
        symlinkFiles(libraryPath, targetLibraryDir);
    }

    /**
     * For each entry of sourceDir, creates a same-named link in targetDir pointing to the entry's
     * absolute path, and returns how many links were made; every early exit and any failure return
     * 0.
     */
    public static int symlinkFiles(String sourceDir, String targetDir) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Symlink is not supported before lollipop;
            return 0;
        }

        if (TextUtils.isEmpty(sourceDir) || TextUtils.isEmpty(targetDir)) {
            // Params are invalid;
            return 0;
        }

        File sourceFile = new File(sourceDir);
        File targetFile = new File(targetDir);
        if (!sourceFile.exists() || !sourceFile.isDirectory()) {
            // Source dir is invalid;
            return 0;
        }

        // A non-directory at the target path is deleted and replaced, but an existing directory
        // counts as already linked and is left untouched, so this method does not refresh its
        // links.
        if (targetFile.exists()) {
            if (!targetFile.isDirectory()) {
                //可能是软连接
                targetFile.delete();
            } else {
                // 目标已经存在
                return 0;
            }
        }
        //注意，创建的是linkDir下的文件
        targetFile.mkdirs();
        File[] files = sourceFile.listFiles();
        if (files != null && files.length > 0) {
            int count = 0;
            // A failure on any file ends the loop, deletes the whole target directory including
            // links already made, and falls through to return 0, so callers never get a partial
            // count.
            try {
                for (File file : files) {
                    String fileName = file.getName();
                    if (!TextUtils.isEmpty(fileName)) {
                        Os.symlink(file.getAbsolutePath(), new File(targetDir, fileName).getAbsolutePath());
                        count++;
                    }
                }
                return count;
            } catch (Throwable e) {
                //建立软连接失败
                IoUtils.deleteFile(targetFile);
            }
        }
        return 0;
    }

    /**
     * Resolves the ABI the running app uses from its own installed apk, then reports whether
     * apkFile has a library entry under that ABI; a null file, an unresolved ABI or any exception
     * gives false.
     */
    public static boolean isApkContainsBaseAbiSo(File apkFile) {
        if (apkFile == null) {
            return false;
        }
        try {
            String abi = findSupportedAbi(PackageUtils.getPackageInfo().applicationInfo.sourceDir);
            Set<String> apkAbiSet = getApkAbiSet(apkFile);
            if (TextUtils.isEmpty(abi)) {
                return false;
            }
            return apkAbiSet.contains(abi);
        } catch (Throwable e) {
            ErrorLogger.error(LOG_TAG, "catch exception when isApkContainsBaseABISo", e);
        }
        return false;
    }

    /**
     * When baseApk is empty, the installed app's own apk is used; if that is also unavailable a
     * RuntimeException is thrown, and an unresolved ABI makes the method return without copying.
     */
    private static void extractBaseAbiSos(Context context, ZipFile zipFile, List<ZipEntry> soFiles, String libraryPath, String baseApk) throws IOException {
        if (TextUtils.isEmpty(baseApk)) {
            PackageInfo packageInfo = PackageUtils.getPackageInfo();
            if (packageInfo != null) {
                baseApk = packageInfo.applicationInfo.sourceDir;
            }
        }

        if (TextUtils.isEmpty(baseApk)) throw new RuntimeException("baseApkPath is empty!!!");
        String abi = findSupportedAbi(baseApk);

        if (TextUtils.isEmpty(abi)) {
            Logger2.info(LOG_TAG, "Could not find the ABI type of the library");
            return;
        } else {
            Logger2.info(LOG_TAG, "ABI: " + abi);
        }

        ZipFile baseZipFile = new ZipFile(new File(baseApk));
        List<ZipEntry> baseSoFiles = findSoEntries(baseZipFile);
        baseZipFile.close();

        int soCount = 0;
        for (ZipEntry so : soFiles) {
            String soEntryName = so.getName();
            // Entries are copied flat into libraryPath by file name, and only those under the
            // chosen ABI are copied, so libraries of other ABIs cannot overwrite them; with abi
            // x86, lib/x86/libfoo.so becomes libraryPath/libfoo.so.
            String soAbi = soEntryName.split("/")[1];
            String soName = soEntryName.split("/")[2];
            long soSize = so.getSize();
            if (abi.equals(soAbi)) {
                // copyStream closes both streams itself. The byte count is checked against the
                // entry's declared size, so a short copy fails the install with an IOException,
                // and files copied before it stay on disk.
                long copiedSize = copyStream(zipFile.getInputStream(so), new FileOutputStream(libraryPath + "/" + soName));
                if (copiedSize != soSize) {
                    throw new IOException("error occur when copy so\uff1asoSize: " + soSize + ", copiedSize: " + copiedSize);
                }
                soCount++;
                Logger2.debug("so copy success, soName: " + soName + ", soSize: " + soSize + ", copiedSize: " + copiedSize);
            }
        }
        Logger2.info(LOG_TAG, "so extract complete \uff1a" + soCount + " so copied to: " + libraryPath);
    }

    private static boolean isSoChanged(String abi, String soName, long apkSoSize, ZipFile zipFile, ZipEntry item, ZipFile baseZipFile, List<ZipEntry> baseSos) {
        for (ZipEntry baseSoFile : baseSos) {
            String[] baseEntryInfo = baseSoFile.getName().split("/");
            String baseSoAbi = baseEntryInfo[1];
            String baseSoName = baseEntryInfo[2];
            if (abi.equals(baseSoAbi) && soName.equals(baseSoName)) {
                InputStream apkSoIs = null;
                InputStream baseIs = null;

                try {
                    apkSoIs = zipFile.getInputStream(item);
                    baseIs = baseZipFile.getInputStream(baseSoFile);
                    return !isSameContent(apkSoIs, apkSoSize, baseIs, baseSoFile.getSize());
                } catch (IOException e) {
                    return true;
                } finally {
                    IoUtils.closeQuietly(baseIs);
                    IoUtils.closeQuietly(apkSoIs);
                }
            }
        }
        return true;
    }

    /**
     * Walks the entries in archive order and keeps those whose full name matches SO_ENTRY_PATTERN,
     * which excludes directories and libraries nested deeper than lib/<abi>/.
     */
    private static List<ZipEntry> findSoEntries(ZipFile zipFile) {
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        List<ZipEntry> items = new ArrayList<>();

        while (entries.hasMoreElements()) {
            ZipEntry item = entries.nextElement();
            String entryName = item.getName();

            if (Pattern.matches(SO_ENTRY_PATTERN, entryName)) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Returns the library path for patchVersion after making sure a directory is there. A missing
     * path is created, a plain file in its place is deleted first, and an existing directory is
     * reused with its contents kept.
     */
    private static String prepareLibraryDir(Context context, int patchVersion) throws IOException {
        String dir = LibraryPaths.getLibraryPath(context, patchVersion);

        File libraryDir = new File(dir);
        if (!libraryDir.exists()) {
            if (!libraryDir.mkdirs()) throw new IOException("create thanos library directory failed: " + dir);
        } else if (!libraryDir.isDirectory()) {
            if (!libraryDir.delete())
                throw new IOException("thanos library is not a directory\uff0cand delete failed\uff1a" + dir);
            if (!libraryDir.mkdirs()) throw new IOException("create thanos library directory failed: " + dir);
        }
        return dir;
    }

    /**
     * @return null if can't find one.
     */
    private static String findSupportedAbi(String baseApkPath) throws IOException {
        // The ABI taken from the native library directory wins outright, without checking that
        // baseApkPath contains libraries for it.
        String preferAbi = getAbiFromNativeLibDir();
        if (!TextUtils.isEmpty(preferAbi)) return preferAbi;

        Set<String> supportedAbis = getApkAbiSet(new File(baseApkPath));

        String[] deviceAbis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deviceAbis = Build.SUPPORTED_ABIS;
        } else {
            deviceAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }

        // A base apk with no library entries falls back to the device's first ABI. Otherwise the
        // first device ABI the apk ships is chosen; for example, device [arm64-v8a, armeabi-v7a]
        // with apk {armeabi-v7a} gives armeabi-v7a.
        if (supportedAbis.isEmpty()) return deviceAbis[0];

        for (String deviceAbi : deviceAbis) {
            if (supportedAbis.contains(deviceAbi)) return deviceAbi;
        }

        return null;
    }

    /**
     * Maps the last segment of nativeLibraryDir by substring tests, with arm checked first: arm
     * plus 64 or v8a gives arm64-v8a, other arm gives armeabi-v7a, x plus 64 gives x86_64, and
     * other x gives x86. Anything else returns null, as does any exception such as missing package
     * info.
     */
    private static String getAbiFromNativeLibDir() {
        try {
            String dir = PackageUtils.getPackageInfo().applicationInfo.nativeLibraryDir;
            String[] arr = dir.split("/");
            String curArch = arr[arr.length - 1];

            if (curArch.contains("arm")) {
                if (curArch.contains("64") || curArch.contains("v8a")) {
                    return ABI_ARM64_V8A;
                } else {
                    return ABI_ARMEABI_V7A;
                }
            } else if (curArch.contains("x")) {
                if (curArch.contains("64")) {
                    return ABI_X86_64;
                } else {
                    return ABI_X86;
                }
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Collects the distinct ABI folder names among the apk's library entries; an apk with none
     * gives an empty set, and the zip is closed even when reading fails.
     */
    public static Set<String> getApkAbiSet(File apkFile) throws IOException {
        ZipFile apkZipFile = new ZipFile(apkFile);
        try {
            List<ZipEntry> baseAbiSoFiles = findSoEntries(apkZipFile);

            Set<String> apkAbis = new HashSet<>();
            for (ZipEntry zipEntry : baseAbiSoFiles) {
                String baseApkSoEntryName = zipEntry.getName();
                String[] baseEntryInfo = baseApkSoEntryName.split("/");
                String abi = baseEntryInfo[1];
                apkAbis.add(abi);
            }
            return apkAbis;
        } finally {
            apkZipFile.close();
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1 and returns the total bytes written; it takes
     * ownership of both streams and closes them in its finally block, source first.
     */
    private static long copyStream(InputStream source, OutputStream dest) throws IOException {
        long copiedSize = 0;

        try {
            byte[] buffer = new byte[8192];
            while (true) {
                final int bytesRead = source.read(buffer);
                if (bytesRead == -1) {
                    return copiedSize;
                }
                dest.write(buffer, 0, bytesRead);
                copiedSize += bytesRead;
            }
        } finally {
            source.close();
            dest.close();
        }
    }

    private static boolean isSameContent(InputStream inputStream1, long size1, InputStream inputStream2, long size2) {
        if (size1 != size2) {
            return false;
        }
        String content1, content2;

        content1 = StreamUtils.readAll(inputStream1);
        content2 = StreamUtils.readAll(inputStream2);

        return content1 != null && content1.equals(content2);
    }
}
