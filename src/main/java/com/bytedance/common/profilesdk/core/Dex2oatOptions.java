/*
 * Builds argument lists for the ART dex2oat compiler from a dex path, an output oat path, a class
 * loader context and an optional profile. buildDex2oatArgs produces a full list in a fixed order,
 * choosing speed-profile or speed by whether the profile is usable and adding a relocation base
 * read from /proc/self/maps on API 28 and lower. buildClassLoaderContext reads a loader's dex
 * elements by reflection to make the context string that buildDex2oatArgs takes.
 * applyProfileOptions, createCompileOptions and applyLegacyOptions instead rewrite an existing
 * list or array, using getFlagValue and buildAppImageArg to read flag values. All members are
 * static and keep no state between calls.
 */
package com.bytedance.common.profilesdk.core;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.profilesdk.ProfileContext;
import com.bytedance.common.profilesdk.util.FileUtils;
import com.bytedance.common.profilesdk.util.Logger;

import dalvik.system.BaseDexClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * dex2oat 参数生成工具类
 * 
 * 负责构建和管理 dex2oat 编译命令的各个参数，根据 Profile 文件
 * 和 Android 版本生成合适的命令行参数。
 */
public class Dex2oatOptions {
    
    // ==================== 常量定义 ====================
    
    /** DEX 文件参数标志 */
    public static final String DEX_FILE_FLAG = "--dex-file=";
    
    /** Oat 文件位置参数标志 */
    public static final String OAT_LOCATION_FLAG = "--oat-location=";
    
    /** Oat 文件路径参数标志 */
    public static final String OAT_FILE_FLAG = "--oat-file=";
    
    /** Profile 文件路径参数标志 */
    public static final String PROFILE_FILE_FLAG = "--profile-file=";
    
    /** Profile 文件描述符参数标志 */
    public static final String PROFILE_FILE_FD_FLAG = "--profile-file-fd";
    
    /** 编译器过滤器参数标志 */
    public static final String COMPILER_FILTER_FLAG = "--compiler-filter=";
    
    /** App Image 文件参数标志 */
    public static final String APP_IMAGE_FILE_FLAG = "--app-image-file=";
    
    /** ZIP 文件位置参数标志 */
    public static final String ZIP_LOCATION_FLAG = "--zip-location=";
    
    /** ZIP 文件描述符参数标志 */
    public static final String ZIP_FD_FLAG = "--zip-fd=";
    
    /** 基础地址参数标志 */
    public static final String BASE_FLAG = "--base";
    
    /** 类加载器上下文参数标志 */
    public static final String CLASS_LOADER_CONTEXT_FLAG = "--class-loader-context=";
    
    /** Oat 文件后缀 */
    public static final String ODEX_SUFFIX = ".odex";
    
    /** DEX 文件后缀 */
    public static final String DEX_SUFFIX = ".dex";
    
    /** App Image 文件后缀 */
    public static final String ART_SUFFIX = ".art";
    
    /** Profile 文件后缀 */
    public static final String PROF_SUFFIX = ".prof";
    
    /** 基于 Profile 的编译器过滤器 */
    public static final String SPEED_PROFILE_FILTER = "speed-profile";
    
    /** 标准速度编译器过滤器 */
    public static final String SPEED_FILTER = "speed";
    
    /** 类加载器上下文:无 */
    public static final String CLASS_LOADER_NONE = "&";
    
    /** PathClassLoader 类名 */
    private static final String PATH_CLASS_LOADER_NAME = "dalvik.system.PathClassLoader";
    
    /** DexClassLoader 类名 */
    private static final String DEX_CLASS_LOADER_NAME = "dalvik.system.DexClassLoader";
    
    /** DelegateLastClassLoader 类名 */
    private static final String DELEGATE_LAST_CLASS_LOADER_NAME = "dalvik.system.DelegateLastClassLoader";
    
    // ==================== 核心 API ====================
    /**
     * 生成 dex2oat 编译参数
     * 
     * @param dexPath DEX 文件路径
     * @param oatPath 输出的 oat 文件路径
     * @param classLoaderContext 类加载器上下文
     * @param profilePath profile 文件路径（可为 null）
     * @param useLz4 是否使用 LZ4 压缩
     * @return dex2oat 编译参数列表
     */
    public static List<String> buildDex2oatArgs(
            String dexPath, 
            String oatPath,
            String classLoaderContext, 
            String profilePath,
            boolean useLz4) {
        
        // Entries are appended in order, and a flag that takes its value as the next entry must
        // stay directly before that value.
        List<String> args = new ArrayList<>();

        // Android 7.0 (API 24) 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 each "--runtime-arg" entry is followed by the runtime option it carries,
            // so these four entries pass "-classpath &" as one pair.
            args.add("--runtime-arg");
            args.add("-classpath");
            args.add("--runtime-arg");
            args.add(CLASS_LOADER_NONE);
        }
        // 指定指令集
        args.add("--instruction-set=" + ProfileContext.getInstructionSet());
        // 指定输入的 dex 路径
        args.add(DEX_FILE_FLAG + dexPath);
        // 指定输出的 oat 路径
        args.add(OAT_FILE_FLAG + oatPath);
        // 指定输出的 app-image 路径，路径和 oat 路径相同
        args.add(APP_IMAGE_FILE_FLAG + oatPath.substring(0, oatPath.lastIndexOf(".")) + ART_SUFFIX);
        
        // The context is passed only from API 27 (O_MR1) on and is concatenated as given, so
        // callers pass CLASS_LOADER_NONE or a value from buildClassLoaderContext rather than null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            args.add(CLASS_LOADER_CONTEXT_FLAG + classLoaderContext);
        }
        
        // Exactly one compiler filter is added: speed-profile plus the profile path only when the
        // path is non-null and FileUtils.isValidFile accepts it, otherwise a plain speed compile
        // with no profile flag.
        if (profilePath != null && FileUtils.isValidFile(new File(profilePath))) {
            args.add(COMPILER_FILTER_FLAG + SPEED_PROFILE_FILTER);
            args.add(PROFILE_FILE_FLAG + profilePath);
        } else {
            args.add(COMPILER_FILTER_FLAG + SPEED_FILTER);
        }
        // Sets the format of the app image named above.
        if (useLz4) {
            args.add("--image-format=lz4");
        }
        // Follows the host app's own debuggable flag, read through the Context held by
        // ProfileContext.
        if ((ProfileContext.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            args.add("--debuggable");
        }
        
        // Zero means no base applies, so the flag is left out; e.g. 0x9c000000 becomes
        // "--base=0x9c000000", as Long.toHexString gives lowercase digits with no leading zeros.
        final long l = getRelocateBase();
        if (l != 0) {
            args.add(BASE_FLAG + "=0x" + Long.toHexString(l));
        }
        return args;
    }

    /**
     * 应用 Profile 文件选项到编译参数
     * 
     * @param options 原始编译参数列表
     * @param profilePath Profile 文件路径
     * @return 更新后的参数列表
     */
    private static List<String> applyProfileOptions(List<String> options, String profilePath) {
        // Appends an app-image flag derived from the oat path, then a compiler filter; the profile
        // file used is derived from the dex path, and profilePath only chooses whether one is
        // wanted.
        boolean hasProfilePath = profilePath != null;
        String appImageArg = null;
        String dexPath = null;
        // The labelled continue just moves on to the next option.
        later:
        for (final String option : options) {
            // contains is used, so a flag is found anywhere inside an option string; the last
            // matching option wins.
            if (option.contains(DEX_FILE_FLAG)) {
                dexPath = getFlagValue(option);
            } else if (option.contains(OAT_FILE_FLAG) || option.startsWith(OAT_LOCATION_FLAG)) {
                final String s1 = getFlagValue(option);

                // e.g. "--oat-file=/d/oat/arm64/base.odex" gives
                // "--app-image-file=/d/oat/arm64/base.art"; an oat path with neither suffix adds
                // no image flag.
                if (s1.endsWith(ODEX_SUFFIX)) {
                    appImageArg = APP_IMAGE_FILE_FLAG + s1.replaceAll(ODEX_SUFFIX, ART_SUFFIX);
                } else if (s1.endsWith(DEX_SUFFIX)) {
                    appImageArg = APP_IMAGE_FILE_FLAG + s1.replaceAll(DEX_SUFFIX, ART_SUFFIX);
                }
                continue later;
            }
        }
        if (appImageArg != null) {
            options.add(appImageArg);
        }
        // A dex flag must have been found when profilePath is non-null, since dexPath is
        // dereferenced here.
        if (hasProfilePath) {
            final int lastIndexOf = dexPath.lastIndexOf("/");
            // A path with no slash, or only a leading one, adds no compiler filter at all.
            if (lastIndexOf > 0) {
                // e.g. dex "/data/app/pkg/base.apk" gives
                // "--profile-file=/data/app/pkg/oat/base.apk.prof".
                final String filterStr = String.format("%s%s/oat%s%s", PROFILE_FILE_FLAG, dexPath.substring(0, lastIndexOf),
                        dexPath.substring(lastIndexOf), PROF_SUFFIX);
                final String profilePathTmp = getFlagValue(filterStr);
                if (profilePathTmp != null) {
                    final File file = new File(profilePathTmp);
                    // A missing or empty profile returns the list with the image flag but no
                    // compiler filter.
                    if (!file.exists() || file.length() == 0) {
                        Logger.log("createCompileOptions failed s2, profilePath not exist: " + profilePathTmp + "\n" + filterStr);
                        return options;
                    }
                }
                options.add(COMPILER_FILTER_FLAG + SPEED_PROFILE_FILTER);
                options.add(filterStr);
            }
        } else {
            // Without a profile path the dex flag is never read, so a missing one does not matter
            // here.
            options.add(COMPILER_FILTER_FLAG + SPEED_FILTER);
        }
        return options;
    }
    
    /**
     * Rewrites an existing array in place of its single compiler filter: that slot becomes
     * speed-profile, then the app-image flag, then a derived profile flag when the array has no
     * profile flag of either kind.
     */
    private static String[] createCompileOptions(String[] args) {
        int compilerFilterCount = 0;
        int providePathIndex = -1;
        String oatGenImagePath = "";
        String compilerFilterStr = "";
        String dexFilePath = null;

        boolean compileProfilePathExit = false;

        for (int j = 0; j < args.length; j++) {
            final String arg = args[j];
            // The count must end at exactly one, and the index marks the slot that is replaced
            // below.
            if (arg.contains(COMPILER_FILTER_FLAG)) {
                compilerFilterCount++;
                compilerFilterStr = getFlagValue(arg);
                providePathIndex = j;
            } else if (arg.contains(DEX_FILE_FLAG)) {
                dexFilePath = getFlagValue(arg);
            } else if (arg.contains(OAT_LOCATION_FLAG)) {
                // e.g. "--oat-location=/x/oat/arm/base.odex" yields
                // "--app-image-file=/x/oat/arm/base.art"; a path without ".odex" yields null and
                // aborts below.
                oatGenImagePath = buildAppImageArg(arg, ODEX_SUFFIX);
            } else if (arg.contains(OAT_FILE_FLAG)) {
                oatGenImagePath = buildAppImageArg(arg, ODEX_SUFFIX);
            } else if (arg.contains(PROFILE_FILE_FLAG) || arg.contains(PROFILE_FILE_FD_FLAG)) {
                compileProfilePathExit = true;
            }
        }

        // Any of these cases returns the input array unchanged after logging the counts.
        if (compilerFilterCount == 0 || compilerFilterCount > 1 || oatGenImagePath == null) {
            String tmstr = String.format("createCompileOptions failed s1, provideFilterCount %d, compileFilter %s, imagePath %s",
                    compilerFilterCount, compilerFilterStr, oatGenImagePath);
            Logger.log(tmstr);
            return args;
        }

        String compileProfilePath = null;

        // The profile path is derived as in applyProfileOptions, and a missing or empty file
        // returns the input unchanged.
        if (!compileProfilePathExit && dexFilePath != null && dexFilePath.length() > 0) {
            final int lastIndexOf = dexFilePath.lastIndexOf("/");
            if (lastIndexOf > 0) {
                final String filterStr = String.format("%s%s/oat%s%s", PROFILE_FILE_FLAG, dexFilePath.substring(0, lastIndexOf),
                        dexFilePath.substring(lastIndexOf), PROF_SUFFIX);
                compileProfilePath = filterStr;
                final String profilePathTmp = getFlagValue(filterStr);
                if (profilePathTmp != null) {
                    final File file = new File(profilePathTmp);
                    if (!file.exists() || file.length() == 0) {
                        Logger.log("createCompileOptions failed s2, profilePath not exist: " + profilePathTmp + "\n" + filterStr);
                        return args;
                    }
                }
            }
        }

        int providePathOffset = 0;
        // One extra slot is reserved only when a derived profile flag will be inserted.
        if (!compileProfilePathExit && compileProfilePath != null) {
            providePathOffset++;
        }

        // One slot grows by one for the image flag, plus the optional profile slot; e.g. 6
        // arguments with a derived profile give 8.
        final String[] newArgs = new String[args.length + 1 + providePathOffset];
        // k walks the source and m the target; after the replaced slot m runs ahead of k by the
        // number of inserted entries.
        for (int k = 0, m = 0; k < args.length; k++) {
            final String theArg = args[k];
            if (k == providePathIndex) {
                newArgs[m++] = COMPILER_FILTER_FLAG + SPEED_PROFILE_FILTER;
                newArgs[m++] = oatGenImagePath;
                if (providePathOffset > 0) {
                    newArgs[m++] = compileProfilePath;
                }
            } else {
                newArgs[m++] = theArg;
            }
        }
        return newArgs;
    }

    /**
     * Does the same rewrite as createCompileOptions, but with the speed filter, a ".dex" oat
     * suffix and no profile flag.
     */
    private static String[] applyLegacyOptions(String[] args) {
        int compilerFilterCount = 0;
        int providePathIndex = -1;
        String oatGenImagePath = "";
        String compilerFilterStr = "";

        for (int j = 0; j < args.length; j++) {
            final String arg = args[j];
            if (arg.contains(COMPILER_FILTER_FLAG)) {
                compilerFilterCount++;
                compilerFilterStr = getFlagValue(arg);
                providePathIndex = j;
            } else if (arg.contains(OAT_LOCATION_FLAG)) {
                // e.g. "--oat-file=/x/base.dex" gives "--app-image-file=/x/base.art".
                oatGenImagePath = buildAppImageArg(arg, DEX_SUFFIX);
            } else if (arg.contains(OAT_FILE_FLAG)) {
                oatGenImagePath = buildAppImageArg(arg, DEX_SUFFIX);
            }
        }

        if (compilerFilterCount == 0 || compilerFilterCount > 1 || oatGenImagePath == null) {
            String tmstr = String.format("createCompileOptionsLegacy failed, provideFilterCount %d, compileFilter %s, imagePath %s",
                    compilerFilterCount, compilerFilterStr, oatGenImagePath);
            Logger.log(tmstr);
            return args;
        }

        // Exactly one extra slot, for the image flag placed after the new filter.
        final String[] newArgs = new String[args.length + 1];
        for (int k = 0, m = 0; k < args.length; k++) {
            final String theArg = args[k];
            if (k == providePathIndex) {
                newArgs[m++] = COMPILER_FILTER_FLAG + SPEED_FILTER;
                newArgs[m++] = oatGenImagePath;
            } else {
                newArgs[m++] = theArg;
            }
        }
        return newArgs;
    }

    /**
     * Uses the last occurrence of the suffix, not endsWith, so "--oat-file=/a.odex.tmp" with
     * ".odex" gives "--app-image-file=/a.art"; a flag with no value, no suffix or an empty stem
     * returns null.
     */
    private static String buildAppImageArg(String arg, String suffix) {
        final String flag = getFlagValue(arg);
        if (flag != null) {
            final int iend = flag.lastIndexOf(suffix);
            if (iend >= 0) {
                final String key = flag.substring(0, iend);
                if (key.length() > 0) {
                    return String.format("%s%s%s", APP_IMAGE_FILE_FLAG, key, ART_SUFFIX);
                }
            }
        }
        return null;
    }

    /**
     * Returns the text after the first "=": "--zip-fd=7" gives "7", while "--base" or a string
     * starting with "=" gives null; null and empty input come back unchanged.
     */
    public static String getFlagValue(String flag) {
        if (flag == null || flag.length() == 0) {
            return flag;
        }
        final int index = flag.indexOf("=");
        if (index > 0) {
            return flag.substring(index + 1);
        } else {
            return null;
        }
    }

    private static long getRelocateBase() {
        // Only API 28 (P) and lower compute a base; newer releases always get 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return 0;
        }
        String line;
        BufferedReader inputStream = null;
        boolean match = false;
        FileInputStream mapsFileInputStream = null;
        File mapsFile = new File("/proc/self/maps");
        try {
            mapsFileInputStream = new FileInputStream(mapsFile);
            inputStream = new BufferedReader(
                    new InputStreamReader(mapsFileInputStream));
            // DEX2OATBOOTCLASSPATH takes precedence, with BOOTCLASSPATH as the fallback.
            String bootclasspath = System.getenv("DEX2OATBOOTCLASSPATH");
            if (TextUtils.isEmpty(bootclasspath)) {
                bootclasspath = System.getenv("BOOTCLASSPATH");
            }
            if (TextUtils.isEmpty(bootclasspath)) {
                Logger.log("Can't get bootclasspath for relocate.");
                return 0;
            }
            String[] jars = bootclasspath.split(":");
            if (jars.length < 2) {
                Logger.log("Illegal bootclasspath.");
                return 0;
            }

            // e.g. "/system/framework/foo.jar" gives "foo" and the target "boot-foo.oat".
            String lastJar = jars[jars.length - 1];
            String lastJarName = lastJar.substring(lastJar.lastIndexOf("/") + 1,
                    lastJar.lastIndexOf("."));

            String targetBoot = "boot-" + lastJarName + ".oat";
            Logger.log("Get last boot oat:" + targetBoot);
            String bootOat = null;
            // Every line is read and the last matching one wins, whether it ends with the target
            // name or with the generic boot.oat name.
            while ((line = inputStream.readLine()) != null) {
                if (line.endsWith(targetBoot)) {
                    bootOat = line;
                    match = true;
                } else if (line.endsWith("/system@framework@boot.oat")) {
                    bootOat = line;
                    match = true;
                }
            }

            if (match) {
                // Groups are start address, end address, permissions, offset, device, inode and
                // path, as in a /proc maps line.
                Pattern pattern = Pattern.compile("([0-9a-zA-Z]+)-([0-9a-zA-Z]+)\\s+([rwxps\\-]+)\\s+([0-9a-zA-Z]+)\\s+([^\\s]+)[\\s+]([^\\s]+)\\s+(.*)");
                Matcher matcher = pattern.matcher(bootOat);
                if (matcher.matches() && matcher.groupCount() >= 7) {
                    // 以最后一个 boot oat 映射的结束地址加上固定偏移作为重定位基址
                    String group2 = matcher.group(2);
                    if (!TextUtils.isEmpty(group2)) {
                        // The end address is hex; 128 MiB is added, and 576 MiB more on 64-bit
                        // paths: end 0x70000000 gives 0x78000000, or 0x9c000000 on arm64.
                        long base = Long.parseLong(group2, 16);
                        base += (2 * 64 * 1024 * 1024);
                        if (bootOat.contains("arm64") || bootOat.contains("x86_64")) {
                            base += (512 * 1024 * 1024) + (64 * 1024 * 1024);
                        }
                        return base;
                    }
                }
            }
            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every exit, including the early returns inside the try.
            try {
                if (mapsFileInputStream != null) {
                    mapsFileInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
        // Reached only after an I/O exception was caught and printed.
        return 0;
    }

    /**
     * Reads BaseDexClassLoader.pathList and then its dexElements, collects each element's path
     * except the apk being compiled, joins them with ":" and wraps them by loader type. A
     * PathClassLoader holding base.apk and /data/x/lib.jar with apkPath base.apk gives
     * "PCL[/data/x/lib.jar]"; a null loader, null elements or any exception, including an
     * unsupported loader type, gives "&".
     */
    public static String buildClassLoaderContext(ClassLoader classLoader, String apkPath) {
        if (classLoader == null) {
            return CLASS_LOADER_NONE;
        }
        try {
            Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
            pathListField.setAccessible(true);
            Object[] dexElements = (Object[]) getFieldValue(pathListField.get(classLoader), "dexElements");
            if (dexElements == null) {
                return CLASS_LOADER_NONE;
            }
            List<String> classPathList = new LinkedList<>();
            Logger.log("dexElements : " + Arrays.toString(dexElements));
            for (Object dexElement : dexElements) {
                final File path = (File) getFieldValue(dexElement, "path");
                // Elements with no path are skipped.
                if (path == null) {
                    continue;
                }
                // Entries that FileUtils.isSameFile matches to apkPath are left out, so the
                // context lists only the other classpath entries; with none left the result is
                // e.g. "PCL[]".
                if (!FileUtils.isSameFile(path, new File(apkPath))) {
                    classPathList.add(path.getAbsolutePath());
                }
            }
            String classloaderContext = wrapContextByLoaderType(joinPaths(classPathList.toArray(new String[0])), classLoader.getClass().getName());
            Logger.log("classLoaderContext : " + classloaderContext);
            return classloaderContext;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("buildClassLoaderContext error : " + e.toString());
        }
        return CLASS_LOADER_NONE;
    }


    /**
     * Null or empty input gives ""; otherwise entries are joined with ":" and no trailing
     * separator.
     */
    private static String joinPaths(String[] paths) {
        if (paths == null || paths.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (String p : paths) {
            if (sb.length() != 0) {
                sb.append(":");
            }
            sb.append(p);
        }
        return sb.toString();
    }

    /**
     * Adds one entry with a ":" separator: ("", "b") gives "b" and ("a", "b") gives "a:b".
     */
    private static String appendPath(String s, String path) {
        if (!s.isEmpty()) {
            return s + ":" + path;
        } else {
            return path;
        }
    }

    /**
     * PathClassLoader, DexClassLoader or a null name map to "PCL", DelegateLastClassLoader to
     * "DLC", and any other name throws, which buildClassLoaderContext turns into "&".
     */
    static String wrapContextByLoaderType(String classPath, String classLoaderName) {
        String classLoaderSimpleName;
        if (isPathClassLoader(classLoaderName)) {
            classLoaderSimpleName = "PCL";
        } else if (isDelegateLastClassLoader(classLoaderName)) {
            classLoaderSimpleName = "DLC";
        } else {
            throw new IllegalArgumentException("Unsupported classLoaderName: " + classLoaderName);
        }
        return classLoaderSimpleName + '[' + classPath + ']';
    }

    /**
     * A null name counts as a path class loader.
     */
    public static boolean isPathClassLoader(String classLoaderName) {
        return classLoaderName == null || PATH_CLASS_LOADER_NAME.equals(classLoaderName) || DEX_CLASS_LOADER_NAME.equals(classLoaderName);
    }

    public static boolean isDelegateLastClassLoader(String classLoaderName) {
        return DELEGATE_LAST_CLASS_LOADER_NAME.equals(classLoaderName);
    }

    /**
     * Calls Class.getDeclaredField through reflection on the object's runtime class only, so
     * fields declared in a superclass are not found; a missing field surfaces as an exception from
     * invoke, and a null object throws.
     */
    public static Object getFieldValue(Object paramObject, String paramString) throws Exception {
        Class<?> cls = paramObject.getClass();
        Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        getDeclaredField.setAccessible(true);
        Field field = (Field) getDeclaredField.invoke(cls, paramString);
        if (field != null) {
            return readFieldValue(field, paramObject);
        }
        return null;
    }

    /**
     * The field is made accessible only if it is not already, and it stays accessible afterwards.
     */
    public static Object readFieldValue(Field paramField, Object paramObject) throws Exception {
        boolean z = paramField.isAccessible();
        if (!z) {
            paramField.setAccessible(true);
        }
        return paramField.get(paramObject);
    }

    /**
     * Copies the array into a new ArrayList, so the result can grow as the list-based methods
     * append to it.
     */
    private static List<String> toList(String[] args) {
        List<String> result = new ArrayList<>();
        for (String arg : args) {
            result.add(arg);
        }

        return result;
    }
}
