/*
 * Produces compiled dex artifacts for the app in two ways: asking the package manager to recompile
 * through the cmd package compile shell command, or running dex2oat directly through
 * Dex2oatRunner. The package-manager paths build their command with buildCompileCommand and retry
 * a fixed number of times, judging success either by a newer image file or by the shell result.
 * makeImage compiles into a temporary file in destDir with compileOdex, then moveWithCleanup
 * renames the odex, art and vdex outputs to the target path and deletes leftovers. File suffixes
 * depend on API level: .odex from API 26 on, .dex before that.
 */
package com.bytedance.common.profilesdk.core;

import android.os.Build;

import com.bytedance.common.profilesdk.ProfileContext;
import com.bytedance.common.profilesdk.util.AndroidVersions;
import com.bytedance.common.profilesdk.util.DexImageLog;
import com.bytedance.common.profilesdk.util.DexPathUtils;
import com.bytedance.common.profilesdk.util.ProfileFileUtils;
import com.bytedance.common.profilesdk.util.ShellUtils;
import com.bytedance.services.apm.api.ApmReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DexOptimizer {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Output suffix from API 26 on; getDexSuffix and the move and delete helpers choose between
     * this and DEX_SUFFIX.
     */
    protected static final String ODEX_SUFFIX = ".odex";
    protected static final String DEX_SUFFIX = ".dex";
    protected static final String VDEX_SUFFIX = ".vdex";
    protected static final String ART_SUFFIX = ".art";

    private static final String ZIP_SUFFIX = ".zip";
    private static final String APK_SUFFIX = ".apk";

    private static final String OAT_NAME = "oat";

    /**
     * Returns true only when the image file at ProfileContext.getImagePath has a later creation
     * time after the command than before it. The command's own result is ignored.
     */
    public static boolean compilePrimaryDex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "8345a486774f6ae2d1220535a2dc128c");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean success = false;
        DexImageLog.debug("Compiling Primary Dex with PMS");

        // cmd package compile -f -r bg-dexopt <package>
        String[] pmCompileCommand = buildCompileCommand(false, true);
        // Allows at most two attempts: tryTimes goes 0 then 1, and the loop ends when it reaches
        // 2.
        int tryTimes = 0;
        do {
            // The timestamp is read again before each attempt, so a second try must produce a
            // newer file than whatever the first try left behind.
            long lastImageUpdateTime = ProfileFileUtils.getCreationTime(ProfileContext.getImagePath());
            ShellUtils.execCommand(pmCompileCommand);
            success = ProfileFileUtils.getCreationTime(ProfileContext.getImagePath()) > lastImageUpdateTime;
            // Every failed attempt is reported, and the final result is reported once more after
            // the loop together with the full command.
            ApmReporter.assertTrue(success, "Failed to update image");
            if (success) {
                DexImageLog.debug("Image update -> " + ProfileContext.getImagePath());
                break;
            }
            ++tryTimes;
        } while (tryTimes < 2);

        ApmReporter.assertTrue(success, Arrays.toString(pmCompileCommand));
        return success;
    }

    /**
     * Makes up to five attempts and stops at the first one that ShellUtils.execCommandWithOutput
     * reports as successful. Each retry writes its index, 0 through 4, to outInfo, and a final
     * failure is reported to APM with the command.
     */
    public static boolean compileSecondaryDex(StringBuilder outInfo, StringBuilder errorInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outInfo, errorInfo}, null, changeQuickRedirect, true,
                "6b626b0a1f7102e5a4f82f7215e0210a");
        if (result != null) {
            return (Boolean) result.result;
        }
        DexImageLog.debug("Compiling Secondary Dex with PMS");
        ShellUtils.appendMessage(outInfo, "Compiling Secondary Dex with PMS");

        // cmd package compile -f -r bg-dexopt --secondary-dex <package>
        String[] pmCompileCommand = buildCompileCommand(true, true);
        int tryTime = 0;
        do {
            boolean success = ShellUtils.execCommandWithOutput(pmCompileCommand, outInfo, errorInfo);
            if (success) {
                return true;
            }
            DexImageLog.debug("pms compile try again");
            ShellUtils.appendMessage(outInfo, "pms compile try again, i: " + tryTime);
            ++tryTime;
        } while (tryTime < 5);

        ApmReporter.reportFailure(Arrays.toString(pmCompileCommand));
        return false;
    }

    /**
     * Builds the argument array in the fixed order cmd package compile [-f] -r bg-dexopt
     * [--secondary-dex] <package>. With secDex and force both false, the result is cmd package
     * compile -r bg-dexopt followed by the package name.
     */
    static String[] buildCompileCommand(boolean secDex, boolean force) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(secDex ? (byte) 1 : (byte) 0),
                new Byte(force ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "578444e6a325551782e1728ddf92ec55");
        if (result != null) {
            return (String[]) result.result;
        }
        List<String> pmArgs = new ArrayList<String>();
        pmArgs.add("cmd");
        pmArgs.add("package");
        pmArgs.add("compile");
        if (force) {
            pmArgs.add("-f");
        }
        pmArgs.add("-r");
        pmArgs.add("bg-dexopt");
        if (secDex) {
            pmArgs.add("--secondary-dex");
        }
        pmArgs.add(ProfileContext.getPackageName());
        return pmArgs.toArray(new String[pmArgs.size()]);
    }

    /**
     * Returns false without compiling outside Android 7 to 10. Otherwise it returns true only when
     * dex2oat exits with 0 and the .art rename done by moveArtifacts succeeds.
     */
    public static boolean makeImage(String dexPath, String destDir, String profile, String imgPath, boolean speedProfile, StringBuilder outInfo, StringBuilder errorInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dexPath, destDir, profile, imgPath,
                new Byte(speedProfile ? (byte) 1 : (byte) 0), outInfo, errorInfo}, null, changeQuickRedirect, true,
                "616d96128ac63fe8ef8dad2ca912eb32");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (!AndroidVersions.isNougatThroughAndroid10()) {
            ShellUtils.appendMessage(errorInfo, "DexOptimizer.makeImage failed: !VersionUtils.supportDex2oat()");
            return false;
        }
        // Example on API 26 with destDir /d: the temporary output is /d/temp.odex, and
        // moveArtifacts later finds its .art and .vdex siblings by swapping that suffix.
        String tempOdexPath = destDir + File.separator + "temp" + getDexSuffix();
        if (!compileOdex(dexPath, tempOdexPath, profile, imgPath, speedProfile, outInfo, errorInfo)) {
            DexImageLog.debug("Failed to compile image");
            return false;
        }
        // The final name is derived from the dex path and destDir by DexPathUtils.
        String targetOdexFilePath = DexPathUtils.getOdexPath(dexPath, destDir);
        boolean moveResult = moveWithCleanup(tempOdexPath, targetOdexFilePath);
        if (!moveResult) {
            ShellUtils.appendMessage(errorInfo, "DexOptimizer.makeImage failed: tempOdexPath: " + tempOdexPath + ", targetOatFilePath: " + targetOdexFilePath);
        }
        return moveResult;
    }

    /**
     * Compiles the dex file with dex2oat into destDir and moves the results to their target path.
     * @param dexPath file to compile
     * @param destDir dir to store compiled results
     * @param profile profile file
     * @param imgPath image path for the dex2oat arguments
     * @param speedProfile use speed profile
     * @return whether the compiled image was moved into place
     */
    public static boolean makeImage(String dexPath, String destDir, String profile, String imgPath, boolean speedProfile) {
        // Passing null buffers means dex2oat output and failure messages are not collected.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dexPath, destDir, profile, imgPath,
                new Byte(speedProfile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "ecb6778da54d6257afe751cd4e00f301");
        if (result != null) {
            return (Boolean) result.result;
        }
        return makeImage(dexPath, destDir, profile, imgPath, speedProfile, null, null);
    }

    /**
     * Runs dex2oat once, with arguments from Dex2oatOptions and no output file. Any non-zero code
     * counts as failure, including -1 for a missing binary and -100 for an unsupported version.
     */
    static boolean compileOdex(String dexPath, String odexPath, String prof, String img, boolean speedProfile, StringBuilder outInfo, StringBuilder errorInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dexPath, odexPath, prof, img,
                new Byte(speedProfile ? (byte) 1 : (byte) 0), outInfo, errorInfo}, null, changeQuickRedirect, true,
                "46d61c28e8e9a1a6377fc17bf840d3db");
        if (result != null) {
            return (Boolean) result.result;
        }
        List<String> cmdArgs = Dex2oatOptions.buildDex2oatArgs(dexPath, odexPath, prof, img, speedProfile);
        Dex2oatRunner runner = new Dex2oatRunner.Dex2oatBuilder()
                .addArgs(cmdArgs)
                .build();
        int ret = runner.runDex2oat(outInfo, errorInfo);
        return ret == 0;
    }

    static boolean compileOdex(String dexPath, String odexPath, String prof, String img, boolean speedProfile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dexPath, odexPath, prof, img,
                new Byte(speedProfile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "81fc1d30f1564aebe1a96e8d01775c73");
        if (result != null) {
            return (Boolean) result.result;
        }
        return compileOdex(dexPath, odexPath, prof, img, speedProfile, null, null);
    }

    /**
     * API 26 and later write .odex and earlier versions write .dex; moveArtifacts and
     * deleteArtifacts repeat this choice inline.
     */
    static String getDexSuffix() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? ODEX_SUFFIX : DEX_SUFFIX;
    }

    /**
     * Renames the compiled file and its .art and .vdex siblings to names built by swapping the
     * suffix in both paths; for example, moving /d/temp.odex to /d/base.odex also moves
     * /d/temp.art to /d/base.art. The return value comes only from the .art rename, so it is false
     * when no .art file exists, whatever happened to the other two files.
     */
    static boolean moveArtifacts(String odexPath, String targetOdexPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{odexPath, targetOdexPath}, null, changeQuickRedirect,
                true, "7d9f050715ce5a8ec06ce2ea83de052b");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean rename = false;
        File file = new File(odexPath);
        if (file.exists()) {
            renameFile(file, targetOdexPath);
        }
        String suffixAfterOdexPath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? ODEX_SUFFIX : DEX_SUFFIX;
        // For Art suffix file
        String artPath = odexPath.replace(suffixAfterOdexPath, ART_SUFFIX);
        File artFile = new File(artPath);
        if (artFile.exists()) {
            rename = renameFile(artFile, targetOdexPath.replace(suffixAfterOdexPath, ART_SUFFIX));
        }
        String vdexPath = odexPath.replace(suffixAfterOdexPath, VDEX_SUFFIX);
        File vdexFile = new File(vdexPath);
        if (vdexFile.exists()) {
            renameFile(vdexFile, targetOdexPath.replace(suffixAfterOdexPath, VDEX_SUFFIX));
        }
        return rename;
    }

    static boolean moveWithCleanup(String tempOdexPath, String targetOdexPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tempOdexPath, targetOdexPath}, null,
                changeQuickRedirect, true, "9c0e96f12f0f9a207964bdb76d405394");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Clean-up runs whether or not the move succeeded, and it does not change the result.
        boolean moveResult = moveArtifacts(tempOdexPath, targetOdexPath);
        // Deletes files named after the target with .temp appended: for /d/base.odex on API 26
        // these are /d/base.odex.temp, /d/base.art.temp and /d/base.vdex.temp.
        deleteArtifacts(targetOdexPath + ".temp");
        return moveResult;
    }

    /**
     * Deletes a file and its .art sibling, plus the .vdex sibling from API 26 on. Missing files
     * are skipped and delete results are ignored.
     */
    private static void deleteArtifacts(String dstPath) {
        if (PatchProxy.proxy(new Object[]{dstPath}, null, changeQuickRedirect, true,
                "6723c84d126434739fca4fea5d3474ac") != null) {
            return;
        }
        File file = new File(dstPath);
        if (file.exists()) {
            file.delete();
        }
        String suffixAfterOdexPath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? ODEX_SUFFIX : DEX_SUFFIX;
        String hashPath = dstPath.replace(suffixAfterOdexPath, ART_SUFFIX);
        File hashFile = new File(hashPath);
        if (hashFile.exists()) {
            hashFile.delete();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String vdexPath = dstPath.replace(ODEX_SUFFIX, VDEX_SUFFIX);
            File vdexFile = new File(vdexPath);
            if (vdexFile.exists()) {
                vdexFile.delete();
            }
        }
    }

    /**
     * File.renameTo reports failure through its return value rather than by throwing; the outcome
     * is logged with both paths.
     */
    static boolean renameFile(File file, String nPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, nPath}, null, changeQuickRedirect, true,
                "d059433a234c67c9569db7a5ba4518f0");
        if (result != null) {
            return (Boolean) result.result;
        }
        File newFile = new File(nPath);
        boolean renameResult = file.renameTo(newFile);
        DexImageLog.debug("renameResult : " + renameResult + " from " + file + ", to " + nPath);
        return renameResult;
    }
}
