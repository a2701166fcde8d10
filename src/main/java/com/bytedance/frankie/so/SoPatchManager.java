/*
 * Manages patches for native libraries (.so files) that arrive inside patch archives. It unpacks
 * each archive's native entries and metadata into a cache directory and checks the host APK's copy
 * of each library against the recorded MD5 maps. Diff patches are rebuilt with
 * HDifferHelper.hpatch and full ones are copied into files/hotfix_so/<abi>/<libraryName>/, with a
 * per-patch status recorded in SpPatchStore. Loading merges the saved so-info of every patch whose
 * status is 1 into one dependency map, orders it with DirectedGraph, hooks the library search path
 * to each library's directory and calls System.loadLibrary. The so-info JSON is kept per patch
 * name in the "sp_hotfix_so" preferences, and other processes read it through a content provider
 * call.
 */
package com.bytedance.frankie.so;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.PatchManager;
import com.bytedance.frankie.SoFileProvider;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.sp.SpPatchStore;
import com.bytedance.frankie.patch.util.PatchUtils;
import com.bytedance.frankie.utils.FileUtils2;
import com.bytedance.robust.monitor.PatchDataReport;
import com.bytedance.thanos.hdiff.HDifferHelper;
import com.meituan.robust.Patch;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state beyond the singleton; working state lives on disk under cache/extracted_so and
 * files/hotfix_so and in the "sp_hotfix_so" preferences, and installPatchSo is synchronized so two
 * installs through this instance cannot interleave their use of the shared cache directory.
 */
public class SoPatchManager {
    /**
     * Entry at the archive root that lists every patched library; extractSoInfoFromPatch parses it
     * and stores it under the patch name.
     */
    public static final String SO_INFO_FILE = "so-info.txt";
    /**
     * Directory under getFilesDir() holding installed libraries, one subdirectory per ABI and
     * inside that one per library name.
     */
    public static final String HOTFIX_SO_DIR = "hotfix_so";
    /**
     * Shared-preferences file name, and also the Bundle key that getSoPatchInfoList reads the
     * provider's answer from.
     */
    public static final String SP_HOTFIX_SO = "sp_hotfix_so";
    /**
     * Directory under getCacheDir() for files unpacked from patches and from the host APK; names
     * written there by this class start with "<patchName>-<pluginVersion>-".
     */
    public static final String EXTRACTED_SO_DIR = "extracted_so";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile SoPatchManager instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SoPatchManager getInstance() {
        if (instance == null) {
            synchronized (SoPatchManager.class) {
                if (instance == null) {
                    instance = new SoPatchManager();
                }
            }
        }
        return instance;
    }

    /**
     * The ABI chosen by HostAbi names the per-ABI install directory and the "jni/<abi>" entries
     * looked up in patches and APKs.
     */
    public static String getHostAbi() {
        return HostAbi.getHostAbi(Frankie.getInstance().getApplication());
    }

    /**
     * Example: on arm64-v8a this is files/hotfix_so/arm64-v8a; the directory is not created here.
     */
    public static File getSoRootDir() {
        return new File(Frankie.getInstance().getApplication().getFilesDir(), HOTFIX_SO_DIR + File.separator + getHostAbi());
    }

    // 获取对应so所在的路径，比如 files/hotfix_so/arm64-v8a/FBCore
    public static File getSoLibDir(String soName) {
        // A null or empty library name means soName was refused by getSoLibraryName (a path
        // separator, "." or ".."), so no directory is returned.
        String libraryName = getSoLibraryName(soName);
        if (TextUtils.isEmpty(libraryName)) {
            Log.e("Frankie", "getSoLibDir, got soLibraryName empty, soName:" + soName);
            return null;
        }
        return new File(getSoRootDir(), libraryName);
    }

    // 修改加载路径为对应so的路径
    public static boolean hookSoLibDir(File soLibDir) {
        try {
            // The native search path of SoLibraryHooker's own class loader is the one changed, so
            // later System.loadLibrary calls resolved through it look in soLibDir; any throwable
            // is reported and gives false.
            return SoLibraryHooker.hookLibraryPath(SoLibraryHooker.class.getClassLoader(), soLibDir);
        } catch (Throwable e) {
            reportException("hookSoLibDir", e);
        }
        return false;
    }

    /**
     * Creates cache/extracted_so on demand so every caller can write into it directly.
     */
    public static File getExtractedSoDir() {
        File dir = new File(Frankie.getInstance().getApplication().getCacheDir(), EXTRACTED_SO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // cache/extracted_so/patchName-version-xx.so
    public File getExtractedSoFile(Patch patch, String soFileName) {
        // A null patch yields null, and callers such as installPatchSo then pass that null on to
        // FileUtils2.deleteFile and to existence checks.
        if (patch == null) {
            Log.e("Frankie", "getExtractedFromPatchSoFile, patch is null");
            return null;
        }
        File extractedSoDir = getExtractedSoDir();
        // Example: patch "video" at version 12 with "libA.so" gives
        // cache/extracted_so/video-12-libA.so; deleteExtractedSo matches the same
        // "<name>-<version>" prefix.
        String fileName = patch.getName() + "-" + patch.getPluginVersion() + "-" + soFileName;
        return new File(extractedSoDir, fileName);
    }

    /**
     * Copies a nested JSON object into a string map with its keys kept and values read by
     * optString; returns null when the key is empty, absent or not an object, so callers must read
     * a null map as "no entries".
     */
    private Map<String, String> parseMd5Map(JSONObject jsonObject, String key) {
        Map<String, String> map = null;
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return map;
        }
        JSONObject jsonObj = null;
        if (jsonObject.has(key)) {
            jsonObj = jsonObject.optJSONObject(key);
        }
        if (jsonObj != null) {
            Iterator<String> keysIt = jsonObj.keys();
            if (keysIt != null) {
                map = new HashMap<>();
                while (keysIt.hasNext()) {
                    String typeKey = keysIt.next();
                    String md5Val = jsonObj.optString(typeKey);
                    map.put(typeKey, md5Val);
                }
            }
        }
        return map;
    }

    /**
     * Fields missing from an element default to "" or false through the opt getters; an element
     * that is not an object makes optJSONObject return null, the next call throws, and the whole
     * list is reported and returned as null.
     */
    public List<GameInfo> parseGameInfoList(String gameInfoListStr) {
        if (TextUtils.isEmpty(gameInfoListStr)) {
            return null;
        }
        try {
            List<GameInfo> gameInfoList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(gameInfoListStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject gameInfoStr = jsonArray.optJSONObject(i);
                String name = gameInfoStr.optString("name");
                String oldMd5 = gameInfoStr.optString("oldMd5");
                boolean isDiff = gameInfoStr.optBoolean("isDiff");
                boolean noChange = gameInfoStr.optBoolean("noChange");
                
                GameInfo gameInfo = new GameInfo();
                gameInfo.name = name;
                gameInfo.isDiff = isDiff;
                gameInfo.oldMd5 = oldMd5;
                gameInfo.noChange = noChange;
                gameInfoList.add(gameInfo);
            }
            return gameInfoList;
        } catch (Throwable e) {
            reportException("parseGameInfoList", e);
        }
        return null;
    }

    /**
     * Booleans missing from an entry default to false, so an entry without "force" is validated
     * against the host APK and one without "autoLoad" turns off auto-loading for the whole patch
     * in installPatchSo.
     */
    public List<SoPatchInfo> parseSoPatchInfoList(String soInfoStr) {
        if (TextUtils.isEmpty(soInfoStr)) {
            return null;
        }
        try {
            List<SoPatchInfo> soPatchInfoList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(soInfoStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String name = jsonObject.optString("name");
                boolean isDiff = jsonObject.optBoolean("isDiff");
                boolean force = jsonObject.optBoolean("force");
                boolean autoLoad = jsonObject.optBoolean("autoLoad");
                boolean onlyHook = jsonObject.optBoolean("onlyHook");
                
                // depSoNames stays null, not empty, when the array is absent or has no elements.
                List<String> depSoNames = null;
                JSONArray depSoNamesJsonArray = jsonObject.optJSONArray("depSoNames");
                if (depSoNamesJsonArray != null && depSoNamesJsonArray.length() > 0) {
                    depSoNames = new ArrayList<>();
                    for (int j = 0; j < depSoNamesJsonArray.length(); j++) {
                        depSoNames.add(depSoNamesJsonArray.getString(j));
                    }
                }

                SoPatchInfo soPatchInfo = new SoPatchInfo();
                soPatchInfo.name = name;
                soPatchInfo.isDiff = isDiff;
                soPatchInfo.force = force;
                soPatchInfo.autoLoad = autoLoad;
                soPatchInfo.onlyHook = onlyHook;
                soPatchInfo.depSoNames = depSoNames;
                // These four maps come out null for JSON that went through eliminateOriginMd5,
                // which covers every string read back from preferences or the provider.
                soPatchInfo.originMd5gccA16 = parseMd5Map(jsonObject, "originMd5gccA16");
                soPatchInfo.originMd5gccB16 = parseMd5Map(jsonObject, "originMd5gccB16");
                soPatchInfo.originMd5llvmA20 = parseMd5Map(jsonObject, "originMd5llvmA20");
                soPatchInfo.originMd5Apk = parseMd5Map(jsonObject, "originMd5Apk");
                soPatchInfoList.add(soPatchInfo);
            }
            return soPatchInfoList;
        } catch (Throwable e) {
            reportException("parseSoPatchInfoList", e);
        }
        return null;
    }

    /**
     * commit() writes synchronously, so the string is in the preferences file before extraction
     * moves to the next entry; failures are only reported.
     */
    public void saveSoPatchInfoToSp(String patchName, String soInfoStr) {
        try {
            Frankie.getInstance().getApplication().getSharedPreferences(SP_HOTFIX_SO, Context.MODE_PRIVATE)
                    .edit().putString(patchName, soInfoStr).commit();
        } catch (Throwable e) {
            reportException("saveSoPatchInfoToSp", e);
        }
    }

    /**
     * Returns "" when nothing is stored or reading throws, which parseSoPatchInfoList turns into
     * null.
     */
    public String getSoPatchInfoStrFromSp(String patchName) {
        try {
            return Frankie.getInstance().getApplication().getSharedPreferences(SP_HOTFIX_SO, Context.MODE_PRIVATE)
                    .getString(patchName, "");
        } catch (Throwable e) {
            reportException("getSoPatchInfoStrFromSp", e);
        }
        return "";
    }

    public List<SoPatchInfo> getSoPatchInfoListFromSp(String patchName) {
        String soInfoStr = getSoPatchInfoStrFromSp(patchName);
        return parseSoPatchInfoList(soInfoStr);
    }

    public List<SoPatchInfo> getSoPatchInfoList(String patchName, boolean isMainProcess) {
        if (isMainProcess) {
            return getSoPatchInfoListFromSp(patchName);
        } else {
            // 通过ContentProvider从主进程读取so info
            try {
                Context context = Frankie.getInstance().getApplication();
                Uri uri = Uri.parse("content://" + context.getPackageName() + ".frankie");
                Bundle result = context.getContentResolver().call(uri, "query_so_patch_info", patchName, null);
                if (result != null) {
                    String soInfoStr = result.getString(SP_HOTFIX_SO);
                    return parseSoPatchInfoList(soInfoStr);
                }
            } catch (Throwable e) {
                reportException("getSoPatchInfo", e);
            }
        }
        return null;
    }

    /**
     * One pass over the archive's temporary file: full libraries under jni/<hostAbi>/ go to the
     * cache, so-info.txt is parsed and saved, global-metadata.dat goes to the file Il2CppPatchUtil
     * names and game-info.txt is parsed. Returns null only for a null patch or a missing temp
     * file. After an exception it still returns a Pair whose lists may be null.
     */
    public Pair<List<SoPatchInfo>, List<GameInfo>> extractSoInfoFromPatch(Patch patch) {
        if (patch == null) {
            return null;
        }
        List<SoPatchInfo> soPatchInfoList = null;
        List<GameInfo> gameInfoList = null;
        try {
            File tempFile = new File(patch.getTempPath());
            if (!tempFile.exists()) {
                Log.e("Frankie", "extractSoInfoFromPatch, but patch tempFile not exists, patchName:" + patch.getName() + ", tempPath:" + patch.getTempPath());
                return null;
            }

            String hostAbi = getHostAbi();
            Log.d("Frankie", "extractSoInfoFromPatch, hostAbi:" + hostAbi);
            // The archive is read from getTempPath(), so this must run while that file still
            // exists.
            ZipFile zipFile = new ZipFile(tempFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // Diff entries are stored as "<stripType>/jni/<abi>/<name>" and do not start with this
            // prefix, so they stay in the archive until extractSpecificSoFromPatch pulls them out
            // once the strip type is known.
            String prefixName = "jni/" + hostAbi;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // Example: "jni/arm64-v8a/libA.so" keeps only "libA.so", which has to equal the
                // so-info name because installPatchSo finds the file through
                // getExtractedSoFile(patch, soName).
                if (entryName.startsWith(prefixName) && entryName.endsWith(".so")) {
                    // jni/arm64-v8a/xx.so
                    String soFileName = entryName.substring(entryName.lastIndexOf("/") + 1);
                    // installPatchSo checks that this file exists before it installs it as a full
                    // library.
                    FileUtils2.copyStreamToFile(zipFile.getInputStream(entry), getExtractedSoFile(patch, soFileName));
                    Log.d("Frankie", "extracted full so:" + soFileName);
                } else if (TextUtils.equals(entry.getName(), SO_INFO_FILE)) {
                    String soInfoStr = FileUtils2.readStreamToString(zipFile.getInputStream(entry));
                    // The parsed list keeps its MD5 maps for validation during install, while the
                    // copy saved below has them removed.
                    soPatchInfoList = parseSoPatchInfoList(soInfoStr);
                    Log.d("Frankie", "extracted so info");
                    saveSoPatchInfoToSp(patch.getName(), eliminateOriginMd5(soInfoStr));
                } else if (TextUtils.equals(entry.getName(), "global-metadata.dat")) {
                    FileUtils2.copyStreamToFile(zipFile.getInputStream(entry), Il2CppPatchUtil.getExtractedGlobalMetadataFile(patch));
                    Log.d("Frankie", "extracted global-metadata.dat");
                } else if (TextUtils.equals(entry.getName(), "game-info.txt")) {
                    String gameInfoStr = FileUtils2.readStreamToString(zipFile.getInputStream(entry));
                    gameInfoList = parseGameInfoList(gameInfoStr);
                    Log.d("Frankie", "extracted game info");
                }
            }
            zipFile.close();
        } catch (Throwable e) {
            reportException("extractSoInfoFromPatch", e);
        }
        return new Pair<>(soPatchInfoList, gameInfoList);
    }

    // 从patch中提取指定entry的文件，可能是全量so，也可能是差分文件
    public boolean extractSpecificSoFromPatch(Patch patch, String soEntryName, File targetFile) {
        // Returns true only when an entry named exactly soEntryName exists and copyStreamToFile
        // reports success; a missing entry or temp file gives false.
        if (patch == null || soEntryName == null) {
            return false;
        }

        try {
            File patchFile = new File(patch.getTempPath());
            if (!patchFile.exists()) {
                Log.e("Frankie", "extractSpecificSoFromPatch, but patch tempFile not exists, patchName:" + patch.getName() + ", tempPath:" + patch.getTempPath());
                return false;
            }
            ZipFile zipFile = new ZipFile(patchFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // Exact name match, unlike the suffix match extractApkSo uses.
                if (soEntryName.equals(entryName)) {
                    boolean result = FileUtils2.copyStreamToFile(zipFile.getInputStream(entry), targetFile);
                    Log.d("Frankie", "extract specific so: " + entryName + " from " + patch.getName() + ", result:" + result);
                    zipFile.close();
                    return result;
                }
            }

            zipFile.close();
        } catch (Throwable e) {
            reportException("extractSpecificSoFromPatch", e);
        }
        return false;
    }

    // 将字符串中的所有originMd5Map字段删除。
    private String eliminateOriginMd5(String rawSoInfoJsonStr) {
        // Removes the four originMd5* keys from each element and reserializes the array. Empty
        // input is returned unchanged; if parsing throws, the result is null and that null is what
        // saveSoPatchInfoToSp receives.
        String modifiedSoInfoJsonStr = null;
        if (TextUtils.isEmpty(rawSoInfoJsonStr)) {
            return rawSoInfoJsonStr;
        }
        try {
            JSONArray jsonArray = new JSONArray(rawSoInfoJsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject.has("originMd5gccA16")) {
                    jsonObject.remove("originMd5gccA16");
                }
                if (jsonObject.has("originMd5gccB16")) {
                    jsonObject.remove("originMd5gccB16");
                }
                if (jsonObject.has("originMd5llvmA20")) {
                    jsonObject.remove("originMd5llvmA20");
                }
                if (jsonObject.has("originMd5Apk")) {
                    jsonObject.remove("originMd5Apk");
                }
            }
            modifiedSoInfoJsonStr = jsonArray.toString();
        } catch (Throwable throwable) {
            reportException("eliminateOriginMd5", throwable);
        }
        return modifiedSoInfoJsonStr;
    }

    /**
     * 从base apk及同目录下的其他apk中提取So文件，都找不到时再尝试SoFileProvider。
     * @return 抽取成功返回true
     */
    public static boolean extractApkSo(String hostAbi, String soName, File targetFile) {
        // Entries match by the suffix "<hostAbi>/<soName>", so "lib/arm64-v8a/libA.so" matches for
        // arm64-v8a and "libA.so"; the first match ends the search and returns true without
        // checking the copy's result, so installPatchSo also checks the target file exists.
        File baseApkFile = null;
        try {
            baseApkFile = new File(Frankie.getInstance().getApplication().getApplicationInfo().sourceDir);
            ZipFile zipFile = new ZipFile(baseApkFile);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    if (entryName.endsWith(hostAbi + "/" + soName)) {
                        Log.d("Frankie", "extractApkSo, found in base apk file");
                        FileUtils2.copyStreamToFile(zipFile.getInputStream(entry), targetFile);
                        return true;
                    }
                }
            } catch (Throwable e) {
                reportException("extractApkSo", e);
            } finally {
                try {
                    zipFile.close();
                } catch (Throwable e) {
                    // ignore
                }
            }
            File[] files = baseApkFile.getParentFile().listFiles();
            for (File file : files) {
                String fileName = file.getName();
                // 排除掉baseApk 和 非.apk的文件不考虑
                if (fileName != null && !fileName.equals(baseApkFile.getName())
                        && fileName.endsWith(".apk")) {
                    // Every file in the base APK's directory that ends in ".apk", other than the
                    // base APK, is scanned in listFiles order.
                    zipFile = new ZipFile(file);
                    try {
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = entries.nextElement();
                            String entryName = entry.getName();
                            if (entryName.endsWith(hostAbi + "/" + soName)) {
                                Log.d("Frankie", "extractApkSo, found in other apk file");
                                FileUtils2.copyStreamToFile(zipFile.getInputStream(entry), targetFile);
                                return true;
                            }
                        }
                    } catch (Throwable e) {
                        reportException("extractApkSo", e);
                    } finally {
                        try {
                            zipFile.close();
                        } catch (Throwable e) {
                            // ignore
                        }
                    }
                }
            }

            // Last resort: the provided file is copied rather than moved, and the copy result
            // becomes the return value.
            SoFileProvider soFileProvider = Frankie.getInstance().getSoFileProvider();
            if (soFileProvider != null) {
                File apkSoFile = soFileProvider.provide(hostAbi, soName);
                if (apkSoFile != null && apkSoFile.exists()) {
                    // 从apkSoFile复制到desFilePath
                    Log.d("Frankie", "extractApkSo, found by soFileProvider");
                    return FileUtils2.copyFile(apkSoFile, targetFile);
                } else {
                    Log.d("Frankie", "extractApkSo, file provided by soFileProvider not found");
                }
            } else {
                Log.d("Frankie", "extractApkSo, soFileProvider is null");
            }
        } catch (Throwable e) {
            reportException("extractApkSo", e);
        }
        return false;
    }

    /*
     删除从patch中提取出来的文件
     */
    public void deleteExtractedSo(Patch patch) {
        // Deletes only files in cache/extracted_so whose names start with "<name>-<version>" and
        // end in ".so" or "global-metadata.dat", such as the extracted full library and the
        // "-apk-" and "-combined-" copies; a null patch or an empty name does nothing.
        if (patch == null) {
            Log.e("Frankie", "deleteExtractedSo patch is null");
            return;
        }
        Log.d("Frankie", "deleteExtractedSo, patchName:" + patch.getName());
        if (TextUtils.isEmpty(patch.getName())) {
            Log.e("Frankie", "deleteExtractedSo patchName is empty");
            return;
        }
        File extractedSoDir = getExtractedSoDir();
        // 需要将与对应patch有关的so文件都删掉
        String filePrefix = patch.getName() + "-" + patch.getPluginVersion();

        if (extractedSoDir.exists() && extractedSoDir.isDirectory()) {
            File[] files = extractedSoDir.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }

            for (File file : files) {
                if (file != null) {
                    String fileName = file.getName();
                    if (fileName != null && fileName.startsWith(filePrefix)) {
                        if (fileName.endsWith(".so") || fileName.endsWith("global-metadata.dat")) {
                            try {
                                file.delete();
                            } catch (Throwable throwable) {
                                reportException("deleteExtractedSo, delete failed", throwable);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds a full library from the APK copy and a diff; installPatchSo treats 0 as success,
     * and -1 is returned here when the call throws.
     */
    public int combineSo(String originSoLibPath, String patchSoLibPath, String newSoLibPath) {
        int ret = -1;
        try {
            ret = HDifferHelper.hpatch(originSoLibPath, patchSoLibPath, newSoLibPath);
        } catch (Throwable e) {
            reportException("combineSo", e);
        }
        return ret;
    }

    /*
        检查patch.apk 是否已经Install，如果没有，则开始install工作。
     */
    public void installPatchIfNotInstalled(Patch patch) {
        // Any stored status other than 1, including 2, starts a fresh installPatchSo.
        if (patch == null) {
            Log.e("Frankie", "installPatchIfNotInstalled, patch is null");
            return;
        }

        int installStatus = SpPatchStore.getPatchSoInstallStatus(patch.getName(), patch.getPluginVersion());
        if (installStatus != 1) {  // 只有not installed 或者 installed failed 的时候才会进
            Log.d("Frankie", "find patch so not successfully installed, try to install, patchName:" + patch.getName());
            installPatchSo(patch);
        }
    }

    /*
        开始patch.apk的 so 文件安装工作
        1.从 patch 中读取 soInfo, 以SoInfo中的md5 确认 base apk 中的so支持该patch
        2.从 patch.apk 中提取出，目标so 对应的 patch文件，全量或者差分
        3.如果差分，则将patch文件和 base apk中的 oldSo 合并成全量文件，并覆盖安装。
        4.so 文件安装完毕之后，如果 autoLoad 为true 且不含il2cpp so，则自动加载so。
     */
    public synchronized void installPatchSo(Patch patch) {
        if (patch == null) {
            Log.e("Frankie", "installPatchSo, patch is null");
            return;
        }
        Log.d("Frankie", "installPatchSo start:" + patch.getName());
        try {
            // Installation runs only in the main process; the others only load what the main
            // process has installed.
            if (!Frankie.getInstance().getFrankieConfig().isMainProcess()) {
                Log.d("Frankie", "installPatchSo, not in main process, abort");
                return;
            }

            // Start time for the install-cost report, which is sent only when every library
            // succeeds.
            long start = System.currentTimeMillis();
            String patchName = patch.getName();
            int versionCode = patch.getPluginVersion();

            // 1.从 patch.apk 中读取出 so-info.txt 文件
            Pair<List<SoPatchInfo>, List<GameInfo>> extractedResult = extractSoInfoFromPatch(patch);
            // null means a null patch or a missing temp file, so there is nothing to install;
            // extracted files left from an earlier partial run are still deleted.
            if (extractedResult == null) {
                Log.d("Frankie", "installPatchSo, extractResult is null");
                deleteExtractedSo(patch);
                return;
            }

            List<SoPatchInfo> soPatchInfoList = extractedResult.first;
            // A patch without so-info.txt, or whose so-info failed to parse, stops here without
            // any status being recorded.
            if (soPatchInfoList == null || soPatchInfoList.isEmpty()) {
                Log.d("Frankie", "installPatchSo, no soPatchInfoList");
                deleteExtractedSo(patch);
                return;
            }
            List<GameInfo> gameInfoList = extractedResult.second;

            // Flags folded over every entry: one entry with autoLoad false turns off auto-load,
            // any failure clears allSoInstalledSuccess, and soNotSupported marks ABI, base-MD5 or
            // metadata-MD5 mismatches, which select status 2 below.
            boolean needAutoLoad = true;
            boolean allSoInstalledSuccess = true;
            boolean containsIl2cppSoLibrary = false;
            boolean soNotSupported = false;

            File oldSoLibFile = null;
            File extractedFromPatchSoFile = null;

            for (SoPatchInfo soPatchInfo : soPatchInfoList) {
                // Entries without a name are skipped and do not count as failures.
                if (soPatchInfo == null || TextUtils.isEmpty(soPatchInfo.name)) {
                    continue;
                }

                if (!soPatchInfo.autoLoad) {
                    needAutoLoad = false;
                }
                String soName = soPatchInfo.name;
                if (Il2CppPatchUtil.isIl2cppLibrary(soName)) {
                    containsIl2cppSoLibrary = true;
                }
                File soLibDir = getSoLibDir(soName);
                // A null directory means getSoLibraryName refused the name, for example
                // "../libA.so".
                if (soLibDir == null) {
                    Log.e("Frankie", "installPatchSo, getSoLibDir null, soName:" + soName);
                    reportSoInstallFailure(patch, soPatchInfo, "getSoLibDir null");
                    allSoInstalledSuccess = false;
                    continue;
                }

                // so file in the extracted dir
                extractedFromPatchSoFile = getExtractedSoFile(patch, soName);


                // Diff entries and non-forced full entries are validated against the host APK's
                // copy first; forced full entries go to the else branch and are copied without any
                // ABI or MD5 check. Example: isDiff=false with force=true skips this block
                // entirely.
                if (soPatchInfo.isDiff || !soPatchInfo.force) {
                    String hostAbi = HostAbi.getHostAbi(Frankie.getInstance().getApplication());
                    // Whether the ABI is supported is decided by SoPatchInfo; an unsupported ABI
                    // discards the extracted full library and counts as not supported.
                    if (!soPatchInfo.supportAbi(hostAbi)) {
                        Log.d("Frankie", "installPatchSo, find hostAbi not supported:" + hostAbi);
                        FileUtils2.deleteFile(extractedFromPatchSoFile);
                        reportSoInstallFailure(patch, soPatchInfo, "find hostAbi not supported:" + hostAbi);
                        allSoInstalledSuccess = false;
                        soNotSupported = true;
                        continue;
                    }

                    // 数据将要提取到这
                    File extractedFromApkFile = new File(getExtractedSoDir(), patchName + "-" + patch.getPluginVersion() + "-apk-" + soName);
                    // 如果 extracteSoFromDir 中已经存在，那就删掉
                    if (extractedFromApkFile.exists()) {
                        FileUtils2.deleteFile(extractedFromApkFile);
                    }
                    // The APK copy goes to "<name>-<version>-apk-<soName>" in the cache after any
                    // leftover is deleted; its MD5 is compared below, and for a diff it is also
                    // the base the diff is applied to.
                    Log.d("Frankie", "installPatchSo, start extractApkSo, hostAbi:" + hostAbi);
                    boolean extractSoSuccess = extractApkSo(hostAbi, soName, extractedFromApkFile);
                    // Both checks are needed because extractApkSo can return true without
                    // confirming that the copy was written.
                    if (!extractSoSuccess || !extractedFromApkFile.exists()) {
                        Log.e("Frankie", "installPatchSo, extractApkSo failed, soName:" + soName + ", hostAbi:" + hostAbi);
                        FileUtils2.deleteFile(extractedFromApkFile);
                        FileUtils2.deleteFile(extractedFromPatchSoFile);
                        reportSoInstallFailure(patch, soPatchInfo, "extractApkSo failed, hostAbi:" + hostAbi);
                        allSoInstalledSuccess = false;
                        continue;
                    }

                    String extractedFromApkFileMd5 = PatchUtils.getFileMd5(extractedFromApkFile.getAbsolutePath());
                    // The APK copy's MD5 is looked up in the so-info maps for this ABI; the strip
                    // type found names the folder inside the patch that holds the matching diff,
                    // and null means the base library matches none of the recorded builds.
                    String stripType = soPatchInfo.findMatchedStripTypeByMd5(extractedFromApkFileMd5, hostAbi);
                    Log.d("Frankie", "installPatchSo, findMatchedStripTypeByMd5 :" + stripType + ", soName:" + soName);
                    // 如果Base apk md5 在 soInfo 中不存在，返回null，打印log后退出。
                    if (stripType == null) {
                        Log.e("Frankie", "installPatchSo, cannot find matched stripType, abort install. soName:" + soName + ", apkSoMd5:" + extractedFromApkFileMd5 + ", hostAbi:" + hostAbi);
                        FileUtils2.deleteFile(extractedFromApkFile);
                        FileUtils2.deleteFile(extractedFromPatchSoFile);
                        reportSoInstallFailure(patch, soPatchInfo, "cannot find matched stripType, apkSoMd5:" + extractedFromApkFileMd5 + ", hostAbi:" + hostAbi);
                        allSoInstalledSuccess = false;
                        soNotSupported = true;
                        continue;
                    }
                    // The install directory is created only after validation, so a rejected
                    // library leaves no empty directory behind.
                    if (!soLibDir.exists()) {
                        soLibDir.mkdirs();
                    }
                    // The installed file keeps the library's own name, e.g.
                    // files/hotfix_so/<abi>/FBCore/libFBCore.so, which is where systemLoadLibrary
                    // and soExistsInLibDir look.
                    oldSoLibFile = new File(soLibDir, soName);

                    if (soPatchInfo.isDiff) {
                        // 从patch中提取差分文件，entry格式为 $stripType$/jni/$hostAbi$/$soName$
                        String soEntryName = stripType + "/jni/" + hostAbi + "/" + soName;
                        // Example: strip type S, ABI arm64-v8a and libA.so give the entry
                        // "S/jni/arm64-v8a/libA.so", written to the same cache path
                        // getExtractedSoFile returned above.
                        boolean extractDiffToDirResult = extractSpecificSoFromPatch(patch, soEntryName, extractedFromPatchSoFile);
                        if (!extractDiffToDirResult) {
                            Log.e("Frankie", "installSoPatch, extract diff so failed, soFullName:" + soEntryName + ", hostAbi:" + hostAbi);
                            reportSoInstallFailure(patch, soPatchInfo, "extract diff so failed, hostAbi:" + hostAbi);
                            allSoInstalledSuccess = false;
                            FileUtils2.deleteFile(extractedFromApkFile);
                            FileUtils2.deleteFile(extractedFromPatchSoFile);
                            continue;
                        }
                        File combinedSoFile = new File(getExtractedSoDir(), patchName + "-" + patch.getPluginVersion() + "-combined-" + soName);
                        // Output goes to "<name>-<version>-combined-<soName>" in the cache, so the
                        // install directory is only written after hpatch succeeds.
                        int combineResult = combineSo(extractedFromApkFile.getAbsolutePath(), extractedFromPatchSoFile.getAbsolutePath(), combinedSoFile.getAbsolutePath());
                        if (combineResult != 0) {
                            Log.e("Frankie", "installSoPatch, combineSo error, result:" + combineResult + ", soName:" + soName);
                            reportSoInstallFailure(patch, soPatchInfo, "combineSo error");
                            allSoInstalledSuccess = false;
                        } else {
                            // On copy failure the target is deleted so no partly written library
                            // is left where loading would find it.
                            boolean copyFileResult = FileUtils2.copyFile(combinedSoFile, oldSoLibFile);
                            if (!copyFileResult) {
                                Log.e("Frankie", "installSoPatch, copy after combine failed, soName:" + soName);
                                FileUtils2.deleteFile(oldSoLibFile);
                                reportSoInstallFailure(patch, soPatchInfo, "copy after combine failed");
                                allSoInstalledSuccess = false;
                            } else {
                                Log.d("Frankie", "installSoPatch, copy combined so success, soName:" + soName);
                                // Success is reported only after the copy, and
                                // reportSoInstallResult can still fail an il2cpp entry; a result
                                // of 2 means a metadata MD5 mismatch.
                                int newResult = reportSoInstallResult(patch, soPatchInfo, gameInfoList);
                                if (newResult != 1) {
                                    allSoInstalledSuccess = false;
                                    if (newResult == 2) {
                                        soNotSupported = true;
                                    }
                                }
                            }
                        }
                        // All three cache files are removed whatever the outcome of combining and
                        // copying.
                        FileUtils2.deleteFile(combinedSoFile);
                        FileUtils2.deleteFile(extractedFromApkFile);
                        FileUtils2.deleteFile(extractedFromPatchSoFile);
                    } else {
                        // Non-diff, non-forced entries have passed MD5 validation but still need
                        // the full library that extractSoInfoFromPatch unpacked from jni/<abi>/.
                        if (extractedFromPatchSoFile != null && extractedFromPatchSoFile.exists()) {
                            boolean copyFileResult = FileUtils2.copyFile(extractedFromPatchSoFile, oldSoLibFile);
                            if (!copyFileResult) {
                                Log.e("Frankie", "installSoPatch, copy full so failed, soName:" + soName);
                                FileUtils2.deleteFile(oldSoLibFile);
                                reportSoInstallFailure(patch, soPatchInfo, "copy full so failed");
                                allSoInstalledSuccess = false;
                            } else {
                                Log.d("Frankie", "installSoPatch, copy full so success, soName:" + soName);
                                int newResult = reportSoInstallResult(patch, soPatchInfo, gameInfoList);
                                if (newResult != 1) {
                                    allSoInstalledSuccess = false;
                                    if (newResult == 2) {
                                        soNotSupported = true;
                                    }
                                }
                            }
                            FileUtils2.deleteFile(extractedFromApkFile);
                            FileUtils2.deleteFile(extractedFromPatchSoFile);
                        } else {
                            Log.e("Frankie", "install full so, extractedFromPatchSoFile not exists, soName:" + soName + ", hostAbi:" + hostAbi);
                            allSoInstalledSuccess = false;
                            FileUtils2.deleteFile(extractedFromApkFile);
                            reportSoInstallFailure(patch, soPatchInfo, "install full so, extractedFromPatchSoFile not exists, hostAbi:" + hostAbi);
                        }
                    }
                } else {
                    // Forced full libraries install without checking ABI support or the base APK's
                    // MD5.
                    if (extractedFromPatchSoFile != null && extractedFromPatchSoFile.exists()) {
                        if (!soLibDir.exists()) {
                            soLibDir.mkdirs();
                        }

                        oldSoLibFile = new File(soLibDir, soName);

                        boolean copyFileResult = FileUtils2.copyFile(extractedFromPatchSoFile, oldSoLibFile);
                        if (!copyFileResult) {
                            Log.e("Frankie", "installSoPatch, force copy full so failed, soName:" + soName);
                            FileUtils2.deleteFile(oldSoLibFile);
                            reportSoInstallFailure(patch, soPatchInfo, "force copy full so failed");
                            allSoInstalledSuccess = false;
                        } else {
                            Log.d("Frankie", "installSoPatch, force copy full so success, soName:" + soName);
                            int newResult = reportSoInstallResult(patch, soPatchInfo, gameInfoList);
                            if (newResult != 1) {
                                allSoInstalledSuccess = false;
                                if (newResult == 2) {
                                    soNotSupported = true;
                                }
                            }
                        }
                        FileUtils2.deleteFile(extractedFromPatchSoFile);
                    } else {
                        String hostAbi = HostAbi.getHostAbi(Frankie.getInstance().getApplication());
                        Log.e("Frankie", "force install full so, extractedFromPatchSoFile not exists, soName:" + soName + ", hostAbi:" + hostAbi);
                        allSoInstalledSuccess = false;
                        reportSoInstallFailure(patch, soPatchInfo, "force install full so, extractedFromPatchSoFile not exists, hostAbi:" + hostAbi);
                    }
                }
            }

            // Removes every cache file of this patch, including any the loop above did not use.
            deleteExtractedSo(patch);
            Log.d("Frankie", "installPatchSo finished, needAutoLoad:" + needAutoLoad + ", allSoInstalledSuccess:" + allSoInstalledSuccess + ", containsIl2cppSo:" + containsIl2cppSoLibrary + ", soNotSupported:" + soNotSupported);

            // Status 1 is recorded only when every named entry succeeded and status 2 when a
            // failure was a mismatch; any other failure writes nothing, so a later
            // installPatchIfNotInstalled tries again.
            if (allSoInstalledSuccess) {
                SpPatchStore.recordPatchSoInstallStatus(patchName, versionCode, 1);
                // For patches that carry only libraries, the locally saved patch file may be
                // dropped once its libraries are installed or judged unsupported.
                if (patch.isOnlySo()) {
                    deleteSoPatchIfBeyondThreshold(patch);
                }
                long end = System.currentTimeMillis();
                PatchDataReport.reportSoPatchInstallCost(patchName, versionCode, soPatchInfoList.size(), end - start);
                
                // Auto-load needs every entry's autoLoad flag set and no il2cpp library in the
                // patch; a patch with an il2cpp library is not loaded here.
                if (needAutoLoad) {
                    if (!containsIl2cppSoLibrary) {
                        autoLoadSoAfterInstall(patchName, versionCode, soPatchInfoList, patch.isSupportSubProcess());
                    }
                }
            } else {
                if (soNotSupported) {
                    SpPatchStore.recordPatchSoInstallStatus(patchName, versionCode, 2);
                    if (patch.isOnlySo()) {
                        deleteSoPatchIfBeyondThreshold(patch);
                    }
                }
            }
        } catch (Throwable e) {
            reportException("installPatchSo", e);
        }
    }

    // 根据阈值(KB)删除本地patch文件，阈值为0时直接删除，小于0时不删除
    private void deleteSoPatchIfBeyondThreshold(Patch patch) {
        // A null patch, a missing local path or a missing file leaves everything as it is.
        if (patch == null) {
            return;
        }
        long soPatchSaveSizeThreshold = Frankie.getInstance().getSoPatchSaveSizeThreshold();
        if (soPatchSaveSizeThreshold < 0) {
            return;
        }
        try {
            if (TextUtils.isEmpty(patch.getLocalPath())) {
                return;
            }
            File localFile = new File(patch.getLocalPath());
            if (!localFile.exists()) {
                return;
            }
            if (soPatchSaveSizeThreshold == 0) {
                localFile.delete();
                Log.d("Frankie", "deleteSoPatchIfBeyondThreshold soPatchSaveSizeThreshold==0, patch:" + patch.getName());
                return;
            }
            long fileSize = localFile.length();
            // Example: a threshold of 500 gives 512000 bytes, so a 600000-byte patch file is
            // deleted and a 400000-byte one is kept.
            long thresholdSize = soPatchSaveSizeThreshold * 1024;
            if (fileSize > thresholdSize) {
                localFile.delete();
                Log.d("Frankie", "deleteSoPatchIfBeyondThreshold, fileSize " + fileSize + " beyond threshold " + thresholdSize + ", patch:" + patch.getName());
            }
        } catch (Throwable e) {
            reportException("deleteSoPatchIfBeyondThreshold", e);
        }
    }

    // 安装完成后自动加载对应so
    private void autoLoadSoAfterInstall(String patchName, int versionCode, List<SoPatchInfo> soPatchInfoList, boolean supportSubProcess) {
        // Works only from this patch's entries: constructSoInfoMap leaves out libraries whose
        // files are missing and fills onlyHookSoNames, and a failed or empty sort leaves
        // everything unloaded.
        List<String> onlyHookSoNames = new ArrayList<>();
        Map<String, List<String>> dependencyMap = constructSoInfoMap(patchName, versionCode, soPatchInfoList, onlyHookSoNames);
        if (dependencyMap == null) {
            Log.e("Frankie", "autoLoadSoAfterInstall abort, soInfoMap is null");
            return;
        }

        // Only-hook libraries that nothing else depends on, without libmain.so, libunity.so or
        // libil2cpp.so; these get their path hooked but are not loaded.
        List<String> notDependedSoList = findNotDependedSoInList(dependencyMap, onlyHookSoNames);

        List<String> depLinkList = null;

        try {
            DirectedGraph directedGraph = new DirectedGraph();
            directedGraph.buildGraph(dependencyMap);
            // The list order becomes the load order here and, through the notification, in other
            // processes.
            depLinkList = directedGraph.topologicalSort();
        } catch (Throwable e) {
            reportException("autoLoadSoAfterInstall", e);
        }
        Log.d("Frankie", "autoLoadSoAfterInstall depLinkList:" + depLinkList);

        if (depLinkList == null || depLinkList.isEmpty()) {
            Log.e("Frankie", "autoLoadSoAfterInstall abort, depLinkList is empty");
            return;
        }

        loadSoIfNotLoaded(patchName, depLinkList, notDependedSoList);

        if (supportSubProcess) {
            notifySubprocessToLoadSo(patchName, depLinkList, notDependedSoList);
        } else {
            Log.d("Frankie", "autoLoadSoAfterInstall supportSubprocess=false, no need to notifySubprocessToLoadSo");
        }
    }

    /**
     * Returns 1 when the library counts as installed, 2 when the il2cpp metadata install failed
     * with a reason containing "md5 not match", and -1 for any other failure or bad input; success
     * is reported to PatchDataReport and PatchManager only on the 1 path.
     */
    private int reportSoInstallResult(Patch patch, SoPatchInfo soPatchInfo, List<GameInfo> gameInfoList) {
        if (patch == null || soPatchInfo == null || TextUtils.isEmpty(soPatchInfo.name)) {
            return -1;
        }
        String patchName = patch.getName();
        int version = patch.getPluginVersion();
        String soName = soPatchInfo.name;

        if (Il2CppPatchUtil.isIl2cppLibrary(soName)) {
            // A null reason means the metadata was installed; a non-null reason is reported and
            // its text picks between 2 and -1.
            String whyIl2cppInstallFailed = Il2CppPatchUtil.installGlobalMetadata(patch, gameInfoList);
            if (whyIl2cppInstallFailed != null) {
                reportSoInstallFailure(patch, soPatchInfo, whyIl2cppInstallFailed);
                if (whyIl2cppInstallFailed.contains("md5 not match")) {
                    return 2;
                }
                return -1;
            }
        }

        PatchDataReport.reportPatchSoInstall(true, patchName, version, soName, null);
        PatchManager.getInstance(Frankie.getInstance().getApplication()).notifySoPatchInstall(true, patch, soPatchInfo, null);

        return 1;
    }

    private void notifySubprocessToLoadSo(String patchName, List<String> depLinkList, List<String> onlyHookSoList) {
        try {
            Log.d("Frankie", "notifySubprocessToLoadSo, patchName:" + patchName + ", soNames:" + depLinkList + ", onlyHookSoNames:" + onlyHookSoList);
            String soNames = PatchUtils.joinStrings(depLinkList, ",");
            String onlyHook = PatchUtils.joinStrings(onlyHookSoList, ",");

            Context context = Frankie.getInstance().getApplication();
            String frankieUri = "content://" + context.getPackageName() + ".frankie/soLoad?patch_name=" + patchName + "&so_name=" + soNames + "&only_hook=" + onlyHook;
            context.getContentResolver().notifyChange(Uri.parse(frankieUri), null);
        } catch (Throwable e) {
            Log.e("Frankie", "notifySubprocessToLoadSo", e);
            PatchDataReport.reportHotfixException("SoPatchManager.notifySubprocessToLoadSo", e);
        }
    }

    /**
     * The work runs inside the callback given to SoDetector.getLoadedSo. An invalid detected list,
     * or any one of soNames already loaded, means nothing is loaded and PatchManager is told that
     * auto-load did not happen.
     */
    public static void loadSoIfNotLoaded(String patchName, List<String> soNames, List<String> onlyHookSoNames) {
        if (soNames == null || soNames.isEmpty()) {
            Log.e("Frankie", "loadSoIfNotLoaded, soNames empty");
            return;
        }

        SoDetector.getLoadedSo(new SoDetector.LoadedSoCallback() {
            @Override
            public void onLoaded(String[] loadedSoList) {
                if (!SoDetector.isLoadedSoValid(loadedSoList)) {
                    Log.e("Frankie", "try autoLoad so abort, getLoadedSo invalid, loadedSo:" + (loadedSoList == null ? null : loadedSoList.length));
                    PatchManager.getInstance(Frankie.getInstance().getApplication())
                            .notifySoAutoLoadAfterInstall(false, patchName, soNames, "getLoadedSo invalid, loadedSo:" + (loadedSoList == null ? null : loadedSoList.length));
                    return;
                }

                // 首先检查一遍是否已经加载过了，安装完成后是否已经有前台或者后台触发加载，如果加载过了，那就不需要再重新加载了。
                for (String loadedSo : loadedSoList) {
                    // One already loaded library stops the whole list, so this path loads either
                    // all of soNames or none of them.
                    String loadedSoName = SoDetector.extractSoName(loadedSo);
                    if (loadedSoName != null && soNames.contains(loadedSoName)) {
                        Log.d("Frankie", "try autoLoad so abort, find so already loaded:" + loadedSoName);
                        PatchManager.getInstance(Frankie.getInstance().getApplication())
                                .notifySoAutoLoadAfterInstall(false, patchName, soNames, "find so already loaded:" + loadedSoName);
                        return;
                    }
                }

                // 没有找到已加载过的，那就开始加载吧，注意loadSo之间有顺序，请按照顺序进行，
                Log.d("Frankie", "try autoLoad so:" + soNames + ", find all so not loaded, proceed");
                int size = soNames.size();
                // The indexed loop keeps the sorted order; il2cppPatchInfo is passed as null, so
                // an il2cpp failure on this path cannot mark a patch as failed.
                for (int i = 0; i < size; i++) {
                    String soName = soNames.get(i);
                    systemLoadLibrary(soName, onlyHookSoNames != null && onlyHookSoNames.contains(soName), null);
                }
                PatchManager.getInstance(Frankie.getInstance().getApplication())
                        .notifySoAutoLoadAfterInstall(true, patchName, soNames, "not found in " + loadedSoList.length + " loaded so");
            }
        });
    }

    /**
     * Sends the failure and its reason to both PatchDataReport and PatchManager; null inputs are
     * ignored.
     */
    private void reportSoInstallFailure(Patch patch, SoPatchInfo soPatchInfo, String reason) {
        if (patch == null || soPatchInfo == null) {
            return;
        }
        PatchDataReport.reportPatchSoInstall(false, patch.getName(), patch.getPluginVersion(), soPatchInfo.name, reason);
        PatchManager.getInstance(Frankie.getInstance().getApplication())
                .notifySoPatchInstall(false, patch, soPatchInfo, reason);
    }

    /**
     * True when files/hotfix_so/<abi>/<libraryName>/<soName> exists; a refused name or any error
     * counts as missing.
     */
    private boolean soExistsInLibDir(String soName) {
        try {
            File soLibDir = getSoLibDir(soName);
            if (soLibDir == null) {
                return false;
            }
            File soFile = new File(soLibDir, soName);
            return soFile.exists();
        } catch (Throwable e) {
            reportException("soExistsInLibDir", e);
        }
        return false;
    }

    /**
     * Deletes each library directory under the ABI root whose "lib<dir>.so" name is not in
     * soNames, and a null soNames deletes them all; deleting an il2cpp library's directory also
     * resets the global-metadata file. Runs only in the main process.
     */
    public void deleteRedundantSo(List<String> soNames) {
        try {
            if (!Frankie.getInstance().getFrankieConfig().isMainProcess()) {
                Log.d("Frankie", "deleteRedundantSo, not in main process, abort");
                return;
            }

            File soLibRootDir = getSoRootDir();
            // With no root directory there is nothing to delete, but a null list still resets the
            // metadata file.
            if (!soLibRootDir.exists() || !soLibRootDir.isDirectory()) {
                Log.d("Frankie", "deleteRedundantSo: soLibDir not exists");
                if (soNames == null) {
                    Il2CppPatchUtil.resetGlobalMetadataFile();
                }
                return;
            }

            File[] files = soLibRootDir.listFiles();
            for (File dir : files) {
                if (dir != null) {
                    String dirName = dir.getName();
                    if (dirName != null) {
                        // Example: directory "FBCore" is kept only when soNames contains
                        // "libFBCore.so", the reverse of getSoLibraryName.
                        if (soNames == null || !soNames.contains("lib" + dirName + ".so")) {
                            Log.d("Frankie", "deleteRedundantSo: " + dirName);
                            FileUtils2.deleteFile(dir);
                            if (Il2CppPatchUtil.isIl2cppLibrary("lib" + dirName + ".so")) {
                                Il2CppPatchUtil.resetGlobalMetadataFile();
                            }
                        }
                    }
                }
            }

        } catch (Throwable e) {
            reportException("deleteRedundantSo", e);
        }
    }

    /**
     * Scans files/hotfix_so for an entry other than the current ABI directory and
     * "game_global_metadata"; the first such entry decides the result, true when it has any
     * children. A null ABI gives false.
     */
    public boolean hasOldAbiSoInstalled() {
        String hostAbi = getHostAbi();
        if (hostAbi == null) {
            return false;
        }
        File rootDir = new File(Frankie.getInstance().getApplication().getFilesDir(), HOTFIX_SO_DIR);
        if (rootDir.exists() && rootDir.isDirectory()) {
            File[] files = rootDir.listFiles();
            if (files == null || files.length == 0) {
                return false;
            }
            for (File file : files) {
                if (file != null) {
                    String fileName = file.getName();
                    if (fileName != null && !fileName.equals("game_global_metadata")
                        && !fileName.equals(hostAbi)) {
                        File[] subFiles = file.listFiles();
                        return subFiles != null && subFiles.length > 0;
                    }
                }
            }
        }
        return false;
    }

    /**
     * When libraries installed for another ABI exist, deletes all of files/hotfix_so and clears
     * the install status of each patch that has stored so-info, so installPatchIfNotInstalled
     * installs it again. Returning true makes loadPatchesSoWithOptions stop, since nothing
     * installed is left to load.
     */
    public boolean handleAbiChange(List<PatchFetchInfo> patchInfos) {
        if (!Frankie.getInstance().getFrankieConfig().isMainProcess()) {
            Log.d("Frankie", "handleAbiChange, not in main process, abort");
            return false;
        }

        boolean hasOldAbiSoInstalled = hasOldAbiSoInstalled();
        if (!hasOldAbiSoInstalled) {
            return false;
        }

        Log.d("Frankie", "handleAbiChange, find hasOldAbiSoInstalled, delete whole so parent dir");
        // The whole parent is deleted, not only the old ABI's folder, so the current ABI's
        // libraries and the other entries under it are removed as well.
        FileUtils2.deleteFile(new File(Frankie.getInstance().getApplication().getFilesDir(), HOTFIX_SO_DIR));

        if (patchInfos != null) {
            for (PatchFetchInfo patchInfo : patchInfos) {
                if (patchInfo == null || TextUtils.isEmpty(patchInfo.getName())) {
                    continue;
                }
                String name = patchInfo.getName();
                // The stored so-info stays in place; only the status is cleared, and a patch
                // without so-info keeps its status.
                List<SoPatchInfo> soPatchInfoList = getSoPatchInfoList(name, true);
                if (soPatchInfoList == null || soPatchInfoList.isEmpty()) {
                    continue;
                }

                Log.d("Frankie", "handleAbiChange, clearPatchSoInstalledRecord to trigger reinstall so later, patchName:" + name);
                SpPatchStore.clearPatchSoInstallStatus(name, patchInfo.getVersionCode());
            }
        }

        return true;
    }

    // ============================= load so ================================

    // 构造 soInfoMap ，Map<String, List<String>> 的格式，Map的Key表示 soName，List<String> 表示依赖的so name
    private Map<String, List<String>> constructSoInfoMap(String patchName, int versionCode, List<SoPatchInfo> soPatchInfoList, List<String> onlyHookSoNames) {
        // Maps each library whose installed file exists to those of its dependencies that also
        // exist and are not itself, and appends only-hook names to onlyHookSoNames without
        // duplicates. Returns null for a null or empty list.
        if (soPatchInfoList == null || soPatchInfoList.isEmpty()) {
            Log.d("Frankie", "constructSoInfoMap, soPatchInfoList empty");
            return null;
        }

        Map<String, List<String>> soInfoMap = new HashMap<>();
        for (SoPatchInfo soPatchInfo : soPatchInfoList) {
            if (soPatchInfo == null || TextUtils.isEmpty(soPatchInfo.name)) {
                Log.e("Frankie", "constructSoInfoMap, single soPatchInfo empty");
                continue;
            }
            String soName = soPatchInfo.name;
            // 如果依赖的内容不存在，那认为patch有问题，不加载这个补丁，记录状态为 -1 ;
            if (!soExistsInLibDir(soName)) {
                Log.e("Frankie", "constructSoInfoMap, so not exist in lib dir, soName:" + soName);
                // One missing library marks the whole patch -1, so loadPatchesSoWithOptions skips
                // it from then on and installPatchIfNotInstalled will reinstall it.
                SpPatchStore.recordPatchSoInstallStatus(patchName, versionCode, -1);
                continue;
            }

            List<String> depSoNameList = new ArrayList<>();

            // 只加载存在的dep内容
            if (soPatchInfo.depSoNames != null && !soPatchInfo.depSoNames.isEmpty()) {
                for (String soNameItr : soPatchInfo.depSoNames) {
                    // Missing and self dependencies are dropped so the graph holds only loadable
                    // libraries and no self-loop reaches the sort.
                    if (soExistsInLibDir(soNameItr) && !TextUtils.equals(soNameItr, soName)) {
                        depSoNameList.add(soNameItr);
                    }
                }
            }

            // A second entry with the same name replaces the first one's dependencies.
            soInfoMap.put(soName, depSoNameList);
            if (soPatchInfo.onlyHook && onlyHookSoNames != null && !onlyHookSoNames.contains(soName)) {
                onlyHookSoNames.add(soName);
            }
        }
        return soInfoMap;
    }

    /**
     * List.remove(Object) removes only the first occurrence of each of the three names; absent
     * names are ignored.
     */
    public static void removeProtectedSoNames(List<String> soNames) {
        if (soNames == null) {
            return;
        }

        soNames.remove("libmain.so");
        soNames.remove("libunity.so");
        soNames.remove("libil2cpp.so");
    }

    /**
     * Never returns null. Example: {A:[B], B:[], C:[]} with only-hook [B, C] gives [C], since B is
     * a dependency of A; an empty only-hook list returns at once without walking the map.
     */
    public static List<String> findNotDependedSoInList(Map<String, List<String>> depMap, List<String> onlyHookSoNames) {
        List<String> onlyHookList = new ArrayList<>();

        if (onlyHookSoNames == null || onlyHookSoNames.isEmpty()) {
            return onlyHookList;
        }


        List<String> notDependedSoList = findNotDependedSo(depMap);
        if (notDependedSoList == null || notDependedSoList.isEmpty()) {
            return onlyHookList;
        }

        for (String soName : notDependedSoList) {
            if (soName == null
                || soName.equals("libmain.so")
                || soName.equals("libunity.so")
                || soName.equals("libil2cpp.so")
            ) {
                continue;
            }
            if (onlyHookSoNames.contains(soName)) {
                onlyHookList.add(soName);
            }
        }
        return onlyHookList;
    }

    /**
     * A node is kept when no dependency list contains it. Example: {A:[B], B:[], C:[B]} gives A
     * and C, in the map's key order. After an error the partial result is returned.
     */
    public static List<String> findNotDependedSo(Map<String, List<String>> dependencyMap) {
        List<String> result = new ArrayList<>();
        if (dependencyMap == null) {
            return result;
        }
        try {
            Set<String> nodes = dependencyMap.keySet();
            Collection<List<String>> edges = dependencyMap.values();

            for (String node : nodes) {
                if (node == null) {
                    continue;
                }
                boolean isReferenced = false;

                for (List<String> edgeList : edges) {
                    if (edgeList != null && edgeList.contains(node)) {
                        isReferenced = true;
                        break;
                    }
                }

                if (!isReferenced) {
                    result.add(node);
                }
            }
        } catch (Throwable throwable) {
            reportException("findNotDependedSo", throwable);
        }
        return result;
    }

    /**
     * Same as loadPatchesSoWithOptions with removal of redundant directories turned on.
     */
    public void loadPatchesSo(List<PatchFetchInfo> patchInfos, boolean mainProcess) {
        loadPatchesSoWithOptions(patchInfos, mainProcess, true);
    }

    /**
     * Loads the libraries of every installed patch in one dependency order across patches. In the
     * main process an ABI change is handled first and ends the call; in other processes patches
     * that do not support subprocesses are skipped.
     */
    public void loadPatchesSoWithOptions(List<PatchFetchInfo> patchInfos, boolean mainProcess, boolean deleteRedundant) {
        Log.d("Frankie", "loadPatchesSo, mainProcess:" + mainProcess + ", deleteRedundant:" + deleteRedundant);
        if (patchInfos == null || patchInfos.isEmpty()) {
            Log.d("Frankie", "loadPatchesSo abort, patchInfos empty");
            // With no patches, deleteRedundantSo(null) removes every installed library directory
            // and resets the metadata file.
            if (deleteRedundant) {
                SoPatchManager.getInstance().deleteRedundantSo((List)null);
            }
            return;
        }

        try {
            if (mainProcess) {
                boolean abiChange = handleAbiChange(patchInfos);
                if (abiChange) {
                    Log.d("Frankie", "loadPatchesSo abort, handled abi change");
                    return;
                }
            }

            Map<String, List<String>> dependencyMap = new HashMap<>();
            PatchFetchInfo il2cppPatchInfo = null;
            // Only-hook names are gathered across all patches before findNotDependedSoInList
            // filters them against the merged map.
            List<String> onlyHookSoList = new ArrayList<>();

            for (PatchFetchInfo patchInfo : patchInfos) {
                if (patchInfo == null || TextUtils.isEmpty(patchInfo.getName())) {
                    continue;
                }
                if (!mainProcess && !patchInfo.isSupportSubProcess()) {
                    continue;
                }
                // Only patches with status 1 are loaded; installing is left to installPatchSo.
                if (SpPatchStore.getPatchSoInstallStatus(patchInfo.getName(), patchInfo.getVersionCode()) != 1) {
                    continue;
                }
                // If several il2cpp patches are listed, the last one seen is used for the status
                // updates in systemLoadLibrary.
                if (Il2CppPatchUtil.isIl2cppPatchName(patchInfo.getName())) {
                    il2cppPatchInfo = patchInfo;
                }
                List<SoPatchInfo> soPatchInfoList = getSoPatchInfoList(patchInfo.getName(), mainProcess);
                Map<String, List<String>> soInfoMap = constructSoInfoMap(patchInfo.getName(), patchInfo.getVersionCode(), soPatchInfoList, onlyHookSoList);
                if (soInfoMap != null) {
                    // putAll merges patches, so a library named by two patches keeps the later
                    // patch's dependency list.
                    dependencyMap.putAll(soInfoMap);
                }
            }
            List<String> onlyHookSoListFinal = findNotDependedSoInList(dependencyMap, onlyHookSoList);

            List<String> sortedSoNames = null;
            try {
                DirectedGraph directedGraph = new DirectedGraph();
                directedGraph.buildGraph(dependencyMap);
                // Libraries from different patches are ordered together, so a dependency named in
                // one patch also orders a library from another.
                sortedSoNames = directedGraph.topologicalSort();
            } catch (Throwable e) {
                reportException("loadPatchesSo", e);
            }

            if (deleteRedundant) {
                // Only directories of libraries in the sorted list survive; if sorting threw, the
                // list is null and every directory is removed.
                deleteRedundantSo(sortedSoNames);
            }

            Log.d("Frankie", "loadPatchesSo depLinkList:" + sortedSoNames + ", onlyHookSoList:" + onlyHookSoListFinal);

            if (sortedSoNames != null && !sortedSoNames.isEmpty()) {
                for (String soName : sortedSoNames) {
                    // The il2cpp patch is passed to each library so an il2cpp failure can mark
                    // that patch -1.
                    systemLoadLibrary(soName, onlyHookSoListFinal != null && onlyHookSoListFinal.contains(soName), il2cppPatchInfo);
                }
            }
        } catch (Throwable e) {
            reportException("loadPatchesSo", e);
        }
    }

    /**
     * Loads one installed library from files/hotfix_so/<abi>/<libraryName>/<soName>: il2cpp checks
     * run first, then the search path is hooked to that directory and System.loadLibrary is called
     * with the bare name. With onlyHook the path is hooked but nothing is loaded. Errors never
     * leave this method.
     */
    private static void systemLoadLibrary(String soName, boolean onlyHook, PatchFetchInfo il2cppPatchInfo) {
        Log.d("Frankie", "systemLoadLibrary:" + soName + ", onlyHook:" + onlyHook);
        try {
            String libraryName = SoPatchManager.getSoLibraryName(soName);
            if (TextUtils.isEmpty(libraryName)) {
                Log.e("Frankie", "systemLoadLibrary, got libraryName empty");
                return;
            }
            boolean isIl2cppSoLibrary = Il2CppPatchUtil.isIl2cppLibrary(soName);

            // 期望被加载的So路径，因为lib dir被hook了
            File libDir = new File(SoPatchManager.getSoRootDir(), libraryName);
            // A missing file ends the attempt; for an il2cpp library the metadata file is reset as
            // well.
            File soFile = new File(libDir, soName);
            if (!soFile.exists()) {
                Log.e("Frankie", "systemLoadLibrary, find so file not exists, soName:" + soName);
                if (isIl2cppSoLibrary) {
                    Il2CppPatchUtil.resetGlobalMetadataFile();
                }
                return;
            }

            if (isIl2cppSoLibrary) {
                // When metadata replacement is on and the load hook is found to have failed, the
                // library is deleted and its patch marked -1, so later passes neither load it nor
                // count it as installed.
                if (Il2CppPatchUtil.sMetaReplace && Il2CppPatchUtil.checkIl2cppLoadHookFailed()) {
                    Log.e("Frankie", "systemLoadLibrary, checkIl2cppLoadHookFailed");
                    // 重置global-metadata文件
                    Il2CppPatchUtil.resetGlobalMetadataFile();
                    // 删除补丁so并标记patch安装失败
                    FileUtils2.deleteFile(soFile);
                    if (il2cppPatchInfo != null) {
                        SpPatchStore.recordPatchSoInstallStatus(il2cppPatchInfo.getName(), il2cppPatchInfo.getVersionCode(), -1);
                        Log.e("Frankie", "systemLoadLibrary, recordPatchSoInstallStatus to failed:" + il2cppPatchInfo.getName());
                    }
                    return;
                }
                // Without an updated metadata file the il2cpp library is deleted and its patch
                // marked -1 in the same way.
                if (!Il2CppPatchUtil.ensureUpdatedMetaFile()) {
                    Log.e("Frankie", "systemLoadLibrary, ensureUpdatedMetaFile failed, delete:" + soName);
                    // 这里我们直接删掉补丁So
                    FileUtils2.deleteFile(soFile);
                    if (il2cppPatchInfo != null) {
                        SpPatchStore.recordPatchSoInstallStatus(il2cppPatchInfo.getName(), il2cppPatchInfo.getVersionCode(), -1);
                        Log.e("Frankie", "systemLoadLibrary, recordPatchSoInstallStatus to failed:" + il2cppPatchInfo.getName());
                    }
                    return;
                }
            }

            // loadLibrary is only attempted after the search path points at libDir; a failed hook
            // loads nothing.
            boolean librarySearchPathReplaced = hookSoLibDir(libDir);
            if (librarySearchPathReplaced) {
                boolean loadSuccess = false;
                if (libraryName != null && !onlyHook) {
                    try {
                        Log.d("Frankie", "System.loadLibrary:" + libraryName);
                        // Example: "FBCore" maps to libFBCore.so, which is looked up in the hooked
                        // directory.
                        System.loadLibrary(libraryName);
                        loadSuccess = true;
                    } catch (Throwable e) {
                        // 失败的话，直接删除so文件
                        FileUtils2.deleteFile(soFile);
                        // A library that fails to load is deleted, so the next pass finds it
                        // missing and constructSoInfoMap marks its patch -1.
                        if (isIl2cppSoLibrary) {
                            Il2CppPatchUtil.resetGlobalMetadataFile();
                        }
                        reportException("systemLoadLibrary", e);
                    }

                    // PatchManager hears of a load only after a real load, never for only-hook
                    // libraries.
                    if (loadSuccess) {
                        try {
                            PatchManager.getInstance(Frankie.getInstance().getApplication()).notifySoLoad(soName);
                        } catch (Throwable e) {
                            reportException("systemLoadLibrary", e);
                        }
                    }
                }
            } else {
                Log.e("Frankie", "systemLoadLibrary, hookSoLibDir failed, soName:" +  soName);
                if (isIl2cppSoLibrary) {
                    // 重置global-metadata文件
                    Il2CppPatchUtil.resetGlobalMetadataFile();
                }
            }
        } catch (Throwable e) {
            reportException("systemLoadLibrary", e);
        }
    }

    /**
     * Empty input is returned as is; a name with '/' or '\' or equal to "." or "..", before or
     * after stripping, gives null, so the result is always one plain directory name under the ABI
     * root.
     */
    private static String getSoLibraryName(String soName) {
        if (TextUtils.isEmpty(soName)) {
            return soName;
        }
        if (!isPlainFileName(soName)) {
            return null;
        }
        try {
            // 入参形如 libFBCore.so ，期望得到 FBCore
            if (soName.startsWith("lib") && soName.endsWith(".so")) {
                // Example: "libFBCore.so" has length 12, so substring(3, 9) gives "FBCore";
                // "lib..so" gives "." and is then refused by the check below.
                soName = soName.substring(3, soName.length() - 3);
            }
            if (!isPlainFileName(soName)) {
                return null;
            }
            return soName;
        } catch (Throwable e) {
            reportException("getSoLibraryName", e);
        }
        return null;
    }

    private static boolean isPlainFileName(String name) {
        // Checks a single path element only; a name such as "a..b" is allowed.
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !".".equals(name) && !"..".equals(name);
    }

    /**
     * Clears every stored so-info string; installed library files are not touched by this method.
     */
    public void clearAllPatchSo() {
        try {
            if (!Frankie.getInstance().getFrankieConfig().isMainProcess()) {
                Log.d("Frankie", "clearAllPatchSo, not in main process, abort");
                return;
            }
            Log.d("Frankie", "clearAllPatchSo");
            Frankie.getInstance().getApplication().getSharedPreferences(SP_HOTFIX_SO, Context.MODE_PRIVATE)
                    .edit().clear().commit();
        } catch (Throwable e) {
            reportException("clearAllPatchSo", e);
        }
    }

    /**
     * Each removal is committed on its own, so one failure does not stop the rest; installed files
     * stay in place.
     */
    public void clearPatchesSo(Set<String> patchNames) {
        if (!Frankie.getInstance().getFrankieConfig().isMainProcess()) {
            Log.d("Frankie", "clearPatchesSo, not in main process, abort");
            return;
        }
        Log.d("Frankie", "clearPatchesSo, patchNames:" + patchNames);
        if (patchNames == null || patchNames.isEmpty()) {
            return;
        }
        for (String patchName : patchNames) {
            try {
                Frankie.getInstance().getApplication().getSharedPreferences(SP_HOTFIX_SO, Context.MODE_PRIVATE)
                        .edit().remove(patchName).commit();
            } catch (Throwable e) {
                reportException("clearPatchesSo", e);
            }
        }
    }

    /**
     * Every method reports under the tag "SoPatchManager.<caller>" to both the log and
     * PatchDataReport.
     */
    private static void reportException(String callerMethod, Throwable e) {
        String tag = "SoPatchManager." + callerMethod;
        Log.e("Frankie", tag , e);
        PatchDataReport.reportHotfixException(tag, e);
    }

    /**
     * 找到对应patch中第一个在lib目录中不存在的so。
     */
    public String findFirstMissingSo(String patchName, boolean mainProcess) {
        // Returns the first entry, in so-info order, whose installed file is missing, or null when
        // the list is missing, empty or complete.
        if (patchName == null) {
            return null;
        }
        List<SoPatchInfo> soPatchInfoList = getSoPatchInfoList(patchName, mainProcess);
        if (soPatchInfoList == null || soPatchInfoList.isEmpty()) {
            return null;
        }
        for (SoPatchInfo soPatchInfo : soPatchInfoList) {
            if (soPatchInfo == null
                || soPatchInfo.name == null) {
                continue;
            }
            if (!soExistsInLibDir(soPatchInfo.name)) {
                return soPatchInfo.name;
            }
        }
        return null;
    }

    public void reportOnlySoPatch(Patch patch) {
        if (patch == null
            || patch.getName() == null) {
            return;
        }
        try {
            if (!Frankie.getInstance().getFrankieConfig().isMainProcess()) {
                return;
            }
            PatchDataReport.reportHotfixStart(patch.getName(), patch.getPluginVersion());
            // 检查所有 soInfoList中是否所有的so都存在
            String findNotExistSo = findFirstMissingSo(patch.getName(), true);
            // Apply result 0 means every listed library file exists; 1 carries the first missing
            // name.
            if (TextUtils.isEmpty(findNotExistSo)) {
                PatchDataReport.reportPatchApply(0, patch.getName(), patch.getPluginVersion(), null);
            } else {
                PatchDataReport.reportPatchApply(1, patch.getName(), patch.getPluginVersion(), "findNotExistSo:" + findNotExistSo);
            }
        } catch (Throwable throwable) {
            reportException("reportOnlySoPatch", throwable);
        }
    }

    // Members under the names Frankie calls them by.

    public void updatePatchList(List<PatchFetchInfo> patchInfos) {
        // Loads with the current process role and with redundant directories removed.
        loadPatchesSo(patchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());
    }

    /**
     * Same as the single-argument form, with the process role given by the caller.
     */
    public void updatePatchList(List<PatchFetchInfo> patchInfos, boolean mainProcess) {
        loadPatchesSo(patchInfos, mainProcess);
    }

    /**
     * Lets the caller also decide whether redundant library directories are removed.
     */
    public void updatePatchList(List<PatchFetchInfo> patchInfos, boolean mainProcess, boolean deleteRedundant) {
        loadPatchesSoWithOptions(patchInfos, mainProcess, deleteRedundant);
    }

    /** The native libraries stored for the patch. */
    public List<SoPatchInfo> getSavedSo(String patchName) {
        // Reads through preferences in the main process and through the content provider
        // elsewhere; the MD5 maps are always null in the result.
        return getSoPatchInfoList(patchName, Frankie.getInstance().getFrankieConfig().isMainProcess());
    }
}
