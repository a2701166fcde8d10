/*
 * Builds a set of class names from registered sources, a cached list file, asset list files and
 * name patterns, optionally loads those classes, and turns them into a profile for the app's dex.
 * commit drives the flow: collectClasses fills classNames, then compileProfile writes cart.list,
 * calls ProfileCompiler.createProfile and installProfile, and, only when verifyAfterCompile is
 * set, DexOptimizer.compilePrimaryDex. Outcomes are returned as the int codes declared at the top.
 * Files in the work directory are named from variant and versionCode, so a saved class list and
 * profile are reused until either of those changes.
 */
package com.bytedance.common.profilesdk.deximage;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.profilesdk.ProfileContext;
import com.bytedance.common.profilesdk.compiler.ProfileCompiler;
import com.bytedance.common.profilesdk.core.DexOptimizer;
import com.bytedance.common.profilesdk.snapboost.ClassListSource;
import com.bytedance.common.profilesdk.util.AndroidVersions;
import com.bytedance.common.profilesdk.util.DexImageLog;
import com.bytedance.common.profilesdk.util.DexPathUtils;
import com.bytedance.common.profilesdk.util.ProfileFileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProfileEditor {
    /**
     * Outcome codes for commit; note that commit also returns 0 when skipCompile is set, which
     * matches none of these constants.
     */
    public static int RESULT_OK = 1;
    public static int RESULT_NOT_RESTARTED = 2;
    public static int RESULT_SKIPPED_BASE_EXISTS = 3;
    public static int RESULT_SKIPPED_PROFILE_EXISTS = 4;
    public static int RESULT_NO_CLASSES = 5;
    public static int RESULT_UNSUPPORTED_ANDROID = 101;
    public static int RESULT_CART_WRITE_FAILED = 102;
    public static int RESULT_DEX_OPT_FAILED = 103;
    public static int RESULT_PROFILE_COMPILE_FAILED = 104;
    public static int RESULT_RESERVED_107 = 107;
    public static int RESULT_CORE_NOT_READY = 108;

    /**
     * Entries ending in '*' are expanded as name prefixes against all app classes; every other
     * entry is taken as a literal class name.
     */
    List<String> classPatterns = new ArrayList<>();
    /**
     * Final deduplicated set of class names; it is persisted to the classes list file and written
     * into cart.list.
     */
    Set<String> classNames = new HashSet<>();

    /**
     * variant and versionCode only feed file names; with the defaults the class list is
     * "classes_none_0.list" and the profile is "cart_none_0.prof".
     */
    String variant = "none";
    String versionCode = "0";

    boolean forceWrite;
    /**
     * When left null, compileProfile sets it to the package code path on first use.
     */
    String targetDexPath;
    boolean skipCompile;
    boolean loadClassesOnCommit;
    /**
     * When false, compileProfile stops after installing the profile and reports
     * RESULT_NOT_RESTARTED.
     */
    boolean verifyAfterCompile;
    /**
     * When set, each cart line gets ";->*" appended after the class descriptor.
     */
    boolean wildcardMethods;
    /**
     * asset list file path, used to collect classes which should be included
     */
    List<String> assetListFiles = new ArrayList<>();
    /**
     * class collection source, use {@link ClassListSource} to get class list
     */
    List<ClassListSource> classSources = new ArrayList<>();

    final Context context;

    public ProfileEditor(Context context) {
        this.context = context;
    }

    public void addClassPattern(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return;
        }
        classPatterns.add(pattern);
    }

    public void addClassPatterns(String[] patterns) {
        for (String s : patterns) {
            addClassPattern(s);
        }
    }

    public void addAssetFile(String assetFile) {
        if (!TextUtils.isEmpty(assetFile)) {
            assetListFiles.add(assetFile);
        }
    }

    public void addClassSource(ClassListSource source) {
        if (source != null) {
            classSources.add(source);
        }
    }

    /**
     * The SDK check runs before anything else; class collection and optional loading still happen
     * when skipCompile is set, in which case 0 is returned.
     */
    public int commit() {
        DexImageLog.debug("ProfileEditor.commit");
        if (!isSdkSupported()) {
            return RESULT_UNSUPPORTED_ANDROID;
        }

        collectClasses();
        if (loadClassesOnCommit) {
            loadClasses(classNames.toArray(new String[0]));
        }
        if (skipCompile) {
            return 0;
        }
        return compileProfile();
    }

    /**
     * Sources are always merged first. A readable saved list then ends collection early; otherwise
     * asset lists are appended to classPatterns, patterns are expanded, and the result is saved
     * for the next run.
     */
    private void collectClasses() {
        long startTime = System.currentTimeMillis();

        for (ClassListSource classListSource : classSources) {
            classListSource.load();
            classNames.addAll(classListSource.getClasses());
            DexImageLog.debug("ProfileEditor: read class list -> " + classListSource.getClasses().size()
                    + " classes from " + classListSource.getFile().getAbsolutePath());
        }

        // read from the saved class list file, else from the asset files
        File classesListFile = new File(ProfileContext.getWorkDir(), classesListName());
        // try read from classes_xxx.list
        boolean fileExists = true;
        try (BufferedReader br = new BufferedReader(new FileReader(classesListFile))) {
            String line;
            while ((line = br.readLine()) != null) {
                classNames.add(line);
            }
        } catch (FileNotFoundException e) {
            // A missing list file is the normal first-run case. On an IOException, lines already
            // read stay in classNames and the asset path still runs.
            fileExists = false;
        } catch (IOException e) {
            DexImageLog.logThrowableWithMessage("io exception", e);
            fileExists = false;
        }

        if (fileExists) {
            DexImageLog.debug("CheckClasses: read " + classNames.size() + " classes from "
                    + classesListFile.getAbsolutePath() + ", took " + (System.currentTimeMillis() - startTime));
            // This early return skips asset files and classPatterns entirely, so patterns added
            // later have no effect while a saved list exists for this variant and version.
            return;
        } else {
            // try read from assets/xxx.list
            for (String filePath : assetListFiles) {
                List<String> lines = new ArrayList<>();
                try (BufferedReader br = new BufferedReader(
                        new InputStreamReader(ProfileContext.getContext().getAssets().open(filePath)))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        lines.add(line);
                    }
                    DexImageLog.debug("CheckClasses: read " + lines.size() + " lines from assets " + filePath);
                    // Asset lines join classPatterns, so they may themselves contain '*' prefix
                    // patterns.
                    classPatterns.addAll(lines);
                } catch (FileNotFoundException e) {
                    DexImageLog.logThrowableWithMessage("FileNotFoundException ", e);
                } catch (IOException e) {
                    DexImageLog.logThrowableWithMessage("IOException ", e);
                }
            }
        }


        List<String> allClasses = null;
        int patternClassesCnt = 0;
        for (String pattern : classPatterns) {
            if (pattern.endsWith("*")) {
                if (allClasses == null) {
                    // The full class-name list is fetched lazily and at most once, and only if
                    // some pattern is a wildcard.
                    allClasses = ProfileContext.getAllClassNames();
                }
                // Example: "com.example.ui.*" gives the prefix "com.example.ui.", which matches
                // "com.example.ui.Main" and "com.example.ui.sub.View"; a bare "*" gives an empty
                // prefix and matches every class. patternClassesCnt counts matches per pattern, so
                // overlapping patterns count a class more than once.
                String prefix = pattern.substring(0, pattern.lastIndexOf('*'));
                int matchCnt = 0;
                for (String className : allClasses) {
                    if (className.startsWith(prefix)) {
                        classNames.add(className);
                        patternClassesCnt++;
                        matchCnt++;
                    }
                }
                DexImageLog.debug("CheckClasses: " + pattern + " match " + matchCnt);
            } else {
                classNames.add(pattern);
            }
        }

        // An empty set is not saved, so the next commit again falls through to the asset files and
        // patterns.
        if (!classNames.isEmpty()) {
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(classesListFile, false))) {
                for (String className : classNames) {
                    bw.write(className);
                    bw.newLine();
                }
            } catch (IOException e) {
                DexImageLog.logThrowableWithMessage("io exception: ", e);
            }
        }
        DexImageLog.debug("CheckClasses: process " + classPatterns.size() + " line, "
                + "found " + classNames.size() + "(" + patternClassesCnt + "), took "
                + (System.currentTimeMillis() - startTime) + "ms"
                + ", save to " + classesListFile.getAbsolutePath());
    }

    public static void preloadClasses(List<String> list) {
        loadClasses(list.toArray(new String[0]));
    }

    /**
     * Loads each class with initialize set to false, so static initializers do not run; any
     * Throwable, including linkage errors, is counted as not found and the loop continues.
     */
    public static void loadClasses(String[] classNames) {
        long startTime = System.currentTimeMillis();
        int loadCount = 0;
        int errorCount = 0;
        for (String className : classNames) {
            try {
                Class.forName(className, false, ProfileContext.getContext().getClassLoader());
                loadCount++;
            } catch (Throwable e) {
                errorCount++;
                DexImageLog.debug("LoadClasses: class not found " + className);
            }
        }
        DexImageLog.info("LoadClasses: load " + loadCount + ", " + errorCount + " not found, took "
                + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * Steps run in order: version check, class check, existing-profile check, cart.list write,
     * profile creation, install, and optional compilation. The first failing step returns its
     * code.
     */
    private int compileProfile() {
        if (!isSupportedAndroidVersion()) {
            DexImageLog.info("Image only support Android 9/10/11");
            return RESULT_UNSUPPORTED_ANDROID;
        }

        if (classNames.isEmpty()) {
            return RESULT_NO_CLASSES;
        }

        File profileFile = new File(ProfileContext.getWorkDir(), cartProfileName());
        // A non-empty profile from an earlier run short-circuits unless forceWrite is set; the
        // returned code records whether base.art is also present.
        if (!forceWrite && ProfileFileUtils.isNonEmptyFile(profileFile)) {
            if (new File(ProfileContext.getBaseArtPath()).exists()) {
                DexImageLog.info("CommitProfile: skip, " + profileFile.getAbsolutePath() + " exists, base.art exists");
                return RESULT_SKIPPED_BASE_EXISTS;
            } else {
                DexImageLog.info("CommitProfile: skip, " + profileFile.getAbsolutePath() + " exists, base.art not exists");
                return RESULT_SKIPPED_PROFILE_EXISTS;
            }
        }

        File cartFile = new File(ProfileContext.getWorkDir(), "cart.list");
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(cartFile, false))) {
            for (String className : classNames) {
                // Converts a dotted name to a type descriptor, for example "com.example.Foo"
                // becomes "Lcom/example/Foo;", or "Lcom/example/Foo;->*" with wildcardMethods.
                bw.write("L" + className.replace('.', '/') + (wildcardMethods ? ";->*" : ";"));
                bw.newLine();
            }
            bw.flush();
        } catch (IOException e) {
            // A write failure is only logged here; the non-empty check below turns a missing or
            // empty cart.list into RESULT_CART_WRITE_FAILED.
            DexImageLog.error("io");
        }

        if (!ProfileFileUtils.isNonEmptyFile(cartFile)) {
            return RESULT_CART_WRITE_FAILED;
        }

        if (targetDexPath == null) {
            targetDexPath = ProfileContext.getContext().getPackageCodePath();
        }

        DexImageLog.debug("Target dex: " + targetDexPath);

        // Builds profileFile from the target dex and the cart list; a false result maps to
        // RESULT_DEX_OPT_FAILED.
        if (!ProfileCompiler.createProfile(targetDexPath, cartFile, profileFile)) {
            return RESULT_DEX_OPT_FAILED;
        }

        if (!ProfileCompiler.installProfile(profileFile, DexPathUtils.getPrimaryProfileFile(),
                false, true, null, null)) {
            return RESULT_PROFILE_COMPILE_FAILED;
        }

        if (!verifyAfterCompile) {
            return RESULT_NOT_RESTARTED;
        }

        if (DexOptimizer.compilePrimaryDex()) {
            return RESULT_OK;
        } else {
            return RESULT_CORE_NOT_READY;
        }
    }

    /**
     * Accepts only Android 9, 10 and 11. Other versions are rejected here after classes have
     * already been collected and possibly loaded.
     */
    public boolean isSupportedAndroidVersion() {
        return AndroidVersions.isPie()
                || AndroidVersions.isAndroid10()
                || AndroidVersions.isAndroid11();
    }

    public boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private String cartProfileName() {
        return "cart_" + variant + "_" + versionCode + ".prof";
    }

    private String classesListName() {
        return "classes_" + variant + "_" + versionCode + ".list";
    }
}
