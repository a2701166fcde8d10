/*
 * Runs the zip diff tool from the command line: the first argument picks one of five operations
 * (generate entry infos, generate or apply a patch, generate or apply a combined patch), or prints
 * the working directory or the help text. Each operation first checks that its input files exist.
 * It then loads any entry info or merge info JSON with one shared Gson instance and hands the
 * files to ZipDiff or ZipFileByteAnalyzeUtils. Errors are gathered in a StringBuilder and printed,
 * followed by the result and the elapsed milliseconds. main wraps the whole dispatch in a
 * MemoryTracker and always prints the peak memory at the end.
 */
package com.bytedance.remote.zipdiff;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class Launcher {
    /**
     * Every method in this class passes this field to PatchProxy.proxy. When that call returns
     * non-null, the method returns at once, or returns the proxied result, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same Gson instance writes entry infos in generateEntryInfos and reads them back in
     * readEntryInfosFromFile, so both sides use the same JSON mapping for EntryInfo.
     */
    private static final Gson GSON = new Gson();
    /**
     * command: 0. generateEntryInfos: 生成指定包的entryInfos;
     *          1. generatePatch: 生成补丁包;
     *          2. applyPatch: 应用补丁包;
     *          3. generateCombinedPatch: 生成合并的补丁包;
     *          4. applyCombinedPatch: 应用合并补丁包;
     *
     * generateEntryInfos(GEI) args: apkFilePath(String): apk的全路径，
     *                               savePath(String): 保存entryInfos的全路径
     *
     * generatePatch(GP) args: oldApkEntryInfosFilePath(String): 存储着设备传递过来的老包entryInfos信息的文件的全路径,
     *                         newApkFilePath(String)：新包全路径,
     *                         patchFileSavePath(String)：补丁存储全路径,
     *                         mergeInfoFileSavePath(String): mergeInfo文件的存储全路径
     *
     * applyPatch(AP) args: oldApkEntryInfosFilePath(String): 旧包的EntryInfos所在的文件路径
     *                      oldApkFilePath(String): 旧包的存储路径
     *                      patchFilePath(String): 补丁包的路径
     *                      mergeInfoFilePath(String): mergeInfo文件的路径
     *                      mergeApkFileSavePath(String): 合成后的文件的存储路径
     *
     * generateCombinedPatch(GCP) args: oldApkEntryInfosFilePath(String): 存储着设备传递过来的老包entryInfos信息的文件的全路径,
     *                                  newApkFilePath(String)：新包全路径,
     *                                  patchFileSavePath(String)：补丁存储全路径
     *
     * applyCombinedPatch(ACP) args: oldApkEntryInfosFilePath(String): 旧包的EntryInfos所在的文件路径
     *                      oldApkFilePath(String): 旧包的存储路径
     *                      patchFilePath(String): 补丁包的路径
     *                      mergeApkFileSavePath(String): 合成后的文件的存储路径
     */
    public static void main(String[] args) {
        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, "6f759ca701289979b4c62874fb7b995c") != null) {
            return;
        }
        // Tracking starts before mainInner runs, so the reported peak covers parsing, diffing and
        // writing for the chosen command.
        MemoryTracker memoryTracker = new MemoryTracker();
        memoryTracker.startTrack();
        try {
            mainInner(args);
        } finally {
            // This sits in finally, so the tracker is stopped and the peak printed even when a
            // command throws. The MB figure uses integer division and truncates: 52,428,800 bytes
            // / 1024 / 1024 gives 50, and 1,048,575 bytes gives 0.
            memoryTracker.stopTrack();
            System.out.println("本次内存峰值：" + memoryTracker.getMaxTotalMemory() + "bytes(" + (memoryTracker.getMaxTotalMemory() / 1024 / 1024) + "MB)");
        }
    }

    private static void mainInner(String[] args) {
        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, "e0c9f5a976840c25ae2e9d399a9a81be") != null) {
            return;
        }
        // With no arguments at all, the help text is printed and nothing else runs.
        if (args == null || args.length < 1) {
            printHelp();
            return;
        }

        String command = args[0];
        if (command == null || command.isEmpty()) {
            printHelp();
            return;
        }

        // Each operation accepts three spellings: a digit, an abbreviation and the full name, so
        // "2", "AP" and "applyPatch" all reach the same branch. The length checks count the
        // command itself. For example, applyPatch reads args[1] to args[5] and so needs
        // args.length of at least 6.
        switch (command) {
            case "0":
            case "GEI":
            case "generateEntryInfos":
                if (args.length < 3) {
                    System.out.println("generateEntryInfos 参数不足");
                    return;
                }
                generateEntryInfos(args[1], args[2]);
                break;
            case "1":
            case "GP":
            case "generatePatch":
                if (args.length < 5) {
                    System.out.println("generatePatch 参数不足");
                    return;
                }
                generatePatch(args[1], args[2], args[3], args[4]);
                break;
            case "2":
            case "AP":
            case "applyPatch":
                if (args.length < 6) {
                    System.out.println("applyPatch 参数不足");
                    return;
                }
                applyPatch(args[1], args[2], args[3], args[4], args[5]);
                break;
            case "3":
            case "GCP":
            case "generateCombinedPatch":
                if (args.length < 4) {
                    System.out.println("generatePatch 参数不足");
                    return;
                }
                generateCombinedPatch(args[1], args[2], args[3]);
                break;
            case "4":
            case "ACP":
            case "applyCombinedPatch":
                if (args.length < 5) {
                    System.out.println("applyPatch 参数不足");
                    return;
                }
                applyCombinedPatch(args[1], args[2], args[3], args[4]);
                break;
            // Prints the absolute form of "./", the directory that relative paths given to the
            // other commands are resolved against.
            case "root":
            case "printRootPath":
                System.out.println(new File("./").getAbsolutePath());
                break;
            // help, h and any unrecognised command all print the usage text and return normally.
            case "help":
            case "h":
            default:
                printHelp();
                break;
        }
    }

    private static void printHelp() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "7cfc54595ec7d67ab4c223305942917e") != null) {
            return;
        }
        // The usage text repeats the command and argument list from the doc comment on main, so
        // the two should be kept in step.
        System.out.println("" +
                "     * command: 0. generateEntryInfos: 生成指定包的entryInfos;\n" +
                "     *          1. generatePatch: 生成补丁包;\n" +
                "     *          2. applyPatch: 应用补丁包;\n" +
                "     *          3. generateCombinedPatch: 生成合并的补丁包;\n" +
                "     *          4. applyCombinedPatch: 应用合并补丁包;\n" +
                "     *\n" +
                "     * generateEntryInfos(GEI) args: apkFilePath(String): apk的全路径，\n" +
                "     *                               savePath(String): 保存entryInfos的全路径\n" +
                "     *\n" +
                "     * generatePatch(GP) args: oldApkEntryInfosFilePath(String): 存储着设备传递过来的老包entryInfos信息的文件的全路径,\n" +
                "     *                         newApkFilePath(String)：新包全路径,\n" +
                "     *                         patchFileSavePath(String)：补丁存储全路径,\n" +
                "     *                         mergeInfoFileSavePath(String): mergeInfo文件的存储全路径\n" +
                "     *\n" +
                "     * applyPatch(AP) args: oldApkEntryInfosFilePath(String): 旧包的EntryInfos所在的文件路径\n" +
                "     *                      oldApkFilePath(String): 旧包的存储路径\n" +
                "     *                      patchFilePath(String): 补丁包的路径\n" +
                "     *                      mergeInfoFilePath(String): mergeInfo文件的路径\n" +
                "     *                      mergeApkFileSavePath(String): 合成后的文件的存储路径\n" +
                "     *\n" +
                "     * generateCombinedPatch(GCP) args: oldApkEntryInfosFilePath(String): 存储着设备传递过来的老包entryInfos信息的文件的全路径,\n" +
                "     *                                  newApkFilePath(String)：新包全路径,\n" +
                "     *                                  patchFileSavePath(String)：补丁存储全路径\n" +
                "     *\n" +
                "     * applyCombinedPatch(ACP) args: oldApkEntryInfosFilePath(String): 旧包的EntryInfos所在的文件路径\n" +
                "     *                      oldApkFilePath(String): 旧包的存储路径\n" +
                "     *                      patchFilePath(String): 补丁包的路径\n" +
                "     *                      mergeApkFileSavePath(String): 合成后的文件的存储路径");
    }

    private static void applyPatch(String oldApkEntryInfosFilePath, String oldApkFilePath,
                                   String patchFilePath, String mergeInfoFilePath, String mergeApkFileSavePath) {
        if (PatchProxy.proxy(new Object[]{oldApkEntryInfosFilePath, oldApkFilePath, patchFilePath, mergeInfoFilePath, mergeApkFileSavePath}, null, changeQuickRedirect, true, "141f67066a11067c290da88077b16294") != null) {
            return;
        }
        // Four inputs must exist before anything is read. The output path mergeApkFileSavePath is
        // not checked here.
        if (FileUtils.isFileExist(oldApkFilePath) && FileUtils.isFileExist(oldApkEntryInfosFilePath)
                && FileUtils.isFileExist(patchFilePath) && FileUtils.isFileExist(mergeInfoFilePath)) {
            long beginTime = System.currentTimeMillis();
            // Either parsed value is null if its JSON cannot be parsed, because the read helpers
            // catch every Throwable.
            Map<String, EntryInfo> oldApkEntryInfos = readEntryInfosFromFile(oldApkEntryInfosFilePath);
            List<PatchEntryInfo> mergeInfo = readPatchEntryInfosFromFile(mergeInfoFilePath);
            File oldApkFile = new File(oldApkFilePath);
            File patchFile = new File(patchFilePath);
            StringBuilder outError = new StringBuilder();
            // ZipPatch bundles the merge info list with the patch file. applyZipPatchNoException
            // then rebuilds the new apk from the old apk's entries plus this patch.
            ZipPatch zipPatch = new ZipPatch(mergeInfo, patchFile);
            // Problems are reported by appending to outError and by a null return, not by
            // throwing. Null is what this method treats as failure.
            ApplyResult applyResult = ZipDiff.applyZipPatchNoException(oldApkFile, oldApkEntryInfos, zipPatch, mergeApkFileSavePath, outError);
            if (outError.length() > 0) {
                System.out.println("outErrorDetail: "+outError);
            }
            // The cost is measured from before the JSON files were read, so it includes parsing as
            // well as applying.
            long cost = System.currentTimeMillis() - beginTime;
            if (applyResult == null) {
                System.out.println("生成mergeApk失败");
            } else {
                System.out.println("生成mergeApk成功："+applyResult);
                System.out.println("生成mergeApk，耗时："+cost);
            }
        }else{
            System.out.println("applyPatch 所需的四个文件不全，请检查后重试");
        }
    }

    private static void applyCombinedPatch(String oldApkEntryInfosFilePath, String oldApkFilePath,
                                   String patchFilePath, String mergeApkFileSavePath) {
        if (PatchProxy.proxy(new Object[]{oldApkEntryInfosFilePath, oldApkFilePath, patchFilePath, mergeApkFileSavePath}, null, changeQuickRedirect, true, "bed703fb356cc12960e3390661122d86") != null) {
            return;
        }
        // Only three inputs are needed because a combined patch carries no separate merge info
        // file.
        if (FileUtils.isFileExist(oldApkFilePath) && FileUtils.isFileExist(oldApkEntryInfosFilePath)
                && FileUtils.isFileExist(patchFilePath)) {
            long beginTime = System.currentTimeMillis();
            Map<String, EntryInfo> oldApkEntryInfos = readEntryInfosFromFile(oldApkEntryInfosFilePath);
            File oldApkFile = new File(oldApkFilePath);
            File patchFile = new File(patchFilePath);
            StringBuilder outError = new StringBuilder();
            ApplyResult applyResult = ZipDiff.applyCombinedPatch(oldApkFile, oldApkEntryInfos, patchFile, mergeApkFileSavePath, outError);
            if (outError.length() > 0) {
                System.out.println("out error detail: "+outError);
            }
            long cost = System.currentTimeMillis() - beginTime;
            if (applyResult == null) {
                System.out.println("生成mergeApk失败");
            } else {
                System.out.println("生成mergeApk成功："+applyResult);
                System.out.println("生成mergeApk，耗时："+cost);
            }
        }else{
            System.out.println("applyPatch 所需的三个文件不全，请检查后重试");
        }
    }

    private static void generatePatch(String oldEntryInfosFilePath, String newApkFilePath,
                                             String patchFileSavePath, String mergeInfoFileSavePath) {
        if (PatchProxy.proxy(new Object[]{oldEntryInfosFilePath, newApkFilePath, patchFileSavePath, mergeInfoFileSavePath}, null, changeQuickRedirect, true, "df798d7d8700ce6238e924508028dfec") != null) {
            return;
        }
        // Both inputs must exist. Otherwise the method does nothing and prints nothing.
        if (FileUtils.isFileExist(oldEntryInfosFilePath) && FileUtils.isFileExist(newApkFilePath)) {
            long beginTime = System.currentTimeMillis();
            Map<String, EntryInfo> oldEntryInfos = readEntryInfosFromFile(oldEntryInfosFilePath);
            StringBuilder outError = new StringBuilder();
            // The patch and the merge info are written to the two given save paths. A null
            // ZipPatch is treated as failure, whatever outError holds.
            ZipPatch zipPatch = ZipDiff.generateZipPatchNoHDiff(new File(newApkFilePath), oldEntryInfos, patchFileSavePath, mergeInfoFileSavePath, outError);
            if (outError.length() > 0) {
                System.out.println("generatePatch out error detail: "+outError);
            }
            long cost = System.currentTimeMillis() - beginTime;
            if (zipPatch != null) {
                System.out.println("生成 ZipPatch 成功: patchFileSavePath: " + patchFileSavePath + ", mergeInfoFileSavePath: " + mergeInfoFileSavePath + ", 耗时：" + cost);
            } else {
                System.out.println("生成 ZipPatch 失败");
            }
        }
    }

    private static void generateCombinedPatch(String oldEntryInfosFilePath, String newApkFilePath,
                                          String combinedPatchFileSavePath) {
        if (PatchProxy.proxy(new Object[]{oldEntryInfosFilePath, newApkFilePath, combinedPatchFileSavePath}, null, changeQuickRedirect, true, "75366d208939060b1c63e8b57bebea5d") != null) {
            return;
        }
        if (FileUtils.isFileExist(oldEntryInfosFilePath) && FileUtils.isFileExist(newApkFilePath)) {
            long beginTime = System.currentTimeMillis();
            Map<String, EntryInfo> oldApkEntryInfos = readEntryInfosFromFile(oldEntryInfosFilePath);
            StringBuilder outError = new StringBuilder();
            // A non-null File return is the only success signal used below. The error detail is
            // printed even when the file was produced.
            File combinedPatchFile = ZipDiff.generateCombinedPatchNoHDiff(new File(newApkFilePath), oldApkEntryInfos, combinedPatchFileSavePath, outError);
            long cost = System.currentTimeMillis() - beginTime;
            if (outError.length() > 0) {
                System.out.println("generateCombinedPatch out error detail: "+outError);
            }
            if (combinedPatchFile != null) {
                System.out.println("生成 combinedPatchFile 成功: combinedPatchFile: " + combinedPatchFileSavePath + ", 耗时：" + cost);
            } else {
                System.out.println("生成 combinedPatchFile 失败");
            }
        }else{
            System.out.println("generateCombinedPatch失败：oldApkEntryInfosFile 不存在 或者 newApkFile 不存在");
        }
    }

    private static void generateEntryInfos(String apkFilePath, String entryInfosSavePath) {
        if (PatchProxy.proxy(new Object[]{apkFilePath, entryInfosSavePath}, null, changeQuickRedirect, true, "ab67232c9357086dff32f581fe507a6a") != null) {
            return;
        }
        // The three-argument log call prints the module name, then 失败, then the reason, for
        // example "generateEntryInfos失败, 原因：apkFile不存在".
        if (!FileUtils.isFileExist(apkFilePath)) {
            LogUtils.log("generateEntryInfos", false, "apkFile不存在");
            return;
        }
        LogUtils.log("开始生成entryInfos: "+apkFilePath);
        long beginTime = System.currentTimeMillis();
        StringBuilder outError = new StringBuilder();
        // Entry infos are computed straight from the apk bytes. generatePatch and the apply
        // commands later read this map back as the old apk's description.
        Map<String, EntryInfo> entryInfos = ZipFileByteAnalyzeUtils.getEntryInfos(new File(apkFilePath), outError);
        if (outError.length() > 0) {
            System.out.println("generateEntryInfos out error detail: "+outError);
        }
        // The length of outError is recorded so that errors from the write step can be told apart
        // from earlier analysis errors. Example: analysis leaves ";a" (length 2) and the write
        // appends ";b". The length becomes 4, which is greater than 2, so ";b" is printed and the
        // success log is skipped.
        int errorLengthBeforeWrite = outError.length();
        FileUtils.writeStringToFile(GSON.toJson(entryInfos), entryInfosSavePath, outError);
        if (outError.length() > errorLengthBeforeWrite) {
            System.out.println("generateEntryInfos write error detail: " + outError.substring(errorLengthBeforeWrite));
            return;
        }
        long cost = System.currentTimeMillis() - beginTime;
        LogUtils.log("生成entryInfos成功: "+apkFilePath+"，耗时："+cost);
    }

    private static Map<String, EntryInfo> readEntryInfosFromFile(String entryInfosFilePath) {
        // A non-null proxied result replaces the whole method, and its result is cast to the map
        // type without any check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entryInfosFilePath}, null, changeQuickRedirect, true, "3e2d8e179eedbd1b46bf8124dd0577bf");
        if (proxyResult != null) {
            return (Map<String, EntryInfo>) proxyResult.result;
        }
        String entryInfosStr = FileUtils.readStringFromFile(entryInfosFilePath);

        try {
            // The anonymous TypeToken subclass keeps the generic type at runtime. This lets Gson
            // build EntryInfo values; a raw Map type would produce Gson's own tree maps instead.
            Type type = new TypeToken<Map<String, EntryInfo>>() {
            }.getType();
            return GSON.fromJson(entryInfosStr, type);
        } catch (Throwable throwable) {
            System.out.println("readEntryInfosFromFile 解析失败: " + entryInfosFilePath + ", " + throwable);
            return null;
        }
    }

    private static List<PatchEntryInfo> readPatchEntryInfosFromFile(String entryInfosFilePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entryInfosFilePath}, null, changeQuickRedirect, true, "fda300d7be7763fd7283034f6385a7d0");
        if (proxyResult != null) {
            return (List<PatchEntryInfo>) proxyResult.result;
        }
        String entryInfosStr = FileUtils.readStringFromFile(entryInfosFilePath);

        try {
            // Same pattern as readEntryInfosFromFile, but the merge info file holds a JSON array
            // of PatchEntryInfo objects.
            Type type = new TypeToken<List<PatchEntryInfo>>() {
            }.getType();
            return GSON.fromJson(entryInfosStr, type);
        } catch (Throwable throwable) {
            System.out.println("readPatchEntryInfosFromFile 解析失败: " + entryInfosFilePath + ", " + throwable);
            return null;
        }
    }
}
