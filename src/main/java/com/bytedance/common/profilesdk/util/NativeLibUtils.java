/*
 * Locates and unpacks native libraries. Lookup first tries a configured directory or the app's
 * native library directory. It then tries the nativeLibraryDirectories of the nearest
 * BaseDexClassLoader, read by reflection. Unpacking copies lib/<abi>/lib<name>.so out of the base
 * APK or a split APK into files/jato_lib and records its version in a sibling .ver file. A version
 * map is loaded from those .ver files once per process and checked before each extraction, so a
 * library is rewritten only when its recorded version differs or its file is gone.
 */
package com.bytedance.common.profilesdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.bytedance.common.profilesdk.ProfileContext;
import com.bytedance.common.profilesdk.ProfileSdkAnchor;
import com.bytedance.common.profilesdk.deximage.Deximage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * @Description: 原生 Lib 管理工具
 */
public class NativeLibUtils {
  public static ChangeQuickRedirect quickRedirect;
  public static final String JATO_LIB_DIR = "/jato_lib/";

  /**
   * The returned File may not exist: when no location holds the library, the last candidate tried
   * is returned, so callers must check exists().
   */
  public static File findNativeLibrary(String lib) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lib}, null,quickRedirect,true,"f3104a8f24c2d0d1611df71f248947be");
    if (proxy != null){
      return (File)proxy.result;
    }
    // On Android, mapLibraryName turns "foo" into "libfoo.so".
    String libName = System.mapLibraryName(lib);
    File targetLibFile;
    // A search path set on Deximage takes priority over the app's nativeLibraryDir.
    String libraryPath = Deximage.nativeLibrarySearchPath;
    if (libraryPath == null) {
      libraryPath = ProfileContext.getContext().getApplicationInfo().nativeLibraryDir;
    }
    targetLibFile = new File(libraryPath + File.separator + libName);
    if (targetLibFile.exists()) {
      return targetLibFile;
    }
    DexImageLog.debug("SoUtils: " + libraryPath + File.separator + libName + " dont exist, search in classloader");
    try {
      ClassLoader classLoader = ProfileSdkAnchor.class.getClassLoader();
      // Walks up the parent chain from the loader of ProfileSdkAnchor until it finds a
      // BaseDexClassLoader or reaches a loader with no parent.
      while (true) {
        if (classLoader instanceof BaseDexClassLoader) {
          break;
        }
        if (classLoader.getParent() == null) {
          break;
        }
        classLoader = classLoader.getParent();
      }
      if (classLoader instanceof BaseDexClassLoader) {
        // pathList and nativeLibraryDirectories are private framework fields read by reflection;
        // any failure is caught below and logged.
        Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
        pathListField.setAccessible(true);
        Object pathList = pathListField.get(classLoader);
        Field librariesField = pathList.getClass().getDeclaredField("nativeLibraryDirectories");
        librariesField.setAccessible(true);
        List<File> files = (List<File>) librariesField.get(pathList);
        // Stops at the first directory that holds the file; if none does, targetLibFile keeps the
        // candidate from the last directory.
        for (File file : files) {
          targetLibFile = new File(file, System.mapLibraryName(lib));
          if (targetLibFile.exists()) {
            break;
          }
        }
      }
    } catch (Throwable t) {
      DexImageLog.logThrowableWithMessage("Failed to get library path, " + lib, t);
    }
    // Logged after the classloader search whatever its outcome.
    DexImageLog.debug("SoUtils: lib " + lib + " not found");
    return targetLibFile;
  }

  public static String getUnpackedLibPath(String library) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{library}, null,quickRedirect,true,"e159e4b787d29590621282384d15004e");
    if (proxy != null){
      return (String)proxy.result;
    }
    // For example, "foo" maps to <filesDir>/jato_lib/libfoo.so; the name is built by hand, not
    // through mapLibraryName.
    return ProfileContext.getApplicationContext().getFilesDir() + JATO_LIB_DIR + "lib" + library + ".so";
  }


  /**
   * Maps library name to version text read from .ver files; null until loadVersionMap first runs,
   * then kept for the process.
   */
  private static HashMap<String, String> versionMap;

  private static void loadVersionMap() {
    if (PatchProxy.proxy(new Object[0], null,quickRedirect,true,"2229deb2611de4fed20dafd263b776b6") != null) {
      return;
    }
    // Loaded only once; later calls keep the in-memory map, which unpackLibrary updates itself.
    if (versionMap != null) {
      return;
    }
    versionMap = new HashMap<>();
    File dir = new File(ProfileContext.getApplicationContext().getFilesDir(), JATO_LIB_DIR);
    final String[] files = dir.list();
    // list() returns null when the directory is missing or unreadable; the map then stays empty,
    // so every library counts as out of date.
    if (files == null) {
      return;
    }
    for (String file : files) {
      if (file.endsWith(".ver")) {
        // Stripping ".ver" turns "foo.ver" into key "foo"; files that can't be read are skipped.
        String name = file.substring(0, file.length() - 4);
        try {
          String version = ProfileFileUtils.readText(dir.getAbsolutePath() + "/" +file);
          versionMap.put(name, version);
        } catch (Throwable ignored) {
        }
      } else if (!file.endsWith(".so")) {

        // Any entry that ends in neither .ver nor .so is deleted, including subdirectories.
        ProfileFileUtils.deleteRecursively(new File(dir, file));
      }
    }
  }

  /**
   * versionMap is dereferenced without a null check, so loadVersionMap must run first;
   * unpackLibrary keeps that order.
   */
  private static boolean isLibraryUpToDate(String libraryName, String version) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{libraryName, version}, null,quickRedirect,true,"4483f17ab4ab71c0b2f9175083b6e78f");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    final boolean sameVersion =
            version.equals(versionMap.get(libraryName));
    // A matching version is not enough on its own: the .so must still exist, so a deleted library
    // is extracted again.
    return sameVersion && (new File(getUnpackedLibPath(libraryName))).exists();
  }


  public static void unpackLibrary(String library, String version) {
    if (PatchProxy.proxy(new Object[]{library, version}, null,quickRedirect,true,"4c17ca91d7e3a574b3e08d264ebeb5d6") != null) {
      return;
    }
    loadVersionMap();
    if (isLibraryUpToDate(library, version)) {
      return;
    }
    // The parent is the jato_lib directory, created if needed; any old copy is removed before
    // extraction.
    final File targetFile = new File(getUnpackedLibPath(library));
    targetFile.getParentFile().mkdirs();
    if (targetFile.exists()) {
      targetFile.delete();
    }
    DexImageLog.debug("doUnpackLibrary: " + targetFile);
    final String failureReason =
            extractLibraryFromApk(ProfileContext.getApplicationContext(), library, targetFile);
    // The version is recorded only after a successful copy. If writing the .ver file fails, the
    // in-memory map is ahead of disk, and the next process extracts again.
    if (failureReason == null) {
      versionMap.put(library, version);
      try {
        ProfileFileUtils.writeText(new File(getVersionFilePath(library)), version, false);
      } catch (Throwable ignored) {
      }
    }
  }

  private static String getVersionFilePath(String library) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{library}, null,quickRedirect,true,"8be0d0dc0343fb05d9c7f39e07212064");
    if (proxy != null){
      return (String)proxy.result;
    }
    // For example, "foo" gives <filesDir>/jato_lib/foo.ver, matching the key loadVersionMap
    // derives by stripping ".ver".
    return ProfileContext.getApplicationContext().getFilesDir() + JATO_LIB_DIR + library + ".ver";
  }

  private static String extractLibraryFromApk(Context context, String library, File targetFile) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, library, targetFile}, null,quickRedirect,true,"51959e577b6e1518442206b847515294");
    if (proxy != null){
      return (String)proxy.result;
    }
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    String errorString;
    // The base APK is tried first, then each split in order; the first successful copy wins, and
    // if all fail the last error is returned.
    errorString = copyLibraryEntry(applicationInfo.sourceDir, library, targetFile);
    if (errorString == null) {
      return null;
    }
    // splitSourceDirs exists only from API 21, so earlier releases stop after the base APK.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return errorString;
    }
    final String[] splitSourceDirs = applicationInfo.splitSourceDirs;
    if (splitSourceDirs != null) {
      for (String splitSourceDir : splitSourceDirs) {
        errorString = copyLibraryEntry(splitSourceDir, library, targetFile);
        if (errorString == null) {
          return null;
        }
      }
    }
    return errorString;
  }

  private static String copyLibraryEntry(
          final String sourceApk,
          final String libraryName,
          final File targetFile) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sourceApk, libraryName, targetFile}, null,quickRedirect,true,"312eb25cd73231b96f9b2d1be94e0e87");
    if (proxy != null){
      return (String)proxy.result;
    }
    ZipFile zipFile = null;
    InputStream in = null;
    FileOutputStream out = null;
    try {
      zipFile = new ZipFile(new File(sourceApk), ZipFile.OPEN_READ);
      // The entry path uses Build.CPU_ABI, for example lib/arm64-v8a/libfoo.so.
      ZipEntry libraryEntry = zipFile.getEntry("lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(libraryName));
      if (libraryEntry == null) {
        // fall back to the ABI name without its suffix after the dash
        int posDash = Build.CPU_ABI.indexOf('-');
        // For example, "armeabi-v7a" becomes "armeabi"; with no dash, or a dash at index 0, the
        // full ABI name is used again.
        final String libraryEntryName = "lib/"
                + Build.CPU_ABI.substring(0, posDash > 0 ? posDash : Build.CPU_ABI.length())
                + "/"
                + System.mapLibraryName(libraryName);
        libraryEntry = zipFile.getEntry(libraryEntryName);
        if (libraryEntry == null) {
          return "Library entry not found:" + libraryEntryName;
        }
      }
      targetFile.createNewFile();
      in = zipFile.getInputStream(libraryEntry);
      out = new FileOutputStream(targetFile);
      final byte[] buffer = new byte[4096];
      while (true) {
        final int readBytes = in.read(buffer);
        // Copies in 4096-byte chunks until read reports the end of the stream.
        if (readBytes <= 0) {
          break;
        }
        out.write(buffer, 0, readBytes);
      }
    } catch (Throwable t) {
      // Errors come back as text rather than being thrown, and null means success; the text is the
      // message, or toString when the message is null.
      return t.getMessage() != null ? t.getMessage() : t.toString();
    } finally {
      // Each stream is closed on its own, so a failure closing one does not skip the others.
      IoUtils.closeQuietly(out);
      IoUtils.closeQuietly(in);
      IoUtils.closeZipFile(zipFile);
    }
    return null;
  }
}
