/*
 * Installs native libraries from an update APK. It picks one ABI for the device, copies that ABI's
 * lib/<abi>/lib*.so entries from the APK's zip into a per-type library directory, then symlinks
 * each copied file into a linked directory. installFromFile runs the steps in this order:
 * prepareLibraryDir, listSoEntries, extractSoFiles, symlinkFiles; install and installWithBaseApk
 * only adapt their arguments into it. Every method first hands its arguments to PatchProxy with
 * the shared static patchRedirect, and when that returns non-null it returns that result (or just
 * returns) instead of running its own body.
 */
package com.bytedance.thanos.hunter.hotupdate.so;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.system.Os;
import android.text.TextUtils;

import com.bytedance.thanos.common.util.FileUtils2;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.common.util.MiscUtils;
import com.bytedance.thanos.hotupdate.library.ThanosLibraryLoader;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.hunter.hotupdate.ProgressListener2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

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

public class SoInstaller {
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "ThanosLibraryInstaller";

    private static final String ABI_ARMEABI_V7A = "armeabi-v7a";
    private static final String ABI_ARM64_V8A = "arm64-v8a";
    private static final String ABI_X86 = "x86";
    private static final String ABI_X86_64 = "x86_64";

    /**
     * Matches names shaped like lib/arm64-v8a/libfoo.so; lib/arm64-v8a/sub/libfoo.so does not
     * match, because [^/] forbids extra directories, so a matched name always splits on "/" into
     * three parts.
     */
    private static final String SO_ENTRY_PATTERN = "^lib/[^/]+/lib[^/]+.so$";

    /**
     * Passes a null base APK path, so extractSoFiles falls back to the installed app's APK when
     * choosing the ABI.
     */
    public static void install(Context context, String apkPath, int type, ProgressListener2 listener) throws IOException, RuntimeException {
        if (PatchProxy.proxy(new Object[]{context, apkPath, Integer.valueOf(type), listener}, null, patchRedirect, true, "09b311716401312188b2e40e899f0f1f") != null) {
            return;
        } else {
            installWithBaseApk(context, apkPath, null, type, listener);
        }
    }

    /**
     * A non-empty baseApkPath overrides the installed app's APK when the ABI is resolved.
     */
    public static void installWithBaseApk(Context context, String apkPath, String baseApkPath, int type, ProgressListener2 listener) throws IOException, RuntimeException {
        if (PatchProxy.proxy(new Object[]{context, apkPath, baseApkPath, Integer.valueOf(type), listener}, null, patchRedirect, true, "83a28aceba13967f1cfd7dd9f6338432") != null) {
            return;
        } else {
            File apkFile = new File(apkPath);
            installFromFile(context, apkFile, baseApkPath, type, listener);
        }
    }

    public static void installFromFile(Context context, File apkFile, String baseApkPath, int type, ProgressListener2 listener) throws RuntimeException, IOException {
        if (PatchProxy.proxy(new Object[]{context, apkFile, baseApkPath, Integer.valueOf(type), listener}, null, patchRedirect, true, "7cb7896549f1588252df3f6eaaa215c1") != null) {
            return;
        }
        // Only existence is checked here; an unreadable or non-zip file fails later, when ZipFile
        // opens it and throws an IOException.
        if (!apkFile.exists()) {
            throw new IOException("apkFile == null");
        }
        //首先根据type来获取对应的建立软链安装的so的文件地址
        String libraryPath = prepareLibraryDir(context, type);
        // The zip is closed in the finally block even if extraction throws, and in that case the
        // symlink step below never runs.
        ZipFile apkZip = new ZipFile(apkFile);
        try {
            //通过apk包找到所有的so文件
            List<ZipEntry> soEntries = listSoEntries(apkZip);
            //拷贝所有的so文件到对应的目录下，apkZip是下载包
            extractSoFiles(context, apkZip, soEntries, libraryPath, baseApkPath, listener);
        } finally {
            apkZip.close();
        }
        //为拷贝出的so建立软链
        symlinkFiles(libraryPath, ThanosLibraryLoader.getLinkedLibraryPath(context, type));
    }

    /**
     * Returns how many symlinks were made in linkDir. 0 covers pre-Lollipop devices
     * (android.system.Os arrived in API 21), empty arguments, a missing libDir, an already
     * existing linkDir directory, an empty libDir and any failure while linking.
     */
    public static int symlinkFiles(String libDir, String linkDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{libDir, linkDir}, null, patchRedirect, true, "0918b3eea6bd71bb0c3195c6592e2620");
        if (result != null) {
            return (Integer) result.result;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        if (TextUtils.isEmpty(libDir) || TextUtils.isEmpty(linkDir)) {
            return 0;
        }
        File libFile = new File(libDir);
        File linkFile = new File(linkDir);
        //判断安装包文件的范围，需要是文件夹
        if (libFile.exists() && libFile.isDirectory()) {
            //如果安装成功之后的文件夹不存在，那么需要建立一个，并且将so安装到该目录下面进行热修复
            if (linkFile.exists()) {
                //如果是文件夹就返回，对应就是直接修复
                if (linkFile.isDirectory()) {
                    // An existing link directory is left as it is, so links from an earlier run
                    // stay and nothing new is linked.
                    return 0;
                } else {
                    //如果不是文件夹那么删除
                    linkFile.delete();
                }
            }

            linkFile.mkdirs();
            int count = 0;
            File[] files = libFile.listFiles();
            //如果修复安装包中有文件存在
            if (files != null && files.length > 0) {
                try {
                    //遍历去修复这些文件
                    for (File file : files) {
                        String name = file.getName();
                        if (!TextUtils.isEmpty(name)) {
                            //从libFile这个地址，link到linkFile下
                            Os.symlink(file.getAbsolutePath(), new File(linkDir, name).getAbsolutePath());
                            count++;
                        }
                    }
                    // With three files in libDir, three links are made and 3 is returned.
                    return count;
                } catch (Throwable throwable) {
                    //出现异常时删除软链目录
                    FileUtils2.deleteTree(linkFile);
                }
            }
        }
        return 0;
    }

    /**
     * 当前安装包是否存在和新patch对应的so文件地址
     */
    public static boolean containsBaseAbiSo(File apkFile) {
        // Checks whether apkFile carries .so entries under the ABI resolved for the installed app;
        // a null file, an unresolved ABI or any exception gives false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apkFile}, null, patchRedirect, true, "52cd014d9ecce444a2c5bd4cd421e2fa");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (apkFile == null) {
            return false;
        }
        try {
            // resolveAbi is given the installed APK, so the ABI reflects the running app rather
            // than apkFile.
            String abiType = resolveAbi(HotUpdatePackageUtils.getInstalledPackageInfo().applicationInfo.sourceDir);
            Set<String> names = listSoNames(apkFile);
            if (TextUtils.isEmpty(abiType)) {
                return false;
            }
            return names.contains(abiType);
        } catch (Throwable throwable) {
            LogUtils2.error(TAG, "catch exception when isApkContainsBaseABISo", throwable);
            return false;
        }
    }

    //传进来安装包，对应实在解压安装
    private static void extractSoFiles(Context context, ZipFile apkZip, List<ZipEntry> soEntries, String libraryPath, String baseApkPath, ProgressListener2 listener) throws IOException {
        if (PatchProxy.proxy(new Object[]{context, apkZip, soEntries, libraryPath, baseApkPath, listener}, null, patchRedirect, true, "c4f86d5b05b802960ea165aacc0787cf") != null) {
            return;
        }

        PackageInfo packageInfo;
        // The ABI is decided from the base APK rather than the update APK: baseApkPath when it is
        // given, otherwise the installed app's sourceDir.
        String sourceDir = baseApkPath;
        //安装包本地文件地址
        if (TextUtils.isEmpty(baseApkPath) && (packageInfo = HotUpdatePackageUtils.getInstalledPackageInfo()) != null) {
            sourceDir = packageInfo.applicationInfo.sourceDir;
        }

        // With neither an explicit path nor package info there is nothing to resolve the ABI
        // against, so this throws instead of guessing.
        if (TextUtils.isEmpty(sourceDir)) {
            throw new RuntimeException("baseApkPath is empty!!!");
        }

        String primaryAbi = resolveAbi(sourceDir);
        if (TextUtils.isEmpty(primaryAbi)) {
            HotUpdateLog.logInfo(TAG, "Could not find the ABI type of the library");
            // Returning here copies nothing, yet installFromFile still goes on to symlink whatever
            // the library directory already holds.
            return;
        } else {
            HotUpdateLog.logInfo(TAG, "ABI: " + primaryAbi);
        }

        File basePath = new File(sourceDir);
        //获取本地安装包中的so
        ZipFile baseZip = new ZipFile(basePath);
        List<ZipEntry> baseSoEntries;
        try {
            baseSoEntries = listSoEntries(baseZip);
        } finally {
            baseZip.close();
        }

        int count = 0;
        for (int i = 0; i < soEntries.size(); i++) {
            ZipEntry soEntry = soEntries.get(i);
            String entryName = soEntry.getName();
            // The pattern used by listSoEntries guarantees names like lib/arm64-v8a/libfoo.so, so
            // index 1 is the ABI and index 2 is the file name.
            String soAbi = entryName.split("/")[1];
            String soName = entryName.split("/")[2];
            // The uncompressed size recorded in the zip entry; it is used below to verify the
            // copy.
            long version = soEntry.getSize();

            if (primaryAbi.equals(soAbi)) {
                InputStream is = apkZip.getInputStream(soEntry);
                long soSize = version;
                // copyStream closes both streams, so no stream stays open per entry; an existing
                // file with the same name is overwritten.
                long copiedSize = copyStream(is, new FileOutputStream(libraryPath + "/" + soName));
                // A size mismatch aborts the whole install with an IOException, and files already
                // copied are left in libraryPath.
                if (copiedSize != soSize) {
                    String errMsg = "error occur when copy so：" + "soSize: " + soSize + ", copiedSize: " + copiedSize;
                    throw new IOException(errMsg);
                }

                count++;
                HotUpdateLog.logWarning("so copy success, soName: " + soName + ", soSize: " + soSize + ", copiedSize: " + copiedSize);
                // Uses the index before this entry is counted. With 5 entries, i = 0..4 gives 0,
                // 20, 40, 60, 80, so 100 is never sent from here. With 3 entries, i = 1 gives 33,
                // which is odd and skipped, and i = 2 gives 66.
                int progress = i * 100 / soEntries.size();
                if (0 == progress % 2) {
                    // Called for each matching entry whose progress is even, so the listener must
                    // be non-null whenever the primary ABI has at least one entry.
                    listener.onProgress(progress);
                }
            }
        }

        HotUpdateLog.logInfo(TAG, "so extract complete ：" + count + " so copied to: " + libraryPath);
    }

    private static boolean isSoChanged(String hotSoAbi, String hotSoName, long hotVersion, ZipFile basePath, ZipEntry baseSoEntry, ZipFile apkZip, List<ZipEntry> currInstallLibSoEntries) {
        // Reports whether the base .so differs from the entry with the same ABI and name in
        // currInstallLibSoEntries. hotVersion is compared with that entry's size before any
        // hashing, and a missing match or a read failure counts as changed.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hotSoAbi, hotSoName, Long.valueOf(hotVersion), basePath, baseSoEntry, apkZip, currInstallLibSoEntries}, null, patchRedirect, true, "0050ea634d0228099e04f74fb4bb12f8");
        if (result != null) {
            return (Boolean) result.result;
        }
        InputStream baseIs = null;
        InputStream srcIs = null;
        for (ZipEntry currSoEntry : currInstallLibSoEntries) {
            String[] name = currSoEntry.getName().split("/");
            if (hotSoAbi.equals(name[1]) && hotSoName.equals(name[2])) {
                try {
                    baseIs = basePath.getInputStream(baseSoEntry);
                    srcIs = apkZip.getInputStream(currSoEntry);
                    // Streams are opened only for the first match and are closed in finally before
                    // the result is returned.
                    return !isSameContent(baseIs, hotVersion, srcIs, currSoEntry.getSize());
                } catch (IOException e) {
                    return true;
                } finally {
                    FileUtils2.closeQuietly(srcIs);
                    FileUtils2.closeQuietly(baseIs);
                }
            }
        }
        return true;
    }

    private static List<ZipEntry> listSoEntries(ZipFile apkZip) {
        // Scans every entry of the zip once and keeps those matching SO_ENTRY_PATTERN, in zip
        // order; a zip without native libraries yields an empty list.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apkZip}, null, patchRedirect, true, "18b0980ba84fe9c05341d804bd0035f5");
        if (result != null) {
            return (List) result.result;
        } else {
            Enumeration<? extends ZipEntry> entries = apkZip.entries();
            List<ZipEntry> soEntries = new ArrayList<>();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (Pattern.matches(SO_ENTRY_PATTERN, entry.getName())) {
                    soEntries.add(entry);
                }
            }
            return soEntries;
        }
    }

    private static String prepareLibraryDir(Context context, int type) throws IOException {
        // Makes sure the per-type path from ThanosLibraryLoader is a directory, creating it or
        // replacing a file of that name, and throws IOException if that fails. An existing
        // directory is returned as it is, so files from earlier installs remain.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(type)}, null, patchRedirect, true, "965bfc06361dd1fac10186d687e4e02d");
        if (result != null) {
            return (String) result.result;
        } else {
            String libraryPath = ThanosLibraryLoader.getThanosLibraryPath(context, type);
            File libraryDir = new File(libraryPath);
            if (!libraryDir.exists()) {
                if (!libraryDir.mkdirs()) {
                    String errMsg = "create thanos library directory failed: " + libraryPath;
                    throw new IOException(errMsg);
                }
            } else if (!libraryDir.isDirectory()) {
                if (!libraryDir.delete()) {
                    String errMsg = "thanos library is not a directory，and delete failed：" + libraryPath;
                    throw new IOException(errMsg);
                }

                if (!libraryDir.mkdirs()) {
                    String errMsg = "create thanos library directory failed: " + libraryPath;
                    throw new IOException(errMsg);
                }
            }

            return libraryPath;
        }
    }

    private static String resolveAbi(String libFilePath) throws IOException {
        // Chooses one ABI. The installed app's native library directory wins; otherwise the
        // device's ABIs, in preference order, are matched against the ABIs packed in libFilePath.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{libFilePath}, null, patchRedirect, true, "7e70cb9b90a5f8f7536d554692deaddb");
        if (result != null) {
            return (String) result.result;
        } else {
            // When this gives a value, libFilePath is never opened.
            String abiType = getNativeLibAbi();
            if (!TextUtils.isEmpty(abiType)) {
                return abiType;
            }

            Set<String> abis = listSoNames(new File(libFilePath));
            //设备支持的Abi列表
            String[] sysAbis = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS :  new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            if (abis.isEmpty()) {
                // An APK without native libraries takes the device's first ABI, e.g. arm64-v8a.
                return sysAbis[0];
            } else {
                String[] candidates = sysAbis;
                int length = sysAbis.length;

                // Example: device ABIs [arm64-v8a, armeabi-v7a, armeabi] and APK ABIs
                // {armeabi-v7a, x86} give armeabi-v7a.
                for (int index = 0; index < length; ++index) {
                    String abi = candidates[index];
                    if (abis.contains(abi)) {
                        return abi;
                    }
                }
                // No overlap gives null, which both callers shown treat as "no ABI found".
                return null;
            }
        }
    }

    private static String getNativeLibAbi() {
        // Maps the last segment of the installed app's nativeLibraryDir to an ABI name:
        // .../lib/arm64 gives arm64-v8a, .../lib/arm gives armeabi-v7a, .../lib/x86_64 gives
        // x86_64 and .../lib/x86 gives x86.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "7975ab88f18c9fa22b4fd4967d29598b");
        if (result != null) {
            return (String) result.result;
        } else {
            String[] tmpArray;
            try {
                tmpArray = HotUpdatePackageUtils.getInstalledPackageInfo().applicationInfo.nativeLibraryDir.split("/");
                String dir = tmpArray[tmpArray.length - 1];
                if (dir.contains("arm")) {
                    if (!dir.contains("64") && !dir.contains("v8a")) {
                        return ABI_ARMEABI_V7A;
                    } else {
                        return ABI_ARM64_V8A;
                    }
                } else if (!dir.contains("x")) {
                    return null;
                } else if (dir.contains("64")) {
                    return ABI_X86_64;
                } else {
                    return ABI_X86;
                }
            } catch (Throwable throwable) {
                // Missing package info or a missing directory also gives null instead of an
                // exception.
                return null;
            }
        }
    }

    public static Set<String> listSoNames(File apkFile) throws IOException {
        // Returns the set of ABI directory names found under lib/, e.g. {arm64-v8a, armeabi-v7a},
        // not library file names; duplicates collapse in the set.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apkFile}, null, patchRedirect, true, "673cb5bfefcc53b3e95c24cf2d6f381d");
        if (result != null) {
            return (Set) result.result;
        } else {
            ZipFile zipFile = new ZipFile(apkFile);
            List<ZipEntry> soEntries;
            try {
                soEntries = listSoEntries(zipFile);
            } finally {
                // The zip is closed before the names are read; getName still works because each
                // ZipEntry keeps its own name.
                zipFile.close();
            }
            Set<String> soNames = new HashSet();

            for (ZipEntry soEntry : soEntries) {
                String name = soEntry.getName();
                String abi = name.split("/")[1];
                soNames.add(abi);
            }

            return soNames;
        }
    }

    private static long copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in 8 KB chunks and returns the byte total; both streams are closed in finally,
        // also when a read or a write throws.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, outputStream}, null, patchRedirect, true, "439f4de0015e4e6878880abb72a4e347");
        if (result != null) {
            return (Long) result.result;
        } else {
            try {
                byte[] buffer = new byte[8192];
                long copiedSize = 0L;
                int n;
                while ((n = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, n);
                    copiedSize += n;
                }
                return copiedSize;
            } finally {
                inputStream.close();
                outputStream.close();
            }
        }
    }

    private static boolean isSameContent(InputStream baseIs, long soSize, InputStream srcIs, long copiedSize) {
        // Sizes are compared first, so files of unequal size skip hashing. Equal sizes fall back
        // to comparing the MD5 digests of both streams, and a null base digest counts as
        // different.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseIs, Long.valueOf(soSize), srcIs, Long.valueOf(copiedSize)}, null, patchRedirect, true, "0312d68a820e21e6813ac690d33e6f91");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            if (soSize != copiedSize) {
                return false;
            }

            String baseMd5 = MiscUtils.computeMd5(baseIs);
            String srcMd5 = MiscUtils.computeMd5(srcIs);
            return baseMd5 != null && baseMd5.equals(srcMd5);
        }
    }
}
